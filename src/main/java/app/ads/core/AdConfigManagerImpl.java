package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import adsdk.util.AdViewUtils;
import app.ads.api.AdConfigManager;
import app.ads.api.AdInfo;
import app.ads.api.AdLifecycleListener;
import app.ads.api.AdListener;
import app.ads.api.AdSpec;
import app.ads.api.SizeSpec;
import app.ads.express.AdSdkHost;
import app.ads.express.ExpressAdLoader;
import cm.lib.core.im.CMObserver;
import cm.tt.cmmediationchina.view.NativeInterstitialAdActivity;
import lib.common.context.AppContext;

/**
 * The ad placement manager. A placement key is requested as a view ad (checkPlacementLimit,
 * shown in a container by bindPlacement) or as a page ad (matchesPlacement, shown by openAdPage in
 * {@link NativeInterstitialAdActivity}); the loaded ad waits until it is shown once. Every ad comes
 * from the express-ad SDK through {@link ExpressAdLoader}; its events reach the registered
 * {@link AdLifecycleListener}s with the placement as AdSpec (getNetworkName() is the key).
 * <p>
 * Switches: setDebugMode(enabled) is the global switch (AdConfig feeds isAdEnable() into it);
 * the JSON config (setJson) may hold an object per key with "enable" (false switches the key off)
 * and "id" (the network's ad-unit id, resolvePlacement). A switched-off key is never requested; a
 * failed load reports onAdFailed and leaves the key free to be requested again.
 */
public class AdConfigManagerImpl extends CMObserver<AdLifecycleListener> implements AdConfigManager {

    private final Context context;
    private final AdSdkHost host;
    private boolean enabled = true;
    private JSONObject config = new JSONObject();
    private final Set<String> loading = new HashSet<>();
    private final Map<String, TTNativeExpressAd> readyAds = new HashMap<>();
    private final Map<String, TTNativeExpressAd> shownAds = new HashMap<>();
    private final Map<String, Placement> pageAds = new HashMap<>();

    public AdConfigManagerImpl() {
        Context c = AppContext.getContext();
        context = c;
        host = new AdSdkHost(c instanceof Application ? (Application) c : null);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        enabled = debugMode;
    }

    @Nullable
    @Override
    public String getDefaultPlacement() {
        return null;
    }

    @Override
    public boolean isGlobalEnabled() {
        return enabled;
    }

    @Override
    public boolean isAdEnable() {
        return enabled;
    }

    @Override
    public boolean applyJsonConfig(JSONObject config) {
        if (config == null) {
            return false;
        }
        setJson(config);
        return true;
    }

    @Override
    public void setJson(JSONObject json) {
        config = json == null ? new JSONObject() : json;
    }

    @Override
    public JSONObject getJson() {
        return config;
    }

    @Override
    public JSONObject getConfigJson() {
        return config;
    }

    /** On when ads are on and the key's config does not switch it off. */
    @Override
    public boolean isPlacementAllowed(String placement) {
        if (!enabled || TextUtils.isEmpty(placement)) {
            return false;
        }
        JSONObject item = config.optJSONObject(placement);
        return item == null || item.optBoolean("enable", true);
    }

    @Nullable
    @Override
    public String getPlacementValue(String placement, int index, int count) {
        return resolvePlacement(placement);
    }

    @Nullable
    @Override
    public String resolvePlacement(String placement) {
        JSONObject item = placement == null ? null : config.optJSONObject(placement);
        if (item == null) {
            return null;
        }
        String id = item.optString("id", null);
        return TextUtils.isEmpty(id) ? null : id;
    }

    @Override
    public boolean isWhitelisted(String placement) {
        return false;
    }

    /** Requests a view ad of the given size in dp (0 width: the screen's width, 0 height: as rendered). */
    @Override
    public boolean checkPlacementLimit(String placement, String channel, int placementId, int count) {
        return checkPlacementWithExtras(placement, channel, placementId, count, null);
    }

    @Override
    public boolean checkPlacementWithExtras(String placement, String channel, int placementId, int count, @Nullable Object payload) {
        return request(new Placement(placement, channel, false, payload),
                placementId > 0 ? placementId : context.getResources().getConfiguration().screenWidthDp, Math.max(count, 0));
    }

    @Override
    public boolean shouldShowAd(String placement, String buttonTag, @Nullable Object context) {
        return checkPlacementWithExtras(placement, buttonTag, 0, 0, context);
    }

    /** Requests a page (interstitial) ad for the key. */
    @Override
    public boolean matchesPlacement(String placement, String candidate) {
        return request(new Placement(placement, candidate, true, null), 0, 0);
    }

    private boolean request(Placement spec, int widthDp, int heightDp) {
        String key = spec.key;
        if (!isPlacementAllowed(key) || loading.contains(key)) {
            return false;
        }
        if (isPlacementEnabled(key)) {
            return true;
        }
        loading.add(key);
        // A key without config is asked under its own name; a configured key under its "id".
        JSONObject item = config.optJSONObject(key);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(item == null ? key : item.optString("id", key))
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setAdCount(1)
                .build();
        try {
            TTAdSdk.getAdManager().createAdNative(context)
                    .loadNativeExpressAd(slot, new ExpressAdLoader(host, new SdkListener(spec)));
        } catch (Exception e) {
            loading.remove(key);
            dispatch(l -> l.onAdFailed(spec, -1, e.getMessage()));
            return false;
        }
        return true;
    }

    /** A load of the key is in progress. */
    @Override
    public boolean isPlacementBlocked(String placement) {
        return loading.contains(placement);
    }

    /** A loaded ad of the key waits to be shown. */
    @Override
    public boolean isPlacementEnabled(String placement) {
        return readyAds.containsKey(placement);
    }

    /**
     * Releases the ad the key last showed (the screen showing it goes away); a loaded ad that
     * was not shown yet stays. True when there was one.
     */
    @Override
    public boolean isTestPlacement(String placement) {
        TTNativeExpressAd ad = shownAds.remove(placement);
        if (ad != null) {
            AdViewUtils.removeFromParent(ad.getExpressAdView());
        }
        return ad != null;
    }

    /** Shows the key's loaded view ad, else the one it already shows, in the container, in place of what it held. */
    @Override
    public boolean bindPlacement(String placement, ViewGroup container) {
        if (container == null) {
            return false;
        }
        TTNativeExpressAd ad = readyAds.containsKey(placement) ? readyAds.remove(placement) : shownAds.get(placement);
        if (ad == null) {
            return false;
        }
        TTNativeExpressAd old = shownAds.put(placement, ad);
        if (old != null && old != ad) {
            AdViewUtils.removeFromParent(old.getExpressAdView());
        }
        View view = ad.getExpressAdView();
        AdViewUtils.removeFromParent(view);
        container.removeAllViews();
        container.addView(view);
        return true;
    }

    @Override
    public boolean renderPlacement(String placement, ViewGroup container, @Nullable Bundle extras) {
        return bindPlacement(placement, container);
    }

    /** Opens the key's loaded page ad over the activity. */
    @Override
    public boolean openAdPage(Activity activity, String placement, String url) {
        if (activity == null || !readyAds.containsKey(placement)) {
            return false;
        }
        activity.startActivity(new Intent(activity, NativeInterstitialAdActivity.class)
                .putExtra(NativeInterstitialAdActivity.EXTRA_KEY, placement));
        return true;
    }

    /** Shows the key's page ad in the page activity's container; false when there is none. */
    public boolean attachPage(String placement, ViewGroup container) {
        return bindPlacement(placement, container);
    }

    /** The page activity of the key was closed. */
    public void onPageClosed(String placement) {
        Placement spec = pageAds.remove(placement);
        isTestPlacement(placement);
        Placement closed = spec != null ? spec : new Placement(placement, null, true, null);
        dispatch(l -> l.onAdClosed(closed, null));
    }

    private void dispatch(Observer<AdLifecycleListener> action) {
        notifyListener(action);
    }

    /** The SDK callbacks of one request, passed on to the lifecycle listeners. */
    private class SdkListener implements AdListener {
        private final Placement spec;

        SdkListener(Placement spec) {
            this.spec = spec;
        }

        @Override
        public void onAdRendered(Object view) {
            loading.remove(spec.key);
            if (view instanceof TTNativeExpressAd) {
                readyAds.put(spec.key, (TTNativeExpressAd) view);
                if (spec.page) {
                    pageAds.put(spec.key, spec);
                }
                dispatch(l -> l.onAdLoaded(spec, spec.payload));
            }
        }

        @Override
        public void onAdError(int code, String message) {
            // The loader's timeout also reports here once the ad has rendered; only a pending load fails.
            if (loading.remove(spec.key)) {
                dispatch(l -> l.onAdFailed(spec, code, message));
            }
        }

        @Override
        public void onAdShow() {
            dispatch(l -> l.onAdImpression(spec, spec.payload));
        }

        @Override
        public void onAdClicked() {
            dispatch(l -> l.onAdClicked(spec, spec.payload));
        }

        @Override
        public void onAdClose() {
            shownAds.remove(spec.key);
            dispatch(l -> l.onAdClosed(spec, spec.payload));
        }

        @Override
        public void onAdReady() {
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onAdVerified() {
        }

        @Override
        public void onAdCompleted() {
        }

        @Override
        public void onAdMessage(String message) {
        }
    }

    /** One requested placement as the listeners see it: getNetworkName() is its key. */
    public static class Placement implements AdSpec {
        public final String key;
        public final String scene;
        public final boolean page;
        public final transient Object payload;

        public Placement(String key, String scene, boolean page, Object payload) {
            this.key = key;
            this.scene = scene;
            this.page = page;
            this.payload = payload;
        }

        @Override
        public String getNetworkName() {
            return key;
        }

        @Override
        public boolean isPlacementEnabled(String placement) {
            return TextUtils.equals(key, placement);
        }

        @Override
        public boolean isSourceEnabled(String network) {
            return TT_NETWORK.equals(network);
        }

        @Override
        public int getRefreshInterval() {
            return 0;
        }

        @Override
        public int getPriority() {
            return 0;
        }

        @Override
        public boolean canFitSize(@NonNull SizeSpec size) {
            return true;
        }

        @Override
        public int scaleWidth(int fillWidth) {
            return fillWidth;
        }

        @Override
        public int scaleHeight(int fillHeight) {
            return fillHeight;
        }

        @Override
        public boolean isVideoMuted() {
            return false;
        }

        @Override
        public AdInfo fetchAdInfo(@NonNull SizeSpec sizeSpec) {
            return null;
        }

        @Override
        public void clearCache() {
        }

        @Override
        public void setJson(JSONObject json) {
        }

        @Override
        public JSONObject getJson() {
            return null;
        }
    }
}
