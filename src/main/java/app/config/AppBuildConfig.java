/*
 * Fixes build-wide constants: release mode, the application id, the version code and name, the
 * distribution flavor, channel and campaign labels, the policy page addresses, the request signing
 * value, the API host and four feature flags.
 */
package app.config;

/**
 * 应用构建配置常量。
 */
public final class AppBuildConfig {

    /**
     * Every field is a compile-time constant, so code that reads one takes its value when it is
     * built and must be rebuilt after any change.
     */
    public static final boolean DEBUG                  = false;
    public static final String  APPLICATION_ID         = "com.vendor.wifi.key.app";
    public static final String  BUILD_TYPE             = "release";
    public static final String  FLAVOR_CAMPAIGN        = "wifi_q2XIAOMICampaign_1";
    public static final int     VERSION_CODE           = 1;
    public static final String  VERSION_NAME           = "1.0.1";
    public static final String  FLAVOR_PREFIX          = "wifi_q2";
    public static final String  CHANNEL                = "XIAOMI";
    public static final String  CAMPAIGN               = "campaign_1";
    public static final String  PRIVACY_URL            = "http://h5.vendor.example/h5/Privacy/app/wifi-privacy_Q2.html";
    public static final String  USER_AGREEMENT_URL     = "http://h5.vendor.example/h5/User/app/wifi-use_Q2.html";
    public static final String  SIGN_SECRET            = "YOUR_SIGN_SECRET";
    public static final String  API_HOST               = "api1.vendor.example";

    /**
     * All four flags are false, so any branch that tests one of them for true does not run.
     */
    public static final boolean ENABLE_FLAG_A = false;
    public static final boolean ENABLE_FLAG_B = false;
    public static final boolean ENABLE_FLAG_C = false;
    public static final boolean ENABLE_FLAG_D = false;
}
