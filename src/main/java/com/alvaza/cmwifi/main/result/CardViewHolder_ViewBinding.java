package com.alvaza.cmwifi.main.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.alvaza.cmwifi.R;

import bind.util.BindingUtils;

public class CardViewHolder_ViewBinding implements Unbinder {
  public CardViewHolder target;

  @UiThread
  public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
    this.target = target;

    target.ivIcon = BindingUtils.findViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.flIconContainer = BindingUtils.findViewAsType(source, R.id.fl_icon_container, "field 'flIconContainer'", FrameLayout.class);
    target.tvTitle = BindingUtils.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = BindingUtils.findViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExecute = BindingUtils.findViewAsType(source, R.id.tv_execute, "field 'tvExecute'", TextView.class);
    target.mCardView = BindingUtils.findViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
    target.mConstraintLayout = BindingUtils.findViewAsType(source, R.id.item_bg, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mFrameLayout = BindingUtils.findViewAsType(source, R.id.item_ad_view, "field 'mFrameLayout'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding counts as unbound before the holder's fields
    // are reset.
    this.target = null;

    // Nulling each field drops the holder's references to the item's views once unbound.
    target.ivIcon = null;
    target.flIconContainer = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvExecute = null;
    target.mCardView = null;
    target.mConstraintLayout = null;
    target.mFrameLayout = null;
  }
}
