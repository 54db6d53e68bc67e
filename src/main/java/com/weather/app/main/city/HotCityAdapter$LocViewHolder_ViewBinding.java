/*
 * Binds the two views of the location row onto a HotCityAdapter.LocViewHolder and clears them
 * again: the constructor fills the holder's fields, unbind nulls them, and a second unbind throws.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;
import com.weather.app.view.MarqueeTextView;

public class HotCityAdapter$LocViewHolder_ViewBinding implements Unbinder {
  public HotCityAdapter.LocViewHolder target;

  @UiThread
  public HotCityAdapter$LocViewHolder_ViewBinding(HotCityAdapter.LocViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks this id or the view has another
    // type.
    target.tvLocRe = Utils.findRequiredViewAsType(source, R.id.tv_loc_re, "field 'tvLocRe'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCityAdapter.LocViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvLocRe = null;
    target.tvLoc = null;
  }
}
