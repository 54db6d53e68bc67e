/*
 * Binds a dialog layout with a ConstraintLayout root and four TextViews: cancel, subTitle, sure
 * and title. inflate builds the tree, and bind resolves the IDs in the order tv_cancel,
 * tv_sub_title, tv_sure, tv_title. bind returns the binding only when all four are present;
 * otherwise it throws with the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weather.app.R;

public final class WifiForgetDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field names drop the tv_ prefix of their layout IDs; for example, cancel comes from
   * tv_cancel.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  public WifiForgetDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView subTitle, @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.subTitle = subTitle;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiForgetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiForgetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.dialog_wifi_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiForgetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID here is a plain int constant, so findViewById matches whichever view in this tree
      // carries that exact value.
      id = R.id.tv_cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_sub_title;
      TextView subTitle = (TextView) rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_sure;
      TextView sure = (TextView) rootView.findViewById(id);
      if (sure == null) {
        break missingId;
      }

      id = cm.logic.R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new WifiForgetDialogBinding((ConstraintLayout) rootView, cancel, subTitle, sure,
          title);
    }
    // Example: if tv_sure is absent, cancel and subTitle were found, id holds tv_sure's ID and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
