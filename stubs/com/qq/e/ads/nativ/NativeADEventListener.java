// Stand-in for the Tencent GDT (YLH) ad SDK, which no registry serves: the native ad event
// listener. The app only extends it (app.ads.api.NativeAdCloseListener) and calls none of its
// events, so it declares none.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
}
