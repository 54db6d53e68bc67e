/*
 * Declares the scan-and-clean contract: start, cancel, check progress, read results and force-stop
 * selected apps, with listener registration inherited from LiveSource.
 */
package app.scan.presenter;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import app.task.item.group.GroupItem;

import java.util.List;

public interface AppScanner extends LiveSource<AppScanListener>, ApiMarker {
    List<GroupItem> getScannedApps();
    int getScannedCount();
    boolean startScan();
    boolean isScanning();
    void cancel();
    boolean startClean();
    List<GroupItem> getInitialApps();
}
