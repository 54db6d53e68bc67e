package push.notify;

import android.content.Context;

import com.alvaza.cmwifi.R;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;

import java.util.List;

import adsdk.util.AppIdUtils;
import app.lifecycle.SceneConfig;
import app.notification.SceneNotifier;
import app.scene.ui.config.CustomSceneConfig;
import scene.service.SceneManager;

/**
 * The scene module's pushed news ("pull_baidu"): show loads the Baidu content feed's first channel
 * and posts its first news item through SceneNotifier (the item's title and text, from
 * {@link #getCard()}). The tap opens the splash with the scene, which opens the item and cancels
 * the notification. The item is kept for the process: the splashes read it from new instances.
 */
public class NewsNotification implements NotificationContract, NativeCPUManager.CPUAdListener {
    public static final String SCENE = "pull_baidu";
    private static volatile IBasicCPUData nativeData;

    public void show() {
        Context context = SceneManager.getAppContext();
        NativeCPUManager manager = new NativeCPUManager(context, AppIdUtils.getAppId(context), this);
        manager.setRequestParameter(new CPUAdRequest.Builder().setDownloadAppConfirmPolicy(3).build());
        manager.loadAd(1, SceneManager.getInstance().get(app.lifecycle.SceneManager.class).getSceneIds()[0], false);
    }

    /** The notification's texts: the kept item's title and text; null while no item is kept. */
    public static SceneConfig getCard() {
        IBasicCPUData item = nativeData;
        return item == null ? null : new CustomSceneConfig(SCENE) {
            @Override
            public String getContent() {
                return item.getTitle();
            }

            @Override
            public String getSound() {
                return item.getDesc();
            }

            @Override
            public String getButtonText() {
                return "立即查看";
            }

            @Override
            public Integer getLogoResource() {
                return R.drawable.ic_launcher;
            }
        };
    }

    @Override
    public void cancelNotification() {
        SceneManager.getInstance().get(SceneNotifier.class).cancelNotification(SCENE);
    }

    @Override
    public IBasicCPUData getNativeData() {
        return nativeData;
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> ads) {
        for (IBasicCPUData ad : ads) {
            if ("news".equalsIgnoreCase(ad.getType())) {
                nativeData = ad;
                SceneManager.getInstance().get(SceneNotifier.class).showNotification(SCENE);
                return;
            }
        }
    }

    @Override
    public void onAdError(String msg, int code) {
    }

    @Override
    public void onNoAd(String msg, int code) {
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
