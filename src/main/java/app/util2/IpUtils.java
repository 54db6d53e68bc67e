package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.config.AppBuildConfig;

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
