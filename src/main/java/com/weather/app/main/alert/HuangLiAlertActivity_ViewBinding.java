/*
 * Binds HuangLiAlertActivity's two almanac text views and its action button by id, and nulls all
 * three again in unbind. A missing or wrongly typed id makes construction throw. With the
 * one-argument constructor, the lookup starts at the window's decor view, so the layout must
 * already be set.
 */
package com.weather.app.main.alert;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class HuangLiAlertActivity_ViewBinding implements Unbinder {
  public HuangLiAlertActivity target;

  @UiThread
  public HuangLiAlertActivity_ViewBinding(HuangLiAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuangLiAlertActivity_ViewBinding(HuangLiAlertActivity target, View source) {
    this.target = target;

    target.tvCalendarSuitable = Utils.findRequiredViewAsType(source, R.id.tv_calendar_suitable, "field 'tvCalendarSuitable'", TextView.class);
    target.tvCalendarTaboo = Utils.findRequiredViewAsType(source, R.id.tv_calendar_taboo, "field 'tvCalendarTaboo'", TextView.class);
    target.btAction = Utils.findRequiredViewAsType(source, R.id.bt_action, "field 'btAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuangLiAlertActivity target = this.target;
    // unbind is single use: target is cleared below, so a repeat call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvCalendarSuitable = null;
    target.tvCalendarTaboo = null;
    target.btAction = null;
  }
}
