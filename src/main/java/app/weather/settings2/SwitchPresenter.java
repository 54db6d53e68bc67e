/*
 * On register, asks ServiceLocator for a PermissionManager and attaches a one-shot listener. When
 * the result comes, a granted result is reported and toasted, and either way destroy detaches the
 * listener.
 */
package app.weather.settings2;

import app.services.ServiceLocator;
import lib.wallpaper.api.PermissionManager;
import lib.wallpaper.api.SettingListener;
import app.stats.SetWallEventReporter;
import app.util.ToastUtils2;

public class SwitchPresenter implements SwitchContract {

    public PermissionManager service;
    public SettingListener   listener;

    @Override
    public void register() {
        // 向服务定位器要服务实例
        service = ServiceLocator.getInstance().create(PermissionManager.class);

        // 设置结果回调：成功时打点并弹"设置成功"toast，之后一律调用 destroy()
        listener = granted -> {
            if (granted) {
                SetWallEventReporter.wallSuccess();
                ToastUtils2.showToastText("设置成功");
            }
            destroy();
        };

        service.addListener(listener);
    }

    @Override
    public void destroy() {
        // Before register, service is null and this call does nothing.
        if (service != null) {
            service.removeListener(listener);
        }
    }
}
