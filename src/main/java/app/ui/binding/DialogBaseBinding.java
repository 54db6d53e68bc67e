/*
 * Binds the dialog_base layout: a LinearLayout root holding a title TextView, a FrameLayout
 * content slot and cancel and confirm Buttons. inflate creates the tree and hands its root to
 * bind. bind looks up the four children in a fixed order and, only when all are present, builds
 * the holder. The fields are final references to views in that one tree, so they are valid as long
 * as that tree is in use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvaza.cmwifi.R;

public final class DialogBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnDialogActionCancel;

  @NonNull
  public final Button btnDialogActionConfirm;

  @NonNull
  public final FrameLayout flyDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  public DialogBaseBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogActionCancel, @NonNull Button btnDialogActionConfirm,
      @NonNull FrameLayout flyDialogContent, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogActionCancel = btnDialogActionCancel;
    this.btnDialogActionConfirm = btnDialogActionConfirm;
    this.flyDialogContent = flyDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached dialog tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false; attaching is a separate addView step,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Order of checks: cancel, confirm, content, title; if both buttons are missing, only the
    // cancel id is named, because the first null ends the block.
    missingId: {
      id = R.id.btn_dialog_action_cancel;
      Button btnDialogActionCancel = rootView.findViewById(id);
      if (btnDialogActionCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_action_confirm;
      Button btnDialogActionConfirm = rootView.findViewById(id);
      if (btnDialogActionConfirm == null) {
        break missingId;
      }

      id = R.id.fly_dialog_content;
      FrameLayout flyDialogContent = rootView.findViewById(id);
      if (flyDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogBaseBinding((LinearLayout) rootView, btnDialogActionCancel,
          btnDialogActionConfirm, flyDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
