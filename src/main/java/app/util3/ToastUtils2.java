/*
 * Shows toasts: a single reused toast for resource-id or string messages, and a custom guide toast
 * with an animated layout, plus a check for EMUI 8 or later based on the ROM version string.
 * showToast and showToastText share the static toast and are synchronized on the class, so
 * concurrent calls cannot both create it. Exceptions, including BadTokenException from the window
 * manager, are swallowed.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evvetec.permission.R;
import com.evvetec.permission.view.AutoSwitchLayout;

import base.common.util.RomVersion;

import lib.common.context.AppContext;

import app.util.ToastCompat;

public class ToastUtils2 {

    /**
     * Guide types for showGuideToast; only TYPE_GUIDE_1 changes the tip text, and the other two
     * keep the layout's own text.
     */
    public static final int TYPE_GUIDE_1 = 0x111;
    public static final int TYPE_GUIDE_2 = 0x112;
    public static final int TYPE_GUIDE_3 = 0x113;

    /**
     * Shared by the two synchronized methods; it is created once from the application context, and
     * after that only its text changes.
     */
    public static Toast toast;

    /**
     * 判断是否是 EmotionUI 8 及以上系统
     */
    @SuppressLint("ShowToast")
    public static boolean isEmotionUi8OrAbove() {
        boolean result = false;

        // Any failure is swallowed and yields false, for example nothing after "_" or a non-digit
        // first character. For "EmotionUI_8.0.0" the text after "_" is "8.0.0", its part before
        // the first "." gives 8, and the result is true.
        try {
            if (RomVersion.isEmui()) {
                String version = RomVersion.getRomVersion();


                // 获取版本号
                if (version.contains("EmotionUI_")) {
                    version = version.split("_")[1];
                    if (!TextUtils.isEmpty(version)) {
                        String realVersion = version.split("\\.")[0];
                        int realVersionNum = Integer.parseInt(realVersion);
                        if (realVersionNum >= 8) {
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * id is a string resource; the first call creates the toast with makeText, and later calls
     * reuse it through setText.
     */
    public static synchronized void showToast(int id) {
        try {
            if (toast == null) {
                toast = Toast.makeText(AppContext.getContext(), id, Toast.LENGTH_SHORT);
            } else {
                toast.setText(id);
            }
            ToastCompat.show(toast);
        } catch (WindowManager.BadTokenException ignore) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void showToastText(String text) {
        try {
            if (toast == null) {
                toast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            ToastCompat.show(toast);
        } catch (WindowManager.BadTokenException ignore) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showGuideToast(Context context, int type) {
        try {
            // Inflated with no parent, because the toast itself becomes the view's container.
            View layout_toast = LayoutInflater.from(context).
                    inflate(R.layout.fix_toast_guide_dialog, null);
            AutoSwitchLayout autoSwitchLayout =
                    layout_toast.findViewById(R.id.auto_switch);
            // The switch animation is set to repeat 3 times and started before the toast is shown.
            autoSwitchLayout.setRepeatCount(3);
            autoSwitchLayout.startAnimation();

            if (type == TYPE_GUIDE_1) {
                TextView tv_tip = layout_toast.findViewById(R.id.tv_tip);
                // Inserts the app name into the tip's format string.
                tv_tip.setText(String.format(context.getString(R.string.deep_clean_guide_tip_text2), context.getString(R.string.app_name)));
            }

            // A new toast is built each time, separate from the shared static toast, so a guide
            // toast never has its text replaced by showToast or showToastText.
            Toast toast = new Toast(context.getApplicationContext());
            toast.setView(layout_toast);
            toast.setDuration(Toast.LENGTH_LONG);
            // Spans the full width at the bottom edge, with no offset.
            toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            ToastCompat.show(toast);
        } catch (WindowManager.BadTokenException ignore) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
