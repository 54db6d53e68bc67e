package push.notify;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import app.contract.ApiMarker;

/**
 * The pushed news notification of the scene module ("pull_baidu"): the news item it shows, and
 * cancelling it once opened. Bound in scene.service.SceneManager by the scene module.
 */
public interface NotificationContract extends ApiMarker {

    void cancelNotification();

    IBasicCPUData getNativeData();
}
