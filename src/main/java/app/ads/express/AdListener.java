/*
 * Serves as a base class: each callback here has an empty body, so a subclass registered with the
 * ad manager overrides only the events it reacts to and ignores the rest.
 */
package app.ads.express;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.api.AdLifecycleListener;
import app.ads.api.AdSpec;

/**
 * An {@link AdLifecycleListener} whose callbacks do nothing, so screens override only the events
 * they react to.
 */
public class AdListener implements AdLifecycleListener {

    @Override
    public void onAdLoaded(@NonNull AdSpec adSpec, @Nullable Object payload) {
    }

    /**
     * The extra carries whatever the dispatcher passes; AdConfigManagerImpl passes the error
     * message of a failed load here.
     */
    @Override
    public void onAdFailed(@NonNull AdSpec adSpec, int errorCode, @Nullable Object extra) {
    }

    @Override
    public void onAdImpression(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }

    @Override
    public void onAdClicked(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }

    @Override
    public void onAdClosed(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }

    @Override
    public void onAdReward(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }

    @Override
    public void onAdComplete(@NonNull AdSpec adSpec, @Nullable Object extra) {
    }
}
