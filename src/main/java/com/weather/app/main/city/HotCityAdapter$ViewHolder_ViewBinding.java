/*
 * Looks up the title view of a HotCityAdapter.ViewHolder by id in the constructor and nulls it in
 * unbind, which may run only once.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;

public class HotCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HotCityAdapter.ViewHolder target;

  @UiThread
  public HotCityAdapter$ViewHolder_ViewBinding(HotCityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and cleared first, so a repeated unbind finds null and throws instead
    // of touching the holder again.
    HotCityAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
  }
}
