/*
 * Binds the item_space_image_video layout to twenty typed fields: four background and four video
 * ImageViews, four RelativeLayout items, content containers, a ProgressBar, two TextViews and two
 * plain Views. inflate creates the tree and passes its root to bind. bind performs nineteen id
 * lookups in a fixed order and takes one more field by casting the root itself. The first missing
 * view stops the sequence and ends in a NullPointerException naming its id. Both rootView and root
 * end up referring to the same ConstraintLayout instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class SpaceImageVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in root below.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg1;

  @NonNull
  public final ImageView bg2;

  @NonNull
  public final ImageView bg3;

  @NonNull
  public final ImageView bg4;

  @NonNull
  public final ImageView video1;

  @NonNull
  public final ImageView video2;

  @NonNull
  public final ImageView video3;

  @NonNull
  public final ImageView video4;

  @NonNull
  public final LinearLayout linContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relItem1;

  @NonNull
  public final RelativeLayout relItem2;

  @NonNull
  public final RelativeLayout relItem3;

  @NonNull
  public final RelativeLayout relItem4;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Not found by id: bind fills it with the cast root view, so it is always the same object as
   * rootView when built by bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tv99;

  @NonNull
  public final TextView tvDes;

  /**
   * Typed only as View, so any widget carrying the view_top id satisfies the lookup.
   */
  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewTopSplit;

  /**
   * Twenty-one parameters in a fixed order; bind's call at the end must list its arguments in
   * exactly this order, since several neighbours share a type and a swap would still compile.
   */
  public SpaceImageVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg1,
      @NonNull ImageView bg2, @NonNull ImageView bg3, @NonNull ImageView bg4,
      @NonNull ImageView video1, @NonNull ImageView video2, @NonNull ImageView video3,
      @NonNull ImageView video4, @NonNull LinearLayout linContent,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relItem1,
      @NonNull RelativeLayout relItem2, @NonNull RelativeLayout relItem3,
      @NonNull RelativeLayout relItem4, @NonNull RelativeLayout rlContent,
      @NonNull ConstraintLayout root, @NonNull TextView tv99, @NonNull TextView tvDes,
      @NonNull View viewTop, @NonNull View viewTopSplit) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.bg4 = bg4;
    this.video1 = video1;
    this.video2 = video2;
    this.video3 = video3;
    this.video4 = video4;
    this.linContent = linContent;
    this.progressBar = progressBar;
    this.relItem1 = relItem1;
    this.relItem2 = relItem2;
    this.relItem3 = relItem3;
    this.relItem4 = relItem4;
    this.rlContent = rlContent;
    this.root = root;
    this.tv99 = tv99;
    this.tvDes = tvDes;
    this.viewTop = viewTop;
    this.viewTopSplit = viewTopSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpaceImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpaceImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_image_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpaceImageVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Nineteen checks run in the order of the fields: bg1 to bg4, video1 to video4, then the
    // containers and text views; a missing iv_item_video_2 ends the block before rel_item_1 is
    // ever searched.
    missingId: {
      id = R.id.iv_item_bg_1;
      ImageView bg1 = rootView.findViewById(id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.iv_item_bg_2;
      ImageView bg2 = rootView.findViewById(id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.iv_item_bg_3;
      ImageView bg3 = rootView.findViewById(id);
      if (bg3 == null) {
        break missingId;
      }

      id = R.id.iv_item_bg_4;
      ImageView bg4 = rootView.findViewById(id);
      if (bg4 == null) {
        break missingId;
      }

      id = R.id.iv_item_video_1;
      ImageView video1 = rootView.findViewById(id);
      if (video1 == null) {
        break missingId;
      }

      id = R.id.iv_item_video_2;
      ImageView video2 = rootView.findViewById(id);
      if (video2 == null) {
        break missingId;
      }

      id = R.id.iv_item_video_3;
      ImageView video3 = rootView.findViewById(id);
      if (video3 == null) {
        break missingId;
      }

      id = R.id.iv_item_video_4;
      ImageView video4 = rootView.findViewById(id);
      if (video4 == null) {
        break missingId;
      }

      // This id comes from cm.logic.R while the rest come from com.alvaza.cmwifi.R. It must still
      // resolve to a view inside this layout.
      id = cm.logic.R.id.lin_content;
      // A LinearLayout is required here; a view of another type with this id causes a
      // ClassCastException rather than the missing-view message.
      LinearLayout linContent = rootView.findViewById(id);
      if (linContent == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is written in camel case, and the lookup depends on it
      // being spelled exactly so.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rel_item_1;
      RelativeLayout relItem1 = rootView.findViewById(id);
      if (relItem1 == null) {
        break missingId;
      }

      id = R.id.rel_item_2;
      RelativeLayout relItem2 = rootView.findViewById(id);
      if (relItem2 == null) {
        break missingId;
      }

      id = R.id.rel_item_3;
      RelativeLayout relItem3 = rootView.findViewById(id);
      if (relItem3 == null) {
        break missingId;
      }

      id = R.id.rel_item_4;
      RelativeLayout relItem4 = rootView.findViewById(id);
      if (relItem4 == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before tv_99 is checked, even if later ids are also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_99;
      TextView tv99 = rootView.findViewById(id);
      if (tv99 == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      // viewTop and viewTopSplit accept any View subclass, so only absence, not type, can fail
      // these two checks.
      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.view_top_split;
      View viewTopSplit = rootView.findViewById(id);
      if (viewTopSplit == null) {
        break missingId;
      }

      // root is passed twice, filling both rootView and the root field, so getRoot() and root
      // return the same object.
      return new SpaceImageVideoBinding(root, bg1, bg2, bg3, bg4, video1,
          video2, video3, video4, linContent, progressBar, relItem1, relItem2, relItem3, relItem4,
          rlContent, root, tv99, tvDes, viewTop, viewTopSplit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
