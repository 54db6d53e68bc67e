package lib.wallpaper.api;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.contract.ApiMarker;
import app.services.ServiceLocator;
import app.util2.NetworkUtil;
import lib.wallpaper.PreviewWallpaperService;

/**
 * The app's live wallpaper: whether it is the one applied, and the system page that previews and
 * applies it. The wallpaper draws the preview picture; once it is
 * applied, the target activity opens. Also reached as cm.wallpaper.core.PermissionManager.
 */
public class PermissionManager implements ApiMarker {
    static final String APPLIED_KEY = "wallpaper_applied";
    static int previewRes;
    static Class<? extends Activity> targetActivity;
    private static final List<SettingListener> LISTENERS = new CopyOnWriteArrayList<>();

    /**
     * The wallpaper records itself whether it runs as the applied one.
     */
    public boolean isWallpaperApplied() {
        return NetworkUtil.getPreferences(ServiceLocator.getContext()).getBoolean(APPLIED_KEY, false);
    }

    public static void setApplied(Context context, boolean applied) {
        NetworkUtil.getPreferences(context).edit().putBoolean(APPLIED_KEY, applied).apply();
        for (SettingListener listener : LISTENERS) {
            listener.onResult(applied);
        }
    }

    /** Told whether the wallpaper was applied (the settings' wallpaper switch). */
    public void addListener(SettingListener listener) {
        LISTENERS.add(listener);
    }

    public void removeListener(SettingListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * The picture is drawn over the wallpaper surface, which the system sizes to the screen.
     */
    public void setScreenSize(int width, int height) {
    }

    public void setPreviewRes(int res) {
        previewRes = res;
    }

    public void setTargetActivity(Class<? extends Activity> activity) {
        targetActivity = activity;
    }

    public static int getPreviewRes() {
        return previewRes;
    }

    public static Class<? extends Activity> getTargetActivity() {
        return targetActivity;
    }

    /** The target opens once. */
    public static void setTargetActivityOpened() {
        targetActivity = null;
    }

    /**
     * Opens the system preview of the wallpaper; nothing happens where the system has none.
     */
    public void showPreview(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, PreviewWallpaperService.class));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
