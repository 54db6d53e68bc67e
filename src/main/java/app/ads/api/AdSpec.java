/*
 * Describes one placement as a serializable object that also carries the API and JSON-body
 * contracts. Its string constants name networks, ad types, size keys and setting keys. Its methods
 * check whether a placement or network is enabled and report the network name, refresh interval
 * and priority. They also test and scale sizes against a SizeSpec and produce an AdInfo for a
 * size.
 */
package app.ads.api;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.contract.Api;
import app.contract.JsonBody;

/**
 * Placement definition with its ad network, type and size keys.
 */
public interface AdSpec extends Api, JsonBody, Serializable {
	
	/**
	 * Network identifiers; constants in an interface are implicitly public, static and final.
	 */
	String GDT_NETWORK = "gdt";
	String TT_NETWORK = "tt";
	String BAIDU_NETWORK = "baidu";

	String BANNER_TYPE = "banner";
	String NATIVE_TYPE = "native";
	String NATIVE2_TYPE = "native2";
	String FULLSCREEN_VIDEO_TYPE = "fullscreen_video";
	String NATIVE_VERTICAL_VIDEO_TYPE = "nativevertical_video";
	String SPLASH_TYPE = "splash";
	String INTERSTITIAL_TYPE = "interstitial";
	String REWARDED_VIDEO_TYPE = "rewarded_video";
	String EXPRESS_REWARD_VIDEO_TYPE = "express_reward_video";
	String FOX_WALL_TYPE = "fox_wall";
	String FOX_WALL2_TYPE = "fox_wall2";
	String H_INTERSTITIAL_TYPE = "h_interstitial";
	String TUIA_INTERSTITIAL_TYPE = "tuia_interstitial";
	String CUSTOM_NATIVE_TYPE = "custom_native";
	String CUSTOM_SPLASH_TYPE = "custom_splash";
	String NATIVE_BANNER_TYPE = "native_banner";
	String VIDEO_LIST_TYPE = "video_list";
	String DRAW_AD_TYPE = "draw_ad";
	
	String REFRESH_INTERVAL_KEY = "refreshInterval";
	
	String SIZE_SMALL = "small";
	String SIZE_MIDDLE = "middle";
	String SIZE_LARGE = "large";

	String VIDEO_AD_MUTE = "video_ad_mute";
	
	/**
	 * Both unknown constants hold the same string, so a value equal to one also equals the other.
	 */
	String UNKNOWN_NETWORK = "unknown";
	String UNKNOWN_TYPE = "unknown";
	
	String BAIDU_AD_NETWORK = "baidu_ad";
	String TT_MEDIA = "tt_m";
	String KS_NETWORK = "ks";

	boolean isPlacementEnabled(String placement);

	boolean isSourceEnabled(String network);

	String getNetworkName();

	int getRefreshInterval();

	int getPriority();

	boolean canFitSize(@NonNull SizeSpec size);

	int scaleWidth(int fillWidth);

	int scaleHeight(int fillHeight);

	boolean isVideoMuted();

	AdInfo fetchAdInfo(@NonNull SizeSpec sizeSpec);

	void clearCache();
}
