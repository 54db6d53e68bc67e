/*
 * Fills LocationFiledDialog's three TextViews from the dialog's view tree and clears them in
 * unbind. findRequiredViewAsType makes each view mandatory in the layout, and unbind may run once,
 * since target is nulled on the first call.
 */
package com.weather.app.main.location;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;

public class LocationFiledDialog_ViewBinding implements Unbinder {
  public LocationFiledDialog target;

  @UiThread
  public LocationFiledDialog_ViewBinding(LocationFiledDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationFiledDialog_ViewBinding(LocationFiledDialog target, View source) {
    this.target = target;

    target.mTvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'mTvKnow'", TextView.class);
    target.mTvFiledInfo = Utils.findRequiredViewAsType(source, R.id.tv_filed_info, "field 'mTvFiledInfo'", TextView.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFiledDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above
    // instead of touching the dialog again.
    this.target = null;

    target.mTvKnow = null;
    target.mTvFiledInfo = null;
    target.mTvReset = null;
  }
}
