/*
 * Process entry that holds child groups, keeps its own selection flag, compares by package name,
 * and force stops and names itself by package name.
 */
package app.task.item.group;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.info.AppInfoUtils;
import app.task.item.AppItem;
import app.util3.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

public class ProcessGroupItem extends AppItem implements GroupItem {
    public int pid;
    public long ownSize;
    /**
     * Backs isSelected and setSelected instead of the inherited selected field, which these
     * methods leave unchanged.
     */
    public boolean selected2;
    public List<GroupItem> children = new ArrayList<>();
    @Override
    public int getPid() {
        return pid;
    }
    @Override
    public long getTotalSize(Context context) {
        long total = ownSize;
        if (!children.isEmpty()) {
            // Adds each child's getSize, not its total: ownSize 10 with children of size 3 and 4
            // gives 17.
            for (GroupItem item : children) total += item.getSize();
        }
        return total;
    }
    @Override
    public boolean isSelected() {
        return selected2;
    }
    @Override
    public void addChild(GroupItem other) {
        children.add(other);
    }
    @Override
    public void forceStop(Context context) {
        // Does nothing when context is null or the package name is null or empty.
        if (context == null) return;
        if (!TextUtils.isEmpty(getPackageName())) {
            ProcessUtils.killBackgroundProcess(context, getPackageName());
        }
    }
    @Override
    public void setOwnSize(long ownSize) {
        this.ownSize = ownSize;
    }
    @Override
    public void setPid(int pid) {
        this.pid = pid;
    }
    @Override
    public void setSelected(boolean selected) {
        selected2 = selected;
    }
    @Override
    public boolean equals(@Nullable Object object) {
        // Equal to any GroupItem with the same package name, matching hashCode, which maps a null
        // name to 0.
        if (object instanceof GroupItem) {
            return TextUtils.equals(getPackageName(), ((GroupItem) object).getPackageName());
        }
        return super.equals(object);
    }
    @Override
    public int hashCode() {
        String packageName = getPackageName();
        return packageName == null ? 0 : packageName.hashCode();
    }
    @Override
    public String getAppName(Context context) {
        // Returns the literal "Null" when the package name is empty or context is null.
        if (TextUtils.isEmpty(getPackageName())) return "Null";
        if (context != null) return AppInfoUtils.getAppName(context, getPackageName());
        return "Null";
    }
}
