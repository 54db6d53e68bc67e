/*
 * A settings screen that reads each switch's starting state from the SettingPresenter obtained in
 * initViews and writes every toggle straight back to it. The lock-screen switch is handled apart:
 * its state lives in the "setting" shared preferences under SettingPresenterImpl.KEY_LOCK,
 * defaulting to on, and turning it off only sticks after the confirm dialog. Rating asks the
 * presenter for the installed stores, and the presenter answers through onAppsLoaded, since this
 * activity registers itself as the AppListCallback.
 */
package com.weather.app.main.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.alvaza.cmwifi.main.setting.AboutActivity;
import com.evvetec.permission.view.MyToolbar;
import com.weather.app.R;
import com.weather.app.bean.AppInfoBean;
import com.weather.app.main.dialog.LockCloseDialog;

import app.core.ComponentRegistry;
import app.ui.base.BaseStatusBarActivity;
import app.util2.NetworkUtil;
import app.util5.SystemUtils;
import app.weather.settings.AdSettings;
import j.v.a.n.setting.AppListCallback;
import j.v.a.n.setting.SettingPresenter;
import j.v.a.n.setting.SettingPresenterImpl;

import java.util.List;

/**
 * Weather settings: notification switches (today, tomorrow, disaster, air, persistent), weather
 * animation, the lock-screen card (shown when the config's lock_close_show is on; turning it off asks
 * first through LockCloseDialog), rating through one of the installed app stores, about, privacy
 * policy and user agreement.
 */
public class SettingActivity extends BaseStatusBarActivity implements AppListCallback {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        // A non-Activity context has no task to start into, so it needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public SettingPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_setting;
    }

    @Override
    public void initViews() {
        presenter = ComponentRegistry.getInstance().get(SettingPresenter.class);
        // Registers this activity for onAppsLoaded before any rate tap can trigger a load.
        presenter.addListener(this, this);
        MyToolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitle(getString(R.string.weather_setting_title));

        bindSwitch(R.id.sw_today, presenter.isTodayAdminEnabled(), (b, on) -> presenter.setTodayAdminEnabled(on));
        bindSwitch(R.id.sw_tomorrow, presenter.isTomorrowAdminEnabled(), (b, on) -> presenter.setTomorrowAdminEnabled(on));
        bindSwitch(R.id.sw_disaster, presenter.isDisasterAdminEnabled(), (b, on) -> presenter.setDisasterAdminEnabled(on));
        bindSwitch(R.id.sw_air, presenter.isAirAdminEnabled(), (b, on) -> presenter.setAirAdminEnabled(on));
        bindSwitch(R.id.sw_notification, presenter.isNotificationEnabled(), (b, on) -> presenter.setNotificationEnabled(on));
        bindSwitch(R.id.sw_anim, presenter.isAnimEnabled(), (b, on) -> presenter.setAnimEnabled(on));

        // The lock-screen row follows the remote switch "lock_close_show" (AdSettings.isInsertAdEnable).
        AdSettings adSettings = ComponentRegistry.getInstance().get(AdSettings.class);
        CompoundButton lockSwitch = findViewById(R.id.sw_lock);
        lockSwitch.setVisibility(adSettings != null && adSettings.isInsertAdEnable() ? View.VISIBLE : View.GONE);
        SharedPreferences prefs = NetworkUtil.getSharedPreferences(this, "setting", Context.MODE_PRIVATE);
        // A missing preference counts as on.
        lockSwitch.setChecked(prefs.getBoolean(SettingPresenterImpl.KEY_LOCK, true));
        lockSwitch.setOnCheckedChangeListener((b, on) -> {
            // Turning the switch on is saved at once; only turning it off needs confirmation.
            if (on) {
                prefs.edit().putBoolean(SettingPresenterImpl.KEY_LOCK, true).apply();
                return;
            }
            LockCloseDialog dialog = new LockCloseDialog(this);
            dialog.setListener(new LockCloseDialog.LockCloseListener() {
                @Override
                public void onConfirm() {
                    // Only a confirm writes false.
                    prefs.edit().putBoolean(SettingPresenterImpl.KEY_LOCK, false).apply();
                }

                @Override
                public void onCancel() {
                    // Re-checking fires this switch's listener again with on true, which stores
                    // true, so the preference stays on.
                    b.setChecked(true);
                }
            });
            // Closed without an answer: the lock screen stays on.
            dialog.setOnCancelListener(d -> b.setChecked(true));
            dialog.show();
        });

        findViewById(R.id.tv_rate).setOnClickListener(v -> presenter.loadInstalledAppStores());
        findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        findViewById(R.id.tv_privacy).setOnClickListener(v -> SystemUtils.showPrivacyPolicy(this));
        findViewById(R.id.tv_user).setOnClickListener(v -> SystemUtils.showUserAgreement(this));
    }

    private void bindSwitch(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(id);
        // Setting the state before attaching the listener keeps the initial value from being
        // written back as a change.
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    /**
     * The installed app stores: one is opened on this app's page, chosen from a list when there are
     * several; with none the system picks what answers the market link.
     */
    @Override
    public void onAppsLoaded(List<AppInfoBean> apps) {
        // The list can arrive while the screen is closing, and showing a chooser then is skipped.
        if (isFinishing()) {
            return;
        }
        // Zero or one store skips the chooser: none passes null so the intent has no package, and
        // one targets that store directly.
        if (apps.size() <= 1) {
            openMarket(apps.isEmpty() ? null : apps.get(0).getPageName());
            return;
        }
        String[] names = new String[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            names[i] = apps.get(i).getAppName();
        }
        // Item positions follow the order of the apps list, so which indexes straight back into
        // it.
        new AlertDialog.Builder(this)
                .setItems(names, (d, which) -> openMarket(apps.get(which).getPageName()))
                .show();
    }

    private void openMarket(String storePackage) {
        // The details link names this app's own package, so the store opens on this app's page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (storePackage != null) {
            intent.setPackage(storePackage);
        }
        try {
            // If nothing handles the link, the exception is caught and logged, so the tap has no
            // visible effect.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
