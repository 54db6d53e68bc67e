package app.scene.ui.config;

import app.alert.style.PageStyle;

/**
 * A scene drawn in the page style (PageStyle), with the texts and logo of the scene's card.
 */
public class PageSceneConfig extends AlertSceneConfig {

    public PageSceneConfig(String key) {
        super(key);
    }

    @Override
    public Integer getTitleColor() {
        return PageStyle.getInstance().getTextColor();
    }

    @Override
    public Integer getButtonTextColor() {
        return PageStyle.getInstance().getTextColor();
    }

    @Override
    public Integer getBackground() {
        return PageStyle.getInstance().getBackground();
    }

    @Override
    public Integer getContentColor() {
        return PageStyle.getInstance().getDescColor();
    }

    @Override
    public Integer getButtonBackground() {
        return PageStyle.getInstance().getButtonBackground();
    }
}
