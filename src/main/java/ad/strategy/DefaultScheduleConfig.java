/*
 * Gates two timed actions using JSON settings, the app install time and timestamps stored through
 * NetworkUtil: a rate-limited push flag and a round-robin scene pick. Both refuse during the
 * post-install sleep window. Each success stores the current time, which opens a protect window
 * that blocks the next success. nextScene returns null until setJson fills scenes.
 */
package ad.strategy;

import android.text.TextUtils;

import app.info.AppInfoUtils;
import app.lib.util.JsonUtil;
import app.util2.NetworkUtil;
import scene.service.SceneManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DefaultScheduleConfig implements ScheduleConfig {
    public int activeLoopTime = 5;
    public int activeProtectTime = 30;
    public List<String> scenes;
    public int sceneIndex = 0;
    public int sleepTime = 120;

    public float pageAdActiveRate = 1.0f;
    public int baiduPushInterval = 60;
    public int baiduPushProtectTime = 60;
    public boolean baiduPushEnabled = false;

    /**
     * Missing keys keep the current field value. scenes is always replaced, but sceneIndex is kept
     * and wraps later in nextScene.
     */
    public void setJson(JSONObject json) {
        this.activeLoopTime = JsonUtil.get(json, "active_loop_time", Integer.valueOf(this.activeLoopTime)).intValue();
        this.activeProtectTime = JsonUtil.get(json, "active_protect_time", Integer.valueOf(this.activeProtectTime)).intValue();
        this.sleepTime = JsonUtil.get(json, "sleep_time", Integer.valueOf(this.sleepTime)).intValue();
        this.pageAdActiveRate = JsonUtil.get(json, "page_ad_active_rate", Float.valueOf(this.pageAdActiveRate)).floatValue();
        this.baiduPushEnabled = JsonUtil.get(json, "baidu_push_enable", Boolean.valueOf(this.baiduPushEnabled)).booleanValue();
        this.baiduPushInterval = JsonUtil.get(json, "baidu_push_interval", Integer.valueOf(this.baiduPushInterval)).intValue();
        this.baiduPushProtectTime = JsonUtil.get(json, "baidu_push_protect_time", Integer.valueOf(this.baiduPushProtectTime)).intValue();
        this.scenes = new ArrayList();
        JsonUtil.readList(json, "scene", this.scenes, String.class, String.class, String.class);
    }

    public JSONObject getJson() {
        return null;
    }

    // Sleeping while the elapsed time is still within sleep_time minutes
    public boolean isInSleep() {
        // Example: sleep_time 120 gives a window of 7,200,000 ms from install.
        return (System.currentTimeMillis() - AppInfoUtils.getInstallTime(SceneManager.getAppContext(), SceneManager.getAppContext().getPackageName())) <= ((long) this.sleepTime) * 60000;
    }

    public boolean shouldSendBaiduPush() {
        if (!this.baiduPushEnabled) {
            return false;
        }
        if (isInSleep()) {
            return false;
        }
        long lastShowTime = NetworkUtil.getLong("baidu_notification_time", 0);
        // A missing stored time reads as 0, so the first call passes. The 100 ms slack means that
        // with 60 minutes, 3,599,950 ms since the last push already qualifies.
        if (System.currentTimeMillis() - lastShowTime < ((long) this.baiduPushProtectTime) * 60000 - 100) {
            return false;
        }
        NetworkUtil.putLong("baidu_notification_time", System.currentTimeMillis());
        return true;
    }

    private void markActiveShown() {
        NetworkUtil.putLong("active_show_time", System.currentTimeMillis());
    }

    private boolean isActiveProtected() {
        long lastShowTime = NetworkUtil.getLong("active_show_time", 0);
        return System.currentTimeMillis() - lastShowTime < ((long) this.activeProtectTime) * 60000;
    }

    public String nextScene() {
        if (!isInSleep() && this.scenes != null && !this.scenes.isEmpty() && !isActiveProtected()) {
            // Math.random is below 1, so a rate of 1.0 never skips. At 0.3, about seven calls in
            // ten return null without advancing the index.
            if (Math.random() > this.pageAdActiveRate) {
                return null;
            }
            if (this.sceneIndex >= this.scenes.size()) {
                this.sceneIndex = 0;
            }
            String str = this.scenes.get(this.sceneIndex);
            this.sceneIndex++;
            // An empty entry still advances the index but stores no time, so the next call may
            // pick again at once.
            if (!TextUtils.isEmpty(str)) {
                markActiveShown();
            }
            return str;
        }
        return null;
    }

    /**
     * Example: 5 minutes becomes 300,000 ms. The long cast keeps large values from overflowing
     * int.
     */
    public long activeLoopMillis() {
        return ((long) this.activeLoopTime) * 60000;
    }

    public long baiduPushIntervalMillis() {
        return ((long) this.baiduPushInterval) * 60000;
    }
}
