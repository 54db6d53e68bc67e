/*
 * Independent static Android helpers: a once-per-day flag, drawable rendering, manifest channel
 * lookup, colour interpolation, system bar styling, unit conversions, and opening bundled HTML
 * pages in WebViewActivity. Only isFirstOpenToday keeps state, in the "day_index_wall" preference
 * of NetworkUtil's preferences.
 */
package app.util5;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.weather.app.main.WebViewActivity;

import app.services.ServiceLocator;

import app.ads.api.AdConfigManager;

import app.util2.NetworkUtil;

import java.math.BigDecimal;
import java.util.Calendar;

public class SystemUtils {

    public static boolean isFirstOpenToday(Context context) {
        SharedPreferences preferences = NetworkUtil.getPreferences(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int yearCount = calendar.get(Calendar.DAY_OF_YEAR);
        // Only the day-of-year number is stored. A first call on day 45 writes 45 and returns
        // true, and later calls that day find 45 and return false.
        if (yearCount == preferences.getInt("day_index_wall", -1)) {
            return false;
        }
        preferences.edit().putInt("day_index_wall", yearCount).apply();
        return true;
    }

    public static String trimOrEmpty(String source) {
        return null == source ? "" : source.trim();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if(null == drawable) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);

        // Opaque drawables get RGB_565, which uses half the memory of ARGB_8888. Drawables without
        // an intrinsic size report -1, so a size of at least 1 is used.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns "" only when the package lookup fails. Otherwise it returns whatever the CHANNEL
     * meta-data holds, which is null if that key is absent.
     */
    public static String getChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return channel;
            }
            return appInfo.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return channel;
        }
    }

    /**
     * Each channel of colorFrom is paired with the same channel of colorTo, and the result is from
     * + alpha*(to-from), truncated. With alpha 0.5 and red going from 0 to 255, red becomes 127.
     * Alpha 0 gives colorFrom and alpha 1 gives colorTo.
     */
    public static int blendColor(float alpha, int colorFrom, int colorTo) {
        int startAlpha = Color.red(colorFrom);
        int startY = Color.blue(colorFrom);
        int startU = Color.green(colorFrom);
        int startV = Color.alpha(colorFrom);

        int endAlpha = Color.red(colorTo);
        int endY = Color.blue(colorTo);
        int endU = Color.green(colorTo);

        int currentA = (int) (startV + alpha * (Color.alpha(colorTo) - startV));
        int currentR = (int) (startAlpha + alpha * (endAlpha - startAlpha));
        int currentG = (int) (startU + alpha * (endU - startU));
        int currentB = (int) (startY + alpha * (endY - startY));

        return Color.argb(currentA, currentR, currentG, currentB);
    }

    public static boolean hasDecimalPart(float f) {
        int digitsCount = 0;
        // Float.toString followed by toPlainString turns exponent forms into plain digits. The
        // digits after the dot are then parsed as an int: 2.0f gives "0", so false, and 2.5f gives
        // "5", so true.
        String s = new BigDecimal(Float.valueOf(f).toString()).toPlainString();
        int dotIdx = s.indexOf(".");
        if (dotIdx >= 0) {
            digitsCount = Integer.parseInt(s.substring(dotIdx + 1));
        }
        return digitsCount != 0;
    }

    public static boolean isHuawei() {
        // The match ignores case, so "HUAWEI" and "Huawei" both return true.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static void showPrivacyPolicy(Context context) {
        try {
            // The page is loaded from the app's assets folder. Any failure to start the activity
            // is caught and only printed.
            WebViewActivity.startWithLocal(context, "file:///android_asset/privacy.html", "隐私协议", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showUserAgreement(Context context) {
        try {
            WebViewActivity.startWithLocal(context, "file:///android_asset/user.html", "服务条款", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, hence these two steps before the colour is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the now transparent status bar. The flags
        // are OR'd so existing visibility flags are kept.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static float toWeatherUnit(float sourceF) {
        // fromWeatherUnit divides by the same factor, so the two are inverses up to float
        // rounding. For example, 100 maps to 3.41647.
        return sourceF * 0.0341647f;
    }

    public static float fromWeatherUnit(float sourceF) {
        return sourceF / 0.0341647f;
    }

    public static float kilogramsToPounds(float kilograms) {
        // Uses 1 kg = 2.2046225 lb, so 10 kg gives 22.046225 lb. poundsToKilograms divides by the
        // same factor.
        return kilograms * 2.2046225f;
    }

    public static float poundsToKilograms(float pounds) {
        return pounds / 2.2046225f;
    }

    public static void reportSecondPageImpression(Context context) {
        // Non-Activity contexts do nothing. The ad page needs an Activity to open.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AdConfigManager api = ServiceLocator.getInstance().get(AdConfigManager.class);
            api.openAdPage(activity, "fullscreen_secondpage", "secondpage");
            api.matchesPlacement("fullscreen_secondpage", "impression");
        }
    }

    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if(activity == null) {
            return;
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        final Window window = activity.getWindow();
        final View decorView = window.getDecorView();
        // When lightMode is true, the LIGHT_STATUS_BAR flag is cleared below, so icons are drawn
        // light. When it is false on API 23+, that flag gives dark icons. Below API 23 the value
        // VISIBLE is 0 and adds nothing.
        if (lightMode) {
            flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags = flags | View.SYSTEM_UI_FLAG_VISIBLE;
            }
        }
        try {
            // Flags are OR'd onto the current visibility; only LIGHT_STATUS_BAR is cleared, when lightMode is true.
            decorView.setSystemUiVisibility(flags | (lightMode
                    ? decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : decorView.getSystemUiVisibility()));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
