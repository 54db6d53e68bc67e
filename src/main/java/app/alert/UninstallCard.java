/*
 * Supplies display values for an alert about leftovers from uninstalled apps. Unlike the other
 * cards, its message is built from random numbers on every getSound call, and that call also
 * records the size in lastSize.
 */
package app.alert;

import com.alvaza.cmwifi.R;

import app.lifecycle.SceneConfig;

import java.util.Random;

/**
 * 卸载残留提醒卡片的展示配置。
 */
public class UninstallCard implements SceneConfig {

    /**
     * Holds the size text from the latest getSound call, such as "16MB". It stays empty until
     * getSound runs, and each later call overwrites it.
     */
    public static String lastSize = "";

    @Override
    public String getSound() {
        Random rand = new Random();
        int count = 7 + rand.nextInt(42);
        // count falls in 7 to 48 and the factor (5..11)/10 in 0.5 to 1.1; with count 20 and factor
        // 0.8, the int cast gives mb 16.
        int mb = (int) ((5 + rand.nextInt(7)) / 10f * count);
        lastSize = mb + "MB";//已经计算出残留垃圾的大小
        return "卸载的软件有" + count + "个残留文件,立即清理可释放" + mb + "MB存储空间";
    }

    @Override
    public Integer getLogoResource() {
        return R.drawable.icon_alert_uninstall;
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
    public String getButtonVisibility() {
        return null;
    }

    @Override
    public Integer getVibratePattern() {
        return null;
    }

    @Override
    public String getButtonText() {
        return "立即清理";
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
        return "卸载有残留";
    }

    @Override
    public Integer getButtonBackground() {
        return null;
    }
}
