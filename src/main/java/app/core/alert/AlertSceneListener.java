package app.core.alert;

import ad.strategy.PlacementConfig;
import app.core.ComponentRegistry;
import app.lifecycle.SceneListener;

/**
 * The app's scene listener: the scene module hands each custom scene (the scene loop's pull
 * scenes) to the alert queue, which routes it to its weather pop-up.
 */
public class AlertSceneListener extends SceneListener {

    @Override
    public boolean onCustomEvent(String id, String k, int time, PlacementConfig stage) {
        return ComponentRegistry.getInstance().get(AlertQueue.class).dispatch(id, k, time, stage);
    }

    @Override
    public void onInit() {
    }
}
