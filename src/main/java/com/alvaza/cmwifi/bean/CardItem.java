package com.alvaza.cmwifi.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * One recommendation card of the result page: the job's type code, its icon on a coloured
 * background, a title, a line of content and the button text. An ad card carries no texts; its
 * row hosts a native ad.
 */
public class CardItem {

    private int type;
    @DrawableRes
    private int bgRes;
    @DrawableRes
    private int iconRes;
    @ColorInt
    private int textColor;
    private String title;
    private String content;
    private String excuteString;
    private boolean ad;

    public CardItem() {
    }

    public CardItem(int type, @DrawableRes int bgRes, @DrawableRes int iconRes, @ColorInt int textColor,
                    String title, String content, String excuteString) {
        this.type = type;
        this.bgRes = bgRes;
        this.iconRes = iconRes;
        this.textColor = textColor;
        this.title = title;
        this.content = content;
        this.excuteString = excuteString;
    }

    public int getType() {
        return type;
    }

    @DrawableRes
    public int getBgRes() {
        return bgRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExcuteString() {
        return excuteString;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
