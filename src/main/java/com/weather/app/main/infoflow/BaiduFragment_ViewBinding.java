/*
 * Binds tabLayout and viewPage into BaiduFragment and sends clicks on iv_refresh to onViewClicked,
 * keeping that view so unbind can clear its click listener.
 */
package com.weather.app.main.infoflow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.weather.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaiduFragment_ViewBinding implements Unbinder {
  public com.weather.app.main.infoflow.BaiduFragment target;

  /**
   * Held only so unbind can remove the click listener it was given.
   */
  public View viewRefresh;

  @UiThread
  public BaiduFragment_ViewBinding(final com.weather.app.main.infoflow.BaiduFragment target,
      View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    // The debouncing listener ignores clicks that follow one another too quickly, so rapid taps
    // trigger one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    com.weather.app.main.infoflow.BaiduFragment target = this.target;
    // Unbinding twice throws, as target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPage = null;

    // Clearing the listener drops the reference to target that the click handler holds.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
