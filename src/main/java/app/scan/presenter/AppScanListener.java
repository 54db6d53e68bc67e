/*
 * Receives scan and clean events: each found or cleaned item and the end of each phase.
 */
package app.scan.presenter;

import app.task.item.group.GroupItem;

public interface AppScanListener {
    void onScanFinished();
    void onAppFound(GroupItem group);
    void onAppCleaned(GroupItem group);
    void onCleanFinished();
}
