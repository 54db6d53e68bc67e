/*
 * Binds a card layout whose root is a CardView, giving typed access to its content area, icon
 * container, ad slot, background, icon and three text views. inflate creates the card and defers
 * to bind, which checks eight child ids in order and throws on the first one absent. A binding is
 * built only after all eight are found. The root is passed as both rootView and cardView, so those
 * two fields refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class CompleteCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flIconContainer;

  @NonNull
  public final FrameLayout itemAdView;

  @NonNull
  public final ConstraintLayout itemBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExecute;

  @NonNull
  public final TextView tvTitle;

  public CompleteCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout flIconContainer,
      @NonNull FrameLayout itemAdView, @NonNull ConstraintLayout itemBg, @NonNull ImageView ivIcon,
      @NonNull TextView tvContent, @NonNull TextView tvExecute, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clContent = clContent;
    this.flIconContainer = flIconContainer;
    this.itemAdView = itemAdView;
    this.itemBg = itemBg;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvExecute = tvExecute;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent false is allowed. With attachToParent true the parent must
   * be non-null, since addView is called on it directly.
   */
  @NonNull
  public static CompleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_complete_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException even when every child id is present.
      CardView cardView = (CardView) rootView;

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(R.id.cl_content);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_icon_container;
      FrameLayout flIconContainer = rootView.findViewById(R.id.fl_icon_container);
      if (flIconContainer == null) {
        break missingId;
      }

      id = R.id.item_ad_view;
      FrameLayout itemAdView = rootView.findViewById(R.id.item_ad_view);
      if (itemAdView == null) {
        break missingId;
      }

      id = R.id.item_bg;
      ConstraintLayout itemBg = rootView.findViewById(R.id.item_bg);
      if (itemBg == null) {
        break missingId;
      }

      // iv_icon and tv_title come from a different R class than the other six ids, yet they must
      // still sit inside this card's layout for bind to succeed.
      id = cm.logic.R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(cm.logic.R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_execute;
      TextView tvExecute = rootView.findViewById(R.id.tv_execute);
      if (tvExecute == null) {
        break missingId;
      }

      id = cm.logic.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(cm.logic.R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new CompleteCardBinding(cardView, cardView, clContent, flIconContainer,
          itemAdView, itemBg, ivIcon, tvContent, tvExecute, tvTitle);
    }
    // This is reached only by a break, and id then holds the last id assigned, which is the one
    // whose lookup returned null. For example, if item_bg is missing, lookups stop after
    // item_ad_view succeeds and the message ends with the item_bg resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
