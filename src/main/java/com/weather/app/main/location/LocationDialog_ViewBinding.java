/*
 * Fills LocationDialog's mTvLocationText from the dialog's view tree and clears it again in
 * unbind. A second unbind throws because target is set to null on the first.
 */
package com.weather.app.main.location;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;

public class LocationDialog_ViewBinding implements Unbinder {
  public LocationDialog target;

  @UiThread
  public LocationDialog_ViewBinding(LocationDialog target) {
    // The single-argument form searches the window's decor view, so it needs the dialog's content
    // to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationDialog_ViewBinding(LocationDialog target, View source) {
    this.target = target;

    target.mTvLocationText = Utils.findRequiredViewAsType(source, R.id.tv_location_text, "field 'mTvLocationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail with IllegalStateException instead of
    // quietly clearing twice.
    this.target = null;

    target.mTvLocationText = null;
  }
}
