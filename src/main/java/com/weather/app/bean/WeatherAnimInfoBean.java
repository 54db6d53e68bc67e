package com.weather.app.bean;

/**
 * The home screen's weather animation: Lottie asset, its image folder and the background image
 * (0 = none).
 */
public class WeatherAnimInfoBean {
    public String animAssetName;
    public String animFolder;
    public int backgroundResource;

    public WeatherAnimInfoBean(String animAssetName, String animFolder, int backgroundResource) {
        this.animAssetName = animAssetName;
        this.animFolder = animFolder;
        this.backgroundResource = backgroundResource;
    }

    public String getAnimAssetName() {
        return animAssetName;
    }

    public String getAnimFolder() {
        return animFolder;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }
}
