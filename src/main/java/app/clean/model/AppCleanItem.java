/*
 * Wraps an installed app's GroupItem as a selectable clean entry: bind copies its name, package,
 * icon and total size, marks it selected and keeps the item so clean can force-stop that app.
 */
package app.clean.model;

import app.task.item.group.GroupItem;
import app.util2.FileSizeUtils;

import app.services.ServiceLocator;

/**
 * 需要清理的应用Item
 */
public class AppCleanItem extends SelectableItem<GroupItem> {

    public GroupItem appInfo;

    @Override
    public void bind(GroupItem appInfo) {
        setDescribe(appInfo.getAppName(ServiceLocator.getContext()));
        setPackageName(appInfo.getPackageName());
        setDrawable(appInfo.getIcon());
        setSelected(true);
        setSize(appInfo.getTotalSize(ServiceLocator.getContext()));
        FileSizeUtils.formatSizeParts(getSize());
        this.appInfo = appInfo;
    }

    @Override
    public void clean() {
        // There is nothing to stop before bind has run.
        if(appInfo == null) {
            return;
        }
        appInfo.forceStop(ServiceLocator.getContext());
    }

}
