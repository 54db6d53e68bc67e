/*
 * Keeps one shared set of alert settings for look, priority, sound and vibration, and wraps them
 * for a scene key as SceneSettings. Colors and drawables default lazily on first read while null,
 * and setters for the look values return the builder for chaining. createAlert returns an inner
 * AlertInfo that holds a reference to this builder rather than a copy. Every style getter on an
 * AlertInfo therefore reads the builder's value at call time, so setter calls made after
 * createAlert still change what an existing AlertInfo returns.
 */
package app.alert.style;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.scene2.R;

import scene.service.SceneManager;
import app.lifecycle.SceneSettings;
import app.scene.utils.SceneUtils;

public class AlertStyleBuilder {
    public Integer backgroundRes;
    public Integer buttonBgRes;
    public Integer titleColor;
    public Integer descColor;
    /**
     * Defaults to 2 and is handed to AlertInfo.getShowMode unchanged; it is boxed, but setPriority
     * only takes an int.
     */
    public Integer priority = 2;
    /**
     * Stays null until setSoundUri is called, and AlertInfo.getSound passes that null through as
     * is.
     */
    public Uri soundUri;
    public Integer iconColor;
    /**
     * Default pattern of 1000, 500 and 2000; the getter returns this same array object, so a
     * caller that changes its elements changes the builder's pattern for every AlertInfo.
     */
    public long[] vibratePattern = new long[]{1000, 500, 2000};
    public boolean vibrateEnabled = true;
    public boolean soundEnabled = true;
    /**
     * One eagerly created shared instance, so settings changed here apply to all alerts built from
     * it.
     */
    public static final AlertStyleBuilder instance = new AlertStyleBuilder();

    public static AlertStyleBuilder getInstance() {
        return instance;
    }

    public int getBackgroundRes() {
        if (backgroundRes == null)
            backgroundRes = R.drawable.bg_default_alert;
        return backgroundRes;
    }

    public int getButtonBgRes() {
        if (buttonBgRes == null)
            buttonBgRes = R.drawable.bg_alert_button_background;
        return buttonBgRes;
    }

    public int getTitleColor() {
        if (titleColor == null)
            titleColor = SceneManager.getAppContext().getResources().getColor(R.color.black1);
        return titleColor;
    }

    public int getDescColor() {
        if (descColor == null)
            descColor = SceneManager.getAppContext().getResources().getColor(R.color.white4);
        return descColor;
    }

    public AlertStyleBuilder setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public AlertStyleBuilder setButtonBgRes(int buttonBgRes) {
        this.buttonBgRes = buttonBgRes;
        return this;
    }

    public AlertStyleBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public AlertStyleBuilder setDescColor(int descColor) {
        this.descColor = descColor;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The returned AlertInfo keeps the key and a link to this builder, so calling it twice for one
     * key gives two objects that report the same live values.
     */
    public SceneSettings createAlert(String alertKey) {
        return new AlertInfo(alertKey);
    }

    public Uri getSoundUri() {
        return soundUri;
    }

    public void setSoundUri(Uri soundUri) {
        this.soundUri = soundUri;
    }

    public int getIconColor() {
        if (iconColor == null)
            iconColor = SceneManager.getAppContext().getResources().getColor(R.color.black1);
        return iconColor;
    }

    public AlertStyleBuilder setIconColor(int iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public long[] getVibratePattern() {
        return vibratePattern;
    }

    public void setVibratePattern(long[] vibratePattern) {
        this.vibratePattern = vibratePattern;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * Non-static on purpose: each AlertInfo reaches the enclosing builder's fields, which is why
     * style values are never snapshotted.
     */
    public class AlertInfo implements SceneSettings {
        public String key;

        public AlertInfo(String key) {
            this.key = key;
        }

        @NonNull
        @Override
        public String getTitle() {
            // Title, content, button text and logo come from SceneUtils by key, not from the
            // builder, so setters here do not affect them.
            return SceneUtils.getTitle(key);
        }

        @Override
        public String getContent() {
            return SceneUtils.getContent(key);
        }

        @Nullable
        @Override
        public String getButtonText() {
            return SceneUtils.getButtonText(key);
        }

        @Override
        public Integer getBackground() {
            // Triggers the builder's lazy default, so reading an AlertInfo's background also fixes
            // the builder's background field for everyone.
            return getBackgroundRes();
        }

        @Override
        public Integer getTitleColor() {
            return getIconColor();
        }

        @Override
        public Integer getContentColor() {
            return getDescColor();
        }

        @Override
        public Integer getButtonBackground() {
            return getButtonBgRes();
        }

        @Override
        public Integer getButtonTextColor() {
            // Qualified with AlertStyleBuilder.this because the inner class declares its own
            // getTitleColor, and an unqualified call would call itself.
            return AlertStyleBuilder.this.getTitleColor();
        }

        @Override
        public Integer getShowMode() {
            return getPriority();
        }

        @NonNull
        @Override
        public Integer getLogoResource() {
            return SceneUtils.getLogoResource(key);
        }

        @Override
        public Uri getSound() {
            return getSoundUri();
        }

        @Override
        public long[] getVibratePattern() {
            // Qualified because AlertInfo declares a getVibratePattern of its own; it returns the
            // builder's array object.
            return AlertStyleBuilder.this.getVibratePattern();
        }

        @Override
        public Boolean isButtonVisible() {
            return isVibrateEnabled();
        }

        @Override
        public Boolean isLogoVisible() {
            return isSoundEnabled();
        }
    }
}
