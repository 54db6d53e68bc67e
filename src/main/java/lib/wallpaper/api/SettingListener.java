package lib.wallpaper.api;

/** The result of applying the wallpaper. */
public interface SettingListener {
    void onResult(boolean granted);
}
