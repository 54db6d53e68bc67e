/*
 * Binds DisasterAlertActivity's title, subtitle and content text views by id at construction and
 * sets them back to null in unbind. The one-argument constructor searches the activity's decor
 * view, so the layout must already be set. A missing or wrongly typed id makes construction throw.
 */
package com.weather.app.main.alert;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.weather.app.R;

import butterknife.internal.Utils;

public class DisasterAlertActivity_ViewBinding implements Unbinder {
  public DisasterAlertActivity target;

  @UiThread
  public DisasterAlertActivity_ViewBinding(DisasterAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisasterAlertActivity_ViewBinding(DisasterAlertActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisasterAlertActivity target = this.target;
    // unbind is single use: target is cleared below, so a repeat call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubtitle = null;
    target.mTvContent = null;
  }
}
