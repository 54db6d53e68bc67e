/*
 * Wraps the inflated item_wifi_top layout, whose root is a ConstraintLayout, and holds 15 child
 * views as final fields. These include a state icon, several LinearLayout rows, text views and a
 * Lottie animation. Both inflate overloads inflate the layout detached, add it to the parent if
 * asked, and pass the root to bind. bind resolves each child in a fixed order. It builds the
 * binding only when all are present, and otherwise throws a NullPointerException naming the first
 * missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;

/**
 * View binding for the item_wifi_top layout.
 */
public final class ItemWifiTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from item_iv_wifi_state, while wifiStateText is bound from item_tv_wifi_state; the two
   * must be distinct ids of different view types.
   */
  @NonNull
  public final ImageView wifiStateIcon;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final LinearLayout wifiNameLayout;

  /**
   * Bound from item_rel_boost but required to be a LinearLayout; any other class under that id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout boostLayout;

  @NonNull
  public final LinearLayout topNetSafeLayout;

  @NonNull
  public final LinearLayout topTestSpeedLayout;

  @NonNull
  public final TextView topNetSafeText;

  @NonNull
  public final LinearLayout topWifiLevelLayout;

  @NonNull
  public final TextView wifiLevelText;

  @NonNull
  public final TextView wifiLevelSubText;

  @NonNull
  public final TextView wifiNameText;

  @NonNull
  public final TextView wifiStateText;

  @NonNull
  public final TextView wifiTipText;

  /**
   * Must be a LottieAnimationView or a subclass for the lookup under lottie_view to succeed.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView wifiBoostText;

  public ItemWifiTopBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView wifiStateIcon, @NonNull LinearLayout levelLayout,
      @NonNull LinearLayout wifiNameLayout, @NonNull LinearLayout boostLayout,
      @NonNull LinearLayout topNetSafeLayout, @NonNull LinearLayout topTestSpeedLayout,
      @NonNull TextView topNetSafeText, @NonNull LinearLayout topWifiLevelLayout,
      @NonNull TextView wifiLevelText, @NonNull TextView wifiLevelSubText,
      @NonNull TextView wifiNameText, @NonNull TextView wifiStateText,
      @NonNull TextView wifiTipText, @NonNull LottieAnimationView lottieView,
      @NonNull TextView wifiBoostText) {
    this.rootLayout = rootLayout;
    this.wifiStateIcon = wifiStateIcon;
    this.levelLayout = levelLayout;
    this.wifiNameLayout = wifiNameLayout;
    this.boostLayout = boostLayout;
    this.topNetSafeLayout = topNetSafeLayout;
    this.topTestSpeedLayout = topTestSpeedLayout;
    this.topNetSafeText = topNetSafeText;
    this.topWifiLevelLayout = topWifiLevelLayout;
    this.wifiLevelText = wifiLevelText;
    this.wifiLevelSubText = wifiLevelSubText;
    this.wifiNameText = wifiNameText;
    this.wifiStateText = wifiStateText;
    this.wifiTipText = wifiTipText;
    this.lottieView = lottieView;
    this.wifiBoostText = wifiBoostText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemWifiTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving attachment of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root instead of the parent, which the
    // ConstraintLayout cast in bind requires.
    View root = inflater.inflate(R.layout.item_wifi_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiTopBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order of the constructor parameters, and each sets id before searching. A
    // break reports only the first gap. For example, if item_top_tv_net_safe and tv_wifi_boost are
    // both missing, the six lookups before it pass and the message names item_top_tv_net_safe.
    missingId: {
      id = R.id.item_iv_wifi_state;
      // findViewById matches the root itself first and then searches descendants, returning the
      // first view with this id. A duplicated id binds whichever view the search reaches first.
      ImageView wifiStateIcon = rootView.findViewById(id);
      if (wifiStateIcon == null) {
        break missingId;
      }

      id = R.id.item_lin_level;
      LinearLayout levelLayout = rootView.findViewById(id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.item_lin_wifi_name;
      LinearLayout wifiNameLayout = rootView.findViewById(id);
      if (wifiNameLayout == null) {
        break missingId;
      }

      id = R.id.item_rel_boost;
      // The generic findViewById result is cast at assignment, so a wrong view class throws
      // ClassCastException here instead of taking the missing-view path.
      LinearLayout boostLayout = rootView.findViewById(id);
      if (boostLayout == null) {
        break missingId;
      }

      id = R.id.item_top_net_safe;
      LinearLayout topNetSafeLayout = rootView.findViewById(id);
      if (topNetSafeLayout == null) {
        break missingId;
      }

      id = R.id.item_top_test_speed;
      LinearLayout topTestSpeedLayout = rootView.findViewById(id);
      if (topTestSpeedLayout == null) {
        break missingId;
      }

      id = R.id.item_top_tv_net_safe;
      TextView topNetSafeText = rootView.findViewById(id);
      if (topNetSafeText == null) {
        break missingId;
      }

      id = R.id.item_top_wifi_level;
      LinearLayout topWifiLevelLayout = rootView.findViewById(id);
      if (topWifiLevelLayout == null) {
        break missingId;
      }

      id = R.id.item_tv_wifi_level;
      TextView wifiLevelText = rootView.findViewById(id);
      if (wifiLevelText == null) {
        break missingId;
      }

      id = R.id.item_tv_wifi_level_sub_text;
      TextView wifiLevelSubText = rootView.findViewById(id);
      if (wifiLevelSubText == null) {
        break missingId;
      }

      id = R.id.item_tv_wifi_name;
      TextView wifiNameText = rootView.findViewById(id);
      if (wifiNameText == null) {
        break missingId;
      }

      id = R.id.item_tv_wifi_state;
      TextView wifiStateText = rootView.findViewById(id);
      if (wifiStateText == null) {
        break missingId;
      }

      id = R.id.item_tv_wifi_tip;
      TextView wifiTipText = rootView.findViewById(id);
      if (wifiTipText == null) {
        break missingId;
      }

      id = cm.logic.R.id.lottie_view;
      // The view under lottie_view must be a LottieAnimationView; the cast at this assignment
      // enforces that.
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_wifi_boost;
      TextView wifiBoostText = rootView.findViewById(id);
      if (wifiBoostText == null) {
        // Passing this final check means all 15 children were found.
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, or ClassCastException is thrown after
      // every lookup has already succeeded.
      return new ItemWifiTopBinding((ConstraintLayout) rootView, wifiStateIcon, levelLayout,
          wifiNameLayout, boostLayout, topNetSafeLayout, topTestSpeedLayout, topNetSafeText,
          topWifiLevelLayout, wifiLevelText, wifiLevelSubText, wifiNameText, wifiStateText,
          wifiTipText, lottieView, wifiBoostText);
    }
    // Reached only through a break, so id is the missing view; getResourceName gives its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
