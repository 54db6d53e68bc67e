/*
 * Drives the clean tree's selection rules with a category holding two leaves of sizes 10 and 5.
 * Clearing or selecting a leaf and then calling updateState moves the category between all, part
 * and none and changes its current size; selecting the category pushes its state down to the
 * leaves. The second test attaches a TreeAdapter and shows three things: expand inserts the
 * children after their parent, removing a row recomputes its category, and collapsing takes the
 * children out again.
 */
package lib.clean.core.view.base.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Selection state and selected size of the clean tree, as the junk clean screen drives it. */
@RunWith(RobolectricTestRunner.class)
public class TreeSelectionTest {

    /** A row whose selected size is its own size (leaf) or the sum of its selected children. */
    static class Node extends ExpandableNode {
        /**
         * Fixed at construction; used as the leaf's whole size and as getTotalSize.
         */
        final long size;
        /**
         * Recomputed by updateSelectedSize and returned by getSelectedSize.
         */
        long selected;

        Node(long size, Node... children) {
            this.size = size;
            setChildren(new ArrayList<>(Arrays.asList(children)));
        }

        @Override public int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override public void onBind(ViewHolder holder) { }
        @Override public long getTotalSize() { return size; }
        @Override public long getSelectedSize() { return selected; }

        @Override
        public void updateSelectedSize() {
            if (getChildCount() == 0) {
                selected = getSelectState() != STATE_NONE ? size : 0;
                return;
            }
            selected = 0;
            for (TreeNode child : getChildren()) {
                child.updateSelectedSize();
                if (child.getSelectState() != STATE_NONE) selected += child.getSelectedSize();
            }
        }
    }

    @Test
    public void childSelectionSetsTheCategoryStateAndSize() {
        Node a = new Node(10);
        Node b = new Node(5);
        Node category = new Node(15, a, b);
        // Called after construction, before any state or size call, as both tests do.
        category.refreshChildren();
        category.setParent(category); // as JunkCleanActivity.showResultState does
        // All leaves start selected, so the category's current size is 10 + 5 = 15.
        category.recalculateSize();
        assertEquals(TreeNode.STATE_ALL, category.getSelectState());
        assertEquals(15, category.getCurrentSize());

        // select(false, true) clears a, and updateState carries the change up. Only b stays
        // selected, giving STATE_PART and a size of 5.
        a.select(false, true);
        a.updateState();
        assertEquals(TreeNode.STATE_PART, category.getSelectState());
        assertTrue(category.isSelected());
        assertEquals(5, category.getCurrentSize());

        // With b cleared too, nothing is selected, so the state is none and the size is 0.
        b.select(false, true);
        b.updateState();
        assertEquals(TreeNode.STATE_NONE, category.getSelectState());
        assertFalse(category.isSelected());
        assertEquals(0, category.getCurrentSize());

        // Selecting the category cascades to both leaves, which brings the size back to 15.
        category.select(true, true);
        category.updateState();
        assertEquals(TreeNode.STATE_ALL, a.getSelectState());
        assertEquals(15, category.getCurrentSize());
    }

    @Test
    public void expandShowsChildrenAndRemovingARowUpdatesItsCategory() {
        Node a = new Node(10);
        Node b = new Node(5);
        Node category = new Node(15, a, b);
        category.refreshChildren();
        TreeAdapter adapter = new TreeAdapter();
        // Every node is attached to the adapter so that expand and removeNode can change the
        // adapter's list.
        for (TreeNode n : Arrays.asList(category, a, b)) n.attachAdapter(adapter);
        adapter.setItems(Arrays.asList(category));

        // Expanding places the children directly after their parent in the list.
        category.expand(true);
        assertEquals(Arrays.asList(category, a, b), adapter.getItems());

        a.select(false, true);
        a.updateState();
        assertEquals(TreeNode.STATE_PART, category.getSelectState());

        // With a removed, only b remains and it is selected, so the category returns to all with
        // size 5.
        adapter.removeNode(a);
        assertEquals(Arrays.asList(category, b), adapter.getItems());
        assertEquals(TreeNode.STATE_ALL, category.getSelectState());
        assertEquals(5, category.getCurrentSize());

        category.expand(false);
        assertEquals(Arrays.asList(category), adapter.getItems());
    }
}
