/*
 * Contract with a single method that builds a Notification, tied to the ApiMarker type.
 */
package wifi.notify;

import android.app.Notification;

import app.contract.ApiMarker;

public interface NotificationProvider extends ApiMarker {

	Notification createNotification();

}
