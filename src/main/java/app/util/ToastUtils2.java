/*
 * Shows toasts through one shared Toast that every show method except showToastInActivity reuses.
 * Each new toast is patched by ToastCompat before it is shown. The synchronized methods lock the
 * class, so concurrent callers take turns creating the toast or changing its text. Show failures
 * are swallowed.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import lib.common.context.AppContext;

import base.common.util.RomVersion;

public class ToastUtils2 {
    public static final int REQUEST_CODE_A = 0x111;
    public static final int REQUEST_CODE_B = 0x112;
    public static final int REQUEST_CODE_C = 0x113;
    /**
     * Created on the first show and kept for the process; later calls change its text instead of
     * queueing new toasts, so rapid messages replace each other.
     */
    public static Toast toast;

    /**
     * 判断华为手机大于等于8.0
     */
    public static boolean isEmui8Plus() {
        try {
            if (RomVersion.isEmui()) {
                String str = RomVersion.getRomVersion();
                // Reads the major version after the underscore, e.g. "EmotionUI_10.0.0" gives 10.
                // Any parse failure returns false.
                if (str.contains("EmotionUI_")) {
                    String versionStr = str.split("_")[1];
                    if (!TextUtils.isEmpty(versionStr)) {
                        return Integer.parseInt(versionStr.split("\\.")[0]) >= 8;
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public static synchronized void showToastRes(int resId) {
        try {
            if (toast == null) {
                // Uses the app context, so the shared toast does not hold an Activity.
                toast = Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT);
                ToastCompat.patchToast(toast);
            } else {
                toast.setText(resId);
            }

            ToastCompat.show(toast);

        } catch (WindowManager.BadTokenException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果短时间显示多条亲使用此方法 快速显示toast
     */
    @SuppressLint("ShowToast")
    public static synchronized void showToastText(String text) {
        try {
            if (toast == null) {
                toast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
                ToastCompat.patchToast(toast);
            } else {
                toast.setText(text);
            }

            ToastCompat.show(toast);

        } catch (Exception e) {
        }
    }

    /**
     * 快速显示toast
     */
    public static synchronized void showToastWithDuration(String text, int duration) {
        try {
            if (toast == null) {
                // The duration applies only when this call creates the shared toast; later calls
                // reuse it with the duration it was made with.
                toast = Toast.makeText(AppContext.getContext(), text, duration);
                ToastCompat.patchToast(toast);
            } else {
                toast.setText(text);
            }

            ToastCompat.show(toast);

        } catch (Exception e) {
        }
    }

    /**
     * 快速显示toast
     */
    public static void showToastInActivity(Activity activity, String text) {
        // A null activity throws here, before the try. The activity is only checked; the toast
        // uses the app context and is a fresh one, not the shared one.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Toast toast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
            ToastCompat.patchToast(toast);
            ToastCompat.show(toast);
        } catch (WindowManager.BadTokenException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
