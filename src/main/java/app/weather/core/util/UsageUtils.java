package app.weather.core.util;

import android.content.Context;

import app.info.AppInfoUtils;
import app.util.DateUtils2;
import lib.common.context.AppContext;

/**
 * How long the app has been in use.
 */
public class UsageUtils {

    /**
     * Whole days since the app was first installed: 0 on the day of installation.
     */
    public static int getUsedDays() {
        Context context = AppContext.getContext();
        long installTime = AppInfoUtils.getInstallTime(context, context.getPackageName());
        return (int) (DateUtils2.getDayIndex(System.currentTimeMillis()) - DateUtils2.getDayIndex(installTime));
    }
}
