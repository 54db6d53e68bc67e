/*
 * Runs one splash-ad window. show starts a timer of duration ms; when an ad manager exists, a
 * container was given and the placement is allowed, it also listens to the manager and binds the
 * placement to the container. The end action runs once, from whichever comes first: the timer, or
 * a failure or close of this placement's ad. release, called by end and by the screen's onDestroy,
 * sets ended, drops the timer and unregisters, so later events do nothing.
 */
package lib.core.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.api.AdConfigManager;
import app.ads.api.AdLifecycleListener;
import app.ads.api.AdSpec;
import app.services.ServiceLocator;
import lib.base.utils.DisplayUtils;

/**
 * The splash ad of both splash screens: shows the placement in the container for the given time,
 * less when the ad fails or is closed, then runs the end action once.
 */
public class SplashAd implements AdLifecycleListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in release finds exactly the posted timer.
     */
    private final Runnable end = this::end;
    private final String placement;
    private final ViewGroup container;
    private final Runnable onEnd;
    private AdConfigManager adManager;
    private boolean ended;

    public SplashAd(String placement, @Nullable ViewGroup container, Runnable onEnd) {
        this.placement = placement;
        this.container = container;
        this.onEnd = onEnd;
    }

    public void show(Activity activity, long duration) {
        adManager = ServiceLocator.getInstance().get(AdConfigManager.class);
        if (adManager != null && container != null && adManager.isPlacementAllowed(placement)) {
            adManager.addListener(this);
            // When nothing could be bound yet, the manager is given the screen width in dp, and
            // onAdLoaded binds the placement if an ad for it loads later.
            if (!adManager.bindPlacement(placement, container)) {
                adManager.checkPlacementLimit(placement, "splash",
                        DisplayUtils.px2dp(activity, DisplayUtils.getScreenWidth(activity)), 0);
            }
        }
        handler.postDelayed(end, duration);
    }

    /** Drops the timer and the listener without running the end action. */
    public void release() {
        ended = true;
        handler.removeCallbacks(end);
        if (adManager != null) {
            adManager.removeListener(this);
        }
    }

    private void end() {
        if (ended) {
            return;
        }
        release();
        onEnd.run();
    }

    private boolean isSplashAd(AdSpec adSpec) {
        // The manager reports events of every placement; only those whose network name equals this
        // placement count.
        return TextUtils.equals(placement, adSpec.getNetworkName());
    }

    @Override
    public void onAdLoaded(@NonNull AdSpec adSpec, @Nullable Object payload) {
        if (isSplashAd(adSpec)) {
            adManager.bindPlacement(placement, container);
        }
    }

    @Override
    public void onAdFailed(@NonNull AdSpec adSpec, int errorCode, @Nullable Object extra) {
        if (isSplashAd(adSpec)) {
            end();
        }
    }

    @Override
    public void onAdImpression(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }

    @Override
    public void onAdClicked(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }

    @Override
    public void onAdClosed(@NonNull AdSpec adSpec, @Nullable Object extra) {
        if (isSplashAd(adSpec)) {
            end();
        }
    }

    @Override
    public void onAdReward(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }

    @Override
    public void onAdComplete(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }
}
