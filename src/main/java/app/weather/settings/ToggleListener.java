/*
 * Callback that receives the new on/off state and a separate notice when dismissed.
 */
package app.weather.settings;

public interface ToggleListener {
    /**
     * 切换
     */
    void onToggle(boolean state);

    /**
     * 关闭
     */
    void onDismiss();

}
