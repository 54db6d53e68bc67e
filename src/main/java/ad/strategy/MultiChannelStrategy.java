/*
 * Picks an ad channel with one uniform random draw against six JSON rates. The rates are summed in
 * a fixed order (native, baidu, baidu2, tt, card, draw), so each rate is the width of its band. A
 * draw beyond the total returns baidu, and so does every call when all rates are zero.
 */
package ad.strategy;

import app.lib.util.JsonUtil;

import org.json.JSONObject;

public class MultiChannelStrategy implements ChannelChooser {
    public float nativeRate = 0.0f;
    public float baiduRate = 0.0f;
    public float baidu2Rate = 0.0f;
    public float ttRate = 0.0f;
    public float cardRate = 0.0f;
    public float drawRate = 0.0f;

    @Override
    public void setJson(JSONObject json) {
        // The JSON keys are lowercase, while the capitalised constants are what chooseChannel
        // returns. Missing keys keep the current rate.
        this.nativeRate = JsonUtil.get(json, "native", this.nativeRate).floatValue();
        this.baiduRate = JsonUtil.get(json, CHANNEL_BAIDU, this.baiduRate).floatValue();
        this.baidu2Rate = JsonUtil.get(json, CHANNEL_BAIDU2, this.baidu2Rate).floatValue();
        this.ttRate = JsonUtil.get(json, "tt", this.ttRate).floatValue();
        this.cardRate = JsonUtil.get(json, "card", this.cardRate).floatValue();
        this.drawRate = JsonUtil.get(json, "draw", this.drawRate).floatValue();
    }

    // Rates act as cumulative thresholds for one random draw
    @Override
    public String chooseChannel() {
        double random = Math.random();
        // Example: with native 0.2, baidu 0.5 and baidu2 0.1, a draw of 0.75 fails the first two
        // totals (0.2 and 0.7) and returns baidu2 at 0.8.
        if (random < this.nativeRate && this.nativeRate != 0.0f) {
            return CHANNEL_NATIVE_ALT;
        }
        if (random < this.nativeRate + this.baiduRate && this.baiduRate != 0.0f) {
            return CHANNEL_BAIDU;
        }
        if (random < this.nativeRate + this.baiduRate + this.baidu2Rate && this.baidu2Rate != 0.0f) {
            return CHANNEL_BAIDU2;
        }
        if (random < this.nativeRate + this.baiduRate + this.baidu2Rate + this.ttRate && this.ttRate != 0.0f) {
            return CHANNEL_TT;
        }
        if (random < this.nativeRate + this.baiduRate + this.baidu2Rate + this.ttRate + this.cardRate && this.cardRate != 0.0f) {
            return CHANNEL_CARD;
        }
        if (random < this.nativeRate + this.baiduRate + this.baidu2Rate + this.ttRate + this.cardRate + this.drawRate && this.drawRate != 0.0f) {
            return CHANNEL_DRAW_ALT;
        }
        return CHANNEL_BAIDU;
    }

    @Override
    public JSONObject getJson() {
        return null;
    }
}
