/*
 * Opens HuangLiAlertActivity for the calendar scene, packing scene, trigger and count into a
 * SceneParams and passing the placement config along with it.
 */
package app.core.alert;

import android.content.Context;

import app.core.ComponentRegistry;

import cm.lib.core.im.CMObserver;

import com.weather.app.main.alert.HuangLiAlertActivity;

import ad.strategy.PlacementConfig;
import scene.display.SceneParams;

public class BasicAlertProvider extends CMObserver<AdsListener> implements AlertProvider {
    
    public Context context;

    /**
     * Copies the shared context once at construction, so ComponentRegistry.setContext has to run
     * first or this context stays null.
     */
    public BasicAlertProvider() {
        this.context = ComponentRegistry.getContext();
    }

    @Override
    public void show(String scene, String trigger, int count, PlacementConfig adListener) {
        // 构造展示所需参数
        SceneParams d = new SceneParams();
        d.scene = scene;
        d.trigger = trigger;
        d.count = count;
        // 起 HuangLiAlertActivity
        HuangLiAlertActivity.start(context, d, adListener);
    }

    @Override
    public void destroy() {

    }
}
