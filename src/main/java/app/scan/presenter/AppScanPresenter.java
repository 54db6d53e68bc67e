/*
 * Lists non-excluded apps, reports them one at a time and force-stops the ones left selected.
 * startScan gives a TaskCallback to the Executor, whose run fills the shared apps list from
 * installed packages on Android 8.0 and later, or from running services before that. Each found
 * item returns through handler.dispatch as an MSG_APP_ADDED message that onMessage turns into
 * onAppFound. startClean works the same way over apps with 1002 messages for onAppCleaned. The
 * scanning and cleaning flags refuse a second start until the callback's onStart clears them, and
 * cancelled stops either scan loop at its next package.
 */
package app.scan.presenter;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import cm.lib.core.im.CMObserver;


import app.contract.Executor;
import app.contract.TaskCallback;
import app.info.AppInfoUtils;

import app.services.ServiceLocator;
import app.task.item.AppData;
import app.task.item.group.GroupItem;
import app.task.item.group.ProcessGroupItem;
import app.util3.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppScanPresenter extends CMObserver<AppScanListener> implements AppScanner {

    public static final int MAX_RUNNING_SERVICES = 1000;
    /**
     * what-code of messages carrying a newly found ProcessGroupItem from the scan loops to the
     * scan callback's onMessage; clean messages use 1002.
     */
    public static final int MSG_APP_ADDED = 1001;
    /**
     * Set by startScan and cleared only in the scan callback's onStart; while true, startScan
     * returns false.
     */
    public boolean scanning = false;
    /**
     * Set by cancel and reset only by startScan; the clean task never reads it, and a cancel left
     * standing makes getInitialApps return an empty list.
     */
    public boolean cancelled = false;
    public boolean cleaning = false;
    public Executor handler = null;
    /**
     * Holds whichever callback the latest startScan or startClean created; the scan loops dispatch
     * to this field rather than to the callback they were started with.
     */
    public TaskCallback callback;
    /**
     * Written only by the clean task: reset to 0, then raised once per force-stopped item.
     */
    public int scannedCount;
    /**
     * Filled newest first by the scan task and read by the clean task; getScannedApps returns this
     * same list object.
     */
    public List<GroupItem> apps = new ArrayList<>();
    public final Context context = ServiceLocator.getContext();

    {
        // Instance initializers run before the constructor body, so handler is set before any
        // start method can use it.
        handler = ServiceLocator.getInstance().create(Executor.class);
    }

    @Override
    public List<GroupItem> getScannedApps() {
        return apps;
    }

    @Override
    public int getScannedCount() {
        return this.scannedCount;
    }

    @Override
    public boolean startScan() {
        if (this.scanning) {
            return false;
        }
        this.scanning = true;
        this.cancelled = false;
        callback = new TaskCallback() {

            @Override
            public void onStart() {
                // Until this runs, the scanning flag stays set and startScan keeps returning
                // false.
                AppScanPresenter.this.scanning = false;
                AppScanPresenter.this.notifyListener(AppScanListener::onScanFinished);
            }

            @Override
            public void onMessage(Message msg) {
                super.onMessage(msg);
                if (msg.what == MSG_APP_ADDED) {
                    // The cast holds because the scan loops send only ProcessGroupItem objects
                    // under this code.
                    ProcessGroupItem appInfo = (ProcessGroupItem) msg.obj;
                    AppScanPresenter.this.notifyListener(listener -> {
                        listener.onAppFound(appInfo);
                    });
                }
            }

            @Override
            public void run() {
                // Cleared in place, so a list obtained from getScannedApps is emptied and refilled
                // too.
                AppScanPresenter.this.apps.clear();
                // API 26 (Android 8.0) and later scans installed packages; earlier versions read
                // running services.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppScanPresenter.this.scanInstalledPackages(apps, true);
                } else {
                    AppScanPresenter.this.scanRunningServices(apps, true);
                }
            }

        };
        handler.execute(callback);
        return true;
    }

    @Override
    public boolean isScanning() {
        return this.scanning;
    }

    @Override
    public void cancel() {
        // Only sets the flag: a running scan stops before its next package, and items found so far
        // stay in the list.
        this.cancelled = true;

    }

    @Override
    public boolean startClean() {
        if (this.cleaning) {
            return false;
        }
        this.cleaning = true;

        callback = new TaskCallback() {

            @Override
            public void onStart() {
                AppScanPresenter.this.cleaning = false;
                AppScanPresenter.this.notifyListener(AppScanListener::onCleanFinished);
            }

            @Override
            public void onMessage(Message msg) {
                super.onMessage(msg);
                if (msg.what == 1002) {
                    AppScanPresenter.this.notifyListener(listener -> {
                        listener.onAppCleaned((ProcessGroupItem) msg.obj);
                    });
                }
            }

            @Override
            public void run() {
                // Walks from last to first without removing anything; each selected item is
                // force-stopped, sent as a 1002 message and counted. Example: four items with
                // indexes 0 and 2 selected stop index 2, then 0, and scannedCount ends at 2.
                int size = apps.size();
                scannedCount = 0;
                for (int index = size - 1; index >= 0; index--) {
                    if (apps.size() != 0) {
                        GroupItem info = apps.get(index);
                        if (info.isSelected()) {
                            info.forceStop(ServiceLocator.getContext());
                            Message message = Message.obtain();
                            message.what = 1002;
                            message.obj = info;
                            handler.dispatch(callback, message);
                            scannedCount++;
                        }
                    }
                }
            }
        };
        handler.execute(callback);
        return true;
    }

    /**
     * Builds one item per running service whose package passes the filter, so a package with
     * several services appears several times, and sizes it with getAppSize. Unlike isExcluded,
     * this filter drops empty package names and compares against this app's own package name.
     */
    private void collectRunningApps(List<GroupItem> pkgList) {
        if (null == pkgList) {
            return;
        }
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> startingServices = activityManager
                .getRunningServices(1000);
        if (null != startingServices) {
            for (ActivityManager.RunningServiceInfo serviceInfo : startingServices) {
                if (null == serviceInfo) {
                    continue;
                }
                AppData appInfo;
                ComponentName componentName = serviceInfo.service;
                String ownerPkg = componentName.getPackageName();
                if (TextUtils.isEmpty(ownerPkg) || ownerPkg.contains("google") || ownerPkg.contains("android")
                        || ownerPkg.contains("facebook")
                        || ownerPkg.startsWith("com.android.")
                        || ownerPkg.startsWith("android") || AppInfoUtils.isSystemApp(context, ownerPkg)
                        || TextUtils.equals(ownerPkg, AppInfoUtils.getPackageName(context))) {
                    continue;
                }
                // 扫描到的系统进程是不允许被清理的
                appInfo = new ProcessGroupItem();
                appInfo.setPackageName(ownerPkg);
                appInfo.setDrawable(AppInfoUtils.getAppIcon(context, ownerPkg));
                appInfo.setSize(ProcessUtils.getAppSize(context, ownerPkg));
                ((List) pkgList).add(appInfo);
            }
        }

    }

    /**
     * Reads up to 1000 running services and keeps one item per package, inserting at index 0 so
     * the list ends newest first; with isNotify each kept item is also dispatched as
     * MSG_APP_ADDED.
     */
    private void scanRunningServices(List<GroupItem> pkgList, boolean isNotify) {
        if (null == pkgList) {
            return;
        }
        Map<String, GroupItem> scannedSet = new HashMap<>();
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> startingServices = activityManager
                .getRunningServices(1000);
        if (null != startingServices) {
            for (ActivityManager.RunningServiceInfo serviceInfo : startingServices) {
                if (cancelled) {
                    return;
                }
                if (null == serviceInfo) {
                    continue;
                }
                ProcessGroupItem appInfo;
                ComponentName componentName = serviceInfo.service;
                String ownerPkg = componentName.getPackageName();
                if (isExcluded(ownerPkg)) {
                    continue;
                }
                appInfo = (ProcessGroupItem) ServiceLocator.getInstance().create(GroupItem.class);
                appInfo.setPid(serviceInfo.pid);
                long memory = ProcessUtils.getProcessMemory(context, serviceInfo.pid);
                appInfo.setOwnSize(memory);
                appInfo.setSize(memory);
                appInfo.setPackageName(ownerPkg);
                appInfo.setDrawable(AppInfoUtils.getAppIcon(context, ownerPkg));
                appInfo.setSelected(true); // 默认被选中
                boolean isExist = scannedSet.get(ownerPkg) != null;
                // Skipped items never enter scannedSet, so if a package's first service has size 0
                // or less, a later service of the same package can still be added.
                if ((appInfo.getTotalSize(context) <= 0 || isExist)) {
                    continue;
                }
                // 扫描到的系统进程是不允许被清理的
                pkgList.add(0, appInfo);
                scannedSet.put(appInfo.getPackageName(), appInfo);
                if (isNotify) {
                    // Without an executor the scan stops here, after the current item was added
                    // but before it is reported.
                    if (handler == null) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_APP_ADDED;
                    message.obj = appInfo;
                    handler.dispatch(this.callback, message);
                }
            }
        }

    }

    // 用于排除掉系统Service
    private boolean isExcluded(String ownerPkg) {
        // True for names matching the listed patterns, for a system app, or for this app's own
        // process name; null or empty names return false and are kept.
        return !TextUtils.isEmpty(ownerPkg) &&
                (ownerPkg.startsWith("com.android.") ||
                        ownerPkg.startsWith("android") ||
                        ownerPkg.contains("google") ||
                        ownerPkg.contains("android") ||
                        ownerPkg.contains("facebook") ||
                        (AppInfoUtils.isSystemApp(context, ownerPkg)) ||
                        ownerPkg.equals(ProcessUtils.getCurrentProcessName(context))
                );
    }



    private void scanInstalledPackages(List<GroupItem> pkgList, boolean isNotify) {
        if (null == pkgList) {
            return;
        }
        // maxItem lies in [3, 8), so the cap is 3 to 7 items; e.g. Math.random() = 0.5 gives 5.5,
        // and the loop returns once the list holds 5. The size check runs after an item is built,
        // so the item built at the cap is dropped.
        double maxItem = 5 * Math.random() + 3;
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pkgInfo : packages) {
                if (cancelled) {
                    return;
                }
                if (null == pkgInfo) {
                    continue;
                }
                ProcessGroupItem appInfo;
                String ownerPkg = pkgInfo.packageName;
                if (isExcluded(ownerPkg)) {
                    continue;
                }

                appInfo = (ProcessGroupItem) ServiceLocator.getInstance().create(GroupItem.class);
                appInfo.setPackageName(ownerPkg);
                appInfo.setDrawable(AppInfoUtils.getAppIcon(context, ownerPkg));
                appInfo.setSelected(true);
                long memory = ProcessUtils.getAppSize(context, ownerPkg);
                appInfo.setOwnSize(memory);
                appInfo.setSize(memory);
                if (pkgList.size() >= (int)maxItem) {
                    return;
                }
                // 扫描到的系统进程是不允许被清理的
                pkgList.add(0, appInfo);
                try {
                    // Waits 600 ms after each added item, so five items take at least 3 seconds;
                    // getInitialApps runs this too, blocking its caller. An interrupt is printed
                    // and the loop continues.
                    Thread.sleep(600);
                }catch (InterruptedException e) { e.printStackTrace();}
                if (isNotify) {
                    if (handler == null) {
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = MSG_APP_ADDED;
                    message.obj = appInfo;
                    handler.dispatch(this.callback, message);
                }
            }
        }catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public List<GroupItem> getInitialApps() {
        // Runs the same scan synchronously into a new list without messages, leaving apps,
        // scannedCount and the flags untouched.
        ArrayList<GroupItem> apps = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            scanInstalledPackages(apps, false);
        } else {
            scanRunningServices(apps, false);
        }
        return apps;
    }
}
