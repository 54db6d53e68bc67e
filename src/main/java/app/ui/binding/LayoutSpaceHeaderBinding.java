/*
 * Binds a header layout on a ConstraintLayout root, with a progress row, two labels and five plain
 * views. Both inflate overloads build the tree and end in bind, which resolves each child once and
 * stores it in a final field. The five plain views are checked for presence only, with no cast, so
 * any view class is accepted under those ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class LayoutSpaceHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final TextView tvSpaceInfo;

  @NonNull
  public final TextView tvTop;

  /**
   * Typed as plain View, as are the four fields after it; bind applies no cast to these, so the
   * layout may use any view class for them.
   */
  @NonNull
  public final View viewAudio;

  @NonNull
  public final View viewCanUse;

  @NonNull
  public final View viewOther;

  @NonNull
  public final View viewPicture;

  @NonNull
  public final View viewVideo;

  public LayoutSpaceHeaderBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout llProgress,
      @NonNull TextView tvSpaceInfo, @NonNull TextView tvTop, @NonNull View viewAudio,
      @NonNull View viewCanUse, @NonNull View viewOther, @NonNull View viewPicture,
      @NonNull View viewVideo) {
    this.root = root;
    this.llProgress = llProgress;
    this.tvSpaceInfo = tvSpaceInfo;
    this.tvTop = tvTop;
    this.viewAudio = viewAudio;
    this.viewCanUse = viewCanUse;
    this.viewOther = viewOther;
    this.viewPicture = viewPicture;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpaceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false; the view is added by
    // hand below when attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_space_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpaceHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The eight lookups run in the order below, and the first null leaves the block, so only one
    // missing id is reported even if several are absent.
    missingId: {
      id = R.id.ll_progress;
      LinearLayout llProgress = (LinearLayout) rootView.findViewById(id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.tv_space_info;
      TextView tvSpaceInfo = (TextView) rootView.findViewById(id);
      if (tvSpaceInfo == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = (TextView) rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      // From here on the results are kept without a cast, since the fields are typed View.
      id = R.id.view_audio;
      View viewAudio = rootView.findViewById(id);
      if (viewAudio == null) {
        break missingId;
      }

      id = R.id.view_can_use;
      View viewCanUse = rootView.findViewById(id);
      if (viewCanUse == null) {
        break missingId;
      }

      id = R.id.view_other;
      View viewOther = rootView.findViewById(id);
      if (viewOther == null) {
        break missingId;
      }

      id = R.id.view_picture;
      View viewPicture = rootView.findViewById(id);
      if (viewPicture == null) {
        break missingId;
      }

      id = R.id.view_video;
      View viewVideo = rootView.findViewById(id);
      if (viewVideo == null) {
        break missingId;
      }

      // The root cast expects the header's top element to be a ConstraintLayout.
      return new LayoutSpaceHeaderBinding((ConstraintLayout) rootView, llProgress, tvSpaceInfo,
          tvTop, viewAudio, viewCanUse, viewOther, viewPicture, viewVideo);
    }
    // For example, if view_video is missing, id still holds its value and the message ends with
    // id/view_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
