/*
 * Binds a scan screen whose root is a RelativeLayout, exposing twenty-one child views: two back
 * images, ten LinearLayouts, a RelativeLayout, a Lottie animation, a SecurityScanView and six text
 * views. inflate creates the layout and passes it to bind. bind looks the children up one at a
 * time in field order and throws on the first missing id, so a binding exists only when the full
 * set is present. Two ids, lin_top and tv_num, come from a separate R class, yet they too must be
 * in this layout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.security.SecurityScanView;

public final class SecurityScanBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageBackSecurity;

  @NonNull
  public final ImageView imageBackSecurity2;

  @NonNull
  public final LinearLayout linAppLock;

  @NonNull
  public final LinearLayout linBottomClipbrd;

  @NonNull
  public final LinearLayout linClipbrd;

  @NonNull
  public final LinearLayout linDanger;

  @NonNull
  public final LinearLayout linTop;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llNoAntivirus;

  @NonNull
  public final LinearLayout llProtection;

  @NonNull
  public final LinearLayout llSafe;

  @NonNull
  public final LottieAnimationView lottieScan;

  /**
   * rlFirst is typed LinearLayout while rlSecond is a RelativeLayout. Each must match its element
   * type in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlFirst;

  @NonNull
  public final RelativeLayout rlSecond;

  /**
   * The lookup in bind is cast to SecurityScanView, so the element under security_scan_list_view
   * must be that class or a subclass.
   */
  @NonNull
  public final SecurityScanView securityScanListView;

  @NonNull
  public final TextView tvAppsize;

  @NonNull
  public final TextView tvBottomClick;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvProblemNum;

  @NonNull
  public final TextView tvStatuDetail;

  @NonNull
  public final TextView tvStatus;

  /**
   * Takes the root and all twenty-one children in the same order as the fields. bind calls it
   * positionally, so reordering parameters here without changing that call would silently swap
   * same-typed views such as the LinearLayouts.
   */
  public SecurityScanBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageBackSecurity, @NonNull ImageView imageBackSecurity2,
      @NonNull LinearLayout linAppLock, @NonNull LinearLayout linBottomClipbrd,
      @NonNull LinearLayout linClipbrd, @NonNull LinearLayout linDanger,
      @NonNull LinearLayout linTop, @NonNull LinearLayout llHistory,
      @NonNull LinearLayout llNoAntivirus, @NonNull LinearLayout llProtection,
      @NonNull LinearLayout llSafe, @NonNull LottieAnimationView lottieScan,
      @NonNull LinearLayout rlFirst, @NonNull RelativeLayout rlSecond,
      @NonNull SecurityScanView securityScanListView, @NonNull TextView tvAppsize,
      @NonNull TextView tvBottomClick, @NonNull TextView tvNum, @NonNull TextView tvProblemNum,
      @NonNull TextView tvStatuDetail, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.imageBackSecurity = imageBackSecurity;
    this.imageBackSecurity2 = imageBackSecurity2;
    this.linAppLock = linAppLock;
    this.linBottomClipbrd = linBottomClipbrd;
    this.linClipbrd = linClipbrd;
    this.linDanger = linDanger;
    this.linTop = linTop;
    this.llHistory = llHistory;
    this.llNoAntivirus = llNoAntivirus;
    this.llProtection = llProtection;
    this.llSafe = llSafe;
    this.lottieScan = lottieScan;
    this.rlFirst = rlFirst;
    this.rlSecond = rlSecond;
    this.securityScanListView = securityScanListView;
    this.tvAppsize = tvAppsize;
    this.tvBottomClick = tvBottomClick;
    this.tvNum = tvNum;
    this.tvProblemNum = tvProblemNum;
    this.tvStatuDetail = tvStatuDetail;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the caller to attach the root and give it layout params.
   */
  @NonNull
  public static SecurityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the view is added through addView after inflation, so parent must not
   * be null in that case.
   */
  @NonNull
  public static SecurityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_security_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs up to twenty-one findViewById searches over the view tree, and each step assigns id
   * first. A miss at tv_status, the last lookup, still reports tv_status after twenty earlier
   * successes.
   */
  @NonNull
  public static SecurityScanBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_back_security;
      ImageView imageBackSecurity = rootView.findViewById(R.id.image_back_security);
      if (imageBackSecurity == null) {
        break missingId;
      }

      id = R.id.image_back_security2;
      ImageView imageBackSecurity2 = rootView.findViewById(R.id.image_back_security2);
      if (imageBackSecurity2 == null) {
        break missingId;
      }

      id = R.id.lin_app_lock;
      LinearLayout linAppLock = rootView.findViewById(R.id.lin_app_lock);
      if (linAppLock == null) {
        break missingId;
      }

      id = R.id.lin_bottom_clipbrd;
      LinearLayout linBottomClipbrd = rootView.findViewById(R.id.lin_bottom_clipbrd);
      if (linBottomClipbrd == null) {
        break missingId;
      }

      id = R.id.lin_clipbrd;
      LinearLayout linClipbrd = rootView.findViewById(R.id.lin_clipbrd);
      if (linClipbrd == null) {
        break missingId;
      }

      id = R.id.lin_danger;
      LinearLayout linDanger = rootView.findViewById(R.id.lin_danger);
      if (linDanger == null) {
        break missingId;
      }

      // lin_top is taken from a different R class than the neighbouring ids, and the inflated
      // layout must still contain a view with that exact id.
      id = cm.logic.R.id.lin_top;
      LinearLayout linTop = rootView.findViewById(cm.logic.R.id.lin_top);
      if (linTop == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = rootView.findViewById(R.id.ll_history);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_no_antivirus;
      LinearLayout llNoAntivirus = rootView.findViewById(R.id.ll_no_antivirus);
      if (llNoAntivirus == null) {
        break missingId;
      }

      id = R.id.ll_protection;
      LinearLayout llProtection = rootView.findViewById(R.id.ll_protection);
      if (llProtection == null) {
        break missingId;
      }

      id = R.id.ll_safe;
      LinearLayout llSafe = rootView.findViewById(R.id.ll_safe);
      if (llSafe == null) {
        break missingId;
      }

      id = R.id.lottie_scan;
      LottieAnimationView lottieScan = rootView.findViewById(R.id.lottie_scan);
      if (lottieScan == null) {
        break missingId;
      }

      id = R.id.rl_first;
      LinearLayout rlFirst = rootView.findViewById(R.id.rl_first);
      if (rlFirst == null) {
        break missingId;
      }

      id = R.id.rl_second;
      RelativeLayout rlSecond = rootView.findViewById(R.id.rl_second);
      if (rlSecond == null) {
        break missingId;
      }

      id = R.id.security_scan_list_view;
      SecurityScanView securityScanListView = rootView.findViewById(R.id.security_scan_list_view);
      if (securityScanListView == null) {
        break missingId;
      }

      id = R.id.tv_appsize;
      TextView tvAppsize = rootView.findViewById(R.id.tv_appsize);
      if (tvAppsize == null) {
        break missingId;
      }

      id = R.id.tv_bottom_click;
      TextView tvBottomClick = rootView.findViewById(R.id.tv_bottom_click);
      if (tvBottomClick == null) {
        break missingId;
      }

      // Like lin_top, tv_num uses the other R class. The id stored here is what getResourceName
      // reports if this lookup fails.
      id = cm.logic.R.id.tv_num;
      TextView tvNum = rootView.findViewById(cm.logic.R.id.tv_num);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_problem_num;
      TextView tvProblemNum = rootView.findViewById(R.id.tv_problem_num);
      if (tvProblemNum == null) {
        break missingId;
      }

      id = R.id.tv_statu_detail;
      TextView tvStatuDetail = rootView.findViewById(R.id.tv_statu_detail);
      if (tvStatuDetail == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast happens only here, after every child is found. A root that is not a
      // RelativeLayout, with all children present, fails with ClassCastException rather than the
      // missing-view message.
      return new SecurityScanBinding((RelativeLayout) rootView, imageBackSecurity,
          imageBackSecurity2, linAppLock, linBottomClipbrd, linClipbrd, linDanger, linTop,
          llHistory, llNoAntivirus, llProtection, llSafe, lottieScan, rlFirst, rlSecond,
          securityScanListView, tvAppsize, tvBottomClick, tvNum, tvProblemNum, tvStatuDetail,
          tvStatus);
    }
    // getResourceName resolves the stored int to its full resource name for the message. If that
    // id had no entry in the resources, it would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
