package com.weather.app.main.city;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weather.app.R;

/**
 * Fills recyclerView from the fragment view. Binding fails if recycler_view is missing or is not a
 * RecyclerView.
 */
public class HotCityFragment_ViewBinding implements Unbinder {
  public HotCityFragment target;

  @UiThread
  public HotCityFragment_ViewBinding(HotCityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCityFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
