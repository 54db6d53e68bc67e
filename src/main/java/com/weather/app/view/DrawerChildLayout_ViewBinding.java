/*
 * Binds the drawer panel's toolbar, city list, edit bar, complete button and navigation spacer
 * into DrawerChildLayout's fields. It also routes clicks on the complete, edit and add buttons to
 * the panel's onViewClicked, which switches on the view id. unbind clears those fields and the
 * three click listeners, and it throws if it runs a second time.
 */
package com.weather.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.weather.app.R;
import com.evvetec.permission.view.MyToolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DrawerChildLayout_ViewBinding implements Unbinder {
  public DrawerChildLayout target;

  public View viewComplete;

  public View viewCityEdit;

  public View viewCityAdd;

  @UiThread
  public DrawerChildLayout_ViewBinding(DrawerChildLayout target) {
    // The one-argument form searches inside the panel itself, so its layout must already be
    // inflated, as the panel's constructor does.
    this(target, target);
  }

  @UiThread
  public DrawerChildLayout_ViewBinding(final DrawerChildLayout target, View source) {
    this.target = target;

    View view;
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", MyToolbar.class);
    target.cityRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'cityRecyclerView'", RecyclerView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    // The complete button is both a field and a click target, so it is found once as a plain view
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigationPlace = Utils.findRequiredView(source, R.id.navigation_place, "field 'navigationPlace'");
    // The edit and add buttons have no field on the target. They are kept only here so that unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_city_edit, "method 'onViewClicked'");
    viewCityEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_add, "method 'onViewClicked'");
    viewCityAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerChildLayout target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught by this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolbar = null;
    target.cityRecyclerView = null;
    target.llEdit = null;
    target.tvComplete = null;
    target.navigationPlace = null;

    // These references are held only by this binding, so their listeners are detached here after
    // the target's fields have been cleared.
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewCityEdit.setOnClickListener(null);
    viewCityEdit = null;
    viewCityAdd.setOnClickListener(null);
    viewCityAdd = null;
  }
}
