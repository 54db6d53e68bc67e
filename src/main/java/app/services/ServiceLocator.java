/*
 * Acts as the app-wide registry that maps each service interface class to the class that
 * implements it. The constructor fills the inherited entries map through bind, one call per
 * interface, and getInstance builds that registry once under double-checked locking. Each entry
 * holds a copy of the implementation classes and a matching array of instance slots that this
 * class leaves null. A static Context is kept separately through setContext and getContext.
 */
package app.services;

import android.content.Context;

import app.services.clean.CleanScanner;
import app.services.clean.EvmeLixService;
import app.selmevio.SelmeVioManager;
import app.selmevio.SelmeVioManagerImpl;
import app.wifi.core.services.handler.NotifyTaskHandler;
import app.task3.ScanTask;
import app.task.item.group.GroupItem;
import app.task.item.group.ProcessGroupItem;
import wifi.notify.NotificationProvider;
import wifi.notify.WifiNotification;
import app.task2.TaskPolicy;
import app.task2.TaskPolicyImpl;
import app.config3.RemoteConfigImpl;
import app.task.model.TaskInfo;
import app.scan.presenter.AppScanPresenter;
import app.scan.presenter.AppScanner;
import app.evmelix.RecycleApi;
import app.evmelix.RecycleModel;
import app.evmelix.EvmeLixApi;
import app.evmelix.EvmeLixModel;
import app.speed.CacheCleanResult;
import app.speed.NetworkMonitor;
import app.speed.NetworkMonitorImpl;
import app.speed.SpeedPresenter;
import app.speed.WifiConnectPresenter;
import app.speed.WifiConnectView;
import app.task.listener.FileScanner;
import app.task.listener.TaskController;
import app.contract.Api;
import app.contract.Executor;
import app.contract.RequestClient;
import app.contract.Response;
import app.contract.Scheduler;
import app.task.HttpRequester;
import app.task.ResponseHandler;
import app.task.TaskExecutor;
import app.task.TaskScheduler;
import app.task.model.TaskSettings;
import app.config3.ProtectConfigImpl;
import app.update.UpdateApi;
import app.update.UpdateManager;
import app.task.TaskRegistry;
import app.ads.api.AdConfigManager;
import app.ads.core.AdConfigManagerImpl;
import app.permission.fix.FixContract;
import app.permission.fix.FixManager;
import lib.base.agreement.AgreementStatus;
import lib.core.common.launch.LaunchHandler;
import lib.wallpaper.api.PermissionManager;
import app.contract.AppInitializer;
import app.contract.WakeController;
import app.core.module.AppInitializerImpl;
import app.core.module.WakeControllerImpl;
import app.core.module.phone.PhoneStateHandler;
import app.core.module.phone.PhoneStateHandlerImpl;
import app.core.module.process.ProcessLauncher;
import app.core.module.process.ProcessLauncherImpl;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 应用的服务定位器单例，在构造时注册接口与实现类的绑定。
 */
public class ServiceLocator extends TaskRegistry {
    /**
     * volatile lets a thread that sees a non-null instance outside the lock also see the fully
     * built object.
     */
    public static volatile ServiceLocator instance;
    /**
     * Null until setContext is called; getContext returns whatever was last stored.
     */
    public static Context appContext;

    /**
     * The constructor is public, so direct construction builds a separate registry beside the
     * singleton.
     */
    public ServiceLocator() {
        // Replaces the inherited map before any bind runs, since bind writes into it.
        entries = new HashMap<>();
        bind(WifiConnectView.class, WifiConnectPresenter.class);
        bind(TaskInfo.class, RemoteConfigImpl.class);
        bind(EvmeLixApi.class, EvmeLixModel.class);
        bind(RecycleApi.class, RecycleModel.class);
        bind(TaskController.class, FileScanner.class);
        bind(TaskPolicy.class, TaskPolicyImpl.class);
        bind(EvmeLixService.class, CleanScanner.class);
        bind(NotificationProvider.class, WifiNotification.class);
        bind(AppScanner.class, AppScanPresenter.class);
        bind(GroupItem.class, ProcessGroupItem.class);
        bind(NetworkMonitor.class, NetworkMonitorImpl.class);
        // TaskInfo is bound a second time to the same class. HashMap.put replaces the entry from
        // the earlier call with a fresh one of equal content.
        bind(TaskInfo.class, RemoteConfigImpl.class);
        bind(SelmeVioManager.class, SelmeVioManagerImpl.class);
        bind(CacheCleanResult.class, SpeedPresenter.class);
        bind(ScanTask.class, NotifyTaskHandler.class);
        bind(TaskSettings.class, ProtectConfigImpl.class);
        bind(UpdateApi.class, UpdateManager.class);
        bind(Executor.class, TaskExecutor.class);
        bind(Scheduler.class, TaskScheduler.class);
        bind(RequestClient.class, HttpRequester.class);
        bind(Response.class, ResponseHandler.class);
        bind(AdConfigManager.class, AdConfigManagerImpl.class);
        bind(FixContract.class, FixManager.class);
        // These three bindings map a class to itself, so the type serves as its own
        // implementation.
        bind(LaunchHandler.class, LaunchHandler.class);
        bind(AgreementStatus.class, AgreementStatus.class);
        bind(PermissionManager.class, PermissionManager.class);
        bind(ProcessLauncher.class, ProcessLauncherImpl.class);
        bind(AppInitializer.class, AppInitializerImpl.class);
        bind(WakeController.class, WakeControllerImpl.class);
        bind(PhoneStateHandler.class, PhoneStateHandlerImpl.class);
    }

    /**
     * 为接口注册实现类，实例数组初始为空。
     */
    @SafeVarargs
    private final <T extends Api> void bind(Class<T> type, Class<? extends T>... implTypes) {
        // There is one slot per implementation class. Every call here passes exactly one class, so
        // each entry gets a single null slot.
        Api[] implInstances = new Api[implTypes.length];
        Arrays.fill(implInstances, null);
        // copyOf keeps the stored class array separate from the varargs array. The cast is
        // unchecked because generic arrays cannot be created directly.
        final Entry binding = new Entry((Class<? extends Api>[]) Arrays.copyOf(implTypes, implTypes.length), implInstances);
        // A type that is already present is overwritten, so the last bind for a type wins.
        entries.put(type, binding);
    }

    /**
     * 返回已保存的上下文。
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 返回单例实例，首次调用时延迟初始化。
     */
    public static ServiceLocator getInstance() {
        // The first check skips locking once the instance exists. The second check, made under the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    /**
     * 保存上下文引用。
     */
    public static void setContext(Context c) {
        appContext = c;
    }
}
