/*
 * Binds an animation screen whose ConstraintLayout root holds a Lottie animation view, a
 * MyToolbar, a NetworkBoostLayout and a hint TextView. The static inflate methods build the layout
 * and delegate to bind. bind checks the four children in the order lottie_scan, my_toolbar,
 * network_boost_layout, tv_anim_hint, and the first null result ends the search. Callers reach the
 * views through the public final fields after that single successful bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;
import com.evvetec.permission.view.MyToolbar;
import com.alvaza.cmwifi.view.NetworkBoostLayout;

public final class CourseAnimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieScan;

  @NonNull
  public final MyToolbar myToolbar;

  @NonNull
  public final NetworkBoostLayout networkBoostLayout;

  @NonNull
  public final TextView tvAnimHint;

  public CourseAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieScan, @NonNull MyToolbar myToolbar,
      @NonNull NetworkBoostLayout networkBoostLayout, @NonNull TextView tvAnimHint) {
    this.rootView = rootView;
    this.lottieScan = lottieScan;
    this.myToolbar = myToolbar;
    this.networkBoostLayout = networkBoostLayout;
    this.tvAnimHint = tvAnimHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottie_scan;
      // findViewById searches the whole subtree below rootView, not only its direct children. The
      // cast throws ClassCastException if the view with this ID is of another type.
      LottieAnimationView lottieScan = (LottieAnimationView) rootView.findViewById(id);
      if (lottieScan == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      MyToolbar myToolbar = (MyToolbar) rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.network_boost_layout;
      NetworkBoostLayout networkBoostLayout = (NetworkBoostLayout) rootView.findViewById(id);
      if (networkBoostLayout == null) {
        break missingId;
      }

      id = R.id.tv_anim_hint;
      TextView tvAnimHint = (TextView) rootView.findViewById(id);
      if (tvAnimHint == null) {
        break missingId;
      }

      return new CourseAnimBinding((ConstraintLayout) rootView, lottieScan, myToolbar,
          networkBoostLayout, tvAnimHint);
    }
    // id still holds the ID that failed. For example, if tv_anim_hint is absent, the three earlier
    // lookups succeeded and this resolves tv_anim_hint's package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
