/*
 * Installed application entry whose name, install time and uninstall all call AppInfoUtils with
 * the stored package name, so the package name must be set before these calls.
 */
package app.task.item;

import android.content.Context;

import app.info.AppInfoUtils;

public class InstalledApp extends AppItem implements AppActions {
    @Override
    public String getAppName(Context context) {
        return AppInfoUtils.getAppName(context, getPackageName());
    }
    @Override
    public long getInstallTime(Context context) {
        return AppInfoUtils.getInstallTime(context, getPackageName());
    }
    @Override
    public void uninstall(Context context) {
        AppInfoUtils.uninstall(context, getPackageName());
    }
}
