/*
 * Wraps Window and decor-view calls for the status bar: a plain colour, a transparent bar with
 * content laid out beneath it, and light mode, which flips one system UI bit and does nothing
 * below API 23 (M).
 */
package core.scene.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colour, light (dark-icon) mode and the immersive layout under a transparent bar.
 */
public class StatusBarHelper {

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the translucent flag is cleared and the window
        // draws the system bar backgrounds itself, so both flags must be set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * colorRes is a colour resource id resolved through the activity; a packed ARGB value belongs
     * in setColor instead.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        setColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    /**
     * light true gives dark status bar icons for a light background.
     */
    public static void setLightMode(Activity activity, boolean light) {
        if (!supportsLightStatusBar(activity)) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read, modify, write: only the light-bar bit changes, so the layout flags that
        // applyImmersive set survive.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static boolean supportsLightStatusBar(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void applyLightStatusBar(Activity activity) {
        setLightMode(activity, true);
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void applyImmersive(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw behind the bar, and LAYOUT_STABLE keeps the reported
        // insets steady; ORing with the current flags keeps light mode, so this and setLightMode
        // can run in either order.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 0 when the system declares no status bar height.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for a name it cannot find, and the id > 0 test keeps
        // getDimensionPixelSize from being asked for that missing resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
