/*
 * Holds the scene module's remote config as one JSONObject, and answers config, channel and
 * scene-card queries from it. setJson replaces the config and re-reads the Baidu channel ids. The
 * other getters read the held object on each call, so they see a new config at once. Scene cards
 * and styles come from the registered SceneListener first, with built-in defaults after it. Load
 * times are kept in memory under keys of the form "id_k".
 */
package scene.service;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ad.strategy.PlacementConfig;
import ad.strategy.ScheduleConfig;
import app.alert.BoostCard;
import app.alert.NetworkChangeCard;
import app.alert.ScanSuggestCard;
import app.alert.UninstallCard;
import app.alert.style.AlertStyleBuilder;
import app.lib.util.Logger;
import app.lifecycle.SceneConfig;
import app.lifecycle.SceneListener;
import app.lifecycle.SceneSettings;
import app.scene.utils.SceneUtils;
import push.notify.NewsNotification;

/**
 * The scene manager of the scene module, bound in the scene registry (scene.service.SceneManager)
 * and filled from the remote config: "scene_enable" (scenes on/off), "lock_mode", the Baidu
 * channel ids "baidu_channel_list", and per scene key its ad key (default from SceneUtils).
 */
public class SceneManagerImpl implements app.lifecycle.SceneManager {
    /** Channels of the Baidu content feed shown when the config names none. */
    static final int[] DEFAULT_CHANNEL_IDS = {1022, 1001, 1002, 1006, 1013};

    /**
     * Starts empty, so every getter works before setJson. optString then gives "" and isEnabled
     * gives true.
     */
    private JSONObject json = new JSONObject();
    /**
     * Until the config lists channels, the feed uses the default channel ids.
     */
    private int[] sceneIds = DEFAULT_CHANNEL_IDS;
    private SceneListener sceneListener;
    /**
     * Keys are scene id, "_", then a label, for example "pull_boost_loaded". They are written by
     * onSceneLoaded and read by getTimestamp.
     */
    private final Map<String, Long> timestamps = new HashMap<>();

    @Override
    public void setJson(JSONObject json) {
        // A null config is ignored, and the previous config and channel ids stay.
        if (json == null) {
            return;
        }
        this.json = json;
        JSONArray ids = json.optJSONArray("baidu_channel_list");
        // A missing or empty "baidu_channel_list" keeps the current ids, even if they came from an
        // earlier config; it does not reset them to the defaults.
        if (ids != null && ids.length() > 0) {
            int[] parsed = new int[ids.length()];
            for (int i = 0; i < parsed.length; i++) {
                // optInt yields 0 for an entry that is not a number. For example, [1001, "x"]
                // parses to {1001, 0}.
                parsed[i] = ids.optInt(i);
            }
            sceneIds = parsed;
        }
    }

    @Override
    public JSONObject getJson() {
        return json;
    }

    @Override
    public String getAppId() {
        return json.optString("app_id");
    }

    @Override
    public String getAdId() {
        return json.optString("ad_id");
    }

    @Override
    public String getUuid() {
        return json.optString("uuid");
    }

    @Override
    public String getChannel() {
        return json.optString("channel");
    }

    /** The config's value for key; for a scene key without one, its default ad key. */
    @Override
    public String getValue(String key) {
        if (key == null) {
            return null;
        }
        // Passing null as the fallback makes a missing key come back as null, which then tells it
        // apart from a key the config holds. For example, an absent "pull_boost" returns
        // SceneUtils.getAdKey("pull_boost"), if SceneUtils treats it as an alert or page scene.
        String value = json.optString(key, null);
        if (value == null && (SceneUtils.isAlertScene(key) || SceneUtils.isPageScene(key))) {
            return SceneUtils.getAdKey(key);
        }
        return value;
    }

    @Override
    public int getSceneCount() {
        return sceneIds.length;
    }

    @Override
    public int[] getSceneIds() {
        // Returns the held array itself. A caller that changes its elements changes the channel
        // ids seen here.
        return sceneIds;
    }

    @Override
    public void setSceneIds(int[] ids) {
        // null restores the default channels instead of leaving no channels.
        sceneIds = ids == null ? DEFAULT_CHANNEL_IDS : ids;
    }

    @Override
    public void setEventListener(PlacementConfig stage) {
        Logger.logEvent("scene2", "update", null);
    }

    @Override
    public boolean isEnabled() {
        // Scenes stay on unless the config sets "scene_enable" to false.
        return json.optBoolean("scene_enable", true);
    }

    @Override
    public SceneConfig getSceneInfo(String id) {
        return getSceneConfig(id);
    }

    @Override
    public void onSceneLoaded(String id) {
        // Records the load time under "id_loaded", which getTimestamp(id, "loaded") returns.
        timestamps.put(id + "_loaded", System.currentTimeMillis());
    }

    @Override
    public void unloadScenes() {
        timestamps.clear();
    }

    @Override
    public void syncScenes() {
    }

    @Override
    public long getServerTime() {
        // Uses the device clock; no server time is fetched.
        return System.currentTimeMillis();
    }

    @Override
    public void setSceneListener(SceneListener scene) {
        sceneListener = scene;
    }

    @Override
    public SceneListener getSceneListener() {
        return sceneListener;
    }

    /** The listener's settings for the scene, else the default alert style of the scene. */
    @Override
    public SceneSettings getSceneSettings(String id) {
        SceneSettings settings = sceneListener == null ? null : sceneListener.getSceneSettings(id);
        // Falls back to AlertStyleBuilder when no listener is set or the listener returns null for
        // this id.
        return settings != null ? settings : AlertStyleBuilder.getInstance().createAlert(id);
    }

    /**
     * The listener's card for the scene, else the app's card for it (for pull_baidu the news
     * notification's item; null for other scenes).
     */
    @Override
    public SceneConfig getSceneConfig(String id) {
        SceneConfig config = sceneListener == null ? null : sceneListener.getSceneConfig(id);
        // A listener's non-null card wins. A null id returns here, before the switch, since
        // switching on a null String throws NullPointerException.
        if (config != null || id == null) {
            return config;
        }
        switch (id) {
            case "pull_boost":
            case "page_boost":
            case "pull_wifi_boost":
                return new BoostCard();
            case "pull_network":
            case "page_network":
                return new NetworkChangeCard();
            case "pull_install":
            case "page_install":
                return new ScanSuggestCard();
            case "pull_uninstall":
            case "page_uninstall":
                return new UninstallCard();
            case NewsNotification.SCENE:
                // Gives null until NewsNotification has kept a loaded news item.
                return NewsNotification.getCard();
            default:
                return null;
        }
    }

    @Override
    public String getSceneString(String k) {
        // Unlike getValue, this returns null for a missing key, with no ad-key fallback.
        return json.optString(k, null);
    }

    @Override
    public Long getTimestamp(String id, String k) {
        return timestamps.get(id + "_" + k);
    }

    @Override
    public void reportEvent(String k, Map<String, String> data) {
        // Wraps the map as JSON for the log. A null map is logged as a null payload.
        Logger.logEvent("scene", k, data == null ? null : new JSONObject(data));
    }

    @Override
    public void flush() {
    }

    @Override
    public void reload() {
        // Re-applies the held config, which re-reads the channel ids from it.
        setJson(json);
    }

    @Override
    public void releaseAll() {
        // Drops the listener and every recorded load time. The config and channel ids are kept.
        sceneListener = null;
        timestamps.clear();
    }

    @Override
    public ScheduleConfig getPolicy() {
        // Resolved through the scene registry, where ScheduleConfig is bound to
        // DefaultScheduleConfig.
        return SceneManager.getInstance().get(ScheduleConfig.class);
    }
}
