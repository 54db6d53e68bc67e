/*
 * Base activity that sets up the status bar, restarts from the splash when the system restores it,
 * locks portrait by default, inflates the subclass layout and binds its views. While resumed it
 * listens for system-dialog closes and offers to pin the weather widget when the home key caused
 * one. It also reports resume and pause to MobclickAgent and offers helpers that recolor the
 * status bar. Subclasses supply getLayoutId and initViews and may override isImmersive,
 * shouldLockPortrait and shouldUnbindButterKnife.
 */
package app.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvaza.tianqi.weather.WeatherAppWidget;
import com.umeng.analytics.MobclickAgent;
import com.weather.app.R;

import lib.ui.BaseAppActivity;

import core.scene.utils.StatusBarHelper;

public abstract class BaseStatusBarActivity extends BaseAppActivity {
    /**
     * Set in onCreate only on a fresh start and left null when the restore path finishes early,
     * which is why onDestroy checks it.
     */
    public Unbinder unbinder;

    /**
     * Called from each onResume and paired with the unregister in onPause, so the receiver listens
     * only while the page is in front.
     */
    private void registerHomeKeyReceiver() {
        try {
            IntentFilter homeFilter = new IntentFilter();
            homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, homeFilter);
        } catch (AssertionError ignored) {
            // no op
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on ACTION_CLOSE_SYSTEM_DIALOGS whose reason extra equals "homekey"; other reasons
     * are ignored.
     */
    public BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, intent.getAction())) {//监听home键或加锁
                    String reason = intent.getStringExtra("reason");
                    //监听是否是Home建
                    if (TextUtils.equals(reason, "homekey")) {
                        if (WeatherAppWidget.shouldShowWidgetPrompt(context)) {
                            WeatherAppWidget.requestPinWidget(BaseStatusBarActivity.this);
                        }
                    }
                }
            }
        }
    };

    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 8.0 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The status bar and immersive setup runs before super.onCreate, and so before any
            // content view is set.
            if (StatusBarHelper.supportsLightStatusBar(this)) {
                StatusBarHelper.applyLightStatusBar(this);
            }
        }

        if (isImmersive()) {
            StatusBarHelper.applyImmersive(this);
        }

        super.onCreate(savedInstanceState);
        // A restored instance is not rebuilt: it starts the splash action in a new, cleared task
        // and finishes, so getLayoutId and initViews never run for it.
        if (savedInstanceState != null) {
            // 重启 App
            Intent intent = new Intent(getPackageName() + ".action.splash");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
            return;
        }
        if (shouldLockPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // initViews runs after ButterKnife binds, so bound fields are already set when subclasses
        // use them.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initViews();

    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews();

    public void openActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    public boolean shouldLockPortrait() {
        return true;
    }

    public boolean shouldUnbindButterKnife() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy; the null check covers the restore path, where binding
        // never happened.
        if (shouldUnbindButterKnife() && unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        try {
            // Unregistering a receiver that was never registered, for example when registration
            // failed, throws; the exception is caught and printed.
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        registerHomeKeyReceiver();
    }



    /**
     * On M and above it paints the resolved color and resets the system UI flags to visible. Below
     * M it only sets a translucent status bar, so the color is not applied.
     */
    public void setStatusBarColorRes(@ColorRes int color) {
        @ColorInt int colorInt = ResourcesCompat.getColor(getResources(), color, null);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorInt);
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * On M and above it paints the bar white with dark icons, lets content draw under it and
     * replaces all other system UI flags. Below M it falls back to a translucent bar.
     */
    public void setTransparentStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Adds the light-icon flag to the existing flags rather than replacing them. The white color
     * is set on every version, but the flag only on M and above.
     */
    public void setLightStatusBar() {
        getWindow().setStatusBarColor(Color.WHITE);
        View decor = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * This method takes a color value, while setStatusBarColorId takes a resource id and resolves
     * it first.
     */
    public void setStatusBarColorInt(@ColorInt int colorInt) {
        getWindow().setStatusBarColor(colorInt);
    }

    public void setStatusBarColorId(@ColorRes int colorId) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
    }
}
