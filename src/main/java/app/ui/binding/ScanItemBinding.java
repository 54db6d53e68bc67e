/*
 * Binds the custom_scan_item layout, which is inflated directly into a caller-supplied parent, to
 * an icon, a package TextView, a progress view and a title TextView. Unlike the other bindings
 * here, the root held by this one is the parent itself, not a newly created view. bind looks up
 * each child under that root and throws, naming the id, if one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.security.ScanItemProgressView;

public final class ScanItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final TextView packageView;

  @NonNull
  public final ScanItemProgressView progressView;

  @NonNull
  public final TextView titleText;

  public ScanItemBinding(@NonNull View rootView, @NonNull AppCompatImageView itemIcon,
      @NonNull TextView packageView, @NonNull ScanItemProgressView progressView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.packageView = packageView;
    this.progressView = progressView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the layout is inflated straight into it and the
    // parent then serves as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the inflated views to parent; bind then
    // searches from parent, so calling this twice adds the views twice.
    inflater.inflate(R.layout.custom_scan_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ScanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.item_icon;
      AppCompatImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.package_view;
      TextView packageView = rootView.findViewById(id);
      if (packageView == null) {
        break missingId;
      }

      // This id and the title id below come from R classes other than the layout's own, so each
      // must still match a view somewhere under rootView.
      id = com.qianhuan.wifi.key.app.R.id.progress_view;
      ScanItemProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = cm.lib.R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // No cast is needed here, so rootView may be any View type.
      return new ScanItemBinding(rootView, itemIcon, packageView, progressView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
