/*
 * Binds SettingsFragment's ten view fields to views under a given root and sends clicks on four
 * setting rows to the fragment's onViewClicked. It has only the two-argument constructor, so the
 * caller must pass the fragment's inflated root view. The four clickable rows are also kept here
 * so that unbind can detach their listeners. unbind nulls the fragment's fields and these views,
 * and a second call throws.
 */
package com.alvaza.cmwifi.main.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.SettingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks a cleared binding.
   */
  public SettingsFragment target;

  /**
   * Raw references to the four clickable rows, kept only so unbind can remove their listeners.
   */
  public View svTermServiceView;

  public View svPrivacyView;

  public View svContactUsView;

  public View svNotificationView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, (R.id.iv_icon), "field 'ivIcon'", ImageView.class);
    View view;
    // The row is fetched once and then cast to SettingView, so the fragment field and the listener
    // target the same object.
    view = Utils.findRequiredView(source, (R.id.sv_term_service), "field 'svTermService' and method 'onViewClicked'");
    target.svTermService = Utils.castView(view, (R.id.sv_term_service), "field 'svTermService'", SettingView.class);
    svTermServiceView = view;
    // Repeat clicks that arrive before the previous click has been handled are dropped, so a row
    // does not open twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four rows share this handler, which tells them apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, (R.id.sv_privacy), "field 'svPrivacy' and method 'onViewClicked'");
    target.svPrivacy = Utils.castView(view, (R.id.sv_privacy), "field 'svPrivacy'", SettingView.class);
    svPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, (R.id.sv_contact_us), "field 'svContactUs' and method 'onViewClicked'");
    target.svContactUs = Utils.castView(view, (R.id.sv_contact_us), "field 'svContactUs'", SettingView.class);
    svContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, (R.id.sv_notification), "field 'svNotification' and method 'onViewClicked'");
    target.svNotification = Utils.castView(view, (R.id.sv_notification), "field 'svNotification'", SettingView.class);
    svNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views get fields only, with no listeners, so unbind has no extra views to
    // detach for them.
    target.settingAd = Utils.findRequiredViewAsType(source, (R.id.setting_ad), "field 'settingAd'", FrameLayout.class);
    target.scrollviewSetting = Utils.findRequiredViewAsType(source, (R.id.scrollview_setting), "field 'scrollviewSetting'", NestedScrollView.class);
    target.settingRel = Utils.findRequiredViewAsType(source, (R.id.setting_rel), "field 'settingRel'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, (R.id.toolbar_layout), "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, (R.id.appbar), "field 'appbar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Calling unbind twice throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.svTermService = null;
    target.svPrivacy = null;
    target.svContactUs = null;
    target.svNotification = null;
    target.settingAd = null;
    target.scrollviewSetting = null;
    target.settingRel = null;
    target.toolbarLayout = null;
    target.appbar = null;

    // These views were all set by the constructor, because findRequiredView throws rather than
    // returning null, so no null checks are needed.
    svTermServiceView.setOnClickListener(null);
    svTermServiceView = null;
    svPrivacyView.setOnClickListener(null);
    svPrivacyView = null;
    svContactUsView.setOnClickListener(null);
    svContactUsView = null;
    svNotificationView.setOnClickListener(null);
    svNotificationView = null;
  }
}
