/*
 * Binds a list-item layout whose root is a ShadowContainer holding a LinearLayout and six
 * TextViews. inflate creates the tree without attaching it unless asked. bind then resolves the
 * seven children by ID in declaration order and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find. Each field is final and set once, so
 * the binding is tied to the one view tree passed to bind.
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
import com.alvaza.cmwifi.view.ShadowContainer;

public final class ItemWifiClean1Binding implements ViewBinding {
  @NonNull
  public final ShadowContainer rootView;

  @NonNull
  public final LinearLayout itemLinNetwork;

  @NonNull
  public final TextView itemTvBoost;

  @NonNull
  public final TextView itemTvCool;

  /**
   * This field is filled from the item_tv_deep_clean ID in bind, not from an ID matching its name.
   */
  @NonNull
  public final TextView itemTvSelmeVio;

  @NonNull
  public final TextView itemTvNetworkBoost;

  @NonNull
  public final TextView itemTvNetworkCheck;

  @NonNull
  public final TextView itemTvNetworkSpeedTest;

  public ItemWifiClean1Binding(@NonNull ShadowContainer rootView,
      @NonNull LinearLayout itemLinNetwork, @NonNull TextView itemTvBoost,
      @NonNull TextView itemTvCool, @NonNull TextView itemTvSelmeVio,
      @NonNull TextView itemTvNetworkBoost, @NonNull TextView itemTvNetworkCheck,
      @NonNull TextView itemTvNetworkSpeedTest) {
    this.rootView = rootView;
    this.itemLinNetwork = itemLinNetwork;
    this.itemTvBoost = itemTvBoost;
    this.itemTvCool = itemTvCool;
    this.itemTvSelmeVio = itemTvSelmeVio;
    this.itemTvNetworkBoost = itemTvNetworkBoost;
    this.itemTvNetworkCheck = itemTvNetworkCheck;
    this.itemTvNetworkSpeedTest = itemTvNetworkSpeedTest;
  }

  @Override
  @NonNull
  public ShadowContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiClean1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiClean1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container even though the view
    // is not attached here. attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_wifi_clean1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiClean1Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // naming the missing view. Reaching the return means all seven were found.
    missingId: {
      id = R.id.item_lin_network;
      LinearLayout itemLinNetwork = (LinearLayout) rootView.findViewById(id);
      if (itemLinNetwork == null) {
        break missingId;
      }

      id = R.id.item_tv_boost;
      TextView itemTvBoost = (TextView) rootView.findViewById(id);
      if (itemTvBoost == null) {
        break missingId;
      }

      id = R.id.item_tv_cool;
      TextView itemTvCool = (TextView) rootView.findViewById(id);
      if (itemTvCool == null) {
        break missingId;
      }

      id = R.id.item_tv_deep_clean;
      // A view with the item_tv_deep_clean ID must exist and be a TextView. If only this one is
      // missing, the message names item_tv_deep_clean, since the four lookups before it succeeded.
      TextView itemTvSelmeVio = (TextView) rootView.findViewById(id);
      if (itemTvSelmeVio == null) {
        break missingId;
      }

      id = R.id.item_tv_network_boost;
      TextView itemTvNetworkBoost = (TextView) rootView.findViewById(id);
      if (itemTvNetworkBoost == null) {
        break missingId;
      }

      id = R.id.item_tv_network_check;
      TextView itemTvNetworkCheck = (TextView) rootView.findViewById(id);
      if (itemTvNetworkCheck == null) {
        break missingId;
      }

      id = R.id.item_tv_network_speed_test;
      TextView itemTvNetworkSpeedTest = (TextView) rootView.findViewById(id);
      if (itemTvNetworkSpeedTest == null) {
        break missingId;
      }

      return new ItemWifiClean1Binding((ShadowContainer) rootView, itemLinNetwork, itemTvBoost,
          itemTvCool, itemTvSelmeVio, itemTvNetworkBoost, itemTvNetworkCheck,
          itemTvNetworkSpeedTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
