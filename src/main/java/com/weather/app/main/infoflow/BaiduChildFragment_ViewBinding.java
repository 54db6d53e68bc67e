/*
 * Looks up the three views BaiduChildFragment uses by id and stores them in its fields, and unbind
 * sets those fields back to null. findRequiredViewAsType fails when a view is missing or of
 * another type, using the given string to name the field.
 */
package com.weather.app.main.infoflow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weather.app.R;

import butterknife.internal.Utils;

public class BaiduChildFragment_ViewBinding implements Unbinder {
  public com.weather.app.main.infoflow.BaiduChildFragment target;

  @UiThread
  public BaiduChildFragment_ViewBinding(com.weather.app.main.infoflow.BaiduChildFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.weather.app.main.infoflow.BaiduChildFragment target = this.target;
    // A binding can be cleared once; the next unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.tvTips = null;
  }
}
