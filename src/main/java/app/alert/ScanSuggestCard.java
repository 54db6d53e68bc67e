/*
 * Supplies fixed display values for an alert card about a newly installed app: an install icon
 * drawable, the headline 发现新装应用 (new app found), a 立即检查 (check now) button and the message from
 * getSound. Each getter returns a constant, and those with no value for this card return null.
 */
package app.alert;

import com.alvaza.cmwifi.R;

import app.lifecycle.SceneConfig;

/**
 * 新装应用安全扫描建议卡片的展示配置。
 */
public class ScanSuggestCard implements SceneConfig {
    @Override
    public Integer getLogoResource() {
        return R.drawable.icon_alert_install;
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
        // Despite the getter's name, this is text: it advises scanning the app for vulnerabilities
        // and viruses so that information is not leaked.
        return "建议扫描检查应用是否存在漏洞和病毒风险，以免造成信息泄露";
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
        return "立即检查";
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
        return "发现新装应用";
    }

    @Override
    public Integer getButtonBackground() {
        return null;
    }

}
