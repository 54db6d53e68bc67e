/*
 * Opens DisasterAlertActivity for the warning scene, with scene, trigger and count packed into a
 * SceneParams.
 */
package app.core.alert;

import android.content.Context;

import app.core.ComponentRegistry;

import cm.lib.core.im.CMObserver;

import com.weather.app.main.alert.DisasterAlertActivity;

import ad.strategy.PlacementConfig;
import scene.display.SceneParams;

public class DisasterAlertProvider extends CMObserver<AdsListener> implements AlertProvider  {

    @Override
    public void show(String scene, String trigger, int count, PlacementConfig adListener) {
        // Read on every call rather than cached, so a context set after construction is still
        // picked up.
        Context context = ComponentRegistry.getContext();
        SceneParams d = new SceneParams();
        d.scene = scene;
        d.trigger = trigger;
        d.count = count;
        DisasterAlertActivity.start(context, d, adListener);

    }

    @Override
    public void destroy() {

    }
}
