/*
 * Holds a protection timeout in milliseconds, 30 minutes (1,800,000 ms) by default, which
 * getTimeout returns and setJson replaces from the protect_time key.
 */
package app.config3;

import cm.lib.core.im.CMObserver;

import app.lib.util.JsonUtil;

import app.task.model.TaskSettings;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ProtectConfigImpl extends CMObserver implements TaskSettings {

    public long protectTime = TimeUnit.MINUTES.toMillis(30);

    @Override
    public long getTimeout() {
        return protectTime;
    }

    @Override
    public JSONObject getJson() {
        return null;
    }

    @Override
    public void setJson(JSONObject json) {
        // The current value is passed as the default, so a JSON object without protect_time leaves
        // the timeout unchanged.
        protectTime = JsonUtil.get(json, "protect_time", protectTime);
    }
}
