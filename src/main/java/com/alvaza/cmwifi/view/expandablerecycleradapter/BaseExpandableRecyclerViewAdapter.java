/*
 * Maps RecyclerView's flat positions onto (group, child) pairs. The count, the view type and the
 * binding each walk the groups in order. Each group counts as one row, plus its children when it
 * is expandable and in expandedGroups. Subclasses supply the groups and both holder kinds. A click
 * on a bound group row toggles the group's membership in that set and sends the matching insert or
 * remove notification.
 */
package com.alvaza.cmwifi.view.expandablerecycleradapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * A list of groups, each followed by its children while it is expanded. Tapping a group row
 * expands or collapses it when it is expandable. Flat positions count group and child rows.
 */
public abstract class BaseExpandableRecyclerViewAdapter<G extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<C>, C,
        GVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;

    /**
     * Keyed by identity rather than equals, so two equal beans are tracked apart, and a bean
     * replaced by an equal copy reads as collapsed.
     */
    public final Set<G> expandedGroups = Collections.newSetFromMap(new IdentityHashMap<>());

    public abstract int getGroupCount();

    public abstract G getGroupItem(int groupIndex);

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract void onBindGroupViewHolder(GVH holder, G groupBean, boolean isExpand, int flatPosition);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindChildViewHolder(CVH holder, G groupBean, C childBean, int flatPosition);

    /**
     * Matches by reference and returns -1 once the group is no longer in the list.
     */
    public int getGroupIndex(G group) {
        for (int i = 0; i < getGroupCount(); i++) {
            if (getGroupItem(i) == group) return i;
        }
        return -1;
    }

    private boolean isExpanded(G group) {
        return expandedGroups.contains(group);
    }

    private int shownChildren(G group) {
        return group.isExpandable() && isExpanded(group) ? group.getChildCount() : 0;
    }

    /**
     * {group index, child index or -1 for the group row} of a flat position.
     */
    private int[] locate(int flatPosition) {
        int pos = flatPosition;
        for (int i = 0; i < getGroupCount(); i++) {
            // Example with group 0 expanded to 2 children, then group 1: position 0 gives {0,-1},
            // 1 and 2 give {0,0} and {0,1}, and 3 gives {1,-1}. A position at or past the total
            // throws.
            if (pos == 0) return new int[]{i, -1};
            pos--;
            int shown = shownChildren(getGroupItem(i));
            if (pos < shown) return new int[]{i, pos};
            pos -= shown;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    private int flatPositionOf(int groupIndex) {
        int pos = 0;
        // Each earlier group takes 1 row plus its shown children; with group 0 expanded to 2
        // children, group 1 starts at 3.
        for (int i = 0; i < groupIndex; i++) pos += 1 + shownChildren(getGroupItem(i));
        return pos;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) count += 1 + shownChildren(getGroupItem(i));
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The two view types tell onCreateViewHolder which subclass factory to call. Each call
        // walks the groups from the start, so the cost grows with their number.
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        G group = getGroupItem(at[0]);
        if (at[1] >= 0) {
            onBindChildViewHolder((CVH) holder, group, group.getChildAt(at[1]), position);
            return;
        }
        GVH groupHolder = (GVH) holder;
        // The listener is set on every bind, so it always captures the group now bound at this
        // position.
        groupHolder.itemView.setOnClickListener(v -> toggle(group, groupHolder));
        onBindGroupViewHolder(groupHolder, group, isExpanded(group), position);
    }

    private void toggle(G group, GVH holder) {
        if (!group.isExpandable()) return;
        int groupIndex = getGroupIndex(group);
        if (groupIndex < 0) return;
        int start = flatPositionOf(groupIndex) + 1;
        if (isExpanded(group)) {
            // The child count is read before removal, because shownChildren returns 0 once the
            // group leaves the set.
            int count = shownChildren(group);
            expandedGroups.remove(group);
            notifyItemRangeRemoved(start, count);
            holder.onExpandStatusChanged(this, false);
        } else {
            expandedGroups.add(group);
            // The group is added first, so that shownChildren reports its full child count for the
            // insert.
            notifyItemRangeInserted(start, shownChildren(group));
            holder.onExpandStatusChanged(this, true);
        }
    }

    public interface BaseGroupBean<C> {
        int getChildCount();

        C getChildAt(int childIndex);

        boolean isExpandable();
    }

    public abstract static class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(@NonNull android.view.View itemView) {
            super(itemView);
        }

        public abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }
}
