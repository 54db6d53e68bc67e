package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.config.AppBuildConfig;
import app.config.StatKeys;
import app.services.ServiceLocator;

/**
 * Small helpers of the Wi-Fi screens: IPv4 text, empty checks and the policy pages.
 */
public class IpUtils {

    /**
     * WifiInfo keeps the address in little-endian order: 0x0100A8C0 is "192.168.0.1".
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static void openPrivacy(Context context) {
        openUrl(context, AppBuildConfig.PRIVACY_URL);
    }

    public static void openUserAgreement(Context context) {
        openUrl(context, AppBuildConfig.USER_AGREEMENT_URL);
    }

    /**
     * Writes to the support address.
     */
    public static void openContactUs(Context context) {
        openUrl(context, "mailto:" + StatKeys.SUPPORT_EMAIL);
    }

    /**
     * True while a task of this app holds a main screen (of either program).
     */
    public static boolean isMainAlive() {
        Context context = ServiceLocator.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ComponentName base = task.getTaskInfo().baseActivity;
            ComponentName top = task.getTaskInfo().topActivity;
            if (isMain(base) || isMain(top)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isMain(ComponentName component) {
        return component != null && component.getClassName().endsWith(".MainActivity");
    }

    /**
     * True when the device has the system page that previews and applies a live wallpaper.
     */
    public static boolean isWallpaperEnabled(Context context) {
        Intent picker = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        return picker.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens the page in the browser; nothing happens without a context or a browser.
     */
    private static void openUrl(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
        }
    }
}
