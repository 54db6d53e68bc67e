/*
 * Top-level row of the clean tree for one category, holding CleanTreeNode children. onBind draws
 * the title, the selected/total size text, the arrow and the select icon, and wires tap handlers
 * unless the scan task is paused. A select tap cascades to the children, recomputes sizes through
 * updateSelectedSize and redraws the whole adapter. linkChildren walks the subtree so that every
 * descendant's parent reference points back up the tree.
 */
package app.clean.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.qianhuan.wifi.key.app.R;

import lib.clean.core.view.base.tree.ExpandableNode;
import lib.clean.core.view.base.tree.TreeNode;
import lib.clean.core.view.base.tree.ViewHolder;
import app.services.ServiceLocator;
import app.task3.ScanTask;
import app.util2.FileSizeUtils;

/**
 * 清理类型分组，位于树的第零层
 */
public class CleanCategoryNode extends ExpandableNode {

    public String title; // 类型label
    public int count;
    /**
     * Overall size, returned by getTotalSize.
     */
    public long currentSize;
    /**
     * Holds the selected size: getSelectedSize returns it and updateSelectedSize overwrites it.
     */
    public long totalSize;
    public boolean selectable;

    public static final int VIEW_TYPE_0 = 0; // app
    public static final int VIEW_TYPE_1 = 1;// 文件
    public static final int VIEW_TYPE_2 = 2;// 文件夹
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;//  运行中程序

    public String getTitle() {
        return title;
    }

    /**
     * Returns the node to empty, collapsed and unselectable, with state 0, which CleanIcons draws
     * as selected.
     */
    public void reset() {
        this.getChildren().clear();
        currentSize = 0;
        totalSize = 0;
        setSelectState(0);
        this.selectable = false;
        setExpanded(false);
    }

    public CleanCategoryNode(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public void addNode(CleanTreeNode child) {
        this.getChildren().add(child);
    }

    public int getCount() {
        return this.count;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setTotalSize(long totalSize) {
        // Sets both counts, so the row reads total/total until updateSelectedSize runs.
        this.currentSize = totalSize;
        this.totalSize = totalSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void select(boolean isSelected, boolean updateChildrenState) {
        super.select(isSelected, updateChildrenState);
    }

    @Override
    public long getTotalSize() {
        return this.currentSize;
    }

    @Override
    public int getLayoutId() {
        return com.alvaza.cmwifi.R.layout.item_clean_level_0;
    }

    @Override
    public void setSelectState(int state) {
        super.setSelectState(state);
    }

    @Override
    public void linkChildren() {
        // Null children are skipped; each child is linked and then links its own children,
        // recursing down the tree.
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
        holder.setText(R.id.tv_name, title);
        String[] sizeWithUnit = FileSizeUtils.formatSizeParts(getSelectedSize());
        String[] totalSizeWithUnit = FileSizeUtils.formatSizeParts(getTotalSize());
        holder.setText(com.alvaza.cmwifi.R.id.tv_size, sizeWithUnit[0]+sizeWithUnit[1] + "/" + totalSizeWithUnit[0]+totalSizeWithUnit[1]);
        holder.setImageResource(cm.logic.R.id.iv_arrow, CleanIcons.getArrowIcon(this.isExpanded()));
        holder.setImageResource(com.alvaza.cmwifi.R.id.iv_select_state, CleanIcons.getSelectIcon(this.getSelectState()));
        //暂停时不能点击
        if (ServiceLocator.getInstance().getService(ScanTask.class).isPaused()) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.findViewById(com.alvaza.cmwifi.R.id.iv_select_state).setOnClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            expand(!isExpanded());
        });

        holder.setOnClickListener(com.alvaza.cmwifi.R.id.iv_select_state, v -> {
            // State 0 (all) deselects, while 1 (none) and 2 (partial) both select everything, and
            // the change is applied to the children too.
            int state = getSelectState();
            if(state == 2) {
                select(true, true);
            } else if(state == 0) {
                select(false, true);
            } else {
                select(true, true);
            }
            // Sizes are refreshed before notifyDataSetChanged so that the redraw shows the new
            // selected totals.
            updateSelectedSize();
            RecyclerView.Adapter<?> adaptor = getAdapter();
            if(adaptor != null) {
                adaptor.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateSelectedSize() {
        // Each child refreshes itself first, and children in state 1 add nothing; children of 100
        // (state 0) and 40 (state 1) give 100.
        long total = 0;
        for (TreeNode node : getChildren()) {
            node.updateSelectedSize();
            // 1 表示未选中
            if(node.getSelectState() != 1) {
                total = total + node.getSelectedSize();
            }
        }
        this.totalSize = total;
    }

    @Override
    public long getSelectedSize() {
        return totalSize;
    }
}
