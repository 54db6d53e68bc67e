/*
 * Keeps remote settings read from the "config" object of a JSON document: feature flags, an ad
 * URL, a channel list, timings in milliseconds and a TaskSettings object for each nested channel
 * object. reset must run before loadFromJson, because reset is what creates channelConfigs and the
 * default feature list. loadFromJson only overwrites a field when its key is present, so repeated
 * loads layer on top of earlier values. The TaskInfo getters each return one of these fields, and
 * loadFromJson also copies the native ad flag into the static NativeAdConfig field.
 */
package app.config3;

import cm.lib.core.im.CMObserver;

import app.services.ServiceLocator;

import app.task.model.TaskInfo;
import app.task.model.TaskSettings;

import lib.alert.style.config.NativeAdConfig;

import app.lib.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RemoteConfigImpl extends CMObserver implements TaskInfo {

    public boolean showIconAd = false;
    public boolean disableIcon = false;
    public boolean baiduEnabled = false;

    public boolean ksVideoEnabled = true;
    public boolean baiduNativeAdEnabled = false;

    public String adUrl;

    public List<String> baiduChannels;
    public List<String> baiduChannelsUnused;

    public List<String> featureList;

    public Map<String, TaskSettings> channelConfigs;

    /**
     * 12 hours, that is 43,200,000 ms, until overwritten by disable_icon_delay.
     */
    public long disableIconDelay = TimeUnit.HOURS.toMillis(12);

    public String baiduNewsType = "baidu";

    public long pushLastTime = 0;
    /**
     * The push interval defaults to 30 minutes (1,800,000 ms) and the sleep time to 1 hour
     * (3,600,000 ms).
     */
    public long pushIntervalTime = TimeUnit.MINUTES.toMillis(30);
    public long sleepTime = TimeUnit.HOURS.toMillis(1);


    @Override
    public void reset() {
        channelConfigs = new HashMap<>();

        featureList = new ArrayList<>();
        featureList.add("boost");
        featureList.add("clean");
        featureList.add("cool");
        featureList.add("WIFI_SAFE");
        featureList.add("wifi_boost");

        featureList.add("WIFI_SPEED");
        featureList.add("battery");
        featureList.add("mobile_boost");
        featureList.add("safe_test");
        featureList.add("space_clean");
    }

    @Override
    public void loadFromJson(JSONObject json) {
        // Without a "config" key the method returns before anything else, including the
        // NativeAdConfig update at the end, so every field keeps its current value.
        if (!json.has("config")) {
            return;
        }
        try {
            // If "config" is not an object, getJSONObject throws and the outer catch skips every
            // key below, but the NativeAdConfig update still runs.
            JSONObject config = json.getJSONObject("config");
            // Every key of config whose value is an object is read as a channel object. Values
            // that are not objects, such as the flags read below, are skipped.
            try {
                Iterator keys = config.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();

                    JSONObject limitObj = config.optJSONObject(key);
                    if (limitObj == null) {
                        continue;
                    }
                    // Each channel gets a fresh TaskSettings from the ServiceLocator, and a key
                    // seen again replaces the earlier entry. If reset has not run, channelConfigs
                    // is null, so put throws; the empty catch then ends the loop silently while
                    // the flags below still load.
                    TaskSettings limitConfig = ServiceLocator.getInstance().createInstance(TaskSettings.class);
                    limitConfig.setJson(limitObj);

                    channelConfigs.put(key, limitConfig);
                }
            } catch (Exception e) {
            }

            // The keys are read in this order, and a wrongly typed value makes getBoolean or
            // getLong throw. In that case the outer catch leaves every later key unread, while the
            // keys already read keep their new values.
            if (config.has("show_icon_ad")) {
                this.showIconAd = config.getBoolean("show_icon_ad");
            }

            if (config.has("ad_url")) {
                this.adUrl = config.getString("ad_url");
            }

            if (config.has("disable_icon")) {
                this.disableIcon = config.getBoolean("disable_icon");
            }

            if (config.has("disable_icon_delay")) {
                this.disableIconDelay = config.getLong("disable_icon_delay");
            }

            if (config.has("baidu_enable")) {
                this.baiduEnabled = config.getBoolean("baidu_enable");
            }

            if (config.has("baidu_channel_list")) {
                // A fresh list replaces the old one each time the key appears. Without the key,
                // baiduChannels keeps its previous value, which is null unless some earlier load
                // set it, because reset never creates it.
                baiduChannels = new ArrayList<>();
                JsonUtil.readList(config, "baidu_channel_list", baiduChannels, String.class, null, null);
            }

            if (config.has("push_interval_time")) {
                pushIntervalTime = JsonUtil.get(config, "push_interval_time", pushIntervalTime);
            }

            if (config.has("sleep_time")) {
                sleepTime = JsonUtil.get(config, "sleep_time", sleepTime);
            }

            if (config.has("baidu_native_ad_enable")) {
                this.baiduNativeAdEnabled = config.getBoolean("baidu_native_ad_enable");
            }

            if (config.has("ks_video_enable")) {
                this.ksVideoEnabled = config.getBoolean("ks_video_enable");
            }

            if (config.has("baidu_news_type")) {
                this.baiduNewsType = JsonUtil.getString(config, "baidu_news_type", baiduNewsType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after a parse failure too, so the static flag always matches the field
        // whenever a "config" key exists.
        NativeAdConfig.baiduNativeAdEnabled = baiduNativeAdEnabled;
    }


    /**
     * The getters below map the TaskInfo names onto the fields: isCancelled returns baiduEnabled,
     * isRunning returns disableIcon, isFinished returns showIconAd, isEnabled returns
     * ksVideoEnabled, getTitle returns adUrl, getStatus returns baiduNewsType, getPackageNames
     * returns featureList, getFileNames returns baiduChannels, getDuration returns
     * disableIconDelay, getLastUpdate returns pushIntervalTime and getStartTime returns sleepTime.
     */
    @Override
    public boolean isCancelled() {
        return this.baiduEnabled;
    }


    @Override
    public boolean isRunning() {
        return this.disableIcon;
    }

    @Override
    public boolean isFinished() {
        return this.showIconAd;
    }

    @Override
    public boolean isEnabled() {
        return this.ksVideoEnabled;
    }

    @Override
    public String getTitle() {
        return this.adUrl;
    }

    @Override
    public String getStatus() {
        return this.baiduNewsType;
    }

    @Override
    public List<String> getPackageNames() {
        return this.featureList;
    }

    @Override
    public List<String> getFileNames() {
        // This can return null when no baidu_channel_list has ever been loaded.
        return this.baiduChannels;
    }

    @Override
    public TaskSettings findSettings(String pkgName) {
        // Returns null for a channel key that was never loaded, and needs reset to have run first,
        // since channelConfigs starts null.
        return channelConfigs.get(pkgName);
    }

    @Override
    public long getDuration() {
        return this.disableIconDelay;
    }

    @Override
    public long getLastUpdate() {
        return this.pushIntervalTime;
    }

    @Override
    public long getStartTime() {
        return this.sleepTime;
    }
}
