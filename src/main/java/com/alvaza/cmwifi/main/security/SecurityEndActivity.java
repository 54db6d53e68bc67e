/*
 * Plays a completion animation, then about 2000 ms later asks the ad manager to open an ad page.
 * If no ad page opens, it launches the result page with code 9 and the getFrom() value, then
 * finishes. The adShown flag, set in the timer callback, makes onResume forward to the result page
 * when the user comes back from the ad. Pausing stops the timer and the animation, and resuming
 * restarts both, so the delay starts over.
 */
package com.alvaza.cmwifi.main.security;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.main.result.CompletePageActivityOld;

import app.contract.Scheduler;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;

import app.base.BaseActivity;
import app.lib.util.Logger;

public class SecurityEndActivity extends BaseActivity {
  @BindView(R.id.image_back)
  public ImageView imageBack;
  @BindView(R.id.lottie_end)
  public LottieAnimationView lottieEnd;
  public Scheduler timer;
  private boolean timerPaused;

  /**
   * The caller's source tag travels as the "from" extra, and a slide-in transition is played.
   */
  public static void start(Activity context, String from) {
    Intent intent = new Intent(context, SecurityEndActivity.class);
    intent.putExtra("from", from);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.anim_slide_right, R.anim.anim_slide_left);
  }

  public boolean adShown;

  @OnClick(R.id.image_back)
  public void onViewClicked() {
    finish();
    // Stopping the scheduler keeps the ad step from running after the back button has closed the
    // screen.
    timer.stop();
  }

  public AdConfigManager adManager;


  @Override
  public void finish() {
    super.finish();

    if (adManager != null) {
      adManager.isTestPlacement("page_ad_result");
    }
  }

  @Override
  public void initView() {
    Logger.logEvent("page_ad_result", "animation_create", null);
    // This must be set before startTimer, because the timer callback calls openAdPage on it.
    adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
    lottieEnd.clearAnimation();
    lottieEnd.setAnimation("anim/security/complete.json");
    startTimer();
  }

  private void startTimer() {
    // Each start builds a new scheduler, so after a pause the old one is replaced and the full
    // delay runs again.
    timer = ServiceLocator.getInstance().createInstance(Scheduler.class);

    timer.start(2000L, 0L, tick -> {

      Logger.logEvent("page_ad_result", "request", null);
      // Go straight on to the result page when no ad page could be shown
      adShown = adManager.openAdPage(SecurityEndActivity.this, "page_ad_result", "complete");
      // If an ad page did open, this activity stays and onResume launches the result page on
      // return.
      if (!adShown) {
        CompletePageActivityOld.launch(SecurityEndActivity.this, 9, getFrom());
        finish();
      }
    });

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_security_end;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (timer != null) {
      timer.stop();
      // This records that a pause cut a running timer short, so onResume knows to schedule the ad
      // step again.
      timerPaused = true;
    }
    if (lottieEnd != null) lottieEnd.cancelAnimation();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Back from the ad page: continue to the result page
    if (adShown) {
      CompletePageActivityOld.launch(SecurityEndActivity.this, 9, getFrom());
      finish();
    } else {
      // No ad has been shown yet, so the animation resumes and, if a pause stopped the timer, the
      // ad step is scheduled again.
      if (lottieEnd != null) lottieEnd.playAnimation();
      if (timerPaused) {
        timerPaused = false;
        startTimer();
      }
    }
  }
}
