/*
 * Defines a storage scan that finds APK, large and log files and reports to listeners with
 * onStart, then one onGroupLoaded for each result type, then onFinish.
 */
package app.selmevio;

import wifi.ui.tree.TreeItem;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;

public interface SelmeVioManager extends ApiMarker, LiveSource<SelmeVioManager.Listener> {

    /**
     * 200 MiB is 209,715,200 bytes. The TYPE_ values that follow are the type codes passed to
     * onGroupLoaded.
     */
    long LARGE_FILE_SIZE = 200L * 1024 * 1024;

    int TYPE_LARGE_FILES = 0;
    int TYPE_APK_FILES = 1;
    int TYPE_LOG_FILES = 2;

    void startScan();

    void cancel();

    boolean isRunning();

    List<TreeItem> getApkFiles();

    List<TreeItem> getLogGroups();

    List<TreeItem> getLargeFiles();

    interface Listener {

        void onStart();

        void onGroupLoaded(int type, List<TreeItem> items);

        void onFinish();
    }
}
