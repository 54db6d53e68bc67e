/*
 * Binds a side-drawer layout: a LinearLayout root with a top ImageView and three TextViews,
 * tvContactUs, tvPrivacy and tvTermOfService. inflate builds the tree and hands its root to bind.
 * bind resolves the four children by ID in that order and returns a binding only if every one is
 * found; otherwise it throws a NullPointerException naming the first missing ID.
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

import com.qianhuan.wifi.key.app.R;

public final class DrawerLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * drawerTop is bound from the iv_drawer_top ID in bind, so searching the layout by this field
   * name will not find it.
   */
  @NonNull
  public final ImageView drawerTop;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTermOfService;

  public DrawerLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView drawerTop,
      @NonNull TextView tvContactUs, @NonNull TextView tvPrivacy,
      @NonNull TextView tvTermOfService) {
    this.rootView = rootView;
    this.drawerTop = drawerTop;
    this.tvContactUs = tvContactUs;
    this.tvPrivacy = tvPrivacy;
    this.tvTermOfService = tvTermOfService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned root is the drawer's own LinearLayout. Passing
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.drawer_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_drawer_top;
      ImageView drawerTop = (ImageView) rootView.findViewById(id);
      if (drawerTop == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = (TextView) rootView.findViewById(id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_term_of_service;
      TextView tvTermOfService = (TextView) rootView.findViewById(id);
      if (tvTermOfService == null) {
        break missingId;
      }

      return new DrawerLeftBinding((LinearLayout) rootView, drawerTop, tvContactUs, tvPrivacy,
          tvTermOfService);
    }
    // Runs only when a lookup broke out of the block. getResourceName turns the stored int ID into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
