/*
 * Opens ShareAlertActivity for the share scene, with scene, trigger and count packed into a
 * SceneParams and the shared context read at call time.
 */
package app.core.alert;

import cm.lib.core.im.CMObserver;

import com.weather.app.main.alert.ShareAlertActivity;

import app.core.ComponentRegistry;
import ad.strategy.PlacementConfig;
import scene.display.SceneParams;

public class ShareAlertProvider extends CMObserver<AdsListener> implements AlertProvider  {

    @Override
    public void show(String scene, String trigger, int count, PlacementConfig adListener) {
        SceneParams d = new SceneParams();
        d.scene = scene;
        d.trigger = trigger;
        d.count = count;
        ShareAlertActivity.start(ComponentRegistry.getContext(), d, adListener);
    }

    @Override
    public void destroy() {

    }
}
