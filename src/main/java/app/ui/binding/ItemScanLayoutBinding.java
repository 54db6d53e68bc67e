/*
 * Binds the item_scan_layout row: a RelativeLayout root holding two ImageViews, a ProgressBar, a
 * nested RelativeLayout and a TextView. inflate produces the row and hands it to bind. bind checks
 * each of the five ids in order and returns a binding only when every one resolves; otherwise it
 * throws a NullPointerException whose message carries the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

public final class ItemScanLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelectStatus;

  /**
   * Looked up with an id from cm.lib.R, unlike the other fields here.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlSizeText;

  @NonNull
  public final TextView tvName;

  public ItemScanLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivSelectStatus, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlSizeText, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelectStatus = ivSelectStatus;
    this.progressBar = progressBar;
    this.rlSizeText = rlSizeText;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from the com.alvaza.cmwifi R class, while the imported R here is
    // cm.logic.R; parent only lends layout parameters and is added to only on request.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.item_scan_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // A break leaves id set to the failing lookup, which the lines after the block turn into a
    // resource name.
    missingId: {
      // Ids here are drawn from four R classes; findViewById compares only integers, so each must
      // match the id used by the inflated layout.
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.iv_select_status;
      ImageView ivSelectStatus = rootView.findViewById(id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = cm.lib.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.rl_size_text;
      RelativeLayout rlSizeText = rootView.findViewById(id);
      if (rlSizeText == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ItemScanLayoutBinding((RelativeLayout) rootView, ivIcon, ivSelectStatus,
          progressBar, rlSizeText, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
