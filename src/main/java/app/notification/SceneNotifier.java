/*
 * Contract for posting and cancelling the notification of a scene id.
 */
package app.notification;

import app.contract.ApiMarker;

public interface SceneNotifier extends ApiMarker {

	boolean showNotification(String sceneId);

	void cancelNotification(String sceneId);
}
