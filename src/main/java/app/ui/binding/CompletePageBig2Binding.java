/*
 * Binds the complete_page_big2 layout to typed fields: a RelativeLayout root, a LinearLayout, an
 * ImageView and two TextViews. inflate builds a new view tree and passes its root to bind. bind
 * can also be called directly on a root that is already inflated. bind checks every child view
 * before it calls the constructor, so a binding it returns never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class CompletePageBig2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final ImageView tickView;

  @NonNull
  public final TextView tvOptimizeInfo;

  @NonNull
  public final TextView tvOptimizeTitle;

  public CompletePageBig2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llText,
      @NonNull ImageView tickView, @NonNull TextView tvOptimizeInfo,
      @NonNull TextView tvOptimizeTitle) {
    this.rootView = rootView;
    this.llText = llText;
    this.tickView = tickView;
    this.tvOptimizeInfo = tvOptimizeInfo;
    this.tvOptimizeTitle = tvOptimizeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletePageBig2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletePageBig2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.complete_page_big2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletePageBig2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and the first null breaks out of the block; with ll_text found
    // but tick_view missing, id still holds the tick_view id when the message is built.
    missingId: {
      id = R.id.ll_text;
      LinearLayout llText = rootView.findViewById(id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.tick_view;
      ImageView tickView = rootView.findViewById(id);
      if (tickView == null) {
        break missingId;
      }

      id = R.id.tv_optimize_info;
      TextView tvOptimizeInfo = rootView.findViewById(id);
      if (tvOptimizeInfo == null) {
        break missingId;
      }

      id = R.id.tv_optimize_title;
      TextView tvOptimizeTitle = rootView.findViewById(id);
      if (tvOptimizeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new CompletePageBig2Binding((RelativeLayout) rootView, llText, tickView, tvOptimizeInfo,
          tvOptimizeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
