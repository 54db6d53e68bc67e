/*
 * Gives typed access to the title toolbar and the web view of the activity_webview layout, whose
 * root is a LinearLayout. Both inflate overloads create the layout and pass it to bind, which
 * looks up web_title and then web_view and throws a NullPointerException naming the first one that
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.MyWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MyToolbar webTitle;

  @NonNull
  public final MyWebView webView;

  public ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull MyToolbar webTitle,
      @NonNull MyWebView webView) {
    this.rootView = rootView;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching happens through addView only when
    // asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // When the web_title lookup fails, the block is left with id still set to it, so web_view is
    // never looked up.
    missingId: {
      id = R.id.web_title;
      MyToolbar webTitle = rootView.findViewById(id);
      if (webTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      MyWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityWebviewBinding((LinearLayout) rootView, webTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
