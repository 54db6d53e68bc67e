/*
 * Holds the views of one result card so a list adapter can fill them in. The constructor hands the
 * item view to the base holder, then lets ButterKnife assign every annotated field from that view.
 */
package com.alvaza.cmwifi.main.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvaza.cmwifi.R;

import result.ui.BaseCardViewHolder;

public class CardViewHolder extends BaseCardViewHolder {
    @BindView(R.id.iv_icon) public ImageView ivIcon;
    @BindView(R.id.fl_icon_container) public FrameLayout flIconContainer;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_content) public TextView tvContent;
    @BindView(R.id.tv_execute) public TextView tvExecute;
    @BindView(R.id.cardView) public CardView mCardView;
    @BindView(R.id.item_bg) public ConstraintLayout mConstraintLayout;
    @BindView(R.id.item_ad_view) public FrameLayout mFrameLayout;

    public CardViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding runs after super so the base holder already has the item view. It throws if any
        // of these ids is missing from the layout.
        ButterKnife.bind(this, itemView);
    }
}
