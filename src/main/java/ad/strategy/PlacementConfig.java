/*
 * Declares the contract for a serialisable per-placement ad configuration: enabling and marking
 * shown by integer slot, a placement key, scene names and ids, load and expiry state, priority,
 * and the last show and request times. mergeConfig takes a base JSON object plus overrides.
 * HOUR_MILLIS is one hour, 3,600,000 ms.
 */
package ad.strategy;

import app.contract.Api;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public interface PlacementConfig extends Api, Serializable {
    long HOUR_MILLIS = 60L * 60L * 1000L;
    boolean isPlacementEnabled(int i);
    void markPlacementShown(int i);
    void setPlacementKey(String str);
    String getPlacementKey();
    String getSceneName();
    boolean isActive();
    boolean isLoaded();
    void mergeConfig(JSONObject json, JSONObject overrides);
    boolean isInSleep();
    boolean isSceneEnabled();
    long getLastShowTime();
    long getShowCount(String scene);

    List<String> getSceneList();
    boolean hasScene(String str);
    boolean isExpired();
    String getKey();
    boolean isSceneShown(String scene);
    boolean isClickable();
    boolean isReady();
    boolean isSceneBlocked(String scene);
    long getLastRequestTime();

    long getExpireTime();
    int getPriority();
    boolean isRewarded();
    void setScene(String str);
    List<Integer> getSceneIds();

    List<String> getSceneNames();
}
