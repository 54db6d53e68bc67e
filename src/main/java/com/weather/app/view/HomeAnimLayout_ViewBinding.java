/*
 * Finds the background image and the Lottie view inside the layout and stores them in
 * HomeAnimLayout's fields, with no click handling. unbind sets both fields to null and throws if
 * it is called a second time.
 */
package com.weather.app.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.weather.app.R;

import butterknife.internal.Utils;

public class HomeAnimLayout_ViewBinding implements Unbinder {
  public HomeAnimLayout target;

  @UiThread
  public HomeAnimLayout_ViewBinding(HomeAnimLayout target) {
    // The one-argument form searches the layout's own children, which its constructor has already
    // inflated.
    this(target, target);
  }

  @UiThread
  public HomeAnimLayout_ViewBinding(HomeAnimLayout target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.lottieAnimationSkycon = Utils.findRequiredViewAsType(source, R.id.lottie_animation_skycon, "field 'lottieAnimationSkycon'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAnimLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.lottieAnimationSkycon = null;
  }
}
