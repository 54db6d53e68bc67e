/*
 * Base lifecycle callback for scenes, where subclasses must implement only onInit. The defaults
 * allow every scene, report no timestamps, config or settings, and leave custom events unhandled,
 * while each view callback forwards to its view-less form.
 */
package app.lifecycle;

import android.view.View;

import scene.display.SceneParams;
import ad.strategy.PlacementConfig;

/**
 * 场景生命周期监听对象
 */
public abstract class SceneListener {

	public void onRelease() {

	}

	public boolean canShow(String id) {
		return true;
	}

	public Long getLastShowTime() {
		return null;
	}

	public Long getLastClickTime() {
		return null;
	}

	/**
	 * Subclasses may override either form; overriding this one without calling super means onShow
	 * is not reached.
	 */
	public void onShowView(SceneParams p, View view) {
		onShow(p);
	}

	public void onShow(SceneParams params) {
	}

	public void onCloseView(SceneParams p, View view) {
		onClose(p);
	}

	public void onClose(SceneParams params) {
	}

	public void onClickView(SceneParams p, View view) {
		onClick(p);
	}

	public void onClick(SceneParams params) {
	}

	public boolean onCustomEvent(String id, String k, int time, PlacementConfig stage) {
		return false;
	}

	public SceneConfig getSceneConfig(String id) {
		return null;
	}

	public SceneSettings getSceneSettings(String id) {
		return null;
	}

	public abstract void onInit();
}
