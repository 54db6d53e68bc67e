/*
 * Binds the item_space_detail_other_layout layout to a LinearLayout root with an icon ImageView, a
 * select icon, a size TextView and a title TextView. inflate builds the tree from that layout and
 * hands the root to bind. bind runs four lookups in a fixed order and returns a holder only when
 * all of them succeed. Any absent id produces a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

/**
 * The root is a LinearLayout. The layout comes from com.alvaza.cmwifi.R, while the ids come from
 * both cm.logic.R and com.alvaza.cmwifi.R, so each id must still resolve inside this one layout.
 */
public final class SpaceDetailOtherItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView titleText;

  public SpaceDetailOtherItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView selectIcon, @NonNull TextView sizeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.selectIcon = selectIcon;
    this.sizeText = sizeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceDetailOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named by its full R class because the imported R here belongs to another
    // package; attaching, when asked for, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.item_space_detail_other_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceDetailOtherItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups alternate between the two R classes in the order icon, select, size, title; with
    // iv_icon present but iv_select absent, id holds the iv_select value when the block is left.
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.iv_select;
      ImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.tv_size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new SpaceDetailOtherItemBinding((LinearLayout) rootView, icon, selectIcon, sizeText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
