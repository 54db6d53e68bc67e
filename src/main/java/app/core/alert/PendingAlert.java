package app.core.alert;

import scene.display.SceneParams;

/**
 * A queued scene request. count starts at 0 and rises through increment (each time a consumer
 * passes it over) or complete, and AlertDispatcher.consume drops the alert once count reaches 2.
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

    // The names the queue's consumers read the scene and the request under.
    public String getKey() {
        return scene;
    }

    public String getType() {
        return scene;
    }

    public SceneParams getPayload() {
        return request;
    }

    public SceneParams getData() {
        return request;
    }

    /**
     * Marks the alert as handled by a consumer that still returns false, so consume drops it.
     */
    public void complete() {
        this.count = 2;
    }
}
