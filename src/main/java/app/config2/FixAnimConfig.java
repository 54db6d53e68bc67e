/*
 * Holds the Lottie animation file names, image asset folders and one background colour for the fix
 * screens, all read from the current theme. getInstance creates one shared instance on first use.
 * load must run with a Context before the getters return anything but null or 0, and each call to
 * load reads every attribute again. Two setters let callers replace the guide animation pair after
 * loading, until the next load overwrites it.
 */
package app.config2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.evvetec.permission.R;

public class FixAnimConfig {

    /**
     * Shared instance created by the first getInstance call; it is public, so code can also read
     * or replace it directly.
     */
    public static FixAnimConfig instance;

    /**
     * ARGB colour int; it stays 0 until load runs.
     */
    public int backgroundColor;

    /**
     * Each pair below names a Lottie file and the folder its images are loaded from;
     * TypedArray.getString gives null for any attribute the theme style leaves unset.
     */
    public String accessLottieFileName;
    public String accessLottieImageAssetsFolder;

    public String completeLottieFileName;
    public String completeLottieImageAssetsFolder;

    public String progressLottieFileName;
    public String progressLottieImageAssetsFolder;

    public String guideLottieFileName;
    public String guideLottieImageAssetsFolder;

    public String guideHwLottieFileName;
    public String guideHwLottieImageAssetsFolder;

    public String notificationLottieFileName;
    public String notificationLottieImageAssetsFolder;

    public String autoStartLottieFileName;
    public String autoStartLottieImageAssetsFolder;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static FixAnimConfig getInstance() {
        if (instance == null) {
            instance = new FixAnimConfig();
        }
        return instance;
    }

    public void load(@NonNull Context context) {

        // A null AttributeSet means values come only from the style that the theme's
        // fix_anim_style attribute points to; defStyleRes is 0, so there is no fallback style and
        // unset attributes stay null.
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.FixAnimConfig, R.attr.fix_anim_style, 0);

        accessLottieFileName = typedArray.getString(R.styleable.FixAnimConfig_fix_access_lottie_fileName);
        accessLottieImageAssetsFolder = typedArray.getString(R.styleable.FixAnimConfig_fix_access_lottie_imageAssetsFolder);

        completeLottieFileName = typedArray.getString(R.styleable.FixAnimConfig_fix_access_complete_fileName);
        completeLottieImageAssetsFolder = typedArray.getString(R.styleable.FixAnimConfig_fix_access_complete_lottie_imageAssetsFolder);

        progressLottieFileName = typedArray.getString(R.styleable.FixAnimConfig_fix_access_progress_lottie_fileName);
        progressLottieImageAssetsFolder = typedArray.getString(R.styleable.FixAnimConfig_fix_access_progress_lottie_imageAssetsFolder);

        guideLottieFileName = typedArray.getString(R.styleable.FixAnimConfig_fix_guide_lottie_fileName);
        guideLottieImageAssetsFolder = typedArray.getString(R.styleable.FixAnimConfig_fix_guide_lottie_imageAssetsFolder);

        guideHwLottieFileName = typedArray.getString(R.styleable.FixAnimConfig_fix_guide_hw_lottie_fileName);
        guideHwLottieImageAssetsFolder = typedArray.getString(R.styleable.FixAnimConfig_fix_guide_hw_lottie_imageAssetsFolder);

        notificationLottieFileName = typedArray.getString(R.styleable.FixAnimConfig_fix_notification_lottie_fileName);
        notificationLottieImageAssetsFolder = typedArray.getString(R.styleable.FixAnimConfig_fix_notification_lottie_imageAssetsFolder);

        autoStartLottieFileName = typedArray.getString(R.styleable.FixAnimConfig_fix_auto_start_lottie_fileName);
        autoStartLottieImageAssetsFolder = typedArray.getString(R.styleable.FixAnimConfig_fix_auto_start_lottie_imageAssetsFolder);

        // If the colour attribute is missing, the blue parsed from "#0f7fe7" is used instead.
        backgroundColor = typedArray.getInt(R.styleable.FixAnimConfig_fix_lottie_background_color, Color.parseColor("#0f7fe7"));

        // The TypedArray goes back to the system pool here and must not be read after this line.
        typedArray.recycle();
    }

    public String getAutoStartLottieFileName() {
        return autoStartLottieFileName;
    }

    public String getAutoStartLottieImageAssetsFolder() {
        return autoStartLottieImageAssetsFolder;
    }

    public String getNotificationLottieFileName() {
        return notificationLottieFileName;
    }

    public String getNotificationLottieImageAssetsFolder() {
        return notificationLottieImageAssetsFolder;
    }

    public String getGuideHwLottieFileName() {
        return guideHwLottieFileName;
    }

    public String getGuideHwLottieImageAssetsFolder() {
        return guideHwLottieImageAssetsFolder;
    }

    public String getGuideLottieFileName() {
        return guideLottieFileName;
    }

    public String getGuideLottieImageAssetsFolder() {
        return guideLottieImageAssetsFolder;
    }

    /**
     * Replaces the value set by load; a later load call overwrites it again.
     */
    public void setGuideLottieFileName(String guideLottieFileName) {
        this.guideLottieFileName = guideLottieFileName;
    }

    public String getProgressLottieFileName() {
        return progressLottieFileName;
    }

    public String getProgressLottieImageAssetsFolder() {
        return progressLottieImageAssetsFolder;
    }

    public String getCompleteLottieFileName() {
        return completeLottieFileName;
    }

    public String getCompleteLottieImageAssetsFolder() {
        return completeLottieImageAssetsFolder;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getAccessLottieFileName() {
        return accessLottieFileName;
    }

    public String getAccessLottieImageAssetsFolder() {
        return accessLottieImageAssetsFolder;
    }

    /**
     * Replaces the folder set by load; a later load call overwrites it again, so set it after
     * loading.
     */
    public void setGuideLottieImageAssetsFolder(String guideLottieImageAssetsFolder) {
        this.guideLottieImageAssetsFolder = guideLottieImageAssetsFolder;
    }
}
