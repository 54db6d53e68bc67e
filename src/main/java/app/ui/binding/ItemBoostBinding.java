/*
 * Binds a list row layout under a LinearLayout root, with an app icon, a check-box image, a name
 * label, a size label and a spacer view. The imported R is not the one that owns the layout, so
 * the layout and three ids use a fully qualified R class while two ids use the imported one.
 * inflate builds the row and hands it to bind, which resolves each child once.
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

public final class ItemBoostBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final View viewSpace;

  public ItemBoostBinding(@NonNull LinearLayout root, @NonNull ImageView ivAppIcon,
      @NonNull ImageView ivCheckBox, @NonNull TextView tvAppName, @NonNull TextView tvSize,
      @NonNull View viewSpace) {
    this.root = root;
    this.ivAppIcon = ivAppIcon;
    this.ivCheckBox = ivCheckBox;
    this.tvAppName = tvAppName;
    this.tvSize = tvSize;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout comes from the fully qualified R, not the imported one. The row is not attached
    // by the inflater, so bind receives the row root rather than the parent.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.item_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoostBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first null lookup leaves the block with id set to that view's id; any later views are
    // not checked.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = (ImageView) rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.iv_check_box;
      ImageView ivCheckBox = (ImageView) rootView.findViewById(id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = (TextView) rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.tv_size;
      TextView tvSize = (TextView) rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // viewSpace is a plain View, so only its presence is checked and no cast is applied.
      id = com.alvaza.cmwifi.R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root cast expects the row's top element to be a LinearLayout.
      return new ItemBoostBinding((LinearLayout) rootView, ivAppIcon, ivCheckBox, tvAppName,
          tvSize, viewSpace);
    }
    // For example, if tv_size is missing, the message ends with its resource name in
    // package:id/tv_size form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
