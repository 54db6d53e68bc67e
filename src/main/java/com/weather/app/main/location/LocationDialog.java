/*
 * Cancelable "locating" dialog whose text cycles through four dot suffixes. The animator is built
 * once in the first onCreate, then restarted in onStart and cancelled in onStop, so the text only
 * animates while the dialog is visible.
 */
package com.weather.app.main.location;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.view.CMDialog;

import com.weather.app.R;

import lib.base.utils.DisplayUtils;

public class LocationDialog extends CMDialog {
  @BindView(R.id.tv_location_text)
  public TextView mTvLocationText;

  /**
   * Every suffix is five characters wide, so the text keeps a fixed length while the dots change.
   */
  public String[] loadingDots = { "     ", ".    ", ". .  ", ". . ." };
  public ValueAnimator animator;

  public LocationDialog(AppCompatActivity activity) {
    super(activity);
  }

  private void startLoadingAnimation() {
    String locationText = getContext().getString(R.string.dialog_location_ing);

    if (animator == null) {
      // Counts 0 to 4 over one second; 4 appears only at the end of a cycle, so each of the four
      // suffixes is shown for about a quarter second.
      animator = ValueAnimator.ofInt(0, 4).setDuration(1000);
      animator.setRepeatCount(ValueAnimator.INFINITE);
      animator.addUpdateListener(animation -> {
        int value = (int) animation.getAnimatedValue();
        // Value 4 would run past the four-entry array; it is skipped and the last suffix stays
        // until the next cycle starts at 0.
        if (value < loadingDots.length) {
          mTvLocationText.setText(locationText + loadingDots[value]);
        }
      });
    }

    animator.start();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCancelable(true);
    setContentView(R.layout.dialog_location);
    // Binding must run before startLoadingAnimation, because the update listener writes to
    // mTvLocationText.
    ButterKnife.bind(this);
    startLoadingAnimation();
  }

  @Override
  public void onStart() {
    super.onStart();
    // On the first show the animator is already running from onCreate, so only a later show after
    // onStop's cancel restarts it here.
    if (animator != null && !animator.isStarted()) {
      animator.start();
    }
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // 设置宽度为屏幕的0.9
      float displayWidth = DisplayUtils.getScreenWidth(window.getContext());
      // For a 1080 px wide screen this gives 972 px.
      params.width = (int) (displayWidth * 0.9f);
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (animator != null) {
      animator.cancel();
    }
  }
}
