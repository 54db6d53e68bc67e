/*
 * Holds direct references to the sixteen child views of the activity_test_speed layout under a
 * ConstraintLayout root, so callers reach them through fields instead of repeated lookups. A
 * caller either inflates the layout with one of the two inflate methods, which both end in bind,
 * or passes an already inflated view straight to bind. bind looks up every view by id in a fixed
 * order and builds the object only when all are found. The first missing id is turned into its
 * resource name and thrown in a NullPointerException. After construction the fields never change,
 * and getRoot returns that same root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.MyProgressView;
import com.evvetec.permission.view.MyToolbar;

public final class ActivityTestSpeedBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout; bind stores the very View it was given here after
   * casting it, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPointer;

  @NonNull
  public final LinearLayout linSpeedText;

  @NonNull
  public final LottieAnimationView lottieDelay;

  @NonNull
  public final LottieAnimationView lottieDownload;

  @NonNull
  public final LottieAnimationView lottieUpload;

  @NonNull
  public final MyProgressView progressView;

  @NonNull
  public final RelativeLayout relAnim;

  @NonNull
  public final MyToolbar toolBar;

  @NonNull
  public final TextView tvDownloadSpeed;

  @NonNull
  public final TextView tvNetDelay;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTestSpeed;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUploadSpeed;

  /**
   * Stores the views exactly as given without checking them; bind is the path that guarantees none
   * is null, so code calling this constructor directly takes on that check itself.
   */
  public ActivityTestSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivPointer, @NonNull LinearLayout linSpeedText,
      @NonNull LottieAnimationView lottieDelay, @NonNull LottieAnimationView lottieDownload,
      @NonNull LottieAnimationView lottieUpload, @NonNull MyProgressView progressView,
      @NonNull RelativeLayout relAnim, @NonNull MyToolbar toolBar,
      @NonNull TextView tvDownloadSpeed, @NonNull TextView tvNetDelay, @NonNull TextView tvSpeed,
      @NonNull TextView tvTestSpeed, @NonNull TextView tvTip, @NonNull TextView tvUnit,
      @NonNull TextView tvUploadSpeed) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivPointer = ivPointer;
    this.linSpeedText = linSpeedText;
    this.lottieDelay = lottieDelay;
    this.lottieDownload = lottieDownload;
    this.lottieUpload = lottieUpload;
    this.progressView = progressView;
    this.relAnim = relAnim;
    this.toolBar = toolBar;
    this.tvDownloadSpeed = tvDownloadSpeed;
    this.tvNetDelay = tvNetDelay;
    this.tvSpeed = tvSpeed;
    this.tvTestSpeed = tvTestSpeed;
    this.tvTip = tvTip;
    this.tvUnit = tvUnit;
    this.tvUploadSpeed = tvUploadSpeed;
  }

  /**
   * Fulfils the ViewBinding contract by returning the same root object held in rootView, typed as
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so no parent lends layout parameters to the inflated
   * root.
   */
  @NonNull
  public static ActivityTestSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the parent only supplies
    // layout parameters; the explicit addView below does the attaching, and bind receives the new
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_test_speed, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in the order the fields are declared and stops at the first one
   * findViewById does not resolve under rootView, so a layout missing several views reports only
   * the first.
   */
  @NonNull
  public static ActivityTestSpeedBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id always holds the id of the lookup just tried, so a break out of this block carries the
    // failing view's id; reaching the return inside the block skips the throw.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      // This and several later ids are read from different R classes than R.id.iv_bg; findViewById
      // compares only the int value, so each must equal the id used in the inflated layout.
      id = com.qianhuan.wifi.key.app.R.id.iv_pointer;
      ImageView ivPointer = rootView.findViewById(id);
      if (ivPointer == null) {
        break missingId;
      }

      id = R.id.lin_speed_text;
      LinearLayout linSpeedText = rootView.findViewById(id);
      if (linSpeedText == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.lottie_delay;
      LottieAnimationView lottieDelay = rootView.findViewById(id);
      if (lottieDelay == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.lottie_download;
      LottieAnimationView lottieDownload = rootView.findViewById(id);
      if (lottieDownload == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.lottie_upload;
      LottieAnimationView lottieUpload = rootView.findViewById(id);
      if (lottieUpload == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.progress_view;
      MyProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rel_anim;
      RelativeLayout relAnim = rootView.findViewById(id);
      if (relAnim == null) {
        break missingId;
      }

      id = com.weather.app.R.id.tool_bar;
      MyToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_download_speed;
      TextView tvDownloadSpeed = rootView.findViewById(id);
      if (tvDownloadSpeed == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_net_delay;
      TextView tvNetDelay = rootView.findViewById(id);
      if (tvNetDelay == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_test_speed;
      TextView tvTestSpeed = rootView.findViewById(id);
      if (tvTestSpeed == null) {
        break missingId;
      }

      id = com.weather.app.R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = com.qianhuan.wifi.key.app.R.id.tv_upload_speed;
      TextView tvUploadSpeed = rootView.findViewById(id);
      if (tvUploadSpeed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, and it
      // runs only after all sixteen lookups have succeeded.
      return new ActivityTestSpeedBinding((ConstraintLayout) rootView, ivBg, ivPointer,
          linSpeedText, lottieDelay, lottieDownload, lottieUpload, progressView, relAnim, toolBar,
          tvDownloadSpeed, tvNetDelay, tvSpeed, tvTestSpeed, tvTip, tvUnit, tvUploadSpeed);
    }
    // Converts the failed int id into its full resource name, so the exception text names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
