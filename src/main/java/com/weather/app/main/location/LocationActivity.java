/*
 * Shows a "locating" or "location failed" dialog, chosen by an int extra, and ties both to the
 * shared LocationService taken from ComponentRegistry. initViews registers one LocationCallback
 * and then posts the matching dialog. On success the callback closes the locating dialog and stops
 * scrolling on HomeView; on failure it switches the flag and opens the failure dialog. The failure
 * dialog's confirm action opens the city manager and finishes this activity, and onDestroy
 * unregisters the callback.
 */
package com.weather.app.main.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weather.app.R;
import com.weather.app.bean.LocationBean;
import com.weather.app.main.city.CityManagerAddActivity;

import app.core.ComponentRegistry;
import app.ui.home.HomeView;
import app.location.LocationCallback;
import app.location.LocationService;
import app.ui.base.BaseStatusBarActivity;

public class LocationActivity extends BaseStatusBarActivity {

    // 控制显示哪个弹窗
    public int flag;
    // 显示 "定位中" 的弹窗
    public static final int FLAG_SHOW_LOCATION = 0;
    // 显示 "定位失败" 的弹窗
    public static final int FLAG_SHOW_FILED = 1;

  /**
   * Starting an activity from a non-Activity context (e.g. an application context) needs
   * FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
   */
  public static void startLocationActivity(Context context, int flag) {
    Intent intent = new Intent(context, LocationActivity.class);
    intent.putExtra("flag", flag);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_location;
  }

  @Override
  public boolean shouldLockPortrait() {
    return false;
  }

    public LocationDialog locationDialog;
    public LocationFiledDialog filedDialog;
    public LocationCallback locationCallback;
    public LocationService presenter;
    public View locationView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // 解绑定位完成之后的功能
            presenter.removeListener(locationCallback);
        }
    }

    @Override
    public void initViews() {
        locationView = findViewById(R.id.view_location);
        // A missing extra falls back to the locating dialog.
        flag = getIntent().getIntExtra("flag", FLAG_SHOW_LOCATION);

        locationDialog = new LocationDialog(this);

        presenter = ComponentRegistry.getInstance().get(LocationService.class);
        // 创建定位完成之后的信息回调
        locationCallback = new LocationCallback() {
            @Override
            public void onLocated(LocationBean locationBean) {
                locationDialog.dismiss();
                ComponentRegistry.getInstance().get(HomeView.class).stopScroll();
            }

            @Override
            public void onFailure(String msg) {
                locationDialog.dismiss();
                // Setting flag here records the failed state so later code sees the failure rather
                // than the original request.
                flag = FLAG_SHOW_FILED;
                // Guards against stacking a second failure dialog on repeated failures;
                // showLocationDialog clears filedDialog so a failure after a retry can show a
                // fresh one.
                if (filedDialog == null) {
                    showFiledDialog();
                }
            }
        };

        // The callback is registered before showByFlag, so it is in place before the posted
        // showLocationDialog calls restartLocation.
        presenter.addListener(locationCallback);
        showByFlag();
    }

    /**
     * 通过标志判断显示哪个定位 弹窗
     */
    private void showByFlag() {
        if (flag == FLAG_SHOW_LOCATION) {
            // Posting queues the dialog on the view's message queue, so it is shown after
            // initViews has returned instead of during it.
            locationView.post(this::showLocationDialog);
        } else if (flag == FLAG_SHOW_FILED) {
            // Any flag other than the two constants shows no dialog.
            locationView.post(this::showFiledDialog);
        }
    }

    /**
     * 定位失败之后 "知道了", 直接跳转城市管理界面
     */
    private void showFiledDialog() {
        filedDialog = new LocationFiledDialog(this);
        filedDialog.setListener(() -> {
            // 直接跳转城市管理界面
            CityManagerAddActivity.launch(LocationActivity.this);
            finish();
        });
        filedDialog.show();
    }

    /**
     * 正式显示正在定位的弹窗
     */
    public void showLocationDialog() {
        // Clearing the reference lets onFailure open a new failure dialog if this retry fails too.
        filedDialog = null;
        locationDialog.show();
        presenter.restartLocation();
        presenter.setTag(LocationActivity.class.getName());
    }
}
