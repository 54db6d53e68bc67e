/*
 * Declares the runtime ad-configuration contract and adds no behaviour of its own. It combines the
 * inherited marker, JSON-body and live-source roles with placement queries that take a placement
 * string. The live-source role is typed to AdLifecycleListener, and the JSON methods read or apply
 * a JSONObject. Any link between applyJsonConfig and the later placement checks is left to
 * implementations.
 */
package app.ads.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.contract.ApiMarker;
import app.contract.JsonBody;
import app.contract.LiveSource;

/**
 * Runtime ad configuration: placement checks, JSON settings and lifecycle listeners.
 */
public interface AdConfigManager extends ApiMarker, LiveSource<AdLifecycleListener>, JsonBody {

    void setDebugMode(boolean debugMode);

    /**
     * Declared nullable, so callers must handle the case where no default placement exists.
     */
    @Nullable
    String getDefaultPlacement();

    boolean isGlobalEnabled();

    boolean isAdEnable();

    boolean applyJsonConfig(JSONObject config);

    boolean isPlacementAllowed(String placement);

    /**
     * May return null; the index and count arguments are passed straight to the implementation.
     */
    @Nullable
    String getPlacementValue(String placement, int index, int count);

    boolean checkPlacementWithExtras(String placement, String channel, int placementId, int count, @Nullable Object payload);

    /**
     * Nullable like getPlacementValue, so a placement may resolve to nothing.
     */
    @Nullable
    String resolvePlacement(String placement);

    boolean checkPlacementLimit(String placement, String channel, int placementId, int count);

    boolean isTestPlacement(String placement);

    boolean isPlacementBlocked(String placement);

    boolean isPlacementEnabled(String placement);

    boolean isWhitelisted(String placement);

    boolean bindPlacement(String placement, ViewGroup container);

    boolean shouldShowAd(String placement, String buttonTag, @Nullable Object context);

    boolean openAdPage(Activity activity, String placement, String url);

    boolean renderPlacement(String placement, ViewGroup container, @Nullable Bundle extras);

    boolean matchesPlacement(String placement, String candidate);

    JSONObject getConfigJson();
}
