/*
 * Looks the id up through the PackageManager with GET_META_DATA, the flag that fills
 * ApplicationInfo.metaData, and turns any stored value into text with String.valueOf, so a value
 * stored as a number still comes back as a string.
 */
package adsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The Baidu app id, read from the application's meta-data "baidu_app_id"; empty when absent.
 */
public class AppIdUtils {

    public static final String META_BAIDU_APP_ID = "baidu_app_id";

    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(META_BAIDU_APP_ID);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the meta-data or the key is absent or the package lookup fails; callers get
        // an empty string, never null.
        return "";
    }
}
