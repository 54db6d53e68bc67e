/*
 * Supplies fixed display values for an alert card about network speed: a Wi-Fi logo drawable, the
 * headline 可优化网速 (speed can be optimized) and a 立即提速 (boost now) button. The getters hold no state
 * and return the same value on every call, and every getter not listed here returns null.
 */
package app.alert;

import cm.logic.R;

import app.lifecycle.SceneConfig;

/**
 * 网速优化建议卡片的展示配置。
 */
public class BoostCard implements SceneConfig {
    @Override
    public Integer getLogoResource() {
        return R.drawable.ic_pull_wifi;
    }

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
        // Returns a full message sentence rather than a sound reference: background processes are
        // using too much bandwidth, so optimizing is advised.
        return "检测到后台进程占用过多网速，建议优化提升网速";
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
        return "立即提速";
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
        return "可优化网速";
    }

    @Override
    public Integer getButtonBackground() {
        return null;
    }
}
