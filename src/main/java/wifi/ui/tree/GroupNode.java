/*
 * Group node whose own selected flag mirrors its children: it is true only when every non-null
 * child is selected. Adding children, setting a listener and a child's upward update all run
 * refreshSelection, which notifies the listener only when the derived flag changes. setSelected
 * pushes a value down to every child without notifying. Size totals skip null children.
 */
package wifi.ui.tree;

import app.wifi.main.ui.view.select.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class GroupNode implements TreeGroup {

    /**
     * This list is exposed directly and returned as-is by getChildren, so edits made through it
     * bypass refreshSelection.
     */
    public List<TreeItem> children = new ArrayList<>();

    public boolean selected;

    public String title;

    public SelectionListener listener;

    private void applySelection(boolean selected, boolean applyChildren) {
        this.selected = selected;

        if (!applyChildren) return;

        for (TreeItem item : children) {
            if (item == null) continue;
            // Uses setSelected, not updateSelection, so children do not call refreshSelection back
            // on this group.
            item.setSelected(selected);
        }
    }

    @Override
    public void addChild(TreeItem child) {
        if (child == null) return;

        children.add(child);

        child.setParent(this);

        refreshSelection();
    }

    @Override
    public long getSelectedSize() {
        long size = 0;
        for (TreeItem child : children) {
            if (child == null) continue;
            if (!child.isSelected()) continue;
            size += child.getSize();
        }
        return size;
    }

    @Override
    public long getChildrenSize() {
        long size = 0;
        for (TreeItem item : children) {
            if (item == null) continue;
            size += item.getSize();
        }
        return size;
    }

    @Override
    public void addChildren(List<TreeItem> children) {
        if (children == null) return;

        for (TreeItem child : children) {
            if (child == null) continue;
            child.setParent(this);
        }

        // Nulls in the list are still stored, although they are skipped when parents are set and
        // by every loop here, so getChildAt can then return null.
        this.children.addAll(children);

        refreshSelection();
    }

    @Override
    public TreeItem getChildAt(int childrenPosition) {
        return children.get(childrenPosition);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public List<TreeItem> getChildren() {
        return children;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setListener(SelectionListener listener) {
        this.listener = listener;

        this.refreshSelection();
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
    public void clearChildren() {
        // Does not refresh selection, so the flag keeps its last value until the next refresh.
        children.clear();
    }

    @Override
    public void setSelected(boolean selected) {
        applySelection(selected, true);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void refreshSelection() {
        // An empty group is deselected silently, and the listener is not told.
        if (children.size() == 0) {
            applySelection(false, false);
            return;
        }

        // Example: children [selected, null, selected] give true, while [selected, unselected]
        // give false at the first unselected child.
        boolean t = true;
        for (TreeItem item : children) {
            if (item == null) continue;
            if (!item.isSelected()) {
                t = false;
                break;
            }
        }
        if (t != selected) {
            applySelection(t, false);
            if (listener != null) {
                listener.onSelectionChanged(t);
            }
        }
    }
}
