package lib.alert.style.config;

/**
 * The switch of the Baidu native (content feed) ads, published by the remote config
 * ("baidu_native_ad_enable") and read by the feed controllers.
 */
public class NativeAdConfig {

    public static boolean baiduNativeAdEnabled = false;
}
