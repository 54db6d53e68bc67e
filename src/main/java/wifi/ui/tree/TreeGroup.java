/*
 * Contract for an expandable group in the selection tree, combining the adapter's group bean with
 * Selectable.
 */
package wifi.ui.tree;

import com.alvaza.cmwifi.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import app.wifi.main.ui.view.select.SelectionListener;
import app.base.Selectable;

import java.util.List;

public interface TreeGroup extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<TreeItem> ,Selectable{

    void addChild(TreeItem child);

    /**
     * 该tabItem的子节点size总和
     */
    long getChildrenSize();

    /**
     * 该tabItem的子节点中被选择的总大小
     */
    long getSelectedSize();

    void setTitle(String title);

    void addChildren(List<TreeItem> children);

    List<TreeItem> getChildren();

    String getTitle();

    void setListener(SelectionListener listener);

    /**
     * Recomputes the group's own selection from its children; GroupNode runs it after each add.
     */
    void refreshSelection();

    void clearChildren();
}
