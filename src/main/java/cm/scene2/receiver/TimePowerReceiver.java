/*
 * Keeps one BroadcastReceiver per Activity for the minute tick, battery-changed, power-connected
 * and power-disconnected broadcasts, in a single process-wide instance. Each public register
 * overload wraps a Listener or a PowerCallback in a receiver that turns those intents into calls.
 * Both overloads go through the private register, which first drops any receiver the activity
 * already had. The receivers map is the only shared state and is guarded by synchronizing on it.
 * The map holds each activity until unregister is called for it.
 */
package cm.scene2.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Time ticks and battery/power events for the lock and charge pages: each page registers its
 * callback while it lives and unregisters it when it goes.
 */
public class TimePowerReceiver {
    private static final TimePowerReceiver instance = new TimePowerReceiver();
    /**
     * Keyed by the activity, so an activity has at most one live receiver at a time.
     */
    private final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    public static TimePowerReceiver getInstance() {
        return instance;
    }

    /** Lock pages: temperature (whole degrees), minute ticks, charging state and level. */
    public interface Listener {
        void onTemperature(int temp);

        void onTimeTick();

        void onPowerChanged(boolean charging, int level);
    }

    /** Charge pages: override the events they show. */
    public static class PowerCallback {
        public void onPowerConnected() {
        }

        public void onPowerDisconnected() {
        }

        public void onBatteryChanged(boolean charging, int level) {
        }

        public void onTimeTick() {
        }

        public void onStatusChanged(int status) {
        }
    }

    /**
     * Power-connected and power-disconnected intents still arrive here but are ignored; this
     * listener learns the charging state only from battery-changed intents.
     */
    public void register(Activity activity, Listener listener) {
        register(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_TIME_TICK.equals(action)) {
                    listener.onTimeTick();
                } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    // The extra is in tenths of a degree Celsius, and integer division truncates
                    // toward zero. For example, 365 gives 36 and -15 gives -1. A missing extra
                    // gives 0.
                    listener.onTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
                    listener.onPowerChanged(isCharging(intent), level(intent));
                }
            }
        });
    }

    public void register(Activity activity, PowerCallback callback) {
        register(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_TIME_TICK.equals(action)) {
                    callback.onTimeTick();
                } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                    callback.onPowerConnected();
                } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                    callback.onPowerDisconnected();
                } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    // The raw status is passed first, then the derived charging flag and
                    // percentage, on every battery-changed intent.
                    callback.onStatusChanged(intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
                    callback.onBatteryChanged(isCharging(intent), level(intent));
                }
            }
        });
    }

    /**
     * The entry is removed under the lock, but the system unregistration happens outside it. If
     * nothing is registered, nothing happens. An exception from unregisterReceiver is printed and
     * swallowed.
     */
    public void unregister(Activity activity) {
        BroadcastReceiver receiver;
        synchronized (receivers) {
            receiver = receivers.remove(activity);
        }
        if (receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void register(Activity activity, BroadcastReceiver receiver) {
        // Registering again for the same activity replaces the old receiver, so one page never has
        // two receivers firing its callbacks.
        unregister(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The receiver is stored before it is registered, because registering a sticky battery
        // broadcast can deliver the current state right away.
        synchronized (receivers) {
            receivers.put(activity, receiver);
        }
        activity.registerReceiver(receiver, filter);
    }

    static boolean isCharging(Intent battery) {
        // A missing status (-1) counts as not charging. A full battery counts as charging.
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Level in percent, e.g. 45 of scale 100 gives 45. */
    static int level(Intent battery) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level 3 of scale 5 gives 60. A scale of zero or less returns the raw level unscaled. A
        // missing level gives 0.
        return scale <= 0 ? level : level * 100 / scale;
    }
}
