package app.core.alert;

import scene.display.SceneParams;

/**
 * A queued scene request. count starts at 0 and rises only through increment, and
 * AlertDispatcher.consume drops the alert once count reaches 2.
 */
public class PendingAlert {
    public final String scene;
    public int count;
    public final SceneParams request;

    public PendingAlert(String scene, SceneParams request) {
        this.scene = scene;
        this.request = request;
    }

    public SceneParams getRequest() {
        return request;
    }

    public int getCount() {
        return count;
    }

    public String getScene() {
        return scene;
    }

    public void increment() {
        this.count++;
    }
}
