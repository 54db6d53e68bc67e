/*
 * Service contract for scene management: app and device identifiers, the set of scene ids,
 * per-scene config, settings, listener and timestamps, event reporting, and loading, syncing,
 * reloading and releasing scenes.
 */
package app.lifecycle;

import java.util.Map;

import app.contract.ApiMarker;
import app.contract.JsonBody;
import ad.strategy.PlacementConfig;
import ad.strategy.ScheduleConfig;

/**
 * 场景管理服务接口
 */
public interface SceneManager extends ApiMarker, JsonBody {

	String getAppId();

	String getAdId();

	String getUuid();

	String getChannel();

	String getValue(String key);

	int getSceneCount();

	int[] getSceneIds();

	void setSceneIds(int[] ids);

	void setEventListener(PlacementConfig stage);

	boolean isEnabled();

	SceneConfig getSceneInfo(String id);

	void onSceneLoaded(String id);

	void unloadScenes();

	void syncScenes();

	long getServerTime();

	void setSceneListener(SceneListener scene);

	SceneListener getSceneListener();

	/**
	 * SceneNotifierImpl takes its preferred per-scene styling from here, falling back to local
	 * values only where these are null.
	 */
	SceneSettings getSceneSettings(String id);

	SceneConfig getSceneConfig(String id);

	String getSceneString(String k);

	Long getTimestamp(String id, String k);

	void reportEvent(String k, Map<String, String> data);

	void flush();

	void reload();

	void releaseAll();

	ScheduleConfig getPolicy();
}
