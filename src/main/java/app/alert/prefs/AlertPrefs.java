/*
 * Declares a key-based preference store for a drink counter, a drink goal, an alarm hour, per-key
 * alarm triggers and per-key last-shown alert times, all reached through the interface's string
 * keys.
 */
package app.alert.prefs;

import app.contract.ApiMarker;

public interface AlertPrefs extends ApiMarker {
    /**
     * Shared key names and key prefixes that implementations and callers use, so that readers and
     * writers of the same preference agree on the key.
     */
    String DRINK_COUNT_KEY = "drink_count";
    String ALARM_TRIGGER_KEY_PREFIX = "alarm_trigger_";
    String LAST_SHOW_ALERT_TIME_KEY_PREFIX = "last_show_alert_time_";

    void setLastShowAlertTime(String nativeKey, long time);

    void setDrinkCount(int count);

    void resetDrinkCount(int reset);

    void incrementDrinkCount(int increment);

    long getLastShowAlertTime(String alertKey);

    int getDrinkCount();

    void clearAlarmTrigger(String alarmKey);

    int getDrinkGoal();

    int getAlarmTrigger(String alarmKey);

    int getAlarmHour();

    void removeAlarmTrigger(String alarmKey);

    void setAlarmTrigger(String alarmKey, int triggerTime);

    long getAlarmTriggerTime(String alarmKey);
}
