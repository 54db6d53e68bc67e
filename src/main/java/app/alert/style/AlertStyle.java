/*
 * Holds one shared set of alert look settings and picks a scene configuration class for a scene
 * key. Each getter fills its field with a default on first read while the field is still null, and
 * later reads return that cached value. Each setter overwrites the field and returns the same
 * instance, so calls can be chained. A value set before or after the first read wins over the
 * default from then on.
 */
package app.alert.style;

import android.graphics.Color;

import cm.scene2.R;

import scene.service.SceneManager;
import app.lifecycle.SceneConfig;
import app.scene.ui.config.AlertSceneConfig;
import app.scene.ui.config.CustomSceneConfig;
import app.scene.ui.config.PageSceneConfig;
import app.scene.utils.SceneUtils;

public class AlertStyle {
    public Integer background;
    public Integer buttonBackground;
    public Integer backgroundColor;
    public Integer closeIcon;
    public Integer textColor;
    public Integer descColor;
    /**
     * One eagerly created instance shared by every caller, so a setter call changes the style that
     * all later readers see.
     */
    public static final AlertStyle instance = new AlertStyle();


    public static AlertStyle getInstance() {
        return instance;
    }

    public int getBackground() {
        if (background == null)
            background = R.drawable.bg_default_alert;
        return background;
    }

    public int getButtonBackground() {
        if (buttonBackground == null)
            buttonBackground = R.drawable.bg_alert_button_background;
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
            descColor = Color.WHITE;
        return descColor;
    }

    public AlertStyle setBackground(int background) {
        this.background = background;
        return this;
    }

    public AlertStyle setButtonBackground(int buttonBackground) {
        this.buttonBackground = buttonBackground;
        return this;
    }

    public AlertStyle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AlertStyle setCloseIcon(int closeIcon) {
        this.closeIcon = closeIcon;
        return this;
    }

    public AlertStyle setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public AlertStyle setDescColor(int descColor) {
        this.descColor = descColor;
        return this;
    }


    /**
     * Alert keys skip the custom check entirely. A key that is not an alert key but is custom
     * gives CustomSceneConfig. Any remaining key that is a page key gives PageSceneConfig. Every
     * other key, including one that matches none of the three checks, falls back to
     * AlertSceneConfig.
     */
    public SceneConfig createScene(String sceneKey) {
        if (!SceneUtils.isAlertScene(sceneKey)) {
            if (SceneUtils.isCustomScene(sceneKey))
                return new CustomSceneConfig(sceneKey);
        }
        if (SceneUtils.isPageScene(sceneKey))
            return new PageSceneConfig(sceneKey);
        return new AlertSceneConfig(sceneKey);
    }
}
