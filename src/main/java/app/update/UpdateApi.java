/*
 * Declares the update service contract: the three check modes passed to checkUpdate, the key for
 * the last-check day, and download and daily-check methods.
 */
package app.update;

import app.contract.ApiMarker;
import app.contract.LiveSource;

public interface UpdateApi extends ApiMarker, LiveSource<UpdateCallback> {
    String UPDATE_VERSION_KEY = "update_app_version";
    int CHECK_AUTO = 1;
    int CHECK_SILENT = 2;
    int CHECK_MANUAL = 3;

    void checkUpdate(int checkType);

    boolean shouldCheckUpdate();

    void downloadUpdate(String fileUrl, UpdateManager.ProgressListener listener);

    void markUpdateChecked();
}
