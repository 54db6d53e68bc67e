/*
 * Static helpers that read ad-related settings from the app's service registries. They give the
 * configured retry count, pick which of two ad sets applies to one showing, and tell whether voice
 * broadcast is usable or the sleep policy is active.
 */
package app.ad;

import com.weather.app.core.voice.TextToSpeechMgr;

import app.core.ComponentRegistry;
import app.weather.settings.AdSettings;
import app.services.ServiceLocator;
import app.contract.Settings2;

import app.lifecycle.SceneManager;

import java.util.Random;

public class AdUtils {

    public static final int TYPE_FIRST = 0;//仅第一套

    public static final int TYPE_SECOND = 1;//仅第二套

    public static final int TYPE_BOTH = 2;//两套都命中

    /**
     * 获取广告次数配置
     *
     * @return 配置的次数
     */
    public static int getAdCount() {
        Settings2 settings = ServiceLocator.getInstance().get(Settings2.class);
        return settings.getRetryCount();
    }

    /**
     * Makes two independent draws in [0, 1). The first hits when it is at or below getRatio, the
     * second when it is at or below getScaleFactor. For example, with ratio 0.3 and scale 0.5,
     * draws 0.2 and 0.7 give TYPE_FIRST, draws 0.4 and 0.1 give TYPE_SECOND, and draws 0.5 and 0.9
     * give -1 because neither hit.
     */
    public static int pickAdType() {
        AdSettings settings = ComponentRegistry.getInstance().get(AdSettings.class);
        final Random random = new Random();

        boolean firstRandom = false;
        double sRandom = random.nextDouble();
        final double sponsorRatio = settings.getRatio();
        // The > 0 guard matters because nextDouble can return exactly 0.0, which would otherwise
        // let a ratio of zero hit.
        if (sponsorRatio > 0) {
            firstRandom = sRandom <= sponsorRatio;
        }

        boolean secondRandom = false;
        final double adRatio = settings.getScaleFactor();
        double aRandom = random.nextDouble();
        if (adRatio > 0) {
            secondRandom = aRandom <= adRatio;
        }

        if (firstRandom && secondRandom) {
            return AdUtils.TYPE_BOTH;
        } else if (secondRandom) {
            return AdUtils.TYPE_SECOND;
        } else if (firstRandom) {
            return AdUtils.TYPE_FIRST;
        }
        return -1;
    }


    public static boolean canUseVoiceBroadcast() {
        return TextToSpeechMgr.getInstance().isAvailable()
                && ComponentRegistry.getInstance().get(AdSettings.class).isDirectOpen();
    }
    public static boolean shouldSkipAd() {
        return false;
    }

    public static boolean isAdAllowed() {
        return true;
    }

    /**
     * True while the scene manager's policy reports sleep.
     */
    public static boolean isAdFreeUser() {
        SceneManager sceneManager = scene.service.SceneManager.getInstance().get(SceneManager.class);
        return sceneManager.getPolicy().isInSleep();
    }
}
