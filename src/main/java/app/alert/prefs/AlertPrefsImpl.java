/*
 * Maps each alert setting to one preference entry through NetworkUtil's put and get helpers:
 * last-show times are longs under a prefix plus the alert key, the drink count is a single int,
 * and alarm triggers are ints under a prefix plus the alarm key. Reset and increment both end in
 * setDrinkCount, and increment reads the stored count before writing the sum back.
 */
package app.alert.prefs;

import app.util2.NetworkUtil;
import lib.common.context.AppContext;

/**
 * The stored alert state, in the app's preferences under the keys AlertPrefs names. No screen sets
 * a drink goal or an alarm hour, so both read 0.
 */
public class AlertPrefsImpl implements AlertPrefs {

    @Override
    public void setLastShowAlertTime(String nativeKey, long time) {
        NetworkUtil.putLong(LAST_SHOW_ALERT_TIME_KEY_PREFIX + nativeKey, time);
    }

    @Override
    public long getLastShowAlertTime(String alertKey) {
        return NetworkUtil.getLong(LAST_SHOW_ALERT_TIME_KEY_PREFIX + alertKey);
    }

    @Override
    public void setDrinkCount(int count) {
        NetworkUtil.putInt(DRINK_COUNT_KEY, count);
    }

    @Override
    public void resetDrinkCount(int reset) {
        // Resetting is the same write as setting: the given value replaces the count.
        setDrinkCount(reset);
    }

    @Override
    public void incrementDrinkCount(int increment) {
        setDrinkCount(getDrinkCount() + increment);
    }

    @Override
    public int getDrinkCount() {
        return NetworkUtil.getInt(DRINK_COUNT_KEY);
    }

    @Override
    public int getDrinkGoal() {
        return 0;
    }

    @Override
    public int getAlarmHour() {
        return 0;
    }

    @Override
    public void setAlarmTrigger(String alarmKey, int triggerTime) {
        NetworkUtil.putInt(ALARM_TRIGGER_KEY_PREFIX + alarmKey, triggerTime);
    }

    @Override
    public int getAlarmTrigger(String alarmKey) {
        return NetworkUtil.getInt(ALARM_TRIGGER_KEY_PREFIX + alarmKey);
    }

    @Override
    public long getAlarmTriggerTime(String alarmKey) {
        // Returns the stored int widened to long, the same value getAlarmTrigger gives, so a
        // trigger time here stays within the int range.
        return getAlarmTrigger(alarmKey);
    }

    @Override
    public void removeAlarmTrigger(String alarmKey) {
        // Deletes the entry from the preferences object directly; apply updates memory at once and
        // writes to disk in the background.
        NetworkUtil.getPreferences(AppContext.getContext()).edit().remove(ALARM_TRIGGER_KEY_PREFIX + alarmKey).apply();
    }

    @Override
    public void clearAlarmTrigger(String alarmKey) {
        removeAlarmTrigger(alarmKey);
    }
}
