/*
 * A tree node that opens and closes inside a TreeAdapter. expand inserts or removes its visible
 * descendants in the adapter's flat list right after its own row and notifies that range, while
 * setExpanded only flips the flag. A node is expandable only when it has children.
 */
package lib.clean.core.view.base.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node whose children are shown below it while it is expanded.
 */
public abstract class ExpandableNode extends TreeNode {

    public boolean expanded;

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Shows or hides the children in the adapter's flat list.
     */
    @Override
    public void expand(boolean expand) {
        // Repeated calls and childless nodes do nothing; without an adapter, or when the node is
        // not in the adapter's list, only the flag changes.
        if (expand == expanded || !isExpandable()) return;
        TreeAdapter adapter = getAdapter();
        if (adapter == null) {
            expanded = expand;
            return;
        }
        int index = adapter.getItems().indexOf(this);
        if (index < 0) {
            expanded = expand;
            return;
        }
        if (expand) {
            expanded = true;
            List<TreeNode> rows = new ArrayList<>();
            adapter.collectVisible(this, rows);
            adapter.getItems().addAll(index + 1, rows);
            adapter.notifyItemRangeInserted(index + 1, rows.size());
        } else {
            // For example, 3 children with one expanded child holding 2 rows give 5 rows, cleared
            // from index+1 up to index+6.
            List<TreeNode> rows = new ArrayList<>();
            adapter.collectVisible(this, rows);
            expanded = false;
            adapter.getItems().subList(index + 1, index + 1 + rows.size()).clear();
            adapter.notifyItemRangeRemoved(index + 1, rows.size());
        }
        adapter.notifyItemChanged(index);
    }
}
