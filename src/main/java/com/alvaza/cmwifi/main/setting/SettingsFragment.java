/*
 * Settings screen with rows for terms of service, privacy, contact and one more row,
 * sv_notification, which opens AboutActivity. SettingsFragment_ViewBinding fills the @BindView
 * fields and routes the four row clicks to onViewClicked. On API 23 and above, onViewCreated
 * styles the status bar and the collapsing toolbar titles. The constructor reads a stored
 * "first_time" value and a base time. daysBetween is a static whole-day difference helper.
 */
package com.alvaza.cmwifi.main.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.SettingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import core.scene.utils.StatusBarHelper;

import app.util.DateUtils2;

import app.base.BaseFragment;
import app.util2.IpUtils;
import app.util2.NetworkUtil;

import java.util.Calendar;
import java.util.Date;

public class SettingsFragment extends BaseFragment {


    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.sv_term_service)
    public SettingView svTermService;
    @BindView(R.id.sv_privacy)
    public SettingView svPrivacy;
    @BindView(R.id.sv_contact_us)
    public SettingView svContactUs;
    @BindView(R.id.sv_notification)
    public SettingView svNotification;
    @BindView(R.id.setting_ad)
    public FrameLayout settingAd;
    @BindView(R.id.scrollview_setting)
    public NestedScrollView scrollviewSetting;
    @BindView(R.id.setting_rel)
    public RelativeLayout settingRel;

    @BindView(R.id.toolbar_layout)
    public CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.appbar)
    public AppBarLayout appbar;

    /**
     * Both values are read in the constructor, so they are fixed when the fragment instance is
     * created, including when the system recreates it.
     */
    public long firstTime;
    public long baseDate;

    public SettingsFragment() {
        // Falls back to the same call that produces baseDate, so when nothing is stored under
        // "first_time" the two fields start out equal.
        firstTime = NetworkUtil.getLong("first_time", DateUtils2.getTodayMillisAtHms(0, 0, 0));
        baseDate = DateUtils2.getTodayMillisAtHms(0, 0, 0);
    }

    /**
     * Puts the caller's label under "from" in the arguments Bundle, which the framework keeps when
     * it recreates the fragment.
     */
    public static SettingsFragment newInstance(String from) {
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        settingsFragment.setArguments(bundle);
        return settingsFragment;
    }

    /**
     * Truncates both dates to the start of their day in the default time zone, then divides the
     * millisecond gap by a day length and takes the absolute value. The argument order therefore
     * does not matter: Jan 1 23:00 and Jan 3 01:00 both truncate to midnight and give 2 days.
     */
    public static long daysBetween(Date date1, Date date2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // The minimums are read from cal, but for these fields they are 0 for both calendars, so
        // cal2 is zeroed the same way.
        cal2.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal2.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal2.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal2.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
        // Integer division truncates toward zero before Math.abs is applied.
        long between_days = (cal2.getTime().getTime() - cal.getTime().getTime()) / (1000L * 3600 * 24);
        return Math.abs(between_days);
    }


    /**
     * Only called from onViewCreated behind an API 23 check, which matches the RequiresApi
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setupToolbar() {
        // Returns without styling when the fragment is not attached, since the status bar calls
        // need an activity.
        if (getActivity() == null) {
            return;
        }
        Date firstDate = new Date(firstTime);
        Date currentDate = new Date(baseDate);
        // Turns on light status bar mode only when the helper reports that the activity supports
        // it.
        StatusBarHelper.setLightMode(getActivity(), StatusBarHelper.supportsLightStatusBar(getActivity()));
        // The titles use white when the toolbar is collapsed and blueMain when it is expanded.
        toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
        toolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.blueMain));
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });
    }

    @OnClick({R.id.sv_term_service, R.id.sv_privacy, R.id.sv_contact_us, R.id.sv_notification})
    public void onViewClicked(View view) {
        // The sv_notification row opens the About screen rather than a notification setting.
        switch (view.getId()) {
            case R.id.sv_contact_us:
                IpUtils.openContactUs(getActivity());
                break;
            case R.id.sv_notification:
                AboutActivity.start(getActivity());
                break;
            case R.id.sv_privacy:
                IpUtils.openPrivacy(getActivity());
                break;
            case R.id.sv_term_service:
                IpUtils.openUserAgreement(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Below API 23 setupToolbar is skipped, so the status bar and toolbar keep their layout
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupToolbar();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings;
    }


}
