/*
 * Contract for a group of clean items shown by the expandable recycler adapter, covering adding
 * and removing children, expand state, level, both size counts and group-wide selection;
 * CleanGroup implements it.
 */
package app.clean.model;

import com.alvaza.cmwifi.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.List;

import app.base.Selectable;
import app.task.item.AppData;
import app.task.item.group.GroupItem;

/**
 * 代表一组清理项，作为{@link CleanItem}的容器
 */
public interface ICleanGroup extends AppData, Selectable,
        BaseExpandableRecyclerViewAdapter.BaseGroupBean<CleanItem> {


    void setExpanded(boolean expanded);

    void setTotalSize(long totalSize);

    void removeChild(CleanItem child);

    int getLevel();

    long getTotalSize();

    boolean isExpanded();

    void addApp(GroupItem app);

    List<CleanItem> getChildren();

    void setLevel(int level);

    /**
     * Called after a child's selection flips.
     */
    void onChildSelectionChanged(CleanItem selectableItem);

    void clearChildren();

    void addChild(CleanItem child);

    void selectAll(boolean select);
}
