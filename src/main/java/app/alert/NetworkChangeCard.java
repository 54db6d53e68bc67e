/*
 * Supplies fixed display values for an alert card shown when the network changes: the headline
 * 网络发生改变 (network changed), a 立即优化 (optimize now) button and a message from getSound. Unlike the
 * boost, scan and uninstall cards, getLogoResource returns null here, so this card names no logo
 * drawable.
 */
package app.alert;

import app.lifecycle.SceneConfig;

/**
 * 网络变化提醒卡片的展示配置。
 */
public class NetworkChangeCard implements SceneConfig {

    @Override
    public Integer getTitleColor() {
        return null;
    }

    @Override
    public Integer getBackground() {
        return null;
    }

    @Override
    public Integer getContentColor() {
        return null;
    }

    @Override
    public Integer getButtonTextColor() {
        return null;
    }

    @Override
    public String getSound() {
        // The message is a sentence that advises a speed check and optimization after the
        // connected network has changed.
        return "检测到链接的网络发生了改变，建议进行网速检差并优化";
    }

    @Override
    public String getButtonVisibility() {
        return null;
    }

    @Override
    public Integer getVibratePattern() {
        return null;
    }

    @Override
    public String getButtonText() {
        return "立即优化";
    }

    @Override
    public Integer getLogoResource() {
        return null;
    }

    @Override
    public String getContentText() {
        return null;
    }

    @Override
    public Integer getShowMode() {
        return null;
    }

    @Override
    public Boolean isLogoVisible() {
        return null;
    }

    @Override
    public String getContent() {
        return "网络发生改变";
    }

    @Override
    public Integer getButtonBackground() {
        return null;
    }
}
