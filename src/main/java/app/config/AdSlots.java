/*
 * Holds the string keys that name each ad placement: splash, main view, and the result, back, exit
 * and video slots of feature pages. Results have both a page key and a view key.
 */
package app.config;

/**
 * 集中管理所有广告位 key。
 */
public class AdSlots {

    // 开屏广告
    public static final String SPLASH_AD = "splash_ad";

    // 首页广告
    public static final String MAIN_VIEW_AD = "view_ad_main";

    // 各功能页广告
    public static final String PAGE_RESULT_AD = "page_ad_result";
    public static final String VIEW_RESULT_AD = "view_ad_result";
    public static final String PAGE_BACK_AD = "page_ad_back";
    public static final String PAGE_EXIT_AD = "page_ad_exit";
    public static final String PAGE_VIDEO_AD = "page_ad_video";
}
