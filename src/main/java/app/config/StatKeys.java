/*
 * Gathers shared string keys used across the app: event names, per-feature pull_ and page_ keys,
 * scene names with the scene key, first-run and state record keys, a tab index key, and permission
 * arrays checked at startup. Only constants live here. The grouping comments mark sections, but
 * keys within a group are not otherwise tied.
 */
package app.config;

/**
 * 统计常量，关键事件名称。
 */
public class StatKeys {

    public static final String FROM_SOURCE = "from";
    /**
     * Event names for screen creation, completion, impression and cancel use lower-case snake
     * case, like the pull_ and page_ keys.
     */
    public static final String ANIMATION_CREATE = "animation_create";
    public static final String MAIN_CREATE = "main_create";
    public static final String COMPLETE = "complete";
    public static final String IMPRESSION = "impression";
    public static final String CANCEL = "cancel";
    public static final String MAIN_BACK = "main_back";
    public static final String MAIN = "main";
    public static final String NOTIFICATION_WIFI_STATUS = "notification_wifi_status";
    public static final String SUPPORT_EMAIL = "support@vendor.example";
    /**
     * Most pull_ keys have a page_ twin named for the same feature. PULL_CHARGE_PAGE is the
     * exception, because it holds page_charge itself.
     */
    public static final String PULL_BOOST = "pull_boost";
    public static final String PULL_BATTERY = "pull_battery";
    public static final String PULL_COOL = "pull_cool";
    public static final String PULL_CLEAN = "pull_clean";
    public static final String PULL_UNINSTALL = "pull_uninstall";
    public static final String PULL_INSTALL = "pull_install";
    /**
     * Holds the same string as PAGE_CHARGE, so an event or map key made from either constant
     * cannot be told apart.
     */
    public static final String PULL_CHARGE_PAGE = "page_charge";
    public static final String PULL_BAIDU = "pull_baidu";
    public static final String PULL_FLASHLIGHT = "pull_flashlight";
    public static final String PULL_VIDEO = "pull_video";
    public static final String PULL_WIFI_BOOST = "pull_wifi_boost";
    public static final String PULL_NETWORK = "pull_network";
    public static final String PULL_WIFI = "pull_wifi";
    public static final String PAGE_BOOST = "page_boost";
    public static final String PAGE_BATTERY = "page_battery";
    public static final String PAGE_COOL = "page_cool";
    public static final String PAGE_CLEAN = "page_clean";
    public static final String PAGE_UNINSTALL = "page_uninstall";
    public static final String PAGE_INSTALL = "page_install";
    public static final String PAGE_CHARGE = "page_charge";
    public static final String PAGE_BAIDU = "page_baidu";
    public static final String PAGE_FLASHLIGHT = "page_flashlight";
    public static final String PAGE_VIDEO = "page_video";
    public static final String PAGE_WIFI_BOOST = "page_wifi_boost";
    public static final String PAGE_NETWORK = "page_network";
    public static final String PAGE_WIFI = "page_wifi";

    public static final int MAX_COUNT = 100;

    // 场景
    public static final String APPLICATION_SCENE = "application";
    public static final String SPLASH_SCENE = "splash";
    public static final String SCENE_KEY = "scene";

    // 首次标志及状态记录
    public static final String FIRST_OPEN = "first_open";
    public static final String FIRST_TIME = "first_time";
    public static final String FIRST_CLEAN = "first_clean";
    public static final String FIRST_SECURITY = "first_security";
    public static final String CLEAN_COUNT = "clean_count";
    public static final String FIRST_CLEAN_SIZE = "first_clean_size";
    public static final String NETWORK_STATE = "network_state";

    // Tab
    public static final String MAIN_TAB_INDEX = "main_tab_index";
    /**
     * Sits under the tab heading but follows the pull_ naming of the feature keys above, and it
     * has no page_ twin.
     */
    public static final String PULL_MOBILE_BOOST = "pull_mobile_boost";

    // 空数组 / 必需权限
    public static final String[] EMPTY_STRINGS = new String[0];
    /**
     * Holds only fine location, which is also the first entry of SPLASH_PERMISSIONS, while
     * SCENE_PERMISSIONS holds the other two. Each array is a single shared instance: final fixes
     * only the reference, so writing an element changes it for every reader.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION"
    };
    /**
     * Asked for by the splash once the terms are agreed: Wi-Fi scan, phone state, storage.
     */
    public static final String[] SPLASH_PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * A scene page (clean, boost, install ...) opens from the splash only when these are granted.
     */
    public static final String[] SCENE_PERMISSIONS = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
}
