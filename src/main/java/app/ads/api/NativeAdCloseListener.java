/*
 * Adds one close callback to the imported native-ad event listener.
 */
package app.ads.api;

import com.qq.e.ads.nativ.NativeADEventListener;

public interface NativeAdCloseListener extends NativeADEventListener {

    void onAdClose();
}
