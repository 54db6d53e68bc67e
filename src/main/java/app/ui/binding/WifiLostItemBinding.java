/*
 * Binds an item layout whose LinearLayout root also serves as the content container and holds one
 * TextView, openWifi. inflate builds the layout and bind fills both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class WifiLostItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView openWifi;

  public WifiLostItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView openWifi) {
    this.rootView = rootView;
    this.content = content;
    this.openWifi = openWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiLostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise the root is returned unattached
    // for the caller to place.
    View root = inflater.inflate(R.layout.item_wifi_lost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiLostItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is the root itself, cast rather than found by ID, so it cannot be reported
      // missing. It is the same object as rootView.
      LinearLayout content = (LinearLayout) rootView;

      // tv_open_wifi is the only lookup, so it is the only ID the exception below can ever name.
      id = R.id.tv_open_wifi;
      TextView openWifi = (TextView) rootView.findViewById(id);
      if (openWifi == null) {
        break missingId;
      }

      return new WifiLostItemBinding((LinearLayout) rootView, content, openWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
