package base.common.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * The vendor system (ROM) the device runs, read from the system properties each vendor sets.
 */
public class RomVersion {
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_COLOROS = "ColorOS";
    public static final String ROM_FUNTOUCH = "Funtouch";

    private static final String KEY_EMUI = "ro.build.version.emui";
    private static final String KEY_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_COLOROS = "ro.build.version.opporom";
    private static final String KEY_FUNTOUCH = "ro.vivo.os.version";

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProperty(KEY_EMUI));
    }

    /**
     * One of the ROM_ names, or the manufacturer for any other system.
     */
    public static String getRomName() {
        if (!TextUtils.isEmpty(getProperty(KEY_EMUI))) return ROM_EMUI;
        if (!TextUtils.isEmpty(getProperty(KEY_MIUI))) return ROM_MIUI;
        if (!TextUtils.isEmpty(getProperty(KEY_COLOROS))) return ROM_COLOROS;
        if (!TextUtils.isEmpty(getProperty(KEY_FUNTOUCH))) return ROM_FUNTOUCH;
        return Build.MANUFACTURER;
    }

    /**
     * The vendor's version string as the system reports it (on EMUI e.g. "EmotionUI_8.0.0"), or the
     * Android release for any other system.
     */
    public static String getRomVersion() {
        for (String key : new String[]{KEY_EMUI, KEY_MIUI, KEY_COLOROS, KEY_FUNTOUCH}) {
            String value = getProperty(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    private static String getProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
