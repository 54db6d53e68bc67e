/*
 * Wraps an inflated complete-page view tree in typed, final view references: a LinearLayout root,
 * an ad FrameLayout, a nested top section bound through its own binding class, a ConstraintLayout
 * content area and a MyToolbar. Both inflate overloads end in bind. bind resolves each child by ID
 * in a fixed order and either builds the binding or throws an exception naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cm.logic.R;

import com.evvetec.permission.view.MyToolbar;

public final class CompletePageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final CompletePageBig2Binding layoutTop;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final MyToolbar myToolbar;

  public CompletePageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAdContainer,
      @NonNull CompletePageBig2Binding layoutTop, @NonNull ConstraintLayout llContent,
      @NonNull MyToolbar myToolbar) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.layoutTop = layoutTop;
    this.llContent = llContent;
    this.myToolbar = myToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, so bind always
    // gets the inflated root itself. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(com.alvaza.cmwifi.R.layout.activity_complete_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletePageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this block therefore
    // leaves id holding the first view that was not found.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = (FrameLayout) rootView.findViewById(id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = com.weather.app.R.id.layout_top;
      View layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind rather than stored as a plain View,
      // giving typed access to that section's children.
      CompletePageBig2Binding bindingLayoutTop = CompletePageBig2Binding.bind(layoutTop);

      id = com.alvaza.cmwifi.R.id.ll_content;
      ConstraintLayout llContent = (ConstraintLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = com.alvaza.cmwifi.R.id.my_toolbar;
      MyToolbar myToolbar = (MyToolbar) rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      return new CompletePageBinding((LinearLayout) rootView, flAdContainer, bindingLayoutTop,
          llContent, myToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
