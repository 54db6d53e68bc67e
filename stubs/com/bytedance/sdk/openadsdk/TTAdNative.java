// Stand-in for the ByteDance Pangle ad SDK, which no registry serves: the ad loader. A request
// for express ads answers on the main thread with the asked number of placeholder ads
// (TTNativeExpressAd), without any network call; a request without a code id answers onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Error code of a request whose code id is missing. */
    public static final int ERROR_CODE_ID = 40006;

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ERROR_CODE_ID, "code id is empty"));
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeExpressAdLoad(ads));
    }
}
