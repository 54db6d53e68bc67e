/*
 * Looks up each of the eight card views by id under a source view, casts it to its declared type
 * and stores it on a CardViewHolder, then clears them all on unbind. The target field also serves
 * as the bound flag: it is non-null from construction until the first unbind, and null afterwards.
 */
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

import butterknife.internal.Utils;

public class CardViewHolder_ViewBinding implements Unbinder {
  public CardViewHolder target;

  @UiThread
  public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name is used in that error message.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.flIconContainer = Utils.findRequiredViewAsType(source, R.id.fl_icon_container, "field 'flIconContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExecute = Utils.findRequiredViewAsType(source, R.id.tv_execute, "field 'tvExecute'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.item_ad_view, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardViewHolder target = this.target;
    // A second unbind finds target null and fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference marks the holder as unbound before its view fields are released
    // below.
    this.target = null;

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
