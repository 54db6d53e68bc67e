package com.alvaza.cmwifi.bean;

import androidx.annotation.DrawableRes;

/**
 * One step of the network boost animation: an icon, a title and a subtitle, ticked off once done.
 */
public class NetworkBoostBean {

    @DrawableRes
    private final int icon;
    private final String title;
    private final String subTitle;
    private boolean finished;

    public NetworkBoostBean(@DrawableRes int icon, String title, String subTitle) {
        this.icon = icon;
        this.title = title;
        this.subTitle = subTitle;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
