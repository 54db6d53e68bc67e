/*
 * Binds and clears the two views of the location row. The constructor looks up each view by id in
 * the source view and stores it in the holder's public fields, and unbind sets them back to null.
 * The lookups are required, so a layout that lacks either id fails when the binding is made.
 */
package com.weather.app.main.city;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;
import com.weather.app.view.MarqueeTextView;

import butterknife.internal.Utils;

public class ChildCityAdapter$LocViewHolder_ViewBinding implements Unbinder {

  public ChildCityAdapter.LocViewHolder target;

  @UiThread
  public ChildCityAdapter$LocViewHolder_ViewBinding(ChildCityAdapter.LocViewHolder target,
      View source) {
    this.target = target;

    target.tvLocRe = Utils.findRequiredViewAsType(source, R.id.tv_loc_re, "field 'tvLocRe'",
        TextView.class);
    target.tvLoc = Utils
        .findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCityAdapter.LocViewHolder target = this.target;
    if (target == null) {
      // A second unbind reaches this throw, because the first one already set the target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields, so any later unbind call fails fast instead of
    // clearing an already-cleared holder.
    this.target = null;

    target.tvLocRe = null;
    target.tvLoc = null;
  }
}
