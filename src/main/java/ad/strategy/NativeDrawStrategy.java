/*
 * Chooses native or draw from two JSON rates used as cumulative bands. With native 0.3 and draw
 * 0.5, draws below 0.3 give native, draws from 0.3 up to 0.8 give draw, and anything higher falls
 * back to native.
 */
package ad.strategy;

import app.lib.util.JsonUtil;

import org.json.JSONObject;

public class NativeDrawStrategy implements ChannelStrategy {
    public float nativeRate = 0;
    public float drawRate = 0;

    @Override
    public void setJson(JSONObject json) {
        this.nativeRate = JsonUtil.get(json, CHANNEL_NATIVE, this.nativeRate).floatValue();
        this.drawRate = JsonUtil.get(json, CHANNEL_DRAW, this.drawRate).floatValue();
    }

    // Rates act as cumulative thresholds for one random draw
    @Override
    public String pickChannel() {
        double random = Math.random();
        if (random < this.nativeRate && this.nativeRate != 0.0f) {
            return CHANNEL_NATIVE;
        }
        if (random < this.nativeRate + this.drawRate && this.drawRate != 0.0f) {
            return CHANNEL_DRAW;
        }
        return CHANNEL_NATIVE;
    }

    @Override
    public JSONObject getJson() {
        return null;
    }
}
