/*
 * Adapts a list of CleanGroup entries and their CleanItem children to an expandable RecyclerView.
 * The base adapter asks for group count and group items, then calls the create and bind methods
 * for group and child rows. Group rows switch between a progress bar and a size and selection
 * display, driven by each group's expanded flag and the adapter-wide selectionMode. setGroups and
 * setSelectionMode both change the shared state and then force a full rebind.
 */
package clean.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import app.clean.model.CleanGroup;
import app.clean.model.CleanItem;
import app.services.ServiceLocator;
import app.util2.FileSizeUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanAdapter extends
        BaseExpandableRecyclerViewAdapter<CleanGroup, CleanItem, GroupViewHolder, ChildViewHolder> {

    /**
     * The adapter's own list: the constructor and setGroups copy entries into it, so later changes
     * to the caller's list are not seen until setGroups is called again.
     */
    public List<CleanGroup> groups = new ArrayList<>();

    /**
     * When true, every group row shows its size and selection icon even if the group is not
     * expanded.
     */
    public boolean selectionMode = false;

    public CleanAdapter(List<CleanGroup> groups) {
        // A null list leaves the adapter with zero groups instead of failing.
        if (groups == null) {
            return;
        }
        this.groups.addAll(groups);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    private int groupSize() {
        return groups.size();
    }

    @Override
    public CleanGroup getGroupItem(int i) {
        return groups.get(i);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_child,
                parent, false);
        return new ChildViewHolder(rootView);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, CleanGroup group, CleanItem item, int flatPosition) {
        holder.nameView.setText(item.getDescribe());
        // Items without their own icon fall back to a generic file drawable from the application
        // context.
        holder.iconView.setImageDrawable(item.getIcon() == null ? ServiceLocator.getContext().getDrawable(R.drawable.icon_file): item.getIcon());
        // formatSizeParts splits a size into parts, and the first two are joined with no
        // separator, so a number part and a unit part end up directly together in the text.
        String[] formatSize = FileSizeUtils.formatSizeParts(item.getSize());
        holder.sizeView.setText(String.format(holder.sizeView.getResources().getString(R.string.clean_child_size_text), formatSize[0] + formatSize[1]));
        holder.statusView.setImageResource(item.isSelected() ? R.drawable.ic_selected : R.drawable.ic_unselect);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_group,
                parent, false);
        return new GroupViewHolder(rootView);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, CleanGroup item, boolean expanded, int flatPosition) {
        // A null group leaves the recycled holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        holder.nameView.setText(item.getDescribe());
        String[] formatSize = FileSizeUtils.formatSizeParts(item.getSize());
        String[] totalFormatSize = FileSizeUtils.formatSizeParts(item.getTotalSize());

        // Expanded groups or selection mode show "selected size of total size" plus the check
        // icon; otherwise only the progress bar is visible, which signals that the group's size is
        // not shown yet.
        if (item.isExpanded() || selectionMode) {
            holder.progressBar.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setImageResource(item.isSelected() ? R.drawable.ic_selected :
                    R.drawable.ic_unselect);
            holder.setStatusView(holder.statusView);
            holder.sizeView.setText(String.format(holder.sizeView.getResources().getString(R.string.clean_group_size_text), formatSize[0] + formatSize[1], totalFormatSize[0] + totalFormatSize[1]));
        } else {
            holder.sizeView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }

        // groups of type 3 show no expand indicator
        if (item.getLevel() == 3) {
            // INVISIBLE rather than GONE keeps the indicator's space, so the names of level 3
            // groups stay aligned with those of other groups.
            holder.indicatorView.setVisibility(View.INVISIBLE);
        } else {
            holder.indicatorView.setVisibility(View.VISIBLE);
            // An expanded group shows the ic_unexpanded drawable and a collapsed one shows
            // ic_expand, the same mapping that GroupViewHolder.onExpandStatusChanged uses.
            holder.indicatorView.setImageResource(expanded ? R.drawable.ic_unexpanded :
                    com.weather.app.R.drawable.ic_expand);
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // A full refresh is needed because the flag changes how every group row is bound.
        notifyDataSetChanged();
    }

    public void setGroups(List<CleanGroup> groups) {
        // Clearing first means a null or empty argument leaves the adapter empty rather than
        // keeping the old groups.
        this.groups.clear();
        if (groups != null && !groups.isEmpty()) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }
}
