/*
 * Shows the news alert by first fetching native content ads and opening NewsAlertActivity only
 * after they load. show stores the scene, trigger, count and placement config, then starts a
 * request. The SDK calls back onAdLoaded, onAdError or onNoAd on this object, and each of these
 * sends a tracking event tagged with the request id. When a load contains a news item, one news
 * entry is moved to the front and becomes the current ad, the activity starts, and AdsListener
 * observers get the list. A second show before the callback overwrites the stored request fields.
 */
package app.core.alert;

import android.content.Context;

import app.core.ComponentRegistry;
import app.lib.util.CipherUtil;
import app.lib.util.IoConstants;
import app.lib.util.JsonUtil;

import adsdk.util.AdViewUtils;
import adsdk.util.AppIdUtils;

import cm.lib.core.im.CMObserver;

import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.weather.app.main.alert.NewsAlertActivity;

import ad.strategy.PlacementConfig;
import scene.display.SceneParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class NewsAlertProvider extends CMObserver<AdsListener> implements AlertProvider, NativeCPUManager.CPUAdListener {
    public static final String LOG_TAG = "dap";
    /**
     * Built once in the constructor with this object as its listener, so every request made
     * through it reports back here.
     */
    public NativeCPUManager cpuManager;
    /**
     * Loaded items, handed to the activity through getAds; null before the first load and after
     * destroy.
     */
    public List<IBasicCPUData> ads;
    /**
     * The item shown first: element 0 of the list after the news swap.
     */
    public IBasicCPUData currentAd;
    public Context context;
    public PlacementConfig listener;
    /**
     * Copied from show by storeRequest because the load result arrives later, in a callback that
     * carries no scene arguments.
     */
    public String scene;
    public String trigger;
    public int count;
    // 广告请求 id
    public String requestId;
    public final String adType = "native";
    public final int adWidth = 1080;
    /**
     * Placement name that goes into every tracking event and into the request id key.
     */
    public String placement = "bd_main";
    public String appId;

    /**
     * Needs ComponentRegistry.setContext to have run, since both the context and the app id come
     * from it. The request timeout is 10000 ms, that is 10 seconds.
     */
    public NewsAlertProvider() {
        this.context = ComponentRegistry.getContext();
        this.appId = AppIdUtils.getAppId(context);
        cpuManager = new NativeCPUManager(context, appId, this);
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(3);
        cpuManager.setRequestParameter(builder.build());
        cpuManager.setRequestTimeoutMillis(10000);
    }

    private void requestAd() {
        // Built from the placement key plus the current time in milliseconds, so the id changes
        // between requests and ties together that request's later loaded, clicked and failed
        // events.
        requestId = CipherUtil.encode(IoConstants.buildKey(placement) + System.currentTimeMillis());
        cpuManager.loadAd(1, adWidth, true);
        AdViewUtils.send(LOG_TAG, AdViewUtils.buildEvent(placement, appId, requestId, adType
                , "request"));
    }

    private void storeRequest(String scene, String trigger, int count, PlacementConfig adListener) {
        this.scene = scene;
        this.trigger = trigger;
        this.count = count;
        this.listener = adListener;
    }

    public List<IBasicCPUData> getAds() {
        return ads;
    }

    public IBasicCPUData getCurrentAd() {
        return currentAd;
    }

    @Override
    public void destroy() {
        if (ads != null) {
            ads.clear();
            ads = null;
        }
    }


    @Override
    public void onAdClick() {
        AdViewUtils.send(LOG_TAG, AdViewUtils.buildEvent(placement, appId, requestId, adType
                , "clicked"));
    }

    @Override
    public void onAdError(String msg, int code) {
        JSONObject errorInfo = AdViewUtils.buildEvent(placement, appId, requestId, adType
                , "failed");
        JsonUtil.put(errorInfo, "code", code);
        JsonUtil.put(errorInfo, "msg", msg);
        AdViewUtils.send(LOG_TAG, errorInfo);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> ads) {
        AdViewUtils.send(LOG_TAG, AdViewUtils.buildEvent(placement, appId, requestId, adType
                , "loaded"));
        AdViewUtils.send(LOG_TAG, AdViewUtils.buildEvent(placement, appId, requestId, adType
                , "impression"));

        if(ads != null && !ads.isEmpty()){
            // The list is stored on the provider the registry returns, while the swap and the
            // launch below read this object's ads field.
            NewsAlertProvider provider = ComponentRegistry.getInstance().get(AlertProvider.class
                    , NewsAlertProvider.class);
            provider.setAds(ads);
            // 随机挑一个 news 项与 0 号位互换
            List<Integer> newsIndexes = new ArrayList<>();
            int n = this.ads.size();
            // Example: types [x, news, y, news] give newsIndexes [1, 3]; if pick is 1, then k is 3
            // and items 0 and 3 swap places, so a news item comes first.
            for (int i = 0; i < n; i++) {
                if ("news".equalsIgnoreCase(this.ads.get(i).getType())) {
                    newsIndexes.add(i);
                }
            }
            // By this point the list is already stored, but currentAd is unchanged and no activity
            // opens.
            if (newsIndexes.isEmpty()) { // 没有news → 直接返回
                return;
            }
            int pick = new Random().nextInt(newsIndexes.size());
            if (pick >= 0 && pick < newsIndexes.size()) {
                int k = newsIndexes.get(pick);
                IBasicCPUData head = this.ads.get(0);
                IBasicCPUData chosen = this.ads.get(k);
                this.ads.set(0, chosen);
                this.ads.set(k, head);
            }
            // Set only after the swap, so the current ad is always the news item moved to position
            // 0.
            provider.setCurrentAd(this.ads.get(0));
            SceneParams d = new SceneParams();
            d.scene = scene;
            d.trigger = trigger;
            d.count = count;
            // 起 NewsAlertActivity
            NewsAlertActivity.start(context, d, listener);
            // Passes the width 1080 and the reordered list to the AdsListener observers through
            // notifyListener.
            notifyListener(listener ->
                    listener.onAdsReady(adWidth, this.ads)
            );
        }
    }

    @Override
    public void onNoAd(String msg, int code) {
        // The same failure event as onAdError, except that the ad type field is empty.
        JSONObject errorInfo = AdViewUtils.buildEvent(placement, appId, requestId, "", "failed");
        JsonUtil.put(errorInfo, "code", code);
        JsonUtil.put(errorInfo, "msg", msg);
        AdViewUtils.send(LOG_TAG, errorInfo);
    }

    public void setAds(List<IBasicCPUData> ads) {
        this.ads = ads;
    }

    public void setCurrentAd(IBasicCPUData currentAd) {
        this.currentAd = currentAd;
    }

    @Override
    public void onAdStatusChanged(String s) {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void show(String scene, String trigger, int count, PlacementConfig adListener) {
        storeRequest(scene, trigger, count, adListener);
        requestAd();
    }
}
