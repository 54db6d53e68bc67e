/*
 * Drives a small BaseExpandableRecyclerViewAdapter subclass by hand, without a RecyclerView.
 * Groups are flattened into adapter positions, a click on a bound group row inserts or removes its
 * children, and the group holder hears the new expand state.
 */
package com.alvaza.cmwifi.view.expandablerecycleradapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping a group row shows or hides its children in the flat list. */
@RunWith(RobolectricTestRunner.class)
public class BaseExpandableRecyclerViewAdapterTest {

    /**
     * A group is expandable only when it has children, so the empty group below is expected to
     * ignore clicks.
     */
    static class Group implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<String> {
        final List<String> children;
        Group(String... children) { this.children = Arrays.asList(children); }
        @Override public int getChildCount() { return children.size(); }
        @Override public String getChildAt(int i) { return children.get(i); }
        @Override public boolean isExpandable() { return !children.isEmpty(); }
    }

    static class GroupHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
        boolean expanded;
        GroupHolder(View v) { super(v); }
        @Override public void onExpandStatusChanged(RecyclerView.Adapter a, boolean expanding) { expanded = expanding; }
    }

    static class Adapter extends BaseExpandableRecyclerViewAdapter<Group, String, GroupHolder, RecyclerView.ViewHolder> {
        final List<Group> groups;
        /**
         * Records the last child bound, so the test can tell which child a flat position maps to.
         */
        String boundChild;
        Adapter(Group... groups) { this.groups = Arrays.asList(groups); }
        @Override public int getGroupCount() { return groups.size(); }
        @Override public Group getGroupItem(int i) { return groups.get(i); }
        @Override public GroupHolder onCreateGroupViewHolder(ViewGroup p, int t) { return new GroupHolder(new View(p.getContext())); }
        @Override public void onBindGroupViewHolder(GroupHolder h, Group g, boolean e, int pos) { }
        @Override public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup p, int t) { return new RecyclerView.ViewHolder(new View(p.getContext())) { }; }
        @Override public void onBindChildViewHolder(RecyclerView.ViewHolder h, Group g, String c, int pos) { boundChild = c; }
    }

    @Test
    public void groupClickExpandsAndCollapses() {
        Group empty = new Group();
        Group files = new Group("a", "b");
        Adapter adapter = new Adapter(empty, files);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Collapsed, each group takes one position: two groups give two items.
        assertEquals(2, adapter.getItemCount());

        GroupHolder holder = (GroupHolder) adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        holder.itemView.performClick();
        // Expanding group 1 puts its two children after it: empty group at 0, files at 1, a at 2,
        // b at 3, hence four items and the child type at position 3.
        assertEquals(4, adapter.getItemCount());
        assertEquals(BaseExpandableRecyclerViewAdapter.TYPE_CHILD, adapter.getItemViewType(3));
        adapter.bindViewHolder(adapter.createViewHolder(parent, adapter.getItemViewType(3)), 3);
        assertEquals("b", adapter.boundChild);
        assertEquals(true, holder.expanded);

        // A second click on the same holder collapses the group, dropping the count back to 2.
        holder.itemView.performClick();
        assertEquals(2, adapter.getItemCount());

        // The empty group is not expandable, so its click leaves the count at 2; getGroupIndex
        // then finds files at index 1 among the groups, not among flat positions.
        GroupHolder emptyHolder = (GroupHolder) adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(emptyHolder, 0);
        emptyHolder.itemView.performClick();
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getGroupIndex(files));
    }
}
