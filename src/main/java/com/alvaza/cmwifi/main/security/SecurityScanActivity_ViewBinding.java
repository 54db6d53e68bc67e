/*
 * Binds SecurityScanActivity's view fields to views in its layout and sends clicks on five of them
 * to the activity's single onViewClicked handler. The constructor looks up each view by id and
 * casts it to the field's type. ButterKnife's Utils throws when an id is missing or the type does
 * not match, so a layout change surfaces as an exception at bind time. For each clickable view it
 * also keeps the raw View in its own field, so that unbind can later detach the listener. unbind
 * clears every field it set and may run only once.
 */
package com.alvaza.cmwifi.main.security;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.security.SecurityScanView;

public class SecurityScanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks a binding that has already
   * been cleared.
   */
  public SecurityScanActivity target;

  /**
   * These five View fields exist only so unbind can remove the listeners; the activity holds the
   * same views in their cast form.
   */
  public View imageBackSecurityView;

  public View imageBackSecurity2View;

  public View linAppLockView;

  public View linClipbrdView;

  public View tvBottomClickView;

  @UiThread
  public SecurityScanActivity_ViewBinding(SecurityScanActivity target) {
    // Searches the whole window decor view, so the activity's content layout must be set before
    // this constructor runs, or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityScanActivity_ViewBinding(final SecurityScanActivity target, View source) {
    this.target = target;

    // The quoted string is used only in the exception message that describes which field failed to
    // bind.
    target.securityScanListView = Utils.findRequiredViewAsType(source, (R.id.security_scan_list_view), "field 'securityScanListView'", SecurityScanView.class);
    target.lottieScan = Utils.findRequiredViewAsType(source, (R.id.lottie_scan), "field 'lottieScan'", LottieAnimationView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, (R.id.tv_num), "field 'tvNum'", TextView.class);
    target.tvProblemNum = Utils.findRequiredViewAsType(source, (R.id.tv_problem_num), "field 'tvProblemNum'", TextView.class);
    target.rlFirst = Utils.findRequiredViewAsType(source, (R.id.rl_first), "field 'rlFirst'", LinearLayout.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, (R.id.rl_second), "field 'rlSecond'", RelativeLayout.class);
    // Clickable views are fetched once and then cast, so the same View object gets both the
    // activity field and the click listener.
    View view = Utils.findRequiredView(source, (R.id.image_back_security), "field 'imageBackSecurity' and method 'onViewClicked'");
    target.imageBackSecurity = Utils.castView(view, (R.id.image_back_security), "field 'imageBackSecurity'", ImageView.class);
    imageBackSecurityView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so fast double taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share this handler, so the activity must tell them apart by the
        // clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, (R.id.image_back_security2), "field 'imageBackSecurity2' and method 'onViewClicked'");
    target.imageBackSecurity2 = Utils.castView(view, (R.id.image_back_security2), "field 'imageBackSecurity2'", ImageView.class);
    imageBackSecurity2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, (R.id.tv_status), "field 'tvStatus'", TextView.class);
    target.tvStatuDetail = Utils.findRequiredViewAsType(source, (R.id.tv_statu_detail), "field 'tvStatuDetail'", TextView.class);
    view = Utils.findRequiredView(source, (R.id.lin_app_lock), "field 'linAppLock' and method 'onViewClicked'");
    target.linAppLock = Utils.castView(view, (R.id.lin_app_lock), "field 'linAppLock'", LinearLayout.class);
    linAppLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, (R.id.lin_clipbrd), "field 'linClipbrd' and method 'onViewClicked'");
    target.linClipbrd = Utils.castView(view, (R.id.lin_clipbrd), "field 'linClipbrd'", LinearLayout.class);
    linClipbrdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This row gets a field only; within the bottom area, the clickable view is tvBottomClick,
    // bound next.
    target.linBottomClipbrd = Utils.findRequiredViewAsType(source, (R.id.lin_bottom_clipbrd), "field 'linBottomClipbrd'", LinearLayout.class);
    view = Utils.findRequiredView(source, (R.id.tv_bottom_click), "field 'tvBottomClick' and method 'onViewClicked'");
    target.tvBottomClick = Utils.castView(view, (R.id.tv_bottom_click), "field 'tvBottomClick'", TextView.class);
    tvBottomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAppsize = Utils.findRequiredViewAsType(source, (R.id.tv_appsize), "field 'tvAppsize'", TextView.class);
    target.linDanger = Utils.findRequiredViewAsType(source, (R.id.lin_danger), "field 'linDanger'", LinearLayout.class);
    target.llNoAntivirus = Utils.findRequiredViewAsType(source, (R.id.ll_no_antivirus), "field 'llNoAntivirus'", LinearLayout.class);
    target.llProtection = Utils.findRequiredViewAsType(source, (R.id.ll_protection), "field 'llProtection'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, (R.id.ll_history), "field 'llHistory'", LinearLayout.class);
    target.llSafe = Utils.findRequiredViewAsType(source, (R.id.ll_safe), "field 'llSafe'", LinearLayout.class);
    target.linTop = Utils.findRequiredViewAsType(source, (R.id.lin_top), "field 'linTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityScanActivity target = this.target;
    // A second call finds target already null and throws instead of clearing a binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.securityScanListView = null;
    target.lottieScan = null;
    target.tvNum = null;
    target.tvProblemNum = null;
    target.rlFirst = null;
    target.rlSecond = null;
    target.imageBackSecurity = null;
    target.imageBackSecurity2 = null;
    target.tvStatus = null;
    target.tvStatuDetail = null;
    target.linAppLock = null;
    target.linClipbrd = null;
    target.linBottomClipbrd = null;
    target.tvBottomClick = null;
    target.tvAppsize = null;
    target.linDanger = null;
    target.llNoAntivirus = null;
    target.llProtection = null;
    target.llHistory = null;
    target.llSafe = null;
    target.linTop = null;

    // No null checks are needed here, because the constructor either set all five views or threw
    // before returning.
    imageBackSecurityView.setOnClickListener(null);
    imageBackSecurityView = null;
    imageBackSecurity2View.setOnClickListener(null);
    imageBackSecurity2View = null;
    linAppLockView.setOnClickListener(null);
    linAppLockView = null;
    linClipbrdView.setOnClickListener(null);
    linClipbrdView = null;
    tvBottomClickView.setOnClickListener(null);
    tvBottomClickView = null;
  }
}
