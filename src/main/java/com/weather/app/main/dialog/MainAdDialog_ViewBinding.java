/*
 * Binds the close icon and ad container of a MainAdDialog and clears them in unbind, which throws
 * if run twice.
 */
package com.weather.app.main.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;
import com.weather.app.view.CardContainer;

public class MainAdDialog_ViewBinding implements Unbinder {
  public MainAdDialog target;

  @UiThread
  public MainAdDialog_ViewBinding(MainAdDialog target) {
    // Uses the dialog window's decor view as the search root, so the window must exist and its
    // content be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAdDialog_ViewBinding(MainAdDialog target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", CardContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAdDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvClose = null;
    target.mAdContainer = null;
  }
}
