/*
 * Binds the item_space_detail_img_layout layout: a RelativeLayout root with a background
 * ImageView, a select icon, select and video LinearLayouts, and a size TextView. inflate creates
 * the tree and passes the root to bind, and bind checks five child ids in a fixed order. Only when
 * all five are found does it build the final holder; otherwise it throws a NullPointerException
 * that carries the resource name of the failing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class SpaceDetailImgItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final LinearLayout videoLayout;

  @NonNull
  public final TextView sizeText;

  public SpaceDetailImgItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull ImageView selectIcon,
      @NonNull LinearLayout selectLayout, @NonNull LinearLayout videoLayout,
      @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.background = background;
    this.selectIcon = selectIcon;
    this.selectLayout = selectLayout;
    this.videoLayout = videoLayout;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceDetailImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached tree: no parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceDetailImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if given, but the view is never attached here; addView does
    // that below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_detail_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceDetailImgItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Fields keep their own names while the ids differ, for example background is found by iv_bg
    // and sizeText by tv_size; if iv_bg and ll_video are both missing, only iv_bg is reported.
    missingId: {
      id = R.id.iv_bg;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout selectLayout = rootView.findViewById(id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new SpaceDetailImgItemBinding((RelativeLayout) rootView, background, selectIcon,
          selectLayout, videoLayout, sizeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
