package app.weather.core.util;

import android.content.Context;

import app.info.AppInfoUtils;
import app.util.DateUtils2;
import lib.common.context.AppContext;

/**
 * How long the app has been in use, counted from its first install.
 */
public class UsageUtils {

    /** Local calendar days since the first install: 0 on the install day. */
    public static int getUsedDays() {
        Context context = AppContext.getContext();
        long installTime = AppInfoUtils.getInstallTime(context, context.getPackageName());
        long now = System.currentTimeMillis();
        return (int) (DateUtils2.getDayIndex(now) - DateUtils2.getDayIndex(installTime <= 0 ? now : installTime));
    }
}
