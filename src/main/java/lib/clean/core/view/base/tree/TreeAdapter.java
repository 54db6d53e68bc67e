package lib.clean.core.view.base.tree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the visible rows of a clean tree as a flat list; each node gives its layout (the view
 * type) and binds its row.
 */
public class TreeAdapter extends RecyclerView.Adapter<ViewHolder> {

    public List<TreeNode> items = new ArrayList<>();

    public List<TreeNode> getItems() {
        return items;
    }

    public void setItems(List<? extends TreeNode> items) {
        this.items = new ArrayList<>();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds the rows shown below node: its children and, for expanded children, theirs.
     */
    void collectVisible(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            if (child == null) continue;
            out.add(child);
            if (child.isExpanded()) collectVisible(child, out);
        }
    }

    /**
     * Takes node (and its shown rows) out of the list and out of its parent, whose state and
     * sizes are then recomputed.
     */
    public void removeNode(TreeNode node) {
        List<TreeNode> rows = new ArrayList<>();
        rows.add(node);
        if (node.isExpanded()) collectVisible(node, rows);
        items.removeAll(rows);
        TreeNode parent = node.getParent();
        if (parent != null && parent != node) {
            parent.getChildren().remove(node);
            TreeNode.refreshUp(parent, node);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        items.get(position).onBind(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
