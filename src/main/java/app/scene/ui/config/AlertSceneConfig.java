/*
 * Supplies a scene's display settings. The texts and logo come from the scene's card, looked up by
 * key through SceneUtils, and the colours and backgrounds come from the shared AlertStyle.
 * Subclasses override only the colour and background getters, so they share the texts and logo.
 */
package app.scene.ui.config;

import app.alert.style.AlertStyle;
import app.lifecycle.SceneConfig;
import app.scene.utils.SceneUtils;

/**
 * A scene drawn in the alert style (AlertStyle), with the texts and logo of the scene's card.
 */
public class AlertSceneConfig implements SceneConfig {
    /**
     * Every text and logo getter looks the card up again with this key. Nothing is cached, so
     * later card changes show up on the next call.
     */
    public final String key;

    public AlertSceneConfig(String key) {
        this.key = key;
    }

    @Override
    public String getContentText() {
        return null;
    }

    @Override
    public Boolean isLogoVisible() {
        // This is false both when no card exists for the key and when the card has no logo.
        return getLogoResource() != null;
    }

    @Override
    public String getContent() {
        // SceneUtils.getTitle returns the card's own getContent, so this passes the card's value
        // through unchanged. getSound works the same way through SceneUtils.getContent.
        return SceneUtils.getTitle(key);
    }

    @Override
    public String getSound() {
        return SceneUtils.getContent(key);
    }

    @Override
    public Integer getShowMode() {
        return null;
    }

    @Override
    public String getButtonVisibility() {
        return null;
    }

    /**
     * The title and the button text share the style's single text colour.
     */
    @Override
    public Integer getTitleColor() {
        return AlertStyle.getInstance().getTextColor();
    }

    @Override
    public Integer getVibratePattern() {
        return null;
    }

    @Override
    public String getButtonText() {
        return SceneUtils.getButtonText(key);
    }

    @Override
    public Integer getButtonTextColor() {
        return AlertStyle.getInstance().getTextColor();
    }

    @Override
    public Integer getLogoResource() {
        return SceneUtils.getLogoResource(key);
    }

    @Override
    public Integer getBackground() {
        return AlertStyle.getInstance().getBackground();
    }

    @Override
    public Integer getContentColor() {
        return AlertStyle.getInstance().getDescColor();
    }

    @Override
    public Integer getButtonBackground() {
        return AlertStyle.getInstance().getButtonBackground();
    }
}
