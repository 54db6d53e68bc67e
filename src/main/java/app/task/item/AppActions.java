/*
 * Adds context-based app name, install-time and uninstall actions to the app data contract.
 */
package app.task.item;

import android.content.Context;

public interface AppActions extends AppData {
    String getAppName(Context context);
    void uninstall(Context context);
    long getInstallTime(Context context);
}
