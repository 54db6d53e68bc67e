/*
 * Binds the complete_page_big layout to typed fields: a RelativeLayout root, a LinearLayout, an
 * ImageView and two TextViews. Either inflate a fresh tree, which then goes through bind, or call
 * bind on an existing root. Fields are final and set once in the constructor, and bind fills every
 * one of them with a view it has checked for null.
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

public final class CompletePageBigBinding implements ViewBinding {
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

  public CompletePageBigBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llText,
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
  public static CompletePageBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params, for callers that add the view
    // themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletePageBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params suited to that parent without adding the
    // view; addView below does the attaching, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.complete_page_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletePageBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // findViewById searches the root and its descendants; any null jumps past the return to the
    // code after the block, and the exception names the one id that failed.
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

      // A root that is not a RelativeLayout makes this cast throw ClassCastException, after all
      // four lookups have succeeded.
      return new CompletePageBigBinding((RelativeLayout) rootView, llText, tickView, tvOptimizeInfo,
          tvOptimizeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
