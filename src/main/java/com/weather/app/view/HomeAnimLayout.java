/*
 * Shows the home screen's weather background image and a looping Lottie animation, both chosen
 * from the current weather and time. updateAnim stores the weather's display text and schedules a
 * runnable 50 ms later. That runnable looks up the animation info and reloads the image and
 * animation only when the asset name has changed. A listener registered with HomeView forwards
 * pause and resume requests, and isResume tracks whether the animation counts as playing. When the
 * host activity is destroyed, the layout stops the animation, drops pending runs, and unregisters
 * both that listener and itself.
 */
package com.weather.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.weather.app.R;
import com.weather.app.bean.WeatherAnimInfoBean;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import app.core.ComponentRegistry;
import app.ui.home.HomeView;
import app.weather.model.WeatherView;
import app.weather.model.Skycon;
import com.weather.core.util.WeatherAnimUtils;

public class HomeAnimLayout extends FrameLayout implements LifecycleEventObserver {

  /**
   * This is a delay in milliseconds. Several updateAnim calls within it collapse into one run,
   * because each call removes the earlier post.
   */
  public static final int ANIM_DELAY_TIME = 50;
  @BindView(R.id.iv_bg)
  public ImageView ivBg;
  @BindView(R.id.lottie_animation_skycon)
  public LottieAnimationView lottieAnimationSkycon;

  public HomeView iHomeManager;
  public HomeView.HomeListener listener;
  public WeatherView iWeatherMgr;

  /**
   * Set true once playback starts, so pauseAnim pauses only while the animation is playing and
   * resumeAnim resumes only after a pause.
   */
  public boolean isResume;
  /**
   * The last asset name the runnable accepted. Comparing against it lets a run with an unchanged
   * name skip the reload.
   */
  public String mAnimAssetName;
  public String mWeather;

  public HomeAnimLayout(@NonNull Context context) {
    this(context, null);
  }

  public HomeAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public HomeAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    iHomeManager = ComponentRegistry.getInstance().get(HomeView.class);
    iWeatherMgr = ComponentRegistry.getInstance().get(WeatherView.class);
    listener = new HomeView.HomeListener() {
      @Override
      public void onPauseAnim() {
        // The interface's default behavior runs first, and then this layout's own pause.
        HomeView.HomeListener.super.onPauseAnim();
        HomeAnimLayout.this.pauseAnim();
      }

      @Override
      public void onResumeAnim() {
        HomeView.HomeListener.super.onResumeAnim();
        HomeAnimLayout.this.resumeAnim();
      }
    };
    // The same listener object is handed to removeListener in destroy().
    iHomeManager.addListener(listener);

    View view = inflate(context, R.layout.layout_home_anim, this);
    ButterKnife.bind(this, view);

    // The context must be an AppCompatActivity itself, not a wrapper around one, or this cast
    // throws.
    AppCompatActivity activity = (AppCompatActivity) context;
    activity.getLifecycle().addObserver(this);
  }

  private void destroy() {
    if (lottieAnimationSkycon != null) {
      lottieAnimationSkycon.removeCallbacks(runnable);
      lottieAnimationSkycon.cancelAnimation();
      lottieAnimationSkycon.clearAnimation();
    }
    if (iHomeManager != null) {
      iHomeManager.removeListener(listener);
    }
  }

  private void pauseAnim() {
    if (isResume && lottieAnimationSkycon != null) {
      lottieAnimationSkycon.pauseAnimation();
      isResume = false;
    }
  }

  private void resumeAnim() {
    if (!isResume) {
      if (lottieAnimationSkycon != null) {
        // The flag is set before resuming, which matches what the runnable sets after a fresh
        // start.
        isResume = true;
        lottieAnimationSkycon.resumeAnimation();
      }
    }
  }

  public Runnable runnable = new Runnable() {
    @Override
    public void run() {
      if (lottieAnimationSkycon == null || iHomeManager == null) {
        return;
      }
      if (ivBg == null) {
        return;
      }
      // 设置动画
      long currentTimeMillis = System.currentTimeMillis();
      if (iWeatherMgr != null) {
        // When the weather manager is present, its server-based time replaces the device clock in
        // the lookup below.
        currentTimeMillis = iWeatherMgr.getElapsedSinceServerTime();
      }
      WeatherAnimInfoBean homeAnim = WeatherAnimUtils.getWeatherAnimInfo(mWeather, currentTimeMillis);
      String animAssetName = homeAnim.getAnimAssetName();
      // If the asset is unchanged, both the background and the running animation are left as they
      // are.
      if (TextUtils.equals(animAssetName, mAnimAssetName)) {
        return;
      }
      // 更新背景图
      int backgroundResource = homeAnim.getBackgroundResource();
      // A resource id of 0 means no background, so the image is hidden rather than cleared.
      if (backgroundResource == 0) {
        ivBg.setVisibility(View.GONE);
      } else {
        ivBg.setVisibility(View.VISIBLE);
        ivBg.setImageResource(backgroundResource);
      }

      mAnimAssetName = animAssetName;
      // The asset is loaded synchronously on the thread that runs this posted runnable, and a
      // failed load leaves the result's value null.
      LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(getContext(), mAnimAssetName);
      if (result.getValue() == null) {
        return;
      }
      // The old animation is stopped and rewound, and the image folder is set before the new
      // composition, so its images load from the matching folder.
      lottieAnimationSkycon.cancelAnimation();
      lottieAnimationSkycon.setProgress(0);
      lottieAnimationSkycon.setImageAssetsFolder(homeAnim.getAnimFolder());
      lottieAnimationSkycon.setComposition(result.getValue());
      // The new animation loops without end until it is paused, cancelled or replaced.
      lottieAnimationSkycon.setRepeatCount(LottieDrawable.INFINITE);
      lottieAnimationSkycon.playAnimation();
      isResume = true;
    }
  };

  public void updateAnim(String weather) {
    Log.d(HomeAnimLayout.class.getSimpleName(), "updateAnim weather=" + weather);
    if (TextUtils.isEmpty(weather)) {
      return;
    }
    // Null or empty weather is ignored, and anything else is stored as display text for the next
    // run.
    mWeather = Skycon.fromName(weather).getDisplayText(false);
    if (lottieAnimationSkycon == null) {
      return;
    }
    lottieAnimationSkycon.removeCallbacks(runnable);
    lottieAnimationSkycon.postDelayed(runnable, ANIM_DELAY_TIME);
  }

  @Override
  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    switch (event) {
      case ON_DESTROY:
        destroy();
        // After cleanup, the layout unregisters itself so it receives no further lifecycle events.
        source.getLifecycle().removeObserver(this);
        break;
      default:
        break;
    }
  }
}
