/*
 * Runs the launch screen: it may show a policy tip dialog, then hands control to
 * BaseSplashActivity's splash flow, and finally forwards the launch intent's extras to
 * MainActivity. onStart either starts the splash at once for one distribution channel or goes
 * through showPermissionDialog, where every dialog outcome, dismissal included, also calls
 * startSplash. When the base class reports granted permissions, onSplashPermissionGet may restart
 * location, stores the permission flag in shared preferences and calls the ad config manager for
 * the main-screen placements. goToMain builds the MainActivity intent, then either sets up the
 * wallpaper preview or destroys the switch component, and finishes.
 */
package com.weather.app;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.weather.app.main.permission.TipPermissionDialog;

import app.util2.NetworkUtil;
import app.core.ComponentRegistry;
import app.core.SwitchFlags;
import app.location.LocationService;
import app.weather.settings2.SwitchContract;
import app.stats.NotificationStats;
import app.stats.PolicyDialogStats;
import app.stats.SetWallEventReporter;
import app.util5.SystemUtils;

import app.services.ServiceLocator;
import app.ads.api.AdConfigManager;

import lib.base.utils.DisplayUtils;
import lib.core.common.launch.LaunchHandler;
import lib.core.splash.BaseSplashActivity;
import scene.service.SceneManager;
import push.notify.NotificationContract;

import lib.wallpaper.api.PermissionManager;

public class SplashActivity extends BaseSplashActivity {

  /**
   * Log tag for the permission-state traces in onSplashPermissionGet, onResume and goToMain.
   */
  public static final String TAG = "SplashActivity";

  /**
   * Extra key for the scene name; goToMain reads it from the launch intent and copies it unchanged
   * into the MainActivity intent.
   */
  public static final String INTENT_EXTRA_SCENE = "intent_extra_scene";

  /**
   * Kept in a field so a later onStart can see a dialog that is still on screen and avoid opening
   * a second one.
   */
  public TipPermissionDialog tipPermissionDialog;
  public TipPermissionDialog privateAgreementDialog;
  /**
   * Value of the launch intent's "from" extra, captured in goToMain and passed on to MainActivity.
   */
  public String fromPage;

  @BindView(R.id.fl_ad)
  public FrameLayout mFlAd;
  /**
   * Preferences key set to true in onSplashPermissionGet; once true, showPermissionDialog skips
   * the dialog on later launches.
   */
  public final String permissionKey = "permissioned";

  /**
   * Returns false until onSplashPermissionGet has stored the flag at least once.
   */
  private boolean isPermissioned() {
    return NetworkUtil.getPreferences(this)
      .getBoolean(permissionKey, false);
  }

  public boolean paused = false;

  /**
   * Gives the base class the FrameLayout bound from R.id.fl_ad as the place for the splash ad.
   */
  @Override public ViewGroup getAdContainer() {
    return mFlAd;
  }

  @Override public long getSplashDuration() {
    // The length comes from an integer resource, so resource qualifiers can change it without code
    // changes; its unit is whatever BaseSplashActivity expects.
    return getResources().getInteger(R.integer.splash_time);
  }

  @Override public void onSplashPermissionGet() {
    Log.i(TAG, "onSplashPermissionGet: " + isPermissioned());
    LocationService locationService = ComponentRegistry.getInstance().get(LocationService.class);
    // Location restarts only when the service reports isLocationArea, and its tag is then set to
    // this activity's class name.
    if (locationService.isLocationArea()) {
      locationService.restartLocation();
      locationService.setTag(SplashActivity.class.getName());
    }

    SharedPreferences preferences = NetworkUtil.getPreferences(SplashActivity.this);
    // apply() writes in the background; the stored flag is what lets later launches skip the tip
    // dialog.
    preferences.edit().putBoolean(permissionKey, true).apply();

    // Called after the flag is stored and before the ad placements below are set up.
    initAfterPermission();

    // Each placement name is passed with "splash" as the source; the view placement also gets a
    // width of 90% of the screen in dp, e.g. a 1080 px screen at density 3 gives 972 px, which is
    // 324 dp.
    AdConfigManager instance = ServiceLocator.getInstance().get(AdConfigManager.class);
    instance.matchesPlacement("interstitial_exit", "splash");
    instance.matchesPlacement("fullscreen_bxm", "splash");
    instance.checkPlacementLimit(
      "view_main_show",
      "splash",
      DisplayUtils.px2dp(this, DisplayUtils.getScreenWidth(this) * 0.9f),
      0);
    instance.matchesPlacement("page_main_show", "splash");
    instance.matchesPlacement("view_ad_icon_main", "splash");
  }

  @Override public void onPermissionDenied() {

  }

  /**
   * Placement name the base class receives for the ad shown in mFlAd.
   */
  @Override public String getAdPlacement() {
    return "splash_ad";
  }

  /**
   * Runtime permissions handed to the base class to request.
   */
  @Override public String[] getPermissions() {
    return new String[] {
      Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.ACCESS_FINE_LOCATION,
    };
  }

  /**
   * Message for missing permissions; it directs the user to enable them in system settings.
   */
  @Override public String getPermissionTip() {
    return "应用缺少必要的权限！\n"
      + " *电话 \n"
      + " *存储空间 \n"
      + "请在设置里点击\"权限\"，打开所需要的权限。";
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ButterKnife.bind must come after setContentView, because it looks up R.id.fl_ad in the
    // inflated layout and throws if that view is absent.
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
  }

  @Override public void onPause() {
    super.onPause();
    paused = true;
    // Pairs with MobclickAgent.onResume in onResume to close the analytics page session.
    MobclickAgent.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    Log.i(TAG, "onResume: " + isPermissioned());
  }

  @Override public void onStart() {
    super.onStart();

    // onStart runs on every return to the foreground, so this choice repeats: the "TT" channel
    // skips the tip dialog and starts the splash directly, and every other channel goes through
    // showPermissionDialog.
    if ("TT".equals(SystemUtils.getChannel(this))){
      startSplash();
    } else {
      showPermissionDialog();
    }
  }

  /**
   * All three listener callbacks and the dismiss callback call startSplash, so the splash
   * continues whatever the user picks; each one only logs its own click label first.
   */
  private void showPermissionDialog() {
    if (!isPermissioned()) {
      // Stops a repeated onStart from stacking a second dialog on top of one that is still
      // showing.
      if (tipPermissionDialog != null && tipPermissionDialog.isShowing()) return;
      tipPermissionDialog = new TipPermissionDialog(this);

      tipPermissionDialog.setChoiceListener(new TipPermissionDialog.PermissionChoiceListener() {
        @Override public void onAgree() {
          PolicyDialogStats.logClick("agree");
          startSplash();
        }

        @Override public void onOther(View v) {
          PolicyDialogStats.logClick("other");
          startSplash();
        }

        @Override public void onDisagree() {
          PolicyDialogStats.logClick("disagree");
          startSplash();
        }
      });

      // Dismissing the dialog without a button choice is logged the same as "other".
      tipPermissionDialog.setOnDismissListener((di) -> {
        PolicyDialogStats.logClick("other");
        startSplash();
      });

      tipPermissionDialog.show();
      PolicyDialogStats.logShow();
    } else {
      // The permission flag is already stored, so no dialog is shown.
      startSplash();
    }
  }

  private void destroySplashAd() {
    // The switch component may be absent from the registry, so it is null-checked before destroy.
    SwitchContract splashAd = ComponentRegistry.getInstance().get(SwitchContract.class);
    if (splashAd != null) {
      splashAd.destroy();
    }
  }

  /**
   * Runs after MainActivity has been started. If a wallpaper is already applied, or this is not
   * the first open today, the switch component is destroyed. Otherwise the wallpaper preview is
   * configured with the screen size and shown, and the switch component is registered instead.
   */
  private void setupWallpaperPreview() {
    boolean useWallpaper = ServiceLocator.getInstance()
      .get(PermissionManager.class)
      .isWallpaperApplied();
    if (useWallpaper) {
      destroySplashAd();
      return;
    }
    if (SystemUtils.isFirstOpenToday(this)) {
      Point point = new Point();
      // getRealSize reports the full physical display, including the system bar areas, e.g. 1080 x
      // 2400 rather than a smaller usable area.
      getWindowManager().getDefaultDisplay().getRealSize(point);
      int x = point.x;
      int y = point.y;
      PermissionManager permissionManager =
        ServiceLocator.getInstance().get(PermissionManager.class);
      permissionManager.setScreenSize(x, y);
      permissionManager.setPreviewRes(R.drawable.bg_wall_preview);
      permissionManager.setTargetActivity(MainActivity.class);
      SwitchContract splashAd = ComponentRegistry.getInstance().get(SwitchContract.class);
      if (splashAd != null) {
        splashAd.register();
      }
      permissionManager.showPreview(this);
      SetWallEventReporter.wallClick();
      // Disables the same launch handler that goToMain asks about pending intents.
      ServiceLocator.getInstance().get(LaunchHandler.class).setEnabled(false);
    } else {
      destroySplashAd();
    }
  }

  @Override public void goToMain() {
    Log.i(TAG, "goToMain: " + isPermissioned());
    // Both switch flags are turned off before leaving the splash.
    SwitchFlags flags = SwitchFlags.getInstance();
    flags.setVisible(false);
    flags.setEnabled(false);
    LaunchHandler pendingIntentHandler =
      ServiceLocator.getInstance().get(LaunchHandler.class);
    // If the launch handler takes the intent, this activity finishes without starting MainActivity
    // itself and sets the flag for a pending main-screen ad.
    boolean extrasPending = pendingIntentHandler.handleIntent(getIntent());
    if (extrasPending) {
      MainActivity.showMainAdPending = true;
      finish();
      return;
    }
    if (getIntent() != null) {
      fromPage = getIntent().getStringExtra("from");
    }
    // Extras missing from the launch intent come through as null or false, and are forwarded under
    // the same keys.
    String from = getIntent().getStringExtra(INTENT_EXTRA_SCENE);
    boolean skipToAir = getIntent().getBooleanExtra("skip_to_air", false);
    boolean skipToHome = getIntent().getBooleanExtra("skip_to_home", false);
    boolean skipToLoc = getIntent().getBooleanExtra("skip_to_loc", false);
    String notificationType = getIntent().getStringExtra("notification_type");
    // A notification click is logged only when the launch intent carries a non-empty notification
    // type.
    if (!TextUtils.isEmpty(notificationType)) {
      //推送类型
      NotificationStats.logClick(notificationType);
    }
    Intent intent = new Intent(this, MainActivity.class);
    intent.putExtra("from", fromPage);
    intent.putExtra("skip_to_air", skipToAir);
    intent.putExtra("skip_to_home", skipToHome);
    intent.putExtra("skip_to_loc", skipToLoc);
    intent.putExtra(INTENT_EXTRA_SCENE, from);
    intent.putExtra("splash_from", getSplashFrom());
    intent.putExtra("TO_SETTING", getIntent().getBooleanExtra("TO_SETTING", false));
    // The isEmpty check keeps a null scene from reaching equals; for this one scene value, the
    // outstanding notification is cancelled.
    if (!TextUtils.isEmpty(from) && from.equals("pull_baidu")) {
      SceneManager.getInstance()
        .get(NotificationContract.class)
        .cancelNotification();
    }
    // setFlags replaces all flags, so it must come before addFlags. Off Huawei devices, CLEAR_TASK
    // together with NEW_TASK removes existing activities and makes MainActivity the task root; on
    // Huawei only NEW_TASK is set.
    if (!SystemUtils.isHuawei()) intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    setupWallpaperPreview();
    finish();
  }
}
