package lib.clean.core.view.base.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the clean tree. Select states: 0 all selected, 1 none, 2 partly (some children).
 * A node starts selected. Subclasses give the row layout, bind it, and say how their selected size
 * is summed (updateSelectedSize / getSelectedSize).
 */
public abstract class TreeNode {

    public static final int STATE_ALL = 0;
    public static final int STATE_NONE = 1;
    public static final int STATE_PART = 2;

    public TreeNode parent;
    public List<TreeNode> children = new ArrayList<>();
    public int selectState = STATE_ALL;
    public TreeAdapter adapter;

    public abstract int getLayoutId();

    public abstract void onBind(ViewHolder holder);

    public abstract long getTotalSize();

    public abstract long getSelectedSize();

    /**
     * Recomputes getSelectedSize of this node from its subtree.
     */
    public abstract void updateSelectedSize();

    public List<TreeNode> getChildren() {
        return children;
    }

    @SuppressWarnings("unchecked")
    public void setChildren(List<? extends TreeNode> children) {
        this.children = children == null ? new ArrayList<>() : (List<TreeNode>) children;
    }

    public int getChildCount() {
        return children.size();
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    /**
     * Sets every descendant's parent.
     */
    public void linkChildren() {
        for (TreeNode child : children) {
            if (child == null) continue;
            child.setParent(this);
            child.linkChildren();
        }
    }

    public void refreshChildren() {
        linkChildren();
    }

    public void attachAdapter(TreeAdapter adapter) {
        this.adapter = adapter;
    }

    public TreeAdapter getAdapter() {
        return adapter;
    }

    public long getSize() {
        return getTotalSize();
    }

    public long getCurrentSize() {
        return getSelectedSize();
    }

    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int state) {
        this.selectState = state;
    }

    /**
     * Selected wholly or in part.
     */
    public boolean isSelected() {
        return selectState != STATE_NONE;
    }

    public void select(boolean selected, boolean updateChildren) {
        setSelectState(selected ? STATE_ALL : STATE_NONE);
        if (!updateChildren) return;
        for (TreeNode child : children) {
            if (child != null) child.select(selected, true);
        }
    }

    /**
     * After this node's selection changed: each ancestor takes its state from its children, then
     * the top node recomputes the selected sizes of the whole tree.
     */
    public void updateState() {
        refreshUp(parent, this);
    }

    /**
     * From node up, each node with children takes its state from them; the last node reached
     * (the top) then recomputes the selected sizes below it.
     */
    static void refreshUp(TreeNode node, TreeNode top) {
        while (node != null && node != top) {
            if (!node.children.isEmpty()) node.setSelectState(stateOf(node.children));
            top = node;
            node = node.parent;
        }
        top.updateSelectedSize();
    }

    /**
     * Takes every state from the leaves up, then the selected sizes.
     */
    public void recalculateSize() {
        syncState(this);
        updateSelectedSize();
    }

    private static void syncState(TreeNode node) {
        if (node.children.isEmpty()) return;
        for (TreeNode child : node.children) {
            if (child != null) syncState(child);
        }
        node.setSelectState(stateOf(node.children));
    }

    private static int stateOf(List<TreeNode> children) {
        boolean all = true;
        boolean none = true;
        for (TreeNode child : children) {
            if (child == null) continue;
            int s = child.getSelectState();
            if (s != STATE_ALL) all = false;
            if (s != STATE_NONE) none = false;
        }
        if (all) return STATE_ALL;
        return none ? STATE_NONE : STATE_PART;
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean isExpanded() {
        return false;
    }

    public void setExpanded(boolean expanded) {
    }

    public void expand(boolean expand) {
    }
}
