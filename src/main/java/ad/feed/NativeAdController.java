package ad.feed;

import android.content.Context;

import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;

import java.util.List;

import adsdk.util.AppIdUtils;
import app.ads.api.AdConfigManager;
import app.ads.core.AdConfigManagerImpl;
import app.services.ServiceLocator;
import app.contract.Api;
import cm.lib.core.im.CMObserver;
import lib.alert.style.config.NativeAdConfig;
import lib.common.context.AppContext;

/**
 * The Baidu content feed of one channel, page by page. init picks the channel and the ad key and
 * loads the first page; reload starts over; loadNextPage appends. Ads are mixed into the feed only
 * while the Baidu native-ad switch is on and the ad key is allowed by the ad manager.
 */
public class NativeAdController extends CMObserver<AdLoadListener> implements Api, NativeCPUManager.CPUAdListener {

    public int channelId;
    public String adKey;
    public int page;
    public boolean loading;
    private NativeCPUManager cpuManager;

    public void init(int channelId, String adKey) {
        this.channelId = channelId;
        this.adKey = adKey;
        Context context = AppContext.getContext();
        cpuManager = new NativeCPUManager(context, AppIdUtils.getAppId(context), this);
        cpuManager.setRequestParameter(new CPUAdRequest.Builder().setDownloadAppConfirmPolicy(3).build());
        cpuManager.setRequestTimeoutMillis(10000);
        reload();
    }

    public void reload() {
        load(1);
    }

    public void loadNextPage() {
        load(page + 1);
    }

    private void load(int pageIndex) {
        if (cpuManager == null || loading) {
            return;
        }
        loading = true;
        page = pageIndex;
        cpuManager.loadAd(pageIndex, channelId, isShowAd());
    }

    private boolean isShowAd() {
        if (!NativeAdConfig.baiduNativeAdEnabled) {
            return false;
        }
        AdConfigManagerImpl manager = (AdConfigManagerImpl) ServiceLocator.getInstance().get(AdConfigManager.class);
        return manager == null || manager.isPlacementAllowed(adKey);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> ads) {
        loading = false;
        if (page <= 1) {
            notifyListener(listener -> listener.onFirstLoaded(ads));
        } else {
            notifyListener(listener -> listener.onMoreLoaded(ads));
        }
    }

    @Override
    public void onAdError(String msg, int code) {
        failed();
    }

    @Override
    public void onNoAd(String msg, int code) {
        failed();
    }

    private void failed() {
        loading = false;
        // The failed page is asked again by the next loadNextPage.
        if (page > 1) {
            page--;
        }
        notifyListener(AdLoadListener::onLoadFailed);
    }

    @Override
    public void onAdClick() {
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
}
