/*
 * Holds direct references to the children of a list row whose root is a RelativeLayout, so callers
 * skip repeated lookups. Either inflate overload creates the layout and hands it to bind. bind
 * finds each required child by id, stops at the first one absent and throws, or builds the binding
 * once all four exist. The ids come from more than one generated R class, so the inflated layout
 * must carry every one of them.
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

public final class ChildItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  public ChildItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivSelectStatus, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelectStatus = ivSelectStatus;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach false, so the parent only supplies layout params. It is
   * then added by hand, which means attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.listitem_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.iv_select_status;
      ImageView ivSelectStatus = rootView.findViewById(com.alvaza.cmwifi.R.id.iv_select_status);
      if (ivSelectStatus == null) {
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

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new ChildItemBinding((RelativeLayout) rootView, ivIcon, ivSelectStatus, tvName,
          tvSize);
    }
    // getResourceName turns the numeric id into its full package:type/name form. For example, when
    // only the tv_size view is absent, the message names the tv_size entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
