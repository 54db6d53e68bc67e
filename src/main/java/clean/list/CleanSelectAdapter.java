/*
 * Shows TreeGroup and TreeItem data in an expandable list where the user can tick single items or
 * whole groups. Groups are appended with addGroup. Tapping a child's status view toggles that
 * item, asks its parent group to recompute its own selection, rebinds every row and notifies the
 * registered SelectionListener. Tapping a group's status view toggles the group the same way.
 * Because both click handlers call the listener directly, setListener has to be called before the
 * user can tap a row.
 */
package clean.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import app.util2.FileSizeUtils;
import wifi.ui.tree.TreeGroup;
import wifi.ui.tree.TreeItem;
import wifi.ui.tree.item.FileNode;
import app.services.ServiceLocator;
import app.info.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanSelectAdapter extends
        BaseExpandableRecyclerViewAdapter<TreeGroup, TreeItem, GroupViewHolder, ChildViewHolder> {

    /**
     * Live list that getGroups hands out directly, so a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    public List<TreeGroup> groups = new ArrayList<>();

    public SelectionListener listener;

    public CleanSelectAdapter() {
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    public void addGroup(TreeGroup group) {
        groups.add(group);
        notifyDataSetChanged();
    }

    @Override
    public TreeGroup getGroupItem(int i) {
        return groups.get(i);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_child, parent, false);
        return new ChildViewHolder(rootView);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, TreeGroup parent, TreeItem item, int flatPosition) {
        Context context = ServiceLocator.getContext();
        holder.nameView.setText(item.getDescribe());
        // The drawable is loaded through the application context from ServiceLocator, not the
        // row's own context.
        holder.iconView.setImageDrawable(item.getIcon() == null ? context.getDrawable(R.drawable.icon_file) : item.getIcon());
        String[] formatSize = FileSizeUtils.formatSizeParts(item.getSize());
        // For FileNode items the size line shows whether the item's package is installed instead
        // of its size, so the formatted size above is only used in the other branch.
        if (item instanceof FileNode) {
            boolean installed = AppInfoUtils.isInstalled(context, item.getPackageName());
            holder.sizeView.setText(installed ? R.string.text_installed : R.string.text_uninstalled);
        } else {
            holder.sizeView.setText(String.format(holder.sizeView.getResources().getString(R.string.clean_child_size_text), formatSize[0] + formatSize[1]));
        }
        // The selected state drives a state-dependent drawable on the status view, unlike
        // CleanAdapter, which swaps image resources.
        holder.statusView.setSelected(item.isSelected());

        holder.statusView.setOnClickListener(v -> {
            // The second argument is passed as true; afterwards refreshSelection lets the parent
            // group recompute its own selected state from its children.
            item.updateSelection(!item.isSelected(), true);
            parent.refreshSelection();
            // Rebinding everything updates the group row's selected size, not only this child row.
            notifyDataSetChanged();
            listener.onChanged();
        });
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_group, parent, false);
        return new GroupViewHolder(rootView);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, TreeGroup item, boolean expanded, int flatPosition) {
        holder.nameView.setText(item.getTitle());
        // The group line shows the size of the selected children against the size of all children.
        String[] formatSize = FileSizeUtils.formatSizeParts(item.getSelectedSize());
        String[] totalFormatSize = FileSizeUtils.formatSizeParts(item.getChildrenSize());

        holder.sizeView.setText(String.format(holder.sizeView.getResources().getString(R.string.clean_group_size_text), formatSize[0] + formatSize[1], totalFormatSize[0] + totalFormatSize[1]));
        holder.statusView.setSelected(item.isSelected());

        getGroupIndex(item);
        holder.indicatorView.setImageResource(expanded ? R.drawable.ic_unexpanded :
                com.weather.app.R.drawable.ic_expand);

        holder.statusView.setOnClickListener(v -> {
           // Only the group's own setSelected is called here; the full rebind that follows shows
           // whatever the group and its children now report.
           item.setSelected(!item.isSelected());
           notifyDataSetChanged();
           listener.onChanged();
        });
    }

    public List<TreeGroup> getGroups() {
        return groups;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onChanged();
    }
}
