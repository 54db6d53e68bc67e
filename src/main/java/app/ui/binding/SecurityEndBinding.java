/*
 * Binds a screen layout with a RelativeLayout root, a back image, a Lottie animation view and a
 * LinearLayout called rlFirst. inflate creates the layout and forwards it to bind, which resolves
 * the three children in order and throws on the first missing one. Every id and the layout come
 * from the single imported R class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;

public final class SecurityEndBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LottieAnimationView lottieEnd;

  /**
   * The view under rl_first must be a LinearLayout. findViewById's generic result is cast at the
   * assignment in bind, so any other type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlFirst;

  public SecurityEndBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBack,
      @NonNull LottieAnimationView lottieEnd, @NonNull LinearLayout rlFirst) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.lottieEnd = lottieEnd;
    this.rlFirst = rlFirst;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the root's layout attributes become layout params
    // without adding it yet.
    View root = inflater.inflate(R.layout.activity_security_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityEndBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(R.id.image_back);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.lottie_end;
      LottieAnimationView lottieEnd = rootView.findViewById(R.id.lottie_end);
      if (lottieEnd == null) {
        break missingId;
      }

      id = R.id.rl_first;
      LinearLayout rlFirst = rootView.findViewById(R.id.rl_first);
      if (rlFirst == null) {
        break missingId;
      }

      // The binding is built only after all three lookups succeed, so no caller ever receives one
      // with a null field.
      return new SecurityEndBinding((RelativeLayout) rootView, imageBack, lottieEnd, rlFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
