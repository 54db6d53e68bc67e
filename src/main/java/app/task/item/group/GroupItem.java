/*
 * Process-group entry contract adding a pid, an own size, child groups, force stop, and
 * context-based total size and app name.
 */
package app.task.item.group;

import android.content.Context;

import app.base.Selectable;
import app.task.item.AppData;

public interface GroupItem extends AppData, Selectable {
    int getPid();
    long getTotalSize(Context context);
    String getAppName(Context context);
    void forceStop(Context context);
    void setOwnSize(long size);
    void addChild(GroupItem other);
    void setPid(int pid);
}
