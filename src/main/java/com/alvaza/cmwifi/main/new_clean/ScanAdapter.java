/*
 * Shows scan categories while a scan runs: each row has the category title and, until the category
 * becomes selectable, a progress bar in place of the select icon. refreshItem lets scan callbacks
 * redraw a single row, found by its count.
 */
package com.alvaza.cmwifi.main.new_clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvaza.cmwifi.R;

import app.clean.ui.CleanCategoryNode;
import lib.clean.core.view.base.adapter.BaseAdapter;
import lib.clean.core.view.base.adapter.ViewHolderBase;

import java.util.List;

public class ScanAdapter extends BaseAdapter<CleanCategoryNode> {
    /**
     * Redraws only the first category whose getCount equals count; counts [3, 5, 5] with count 5
     * refresh position 1. A null list or no match does nothing.
     */
    public void refreshItem(int count) {
        List<CleanCategoryNode> items = getItems();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            CleanCategoryNode node = items.get(i);
            if (node == null) {
                continue;
            }
            if (node.getCount() == count) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public ViewHolderBase createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItem(ViewHolderBase holderBase, int position) {
        // The cast holds because createViewHolder returns this ViewHolder for every row.
        ViewHolder holder = (ViewHolder) holderBase;
        CleanCategoryNode cleanCategoryNode = getItem(position);
        if (cleanCategoryNode != null) {

            holder.tvName.setText(cleanCategoryNode.getTitle());
            // Both views are set in each branch so a recycled holder never keeps the previous
            // row's visibility.
            if (cleanCategoryNode.isSelectable()) {
                holder.progressBar.setVisibility(View.GONE);
                holder.ivSelectStatus.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.ivSelectStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_scan_layout;
    }


    public static class ViewHolder extends ViewHolderBase {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(com.qianhuan.wifi.key.app.R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.progress_bar)
        public ProgressBar progressBar;
        @BindView(R.id.iv_select_status)
        public ImageView ivSelectStatus;
        @BindView(R.id.rl_size_text)
        public RelativeLayout rlSizeText;

        /**
         * ButterKnife.bind fills the annotated fields from the row view.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
