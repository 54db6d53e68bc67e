/*
 * Supplies the refresh interval in milliseconds. It defaults to 30 × 60 × 1000 = 1,800,000 ms (30
 * minutes) and is overridden by the "protect_time" key in setJson. getJson returns null.
 */
package app.policy.config;

import cm.lib.core.im.CMObserver;

import app.lib.util.JsonUtil;

import app.weather.settings.RefreshSettings;

import org.json.JSONObject;

public class ProtectTimeConfig extends CMObserver implements RefreshSettings {

   public long protectTime = 30 * 60 * 1000L;

   @Override
   public long getRefreshInterval() {
      return protectTime;
   }

   @Override
   public void setJson(JSONObject json) {
      protectTime = JsonUtil.get(json, "protect_time", protectTime);
   }

   @Override
   public JSONObject getJson() {
      return null;
   }
}
