/*
 * Binds the fragment's recycler view with a required lookup by id and sets it back to null in
 * unbind. A second unbind throws because the target is already null.
 */
package com.weather.app.main.city;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class ChildCityFragment_ViewBinding implements Unbinder {

  public ChildCityFragment target;

  @UiThread
  public ChildCityFragment_ViewBinding(ChildCityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
            RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCityFragment target = this.target;
    if (target == null) {
      // This is reached only when the same binding is unbound twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
