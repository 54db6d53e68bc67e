/*
 * Turns system broadcasts into lock-screen callbacks: register attaches one BroadcastReceiver per
 * activity for the minute tick and battery change, and its onReceive routes each intent either to
 * the listeners' onTimeUp or to onBatteryChanged, which picks the charging or memory event. The
 * receivers map is the shared state that lets register skip an activity that already has a
 * receiver and lets unregister find the receiver to detach, so each register is paired with an
 * unregister for the same activity. The view host is only stored and returned here.
 */
package ad.feed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.HashMap;
import java.util.Map;

import app.contract.Api;
import cm.lib.core.im.CMObserver;
import sdk.scene.util.MemoryUtils;

/**
 * Feeds a lock screen its clock and power events: registered for an activity, it passes each
 * battery change on as onEvent(1000, battery %) while charging or onEvent(1001, memory %) while
 * not, and each minute tick as onTimeUp. The card shown in the lock screen's ad space is the
 * view host set with setViewHost (null: none).
 */
public class TimePowerController extends CMObserver<TimePowerListener> implements Api {

    /**
     * Public and also reachable through the getter and setter; nothing in this class reads it.
     */
    public AdViewHost viewHost;
    /**
     * One receiver per registered activity, keyed by the activity itself, so the same activity
     * cannot be registered twice until unregister removes its entry.
     */
    private final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    public AdViewHost getViewHost() {
        return viewHost;
    }

    public void setViewHost(AdViewHost viewHost) {
        this.viewHost = viewHost;
    }

    public void register(Activity activity) {
        if (activity == null || receivers.containsKey(activity)) {
            return;
        }
        // Both actions are delivered only to receivers registered at runtime, which is why the
        // receiver is built here in code.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    notifyListener(TimePowerListener::onTimeUp);
                } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    onBatteryChanged(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registerReceiver delivers the current battery state
        // right away and a first onEvent follows soon after register.
        receivers.put(activity, receiver);
        activity.registerReceiver(receiver, filter);
    }

    public void unregister(Activity activity) {
        BroadcastReceiver receiver = receivers.remove(activity);
        if (receiver != null) {
            // Exceptions from unregisterReceiver are printed and swallowed, so unregister does not
            // throw during teardown.
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Drops every listener. */
    public void release() {
        // Removes each listener found in the snapshot one by one; listeners added afterwards are
        // not touched.
        for (TimePowerListener listener : observersSnapshot()) {
            removeObserver(listener);
        }
    }

    void onBatteryChanged(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A battery on the charger that is full reports STATUS_FULL, so both count as charging;
        // discharging, not charging, or -1 when the extra is absent all fall to the memory branch.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        if (charging) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Level 45 with scale 50 gives 90; a zero or negative scale passes the raw level
            // through instead of dividing by zero.
            int percent = scale > 0 ? level * 100 / scale : level;
            notifyListener(listener -> listener.onEvent(TimePowerListener.EVENT_CHARGING, percent));
        } else {
            // The usage is multiplied by 100 and truncated by the int cast, so 0.734 gives 73.
            int memory = (int) (100 * MemoryUtils.getMemoryUsage(context));
            notifyListener(listener -> listener.onEvent(TimePowerListener.EVENT_MEMORY, memory));
        }
    }
}
