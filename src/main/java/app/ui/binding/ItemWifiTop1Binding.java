/*
 * Wraps the inflated item_wifi_top1 layout, whose root is a ConstraintLayout, and holds 21 child
 * views as final, non-null fields. These cover background image and Lottie animation, nested
 * ConstraintLayouts, two Guidelines, a ShadowContainer, status icons, row layouts and text views.
 * Both inflate overloads inflate the layout detached, add it to the parent if asked, and hand the
 * root to bind. bind resolves every child in a fixed order and builds the binding only if all
 * exist. Otherwise it throws a NullPointerException that names the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.ShadowContainer;

/**
 * View binding for the item_wifi_top1 layout.
 */
public final class ItemWifiTop1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Bound from the bg id; it is a different view from bgAnimation, which is bound from iv_bg.
   */
  @NonNull
  public final ImageView bg;

  /**
   * A ConstraintLayout nested inside the root, separate from rootLayout and from topLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Guidelines are layout-only helpers, but bind still requires this one to exist or binding
   * fails.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView wifiStateText;

  /**
   * Declared as LottieAnimationView, so the view under iv_bg must be that class or a subclass; a
   * plain ImageView there throws ClassCastException in bind.
   */
  @NonNull
  public final LottieAnimationView bgAnimation;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView permissionIcon;

  @NonNull
  public final ImageView wifiStatusIcon;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Typed as ShadowContainer, so the view under sc_content must be that class or a subclass for
   * binding to succeed.
   */
  @NonNull
  public final ShadowContainer contentContainer;

  /**
   * Bound from the space id and required to be a Guideline, not any other view type.
   */
  @NonNull
  public final Guideline spaceGuideline;

  @NonNull
  public final TextView downloadSpeedText;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView uploadSpeedText;

  @NonNull
  public final TextView wifiNameText;

  @NonNull
  public final TextView wifiTopTitleText;

  /**
   * Typed as plain View, so any view class under view_line satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  public ItemWifiTop1Binding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bg,
      @NonNull ConstraintLayout content, @NonNull Guideline guideLine,
      @NonNull TextView wifiStateText, @NonNull LottieAnimationView bgAnimation,
      @NonNull ImageView menuIcon, @NonNull ImageView permissionIcon,
      @NonNull ImageView wifiStatusIcon, @NonNull LinearLayout downloadLayout,
      @NonNull LinearLayout stateLayout, @NonNull LinearLayout uploadLayout,
      @NonNull ConstraintLayout topLayout, @NonNull ShadowContainer contentContainer,
      @NonNull Guideline spaceGuideline, @NonNull TextView downloadSpeedText,
      @NonNull TextView subTitleText, @NonNull TextView titleText,
      @NonNull TextView uploadSpeedText, @NonNull TextView wifiNameText,
      @NonNull TextView wifiTopTitleText, @NonNull View lineView) {
    this.rootLayout = rootLayout;
    this.bg = bg;
    this.content = content;
    this.guideLine = guideLine;
    this.wifiStateText = wifiStateText;
    this.bgAnimation = bgAnimation;
    this.menuIcon = menuIcon;
    this.permissionIcon = permissionIcon;
    this.wifiStatusIcon = wifiStatusIcon;
    this.downloadLayout = downloadLayout;
    this.stateLayout = stateLayout;
    this.uploadLayout = uploadLayout;
    this.topLayout = topLayout;
    this.contentContainer = contentContainer;
    this.spaceGuideline = spaceGuideline;
    this.downloadSpeedText = downloadSpeedText;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.uploadSpeedText = uploadSpeedText;
    this.wifiNameText = wifiNameText;
    this.wifiTopTitleText = wifiTopTitleText;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemWifiTop1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() in a hierarchy
    // before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiTop1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root, which bind needs for the ConstraintLayout
    // cast. When a parent is given, it still provides layout parameters for the root.
    View root = inflater.inflate(R.layout.item_wifi_top1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiTop1Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups are ordered from bg through view_line, and each assigns id before searching. A
    // break therefore leaves id on the first missing view. For example, if sc_content and
    // view_line are both absent, the message names sc_content only.
    missingId: {
      id = R.id.bg;
      // findViewById checks the root itself and then its descendants, returning the first match. A
      // duplicated id binds whichever view the traversal reaches first.
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.weather.app.R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.item_tv_wifi_state;
      TextView wifiStateText = rootView.findViewById(id);
      if (wifiStateText == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // The generic result is cast to LottieAnimationView at this assignment. A view of another
      // class throws ClassCastException here and does not take the missing-view path.
      LottieAnimationView bgAnimation = rootView.findViewById(id);
      if (bgAnimation == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.iv_menu;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.iv_permission;
      ImageView permissionIcon = rootView.findViewById(id);
      if (permissionIcon == null) {
        break missingId;
      }

      id = R.id.iv_wifi_status;
      ImageView wifiStatusIcon = rootView.findViewById(id);
      if (wifiStatusIcon == null) {
        break missingId;
      }

      id = R.id.lin_download;
      LinearLayout downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.lin_state;
      LinearLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.ll_upload;
      LinearLayout uploadLayout = rootView.findViewById(id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.rel_top;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.sc_content;
      ShadowContainer contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = cm.logic.R.id.space;
      // Here the view under space must be a Guideline; the generic cast at assignment throws if it
      // is any other class.
      Guideline spaceGuideline = rootView.findViewById(id);
      if (spaceGuideline == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_download_speed;
      TextView downloadSpeedText = rootView.findViewById(id);
      if (downloadSpeedText == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_sub_title;
      TextView subTitleText = rootView.findViewById(id);
      if (subTitleText == null) {
        break missingId;
      }

      id = cm.logic.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_upload_speed;
      TextView uploadSpeedText = rootView.findViewById(id);
      if (uploadSpeedText == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView wifiNameText = rootView.findViewById(id);
      if (wifiNameText == null) {
        break missingId;
      }

      id = R.id.tv_wifi_top_title;
      TextView wifiTopTitleText = rootView.findViewById(id);
      if (wifiTopTitleText == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Last lookup; passing it means all 21 children were found.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ItemWifiTop1Binding((ConstraintLayout) rootView, bg, content, guideLine,
          wifiStateText, bgAnimation, menuIcon, permissionIcon, wifiStatusIcon, downloadLayout,
          stateLayout, uploadLayout, topLayout, contentContainer, spaceGuideline, downloadSpeedText,
          subTitleText, titleText, uploadSpeedText, wifiNameText, wifiTopTitleText, lineView);
    }
    // Only reached through a break, so id names the missing view, and getResourceName expands it
    // to package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
