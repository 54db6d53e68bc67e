// Stand-in for the Tencent QQ open SDK (sign-in/share), which no registry serves. There is no QQ
// app to hand a share to, so shareToQQ answers as the SDK does when QQ is not installed: an error
// (code -6) through IUiListener.onError. The answer comes on the main thread a moment after the
// call, once the caller has finished handing the share over.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    public static final int ERROR_NOT_INSTALLED = -6;
    private static final long ANSWER_DELAY_MS = 300;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "未安装QQ", null));
            }
        }, ANSWER_DELAY_MS);
    }
}
