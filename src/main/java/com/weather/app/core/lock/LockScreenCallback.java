/*
 * Shows the current weather on the lock screen through the AdViewHost contract. inflate finds or
 * adds the weather layout, hides its siblings and requests weather for the home screen's area, or
 * for the default area if there is none. When the result arrives, weatherListener fills the icon
 * and text and makes the view clickable. A click unlocks the keyguard if needed and then launches
 * the app's splash activity. The lifecycle wiring matters: onCreate subscribes to the owner,
 * ON_CREATE registers the weather listener and show-when-locked, and ON_DESTROY unregisters and
 * nulls weatherView, which the callback and canDisplay check.
 */
package com.weather.app.core.lock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.weather.app.R;
import com.weather.app.bean.AlertBean;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.MinutelyBean;
import com.weather.app.bean.RealTimeBean;
import app.core.ComponentRegistry;
import app.weather.area.AreaContract;
import app.weather.area.AreaManagerPresenter;
import app.ui.home.HomeView;
import app.weather.model.Skycon;
import app.weather.model.WeatherPresenter;
import app.weather.model.WeatherView;

import base.common.util.RomVersion;
import app.lib.util.Logger;
import ad.feed.AdViewHost;

public class LockScreenCallback implements AdViewHost, LifecycleEventObserver {
    public View weatherView;
    /**
     * Both collaborators are looked up from the registry when this object is constructed, not on
     * first use.
     */
    public HomeView homeManager = ComponentRegistry.getInstance().get(HomeView.class);

    public WeatherView weatherPresenter
            = ComponentRegistry.getInstance().create(WeatherView.class, WeatherPresenter.class);

    private void applyShowWhenLocked(Activity activity) {
        // API 27 and later use setShowWhenLocked. Older releases need the window flags, which both
        // show over the lock screen and ask for a non-secure keyguard to be dismissed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            );
        }
    }

    private void loadArea() {
        Area area = homeManager.getCurrentArea();
        // If neither the home screen nor the area presenter has an area, no request is made and
        // the view keeps its current content.
        if (area == null) {
            area = ComponentRegistry.getInstance().create(AreaContract.class, AreaManagerPresenter.class)
                    .getDefaultArea();
        }
        if (area != null) {
            weatherPresenter.requestCurrentWeather(area);
        }
    }

    private void registerListener() {
        weatherPresenter.addListener(weatherListener);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        // A view with this id already in parent is reused; otherwise the layout is inflated and
        // appended to parent.
        weatherView = parent.findViewById(R.id.rl_weather_content);
        if (weatherView == null) {
            weatherView = inflater.inflate(R.layout.lock_weather_layout, parent, false);
            parent.addView(weatherView);
        }

        // Every child except the weather view is set GONE, and the weather view is forced VISIBLE,
        // so it becomes the only visible content of parent.
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child != weatherView) {
                child.setVisibility(View.GONE);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }

        // The request runs after weatherView is assigned, so onWeather has a view to fill.
        loadArea();
    }

    // Device on which the splash is opened after a delay instead of from the dismiss callback.
    private boolean isOppoDevice() {
        return "OPPO".equals(RomVersion.getManufacturer()) && "PACM00".equals(RomVersion.getModel());
    }

    private void startSplash(Context context, boolean fromPendingIntent) {
        // The implicit action is built from the app's own package name, and startActivity resolves
        // implicit intents only against activities that declare the DEFAULT category.
        Intent startIntent = new Intent(context.getPackageName() + ".action.splash");
        startIntent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK lets a non-Activity context start the activity. CLEAR_TASK discards any
        // existing task that the splash would join.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(startIntent);
        // The host activity is closed once the splash is launched.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void handleSkyconClick(View view, boolean fromPendingIntent) {
        final Context context = view.getContext();
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // When the device is locked, the splash waits for the keyguard to be dismissed; otherwise
        // it starts at once.
        if (km.isKeyguardLocked()) {
            dismissKeyguard(context, km, fromPendingIntent);
        } else {
            startSplash(context, fromPendingIntent);
        }
    }

    private void dismissKeyguard(final Context context, KeyguardManager keyguardManager, boolean fromPendingIntent) {
        // With a non-Activity context nothing happens here, so a click while locked does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            applyShowWhenLocked(activity);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isOppoDevice()) {
                    activity.finish();
                    // The splash is posted 1500 ms later on a Handler tied to the calling thread's
                    // looper. The dismiss request below is still made.
                    new Handler().postDelayed(() -> startSplash(context, fromPendingIntent), 1500);
                }
                // This needs API 26. The result arrives through the callback, and on cancel or
                // error it is only logged, so the splash is not launched.
                keyguardManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                        Logger.log("aaaa", "onDismissCancelled");
                    }

                    @Override
                    public void onDismissError() {
                        super.onDismissError();
                        Logger.log("aaaa", "onDismissError");
                    }

                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        Logger.log("aaaa", "onDismissSucceeded");

                        // The device matched above already has a delayed launch queued, so
                        // skipping it here avoids starting the splash twice.
                        if (!isOppoDevice()) {
                            startSplash(context, fromPendingIntent);
                        }
                    }
                });
            } else {
                // Before API 26 the keyguard is disabled through the older KeyguardLock API, and
                // the splash starts immediately without waiting for a result.
                KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unlock");
                //解锁
                keyguardLock.disableKeyguard();
                startSplash(context, fromPendingIntent);
            }
        }
    }

    public WeatherView.WeatherCallback weatherListener = new WeatherView.WeatherCallback() {
        @Override
        public void onWeather(double lat, double lon, HourlyBean hourly, DailyBean daily, AlertBean alert, MinutelyBean minutely, RealTimeBean realTime, long updateTime, int state) {
            // This is a no-op when realtime data is missing or the view was released on
            // ON_DESTROY.
            if (realTime == null || weatherView == null) {
                return;
            }
            Skycon skycon = Skycon.fromName(realTime.getSkycon());
            ImageView icon = weatherView.findViewById(R.id.image_skycon);
            icon.setImageResource(skycon.getIconRes());
            float tempFloat = realTime.getTemperature();
            // Rounded to the nearest degree: 21.5 gives 22, 21.4 gives 21 and -3.7 gives -4.
            int temperature = Math.round(tempFloat);
            // The label is the sky-condition text, two spaces, then the temperature_with_unit
            // string formatted with the rounded value.
            StringBuilder builder = new StringBuilder(skycon.getDisplayText(true))
                    .append("  ")
                    .append(weatherView.getResources().getString(R.string.temperature_with_unit, temperature));

            TextView skyconView = weatherView.findViewById(R.id.tv_temperature_skycon);
            skyconView.setText(builder);
            // This is fully opaque white in ARGB.
            skyconView.setTextColor(0xFFFFFFFF);
            // The click handler is attached only once data has arrived, so the view is not
            // clickable before the first result.
            weatherView.setOnClickListener(v -> handleSkyconClick(v, false));
        }

        @Override
        public void onError(int error, String message) {
            // The remaining callbacks defer to the interface's default implementations, so only
            // onWeather updates the view.
            WeatherView.WeatherCallback.super.onError(error, message);
        }

        @Override
        public void onDaily(double lat, double lon, DailyBean daily) {
            WeatherView.WeatherCallback.super.onDaily(lat, lon, daily);
        }

        @Override
        public void onMinutely(double lat, double lon, MinutelyBean minutely) {
            WeatherView.WeatherCallback.super.onMinutely(lat, lon, minutely);
        }

        @Override
        public void onRealtime(double lat, double lon, RealTimeBean realTime) {
            WeatherView.WeatherCallback.super.onRealtime(lat, lon, realTime);
        }

        @Override
        public void onHourly(double lat, double lon, HourlyBean hourly) {
            WeatherView.WeatherCallback.super.onHourly(lat, lon, hourly);
        }
    };

    @Override
    public boolean canDisplay(int screenState, int stackState) {
        // Before inflate, or after ON_DESTROY, this host reports that it cannot display.
        if (weatherView == null) {
            return false;
        }
        // 1000 and 1001 are the two screen states in which the weather view is shown.
        switch (screenState) {
            case 1000:
                weatherView.setVisibility(View.VISIBLE);
                return true;
            case 1001:
                weatherView.setVisibility(View.VISIBLE);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // androidx dispatches catch-up events to a newly added observer, so ON_CREATE still
        // arrives even if the owner was already created.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                // The listener is registered here and removed on ON_DESTROY, so each create and
                // destroy pair adds and removes exactly one registration.
                registerListener();
                if (source instanceof Activity) {
                    applyShowWhenLocked((Activity) source);
                }
                break;

            case ON_DESTROY:
                if (weatherPresenter != null) {
                    weatherPresenter.removeListener(weatherListener);
                }
                source.getLifecycle().removeObserver(this);
                // Nulling the view makes a late onWeather and later canDisplay calls bail out
                // instead of touching a destroyed layout.
                weatherView = null;
                break;
        }
    }
}
