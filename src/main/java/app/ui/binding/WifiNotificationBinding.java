/*
 * Binds a layout with a RelativeLayout root that holds a logo image, a tv_btn text view and a name
 * text view. inflate creates the layout and hands it to bind, which finds each child in order and
 * throws naming the first missing id. The root itself doubles as rlRootlayout, so rootView and
 * rlRootlayout hold one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

public final class WifiNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlRootlayout;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvName;

  public WifiNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout rlRootlayout, @NonNull TextView tvBtn, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rlRootlayout = rlRootlayout;
    this.tvBtn = tvBtn;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root's layout attributes become layout params.
    // The root is added only when attachToParent asks for it.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.layout_wifi_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(R.id.iv_logo);
      if (ivLogo == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a wrong root type throws ClassCastException only
      // when iv_logo was found. If iv_logo is missing, the missing-view error wins.
      RelativeLayout rlRootlayout = (RelativeLayout) rootView;

      id = com.alvaza.cmwifi.R.id.tv_btn;
      TextView tvBtn = rootView.findViewById(com.alvaza.cmwifi.R.id.tv_btn);
      if (tvBtn == null) {
        break missingId;
      }

      // tv_name comes from a third R class, different from those used for iv_logo and tv_btn, and
      // the layout must still contain it.
      id = com.qianhuan.wifi.key.app.R.id.tv_name;
      TextView tvName = rootView.findViewById(com.qianhuan.wifi.key.app.R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      return new WifiNotificationBinding((RelativeLayout) rootView, ivLogo, rlRootlayout, tvBtn,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
