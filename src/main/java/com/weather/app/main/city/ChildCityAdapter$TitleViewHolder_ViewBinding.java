/*
 * Binds and clears the three views of the title row: its container, its parent-name text and its
 * back icon. The constructor fills the holder's public fields with required lookups by id, and
 * unbind drops the target and then nulls each field. If any id is missing from the inflated
 * layout, binding fails at once instead of leaving a null field for the adapter to hit later.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class ChildCityAdapter$TitleViewHolder_ViewBinding implements Unbinder {

  public ChildCityAdapter.TitleViewHolder target;

  @UiThread
  public ChildCityAdapter$TitleViewHolder_ViewBinding(ChildCityAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.llParent = Utils
        .findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvParent = Utils
        .findRequiredViewAsType(source, R.id.tv_city_parent, "field 'tvParent'", TextView.class);
    target.ivCityBack = Utils
        .findRequiredViewAsType(source, R.id.iv_city_back, "field 'ivCityBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCityAdapter.TitleViewHolder target = this.target;
    if (target == null) {
      // This is reached only when unbind runs twice on the same binding.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llParent = null;
    target.tvParent = null;
    target.ivCityBack = null;
  }
}
