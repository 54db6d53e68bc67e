/*
 * Keeps an expandable group of clean items with two byte counts: totalSize sums every child, while
 * the inherited size tracks only the selected children. addChild and addApp grow both counts and
 * removeChild shrinks both. onChildSelectionChanged and selectAll move only the selected count and
 * keep the group's own selected flag in step with its children.
 */
package app.clean.model;

import java.util.ArrayList;
import java.util.List;

import app.task.item.AppItem;
import app.task.item.group.GroupItem;

/**
 * 表示需要清理的条目组
 */
public class CleanGroup extends AppItem implements ICleanGroup {

    //组下面的子节点
    public List<CleanItem> children;
    //组的级别
    public int level;
    /**
     * True only when every child is selected, as recomputed by onChildSelectionChanged.
     */
    public boolean selected;
    public boolean expanded = false;

    /**
     * Sum of all children's sizes, selected or not; getSize holds the selected part.
     */
    public long totalSize;

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public CleanItem getChildAt(int pos) {
        return children != null && children.size() > pos ? children.get(pos) : null;
    }

    @Override
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public void removeChild(CleanItem child) {
        if(child == null) {
            return;
        }
        // Both counts drop by the child's full size, so with counts 500/500, removing a 200 child
        // leaves 300/300.
        totalSize = totalSize - child.getSize();
        setSize(getSize() - child.getSize());
        children.remove(child);
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getChildCount() {
        return children == null ? 0 : children.size();
    }


    @Override
    public void addApp(GroupItem app) {
        if(app == null) {
            return;
        }
        CleanItem<GroupItem> appCleanItem = new AppCleanItem();
        appCleanItem.bind(app);
        addChild(appCleanItem);
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public List<CleanItem> getChildren() {
        return children;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void onChildSelectionChanged(CleanItem selectableItem) {
        if(selectableItem == null) {
            return;
        }
        long size = getSize();
        // The child's flag has already flipped, so its size is added when it is now selected and
        // subtracted when not; a size of 300 with a 100 child deselected becomes 200.
        setSize(selectableItem.isSelected() ? size + selectableItem.getSize() : size - selectableItem.getSize());

        if(children.isEmpty()) {
            return;
        }
        boolean selected = true;
        for(CleanItem item : children) {
            if(item.isSelected()) {
                continue;
            }
            selected = false;
            break;
        }
        setSelected(selected);

    }

    @Override
    public void clearChildren() {
        if(children != null) {
            children.clear();
        }
        setSelected(true);
        setTotalSize(0);
        setSize(0);
    }

    @Override
    public void addChild(CleanItem child) {
        if(children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
        // Adding resets the selected count to the new total: a total of 300 plus a 200 child sets
        // both counts to 500.
        long totalSize = this.totalSize + child.getSize();
        setTotalSize(totalSize);
        setSize(totalSize);
    }

    /**
     * 全选或全不选子条目
     */
    @Override
    public void selectAll(boolean select) {
        setSelected(select);
        if(children == null || children.isEmpty()) {
            return;
        }
        // Deselecting leaves size 0, and selecting sums every child; with no children, only the
        // flag changes and size is left as it is.
        long size = 0;
        for(CleanItem file : children) {
            file.setSelected(select);
            if(select) {
                size += file.getSize();
            }
        }
        setSize(size);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
