package app.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class IoConstants {
    /**
     * Size of the byte buffers used to copy streams.
     */
    public static final int BUFFER_SIZE = 8192;

    public static Context appContext;
    public static String appChannel;
    /**
     * The query suffix "utm_source=...&utm_medium=..." of the build.
     */
    public static String utm = "";

    public static void init(Context context, String channel) {
        appContext = context == null ? null : context.getApplicationContext();
        appChannel = channel;
    }

    public static void setUtm(String utm) {
        IoConstants.utm = utm;
    }

    /**
     * The device id of the phone; throws when the permission is missing (callers catch it).
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    /**
     * The key of a placement, as it enters request ids: the placement id, "" when there is none.
     */
    public static String buildKey(String placementId) {
        return placementId == null ? "" : placementId;
    }

    /**
     * The path of the app's private data directory.
     */
    public static String getDataDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }
}
