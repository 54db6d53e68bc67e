/*
 * Callback contract for ad lifecycle events. Each method receives the non-null AdSpec it concerns
 * plus an optional object, and onAdFailed also carries an integer error code.
 */
package app.ads.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdLifecycleListener {

    void onAdLoaded(@NonNull AdSpec adSpec, @Nullable Object payload);

    void onAdFailed(@NonNull AdSpec adSpec, int errorCode, @Nullable Object extra);

    void onAdImpression(@NonNull AdSpec adSpec, @Nullable Object extra);

    void onAdClicked(@NonNull AdSpec adSpec, @Nullable Object extra);

    void onAdClosed(@NonNull AdSpec adSpec, @Nullable Object extra);

    void onAdReward(@NonNull AdSpec adSpec, @Nullable Object extra);

    void onAdComplete(@NonNull AdSpec adSpec, @Nullable Object extra);
}
