/*
 * Binds a list row whose root is a LinearLayout, exposing its icon, selection-state image, name
 * and size text views as final fields. inflate builds the layout and passes it to bind. bind looks
 * up the four children in a fixed order and either returns a filled binding or throws naming the
 * first id not found. Nothing is cached between calls: each bind call does fresh lookups and
 * yields a new instance.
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

public final class CleanLevelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  public CleanLevelItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivSelectState, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelectState = ivSelectState;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's own layout_* attributes are not turned into layout params
   * until whoever adds the row supplies them.
   */
  @NonNull
  public static CleanLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CleanLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.item_clean_level_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run iv_icon, iv_select_state, tv_name, tv_size. If both iv_icon and tv_size are
   * missing, the exception names iv_icon, because the block is left at the first miss.
   */
  @NonNull
  public static CleanLevelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.iv_select_state;
      ImageView ivSelectState = rootView.findViewById(com.alvaza.cmwifi.R.id.iv_select_state);
      if (ivSelectState == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_name;
      TextView tvName = rootView.findViewById(com.qianhuan.wifi.key.app.R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.tv_size;
      TextView tvSize = rootView.findViewById(com.alvaza.cmwifi.R.id.tv_size);
      if (tvSize == null) {
        break missingId;
      }

      return new CleanLevelItemBinding((LinearLayout) rootView, ivIcon, ivSelectState, tvName,
          tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
