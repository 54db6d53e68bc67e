/*
 * Second-level and leaf row of the clean tree, standing for an app, file, folder, apk or running
 * process as chosen by viewType and leaf. currentSize is the selected part and totalSize the
 * whole; every constructor sets them equal, so a new node counts as fully selected until
 * updateSelectedSize recomputes it. onBind picks the icon and title by type and shows
 * selected/total. It wires a select tap that cascades to the children, and a row tap that either
 * expands the node or opens a CleanDetailDialog backed by DetailDialogListener.
 */
package app.clean.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.main.new_clean.CleanDetailDialog;

import app.info.AppInfoUtils;

import lib.clean.core.view.base.tree.ExpandableNode;
import lib.clean.core.view.base.tree.TreeNode;
import lib.clean.core.view.base.tree.ViewHolder;
import app.util2.FileSizeUtils;

import java.util.List;

/**
 * Tree Node that represents a file or App.
 */
public class CleanTreeNode extends ExpandableNode {

    public int viewType; // 视图类型，取值见 CleanCategoryNode 中的 VIEW_TYPE_*
    public String label; // 显示的名称
    // 已选中部分的大小
    public long currentSize;
    /**
     * Not read by onBind; it is exposed only through getAppInfo.
     */
    public ApplicationInfo appInfo;
    // 包名（用于获取应用图标和名称）
    public String path;
    // 总大小
    public long totalSize;
    // 是否是文件（false代表是App, true代表是文件）
    public boolean leaf;
    // 是否可选择
    public boolean selectable = true;
    // 文件名（如果是App,则是包名）
    public String name;

    /**
     * Keeps the given children; linkChildren points them back at this node.
     */
    public CleanTreeNode(String path, List<CleanTreeNode> children, long totalSize) {
        this.path = path;
        this.totalSize = totalSize;
        this.currentSize = totalSize;
        this.setChildren(children);
    }

    public CleanTreeNode(String path, long totalSize) {
        this.path = path;
        this.totalSize = totalSize;
        this.currentSize = totalSize;
    }

    /**
     * name is what DetailDialogListener later installs or deletes through nameOf.
     */
    public CleanTreeNode(String name, String label, long totalSize) {
        this.name = name;
        this.label = label;
        this.totalSize = totalSize;
        this.currentSize = totalSize;
    }

    public CleanTreeNode(String name, ApplicationInfo appInfo, long totalSize) {
        this.name = name;
        this.appInfo = appInfo;
        this.totalSize = totalSize;
        this.currentSize = totalSize;
    }

    public static String nameOf(CleanTreeNode node) {
        return node.name;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void select(boolean isSelected, boolean updateChildrenState) {
        super.select(isSelected, updateChildrenState);
    }

    @Override
    public int getLayoutId() {
        // Leaf rows use the level-2 layout and all others the level-1 layout, whatever their
        // viewType.
        if (leaf) {
            // 如果是文件
            return R.layout.item_clean_level_2;
        }
        return R.layout.item_clean_level_1;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void linkChildren() {
        for (TreeNode noteChild : this.getChildren()) {
            if (noteChild == null) {
                continue;
            }
            noteChild.setParent(this);
            noteChild.linkChildren();
        }
    }

    @Override
    public void onBind(ViewHolder holder) {
        if (leaf) {
            holder.setImageResource(cm.logic.R.id.iv_icon, R.drawable.icon_file);
            holder.setText(com.qianhuan.wifi.key.app.R.id.tv_name, this.label);
        } else {
            // For VIEW_TYPE_0 the path field holds a package name; the icon and name come from the
            // installed app, falling back to a default icon and the unknown string.
            if (viewType == CleanCategoryNode.VIEW_TYPE_0) {
                Drawable drawable = AppInfoUtils.getAppIcon(holder.itemView.getContext(), getPath());
                if (drawable != null) {
                    holder.setImageDrawable(cm.logic.R.id.iv_icon, drawable);
                } else {
                    holder.setImageResource(cm.logic.R.id.iv_icon, R.drawable.virus_default);
                }
                String label = AppInfoUtils.getAppName(holder.itemView.getContext(), getPath());
                if (!TextUtils.isEmpty(label)) {
                    holder.setText(com.qianhuan.wifi.key.app.R.id.tv_name, label);
                } else {
                    holder.setTextRes(com.qianhuan.wifi.key.app.R.id.tv_name, R.string.unknow);
                }
            } else if (viewType == CleanCategoryNode.VIEW_TYPE_1) {
                holder.setImageResource(cm.logic.R.id.iv_icon, R.drawable.icon_file);
                holder.setText(com.qianhuan.wifi.key.app.R.id.tv_name, this.label);
            } else if (viewType == CleanCategoryNode.VIEW_TYPE_2) {
                holder.setImageResource(cm.logic.R.id.iv_icon, R.drawable.ic_dir);
                holder.setText(com.qianhuan.wifi.key.app.R.id.tv_name, this.label);
            } else if (viewType == CleanCategoryNode.VIEW_TYPE_3) {
                // APK rows read the icon and label from the archive named by name rather than by
                // path.
                holder.setImageDrawable(cm.logic.R.id.iv_icon, AppInfoUtils.getApkIcon(holder.itemView.getContext(), getName()));
                holder.setText(com.qianhuan.wifi.key.app.R.id.tv_name, AppInfoUtils.getApkLabel(holder.itemView.getContext(), getName()));
            } else if (viewType == CleanCategoryNode.VIEW_TYPE_4) {
                // Running-process rows with an empty path leave the icon and name views untouched.
                if (!TextUtils.isEmpty(getPath())) {
                    holder.setImageDrawable(cm.logic.R.id.iv_icon, AppInfoUtils.getAppIcon(holder.itemView.getContext(), getPath()));
                    holder.setText(com.qianhuan.wifi.key.app.R.id.tv_name, AppInfoUtils.getAppName(holder.itemView.getContext(), getPath()));
                }
            }
        }
        // Each formatSizeParts result is joined as number then unit, giving text of the form
        // selected/total.
        String[] sizeWithUnit = FileSizeUtils.formatSizeParts(getSelectedSize());
        String[] totalSizeWithUnit = FileSizeUtils.formatSizeParts(getTotalSize());
        holder.setText(R.id.tv_size, sizeWithUnit[0]+sizeWithUnit[1] + "/" + totalSizeWithUnit[0]+totalSizeWithUnit[1]);
        holder.setImageResource(R.id.iv_select_state, CleanIcons.getSelectIcon(getSelectState()));
        holder.setOnClickListener(R.id.iv_select_state, v ->{
            // State 0 (all) deselects, while 1 (none) and 2 (partial) select everything, and the
            // change cascades to the children.
            int state = getSelectState();
            if(state == 2) {
                select(true, true);
            } else if(state == 0) {
                select(false, true);
            } else {
                select(true, true);
            }
            // Unlike the category row, this calls updateState rather than updateSelectedSize
            // before redrawing every row.
            updateState();
            RecyclerView.Adapter<?> adaptor = getAdapter();
            if(adaptor != null) {
                adaptor.notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(v ->{
            // Nodes that can't expand open the detail dialog, except running processes.
            if (!isExpandable()) {
                if (getViewType() == CleanCategoryNode.VIEW_TYPE_4) {
                    //如果是正在运行中的程序，选项不可用
                    return;
                }
                // The cast assumes the view's context is an AppCompatActivity; the flag argument
                // is false only for VIEW_TYPE_3 apk rows.
                CleanDetailDialog dialog = new CleanDetailDialog((AppCompatActivity) v.getContext(), viewType == CleanCategoryNode.VIEW_TYPE_3 ? false : true, this);
                dialog.show();
                // The listener is attached after show and ties the dialog's buttons to this node
                // and the tapped view.
                dialog.setListener(new DetailDialogListener(this, v));
            } else {
                expand(!isExpanded());
            }
        });
    }

    @Override
    public void updateSelectedSize() {
        // Leaves and childless nodes take their whole size unless in state 1; other nodes sum
        // their refreshed children and skip those in state 1. Children of 80 (state 2, 30
        // selected) and 20 (state 1) give 30.
        boolean needReset = leaf || (getChildCount() == 0);
        long size = 0;
        if(needReset) {
            // 1 表示未选中
            size = (getSelectState() != 1) ? getTotalSize() : 0;
        } else {
            for (TreeNode node : getChildren()) {
                node.updateSelectedSize();
                if(node.getSelectState() != 1) {
                    size = size + node.getSelectedSize();
                }
            }
        }
        // This stored value is what getSelectedSize returns and onBind shows.
        currentSize = size;
    }

    @Override
    public void updateState() {
        super.updateState();
    }

    @Override
    public long getSelectedSize() {
        return currentSize;
    }
}
