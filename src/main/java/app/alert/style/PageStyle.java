/*
 * Holds one shared set of page look settings and picks a scene configuration class for a scene
 * key. Like the alert style, each getter caches a default on first read while its field is null,
 * and setters overwrite and return the instance for chaining. The defaults use the page drawables,
 * and the description color comes from a resource instead of a fixed white.
 */
package app.alert.style;

import android.graphics.Color;

import cm.scene2.R;

import scene.service.SceneManager;
import app.lifecycle.SceneConfig;
import app.scene.ui.config.CustomSceneConfig;
import app.scene.ui.config.PageSceneConfig;
import app.scene.utils.SceneUtils;

public class PageStyle {

    public Integer background;
    public Integer buttonBackground;
    public Integer backgroundColor;
    public Integer closeIcon;
    public Integer textColor;
    public Integer descColor;
    /**
     * Eagerly created and shared, so every caller reads and changes the same page style.
     */
    public static final PageStyle instance = new PageStyle();


    public static PageStyle getInstance() {
        return instance;
    }

    public int getBackground() {
        if (background == null)
            background = R.drawable.bg_default_page;
        return background;
    }

    public int getButtonBackground() {
        if (buttonBackground == null)
            buttonBackground = R.drawable.bg_page_button_background;
        return buttonBackground;
    }

    public int getBackgroundColor() {
        if (backgroundColor == null)
            backgroundColor = SceneManager.getAppContext().getResources().getColor(R.color.alert_background);
        return backgroundColor;
    }

    public int getCloseIcon() {
        if (closeIcon == null)
            closeIcon = R.drawable.ic_alert_default_close;
        return closeIcon;
    }

    public int getTextColor() {
        if (textColor == null)
            textColor = Color.WHITE;
        return textColor;
    }

    public int getDescColor() {
        if (descColor == null)
            descColor = SceneManager.getAppContext().getResources().getColor(R.color.white4);
        return descColor;
    }

    public PageStyle setBackground(int background) {
        this.background = background;
        return this;
    }

    public PageStyle setButtonBackground(int buttonBackground) {
        this.buttonBackground = buttonBackground;
        return this;
    }

    public PageStyle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public PageStyle setCloseIcon(int closeIcon) {
        this.closeIcon = closeIcon;
        return this;
    }

    public PageStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public PageStyle setDescColor(int descColor) {
        this.descColor = descColor;
        return this;
    }


    /**
     * Page keys skip the custom check and give PageSceneConfig. A non-page key that is custom
     * gives CustomSceneConfig. A key that is neither page nor custom also gives PageSceneConfig,
     * so this method never returns an alert configuration.
     */
    public SceneConfig createScene(String sceneKey) {
        if (!SceneUtils.isPageScene(sceneKey)) {
            if (SceneUtils.isCustomScene(sceneKey))
                return new CustomSceneConfig(sceneKey);
        }
        return new PageSceneConfig(sceneKey);
    }
}
