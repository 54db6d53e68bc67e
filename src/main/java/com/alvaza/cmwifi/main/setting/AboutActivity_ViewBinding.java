/*
 * Binds AboutActivity's three view fields and wires clicks on the privacy and user agreement rows
 * to the activity's onViewClicked. The two link rows have no field in the activity. They are held
 * here only so unbind can remove their listeners. unbind clears everything once and throws if it
 * is called again.
 */
package com.alvaza.cmwifi.main.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvaza.cmwifi.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  public View privacyView;

  public View userAgreementView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Looks up views in the window decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.mIvAppLogo = Utils.findRequiredViewAsType(source, (R.id.iv_app_logo), "field 'mIvAppLogo'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, (cm.logic.R.id.tv_app_name), "field 'mTvAppName'", TextView.class);
    target.mTvAppVersion = Utils.findRequiredViewAsType(source, (R.id.tv_app_version), "field 'mTvAppVersion'", TextView.class);
    View view;
    // This view has no matching activity field, so it is looked up but not cast; the description
    // names only the method for the error message.
    view = Utils.findRequiredView(source, (R.id.sv_privacy), "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, (R.id.sv_user_agreement), "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAppLogo = null;
    target.mTvAppName = null;
    target.mTvAppVersion = null;

    privacyView.setOnClickListener(null);
    privacyView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
