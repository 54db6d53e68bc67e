/*
 * Binds the single title text of a name cell into the holder's field with a required lookup, and
 * unbind sets it back to null. After the first unbind the target is null, so a repeated call
 * throws instead of clearing anything again.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class ChildCityAdapter$ViewHolder_ViewBinding implements Unbinder {

  public ChildCityAdapter.ViewHolder target;

  @UiThread
  public ChildCityAdapter$ViewHolder_ViewBinding(ChildCityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils
        .findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCityAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
  }
}
