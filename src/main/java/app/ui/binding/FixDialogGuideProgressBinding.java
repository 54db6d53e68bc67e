/*
 * Wraps the inflated guide-progress dialog layout, whose root is a RelativeLayout, and holds its
 * top image, progress bar and three text views as final fields. Both inflate overloads inflate the
 * layout detached, add it to the parent if asked, and pass the root to bind. bind resolves the
 * five children in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weather.app.R;

/**
 * View binding for the fix_dialog_guide_progress layout.
 */
public final class FixDialogGuideProgressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView dialogTopImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView justHasPermissionText;

  @NonNull
  public final TextView progressWaitingText;

  @NonNull
  public final TextView weCanDoItText;

  public FixDialogGuideProgressBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView dialogTopImage, @NonNull ProgressBar progressBar,
      @NonNull TextView justHasPermissionText, @NonNull TextView progressWaitingText,
      @NonNull TextView weCanDoItText) {
    this.rootLayout = rootLayout;
    this.dialogTopImage = dialogTopImage;
    this.progressBar = progressBar;
    this.justHasPermissionText = justHasPermissionText;
    this.progressWaitingText = progressWaitingText;
    this.weCanDoItText = weCanDoItText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FixDialogGuideProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the dialog or caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FixDialogGuideProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root. The later RelativeLayout
    // cast depends on this, because the parent would be returned otherwise.
    View root = inflater.inflate(R.layout.fix_dialog_guide_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FixDialogGuideProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup assigns id before searching, so a break leaves id pointing at the missing view.
    // For example, if only tv_progress_waiting is absent, the first two checks pass, the third
    // passes, and the fourth breaks with that id.
    missingId: {
      id = R.id.iv_dialog_top_image;
      // The generic findViewById result is cast to the declared type at this assignment, so a view
      // of another class under this id throws ClassCastException rather than being treated as
      // missing.
      ImageView dialogTopImage = rootView.findViewById(id);
      if (dialogTopImage == null) {
        break missingId;
      }

      id = cm.lib.R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_just_has_permission;
      TextView justHasPermissionText = rootView.findViewById(id);
      if (justHasPermissionText == null) {
        break missingId;
      }

      id = R.id.tv_progress_waiting;
      TextView progressWaitingText = rootView.findViewById(id);
      if (progressWaitingText == null) {
        break missingId;
      }

      id = R.id.tv_we_can_do_it;
      TextView weCanDoItText = rootView.findViewById(id);
      if (weCanDoItText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; any other root type throws
      // ClassCastException.
      return new FixDialogGuideProgressBinding((RelativeLayout) rootView, dialogTopImage,
          progressBar, justHasPermissionText, progressWaitingText, weCanDoItText);
    }
    // Converts the numeric id into its package:type/entry resource name so the error identifies
    // the view in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
