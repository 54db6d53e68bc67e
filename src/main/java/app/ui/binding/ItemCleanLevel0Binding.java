/*
 * Binds a list row layout: a LinearLayout holding an arrow image, a selection-state image, a name
 * label and a size label. The row is inflated from its layout and bound once. Its ids come from
 * three R classes, and each must resolve to a view in the row or bind throws with that id's
 * resource name.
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

public final class ItemCleanLevel0Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  public ItemCleanLevel0Binding(@NonNull LinearLayout root, @NonNull ImageView ivArrow,
      @NonNull ImageView ivSelectState, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.root = root;
    this.ivArrow = ivArrow;
    this.ivSelectState = ivSelectState;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCleanLevel0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCleanLevel0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from the fully qualified R class. Inflating with attachToRoot false
    // returns the row root, so bind searches the row itself.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.item_clean_level_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCleanLevel0Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first missing view, so only one id is reported per failure.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.iv_select_state;
      ImageView ivSelectState = (ImageView) rootView.findViewById(id);
      if (ivSelectState == null) {
        break missingId;
      }

      // tv_name comes from a third R class. If its value differs from the id in the layout,
      // findViewById returns null and bind throws.
      id = com.qianhuan.wifi.key.app.R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.tv_size;
      TextView tvSize = (TextView) rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout at the top of the row.
      return new ItemCleanLevel0Binding((LinearLayout) rootView, ivArrow, ivSelectState, tvName,
          tvSize);
    }
    // For example, a missing iv_select_state gives a message ending in id/iv_select_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
