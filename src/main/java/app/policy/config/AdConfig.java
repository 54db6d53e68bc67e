/*
 * Holds ad settings read from a JSON object and exposes them through the AdSettings getters. Most
 * getters return one field each, paired as the code shows (for example isDebugMode returns
 * voiceAutoplay and isVideoAdEnable returns mainAuthority). setJson parses keys in two separately
 * caught blocks, so a failure in the first block does not stop the second. getJson returns null.
 */
package app.policy.config;

import app.ads.api.AdConfigManager;
import app.util.AppConfigurator;

import app.services.ServiceLocator;
import app.lib.util.JsonUtil;

import app.weather.settings.AdSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class AdConfig implements AdSettings {

   public int adCount = 5;
   public boolean voiceShow;
   public boolean voiceAutoplay;
   public boolean cleanIconShow;
   public boolean mainAuthority = false;
   public double mainAdRate;
   public boolean lockCloseShow;
   public boolean lockCloseTimed;
   public boolean splash5s;
   public double dialogRate;
   public double iconRate;
   public boolean weatherWidgetEnabled;
   public List<String> noAdChannelList;
   public Random random = new Random();

   @Override
   public boolean isAdEnable() {
      // With no list loaded, ads are off only for utm source "HW". Once a list is loaded, ads are
      // off for any source it contains.
      return noAdChannelList == null ? !"HW".equals(AppConfigurator.utmSource) : !noAdChannelList.contains(AppConfigurator.utmSource);
   }

   @Override
   public boolean isSplashAdEnable() {
      return splash5s;
   }

   @Override
   public boolean isTipEnable() {
      return weatherWidgetEnabled;
   }

   @Override
   public boolean isDebugMode() {
      return voiceAutoplay;
   }

   @Override
   public boolean isDirectOpen() {
      return voiceShow;
   }

   @Override
   public double getScaleFactor() {
      return dialogRate;
   }

   @Override
   public double getRatio() {
      return iconRate;
   }

   @Override
   public boolean isVideoAdEnable() {
      return mainAuthority;
   }

   @Override
   public boolean isInsertAdEnable() {
      return lockCloseShow;
   }

   @Override
   public boolean isNativeAdEnable() {
      return cleanIconShow;
   }

   @Override
   public boolean isRewardAdEnable() {
      // Example: with mainAdRate 0.3, Math.random() in [0,1) is at or below 0.3 on about 30% of
      // calls. A rate of 1.0 or more always passes, and a rate of 0 or less never does.
      return mainAdRate > 0.0 && mainAdRate >= Math.random();
   }

   @Override
   public boolean isPushEnable() {
      return lockCloseTimed;
   }

   @Override
   public void setJson(JSONObject json) {
      // A null object leaves every field unchanged.
      if (json == null) return;

      try {
         adCount = JsonUtil.get(json, "count", adCount);
         // The list is rebuilt only when the key is present. A fresh list replaces any earlier
         // entries rather than adding to them.
         if (json.has("no_ad_channel_list")) {
            noAdChannelList = new ArrayList<>();
            JsonUtil.readList(json, "no_ad_channel_list", noAdChannelList, String.class, null, null);
         }

         AdConfigManager adCfg = ServiceLocator.getInstance().get(AdConfigManager.class);
         // This runs after the channel list is parsed, so isAdEnable already sees the new list.
         adCfg.setDebugMode(isAdEnable());
         weatherWidgetEnabled = JsonUtil.get(json, "weather_widget", weatherWidgetEnabled);

         JSONObject bxmConfig = json.optJSONObject("bxm_enter_type");
         if (bxmConfig != null) {
            // org.json optDouble without a default yields NaN for a missing key. A bxm_enter_type
            // object lacking "dialog" or "icon" therefore sets that rate to NaN.
            dialogRate = bxmConfig.optDouble("dialog");
            iconRate = bxmConfig.optDouble("icon");
         }

         splash5s = JsonUtil.get(json, "splash_5s", splash5s);
      } catch (Exception e) {
         // An exception here skips the remaining keys of this block, such as splash_5s, but the
         // block below still runs.
         e.printStackTrace();
      }

      try {
         if (json.has("voice_show")) voiceShow = JsonUtil.get(json, "voice_show", voiceShow);
         if (json.has("voice_autoplay")) voiceAutoplay = JsonUtil.get(json, "voice_autoplay", voiceAutoplay);
         if (json.has("clean_icon_show")) cleanIconShow = JsonUtil.get(json, "clean_icon_show", cleanIconShow);
         // Unlike the neighbouring keys, this one falls back to false when absent, so a payload
         // without it clears an earlier true.
         mainAuthority = json.optBoolean("main_authority", false);
         // A non-numeric value becomes NaN, and NaN > 0.0 is false, so isRewardAdEnable then
         // returns false.
         if (json.has("main_ad_rate")) mainAdRate = json.optDouble("main_ad_rate");
         if (json.has("lock_close_show")) lockCloseShow = json.optBoolean("lock_close_show");
         // Only exactly 1 counts as on. getInt throws on a non-numeric value, and the catch below
         // absorbs it.
         if (json.has("lock_close_time")) lockCloseTimed = json.getInt("lock_close_time") == 1;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public JSONObject getJson() {
      return null;
   }
}
