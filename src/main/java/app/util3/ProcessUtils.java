/*
 * Gathers facts about this app and about other installed apps, and acts on their processes. It
 * adds up a package's APK and data directory sizes, finds and caches the current process name to
 * tell the main process apart, reads a process's memory in bytes, asks the system to kill
 * background processes of installed apps, and opens the system app-details screen. processName is
 * the only shared state: the first lookup that succeeds fills it, and later calls reuse it.
 */
package app.util3;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;

import app.info.AppInfoUtils;
import app.util4.HashUtil;

import java.io.File;

import java.util.List;

/**
 * 应用信息工具类
 */
public class ProcessUtils {

    /**
     * Cached name of this process, written by getCurrentProcessName and never cleared.
     */
    public static String processName;

    /**
     * 获取应用大小
     */
    public static long getAppSize(Context context, String packageName) {
        // Sum of the APK file size and the data directory size, in bytes. An empty name, unknown
        // package or any failure gives 0.
        if (TextUtils.isEmpty(packageName)) {
            return 0L;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            long sumSize = 0L;
            // 应用apk大小
            String apkPath = packageInfo.applicationInfo.sourceDir;
            if (!TextUtils.isEmpty(apkPath)) {
                sumSize += HashUtil.computeSize(new File(apkPath));
            }
            // 应用数据目录大小
            String dataDir = packageInfo.applicationInfo.dataDir;
            if (!TextUtils.isEmpty(dataDir)) {
                sumSize += HashUtil.computeSize(new File(dataDir));
            }
            return sumSize;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 获取当前进程pid
     */
    public static int getMyPid() {
        return android.os.Process.myPid();
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // A cached name is returned at once, without querying ActivityManager again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null || processes.isEmpty()) {
            return null;
        }
        // The loop has no break, so every entry is checked and the last one whose pid equals this
        // process's pid sets the name.
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo == null) {
                continue;
            }
            if (processInfo.pid == getMyPid()) {
                processName = processInfo.processName;
            }
        }
        // Still null when no entry matched, and the next call then searches again.
        return processName;
    }

    /**
     * True in the process named after the package, false in its other processes.
     */
    public static boolean isMainProcess(Context context) {
        // Example: in package "com.example", the process "com.example" gives true and
        // "com.example:remote" gives false.
        return context != null && TextUtils.equals(getCurrentProcessName(context), context.getPackageName());
    }

    /**
     * 始终返回 true
     */
    public static boolean isSupported(int level) {
        return true;
    }

    /**
     * 获取进程内存
     *
     * @param context
     * @param pid     进程id
     * @return 进程的内存，单位字节
     */
    public static long getProcessMemory(Context context, int pid) {
        if (context == null) {
            return 0;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // One pid is passed in, so the result has one entry; getTotalPss is in kilobytes, so 2048
        // becomes 2048 * 1024 = 2097152 bytes.
        Debug.MemoryInfo[] memoryInfo = manager.getProcessMemoryInfo(new int[]{pid});
        if (memoryInfo[0] != null) {
            return memoryInfo[0].getTotalPss() * 1024L;
        }
        return 0;
    }

    /**
     * 退出系统后台应用
     */
    public static void killBackgroundApps(Context context) {
        if (context == null) {
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);

            PackageManager pm = context.getPackageManager();

            // Flags 0 request basic info for every installed application this app can see.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);

            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo == null || TextUtils.isEmpty(packageInfo.packageName)) {
                    continue;
                }

                // FLAG_SYSTEM has the bit value 1, so this test skips system apps.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                }

                // 1.不能包含 google 包名; 2.不能能包含android 包名; 3.不能包含
                // facebook包名;
                if (packageInfo.packageName.contains("google")
                        || packageInfo.packageName.contains("android")
                        || packageInfo.packageName.contains("facebook")) {
                    continue;
                }
                // 4.不能包含本应用包名
                if (packageInfo.packageName.contains(AppInfoUtils.getPackageName(context))) {
                    continue;
                }

                // The system ends only the background processes of the package, and this call
                // needs the KILL_BACKGROUND_PROCESSES permission; any exception, caught below,
                // stops the loop for all remaining packages.
                am.killBackgroundProcesses(packageInfo.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the call returns without throwing, which does not confirm that any
     * process was ended.
     */
    public static boolean killBackgroundProcess(Context context,
                                                String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        try {
            am.killBackgroundProcesses(packageName);
            return true;
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * 打开系统设置中的{应用信息}页面
     *
     * @return 是否成功
     */
    public static boolean openAppSettings(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageName, null);
            i.setData(uri);

            // A context that is not an Activity, such as the application context, has no task, so
            // FLAG_ACTIVITY_NEW_TASK is needed to start the settings screen from it.
            if (!Activity.class.isAssignableFrom(context.getClass())) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Returns true once startActivity returns; an exception from startActivity is not
            // caught here and reaches the caller.
            context.startActivity(i);
            return true;
        }

        return false;
    }
}
