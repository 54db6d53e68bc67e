package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import lib.common.context.AppContext;

/**
 * The app's key-value store. The static get and put calls work on the "default" preferences file of
 * the application (lib.common.context.AppContext); the saved Wi-Fi passwords sit in the same file, one key per SSID.
 */
public class NetworkUtil {
    public static final String DEFAULT_FILE = "default";
    private static final String WIFI_PASSWORD_PREFIX = "wifi_pwd_";

    public static SharedPreferences getPreferences(Context context) {
        return getSharedPreferences(context, DEFAULT_FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    private static SharedPreferences prefs() {
        return getPreferences(AppContext.getContext());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The password saved for ssid, or defaultValue when there is none or ssid is empty.
     */
    public static String orDefault(String ssid, String defaultValue) {
        if (TextUtils.isEmpty(ssid)) {
            return defaultValue;
        }
        return getString(WIFI_PASSWORD_PREFIX + ssid, defaultValue);
    }

    public static void saveWifi(String ssid, String password) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        putString(WIFI_PASSWORD_PREFIX + ssid, password);
    }

    /**
     * Forgets the password saved for ssid.
     */
    public static void removeNetwork(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        prefs().edit().remove(WIFI_PASSWORD_PREFIX + ssid).apply();
    }
}
