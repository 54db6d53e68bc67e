/*
 * A mutable holder with public fields and matching getters and setters. Nothing checks the values,
 * so any field is null until it is set. The icon is held as a Drawable object rather than a
 * resource id.
 */
package com.weather.app.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the settings list: package name, icon and label.
 */
public class AppInfoBean {
    public String pageName;
    public Drawable appIcon;
    public String appName;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
