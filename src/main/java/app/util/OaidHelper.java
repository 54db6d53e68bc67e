/*
 * Asynchronously looks up the OAID advertising identifier through the MdidSdkHelper library and
 * caches it in a static field that starts as an empty string.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

public class OaidHelper {
    public static String oaid = "";

    public static void initSdk(Context context, IIdentifierListener listener) {
        try {
            // Errors as well as exceptions are caught, so a failure inside the SDK, including a
            // linkage Error, is only printed.
            MdidSdkHelper.InitSdk(context, true, listener);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static String getOaid() {
        return oaid;
    }

    public static void fetchOaid(Context context) {
        try {
            // The listener may run after fetchOaid returns, so getOaid can still return an empty
            // string right after this call; a null supplier or an empty result keeps the previous
            // value.
            initSdk(context, (supported, supplier) -> {
                if (supplier == null) {
                    return;
                }
                String value = supplier.getOAID();
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                oaid = value;
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static boolean supportsOaid() {
        // True from Android 10 (API 29) onward; it checks only the OS level, not whether an ID is
        // actually available.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
