package app.lib.util;

import android.content.Context;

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
}
