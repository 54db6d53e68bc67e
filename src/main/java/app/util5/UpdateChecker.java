/*
 * Connects UpdateApi results to an UpdateAppDialog. checkUpdate registers a new callback bound to
 * the given activity on every call. checkUpdateCached registers one shared listener the first time
 * and afterwards only refreshes the weak activity reference that listener reads. Both paths show
 * the dialog only for event 1 with non-null data of update type 1 or 2. Type 2 also requires
 * shouldCheckUpdate, and markUpdateChecked runs before the dialog is shown.
 */
package app.util5;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cm.logic.update.UpdateAppDialog;

import app.services.ServiceLocator;

import app.update.UpdateApi;
import app.update.UpdateCallback;

import java.lang.ref.WeakReference;

public class UpdateChecker {

    /**
     * Set once by checkUpdateCached. A non-null value means the listener has already been added to
     * UpdateApi.
     */
    public static UpdateCallback pendingUpdateListener;

    /**
     * Volatile, so the listener sees the most recent activity. Being weak, it does not keep a
     * finished activity alive, and the listener returns once the activity has been collected.
     */
    private static volatile WeakReference<Activity> currentActivityRef;

    /**
     * 检测更新
     * @param compatActivity 调用的activity
     */
    public static void checkUpdate(@NonNull AppCompatActivity compatActivity, int from) {
        UpdateApi updateApi = ServiceLocator.getInstance().get(UpdateApi.class);
        // The lambda captures compatActivity directly, so the dialog always attaches to the
        // activity passed in this call.
        updateApi.setValueWith((UpdateCallback) (data, event) -> {
            if (event != 1 || data == null) {
                return;
            }
            // 仅处理类型1和类型2的更新
            int updateType = data.getUpdateType();
            if (updateType != 1 &&
                    updateType != 2) {
                return;
            }

            if (data.getUpdateType() == 2 && !updateApi.shouldCheckUpdate()) {
                return;
            }

            updateApi.markUpdateChecked();
            new UpdateAppDialog(compatActivity, data).show();
        }, compatActivity);
        updateApi.checkUpdate(from);
    }

    public static void checkUpdateCached(@NonNull AppCompatActivity compatActivity, int from) {
        // This reference is updated before checkUpdate runs, so a result is shown on the newest
        // caller even when the listener was registered by an earlier activity.
        currentActivityRef = new WeakReference<>(compatActivity);
        UpdateApi updateApi = ServiceLocator.getInstance().get(UpdateApi.class);
        // 监听只注册一次，之后的调用仅触发检测
        if (pendingUpdateListener == null) {
            pendingUpdateListener = (info, now) -> {
                if (now != 1 || info == null) {
                    return;
                }
                Activity activity = currentActivityRef.get();
                if (activity == null) {
                    return;
                }
                int updateType = info.getUpdateType();
                if (updateType != 1 && updateType != 2) {
                    return;
                }
                if (info.getUpdateType() == 2 && !updateApi.shouldCheckUpdate()) {
                    return;
                }

                updateApi.markUpdateChecked();
                // The cast holds because currentActivityRef is only ever assigned from
                // checkUpdateCached's AppCompatActivity parameter.
                new UpdateAppDialog((AppCompatActivity) activity, info).show();
            };
            updateApi.addListener(pendingUpdateListener);
        }
        updateApi.checkUpdate(from);
    }
}
