/*
 * Binds a smaller item layout with a LinearLayout root and three TextViews, using an
 * inflate-then-bind flow. bind looks up item_tv_boost, item_tv_cool and item_tv_deep_clean in that
 * order and throws on the first one missing.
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

public final class WifiCleanItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemTvBoost;

  @NonNull
  public final TextView itemTvCool;

  /**
   * Set from the item_tv_deep_clean ID, not from an ID matching this name.
   */
  @NonNull
  public final TextView itemTvSelmeVio;

  public WifiCleanItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemTvBoost,
      @NonNull TextView itemTvCool, @NonNull TextView itemTvSelmeVio) {
    this.rootView = rootView;
    this.itemTvBoost = itemTvBoost;
    this.itemTvCool = itemTvCool;
    this.itemTvSelmeVio = itemTvSelmeVio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCleanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCleanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_wifi_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCleanItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_tv_boost;
      // The cast throws ClassCastException if item_tv_boost belongs to a view that is not a
      // TextView; a null result instead takes the missing-ID path.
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
      TextView itemTvSelmeVio = (TextView) rootView.findViewById(id);
      if (itemTvSelmeVio == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a LinearLayout fails here
      // with ClassCastException rather than the missing-ID exception.
      return new WifiCleanItemBinding((LinearLayout) rootView, itemTvBoost, itemTvCool,
          itemTvSelmeVio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
