/*
 * Shows a text toast by adding an inflated TextView straight into the activity's content frame,
 * tagged with one shared id so that removeToast can find it and take it off. Unless alwaysShow is
 * set, the view is removed after 1.2 seconds. In that case a lifecycle observer also cancels the
 * pending removal if the activity is destroyed first. With alwaysShow the view stays until
 * removeToast is called.
 */
package com.weather.app.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.weather.app.R;

import lib.base.utils.DisplayUtils;

public class ToastUtils {

  /**
   * Every toast view gets this same id, and findViewById returns a single match, so each
   * removeToast call removes at most one toast.
   */
  public static int toastViewId = View.generateViewId();

  public static void removeToast(@NonNull final AppCompatActivity activity) {
    FrameLayout contentLayout = activity.findViewById(android.R.id.content);
    View v = contentLayout.findViewById(toastViewId);
    if (v != null) {
      contentLayout.removeView(v);
    }
  }

  @MainThread
  public static void showToast(@NonNull final AppCompatActivity activity, final CharSequence text, boolean alwaysShow) {
    // The view is inflated without a parent, so its placement comes only from the layout params
    // set below.
    final TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.custom_toast, null);
    textView.setText(text);
    textView.setId(toastViewId);
    FrameLayout contentLayout = activity.findViewById(android.R.id.content);
    if (contentLayout == null) {
      return;
    }
    final Lifecycle lifecycle = activity.getLifecycle();
    // INITIALIZED is the lowest state above DESTROYED, so this check skips only an activity that
    // is already destroyed.
    if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
      // A value of -2 means WRAP_CONTENT in both directions, and the view is centered horizontally
      // 100dp above the bottom edge.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      layoutParams.bottomMargin = DisplayUtils.dp2px(activity, 100f);
      contentLayout.addView(textView, layoutParams);
      // The removal runnable is built before the observer exists, so this one-slot array lets it
      // reach the observer assigned afterwards and unregister it.
      final LifecycleEventObserver[] observerHolder = new LifecycleEventObserver[1];
      final Runnable toastRunnable = () -> {
        contentLayout.removeView(textView);
        lifecycle.removeObserver(observerHolder[0]);
      };
      if (!alwaysShow) {
        contentLayout.postDelayed(toastRunnable, 1200);
      }
      // On destroy, the pending removal is cancelled and the observer detaches itself. It also
      // detaches when the timed removal runs.
      observerHolder[0] = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
          if (event.equals(Lifecycle.Event.ON_DESTROY)) {
            contentLayout.removeCallbacks(toastRunnable);
            lifecycle.removeObserver(this);
          }
        }
      };
      // With alwaysShow neither the timed removal nor the observer is set up, so nothing is left
      // to cancel on destroy.
      if (!alwaysShow) {
        lifecycle.addObserver(observerHolder[0]);
      }
    }
  }
}
