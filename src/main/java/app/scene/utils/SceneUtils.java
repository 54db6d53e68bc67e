package app.scene.utils;

import android.content.Context;
import android.text.TextUtils;

import app.ads.api.AdConfigManager;
import app.lifecycle.SceneConfig;
import app.lifecycle.SceneManager;
import app.services.ServiceLocator;
import lib.base.utils.DisplayUtils;

/**
 * Scene keys: "pull_*" are alert pop-ups, "page_*" full pages, anything else a custom scene.
 * Each scene shows the view ad of its ad key; its texts and logo come from its card.
 */
public class SceneUtils {

    public static boolean isAlertScene(String key) {
        return key != null && key.startsWith("pull_");
    }

    public static boolean isPageScene(String key) {
        return key != null && key.startsWith("page_");
    }

    public static boolean isCustomScene(String key) {
        return !TextUtils.isEmpty(key) && !isAlertScene(key) && !isPageScene(key);
    }

    /** Charge pages show "view_ad_charge", alerts "view_ad_alert", other scenes "view_ad_<scene>". */
    public static String getAdKey(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return "view_ad_alert";
        }
        if (scene.startsWith("page_charge")) {
            return "view_ad_charge";
        }
        if (isAlertScene(scene)) {
            return "view_ad_alert";
        }
        return "view_ad_" + scene;
    }

    /** Requests the scene's view ad, as wide as the screen less 60 dp. */
    public static void loadAd(String sceneKey) {
        AdConfigManager manager = ServiceLocator.getInstance().get(AdConfigManager.class);
        Context context = scene.service.SceneManager.getAppContext();
        if (manager == null || context == null) {
            return;
        }
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 60.0F);
        manager.checkPlacementLimit(getAdKey(sceneKey), sceneKey, width, 0);
    }

    public static String getTitle(String key) {
        SceneConfig card = cardOf(key);
        return card == null ? null : card.getContent();
    }

    public static String getContent(String key) {
        SceneConfig card = cardOf(key);
        return card == null ? null : card.getSound();
    }

    public static String getButtonText(String key) {
        SceneConfig card = cardOf(key);
        return card == null ? null : card.getButtonText();
    }

    public static Integer getLogoResource(String key) {
        SceneConfig card = cardOf(key);
        return card == null ? null : card.getLogoResource();
    }

    private static SceneConfig cardOf(String key) {
        SceneManager manager = scene.service.SceneManager.getInstance().get(SceneManager.class);
        return manager == null ? null : manager.getSceneConfig(key);
    }
}
