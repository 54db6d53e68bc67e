package app.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Facts about installed packages (by package name) and about APK files (the getApk* calls, by
 * path). Lookups of an unknown package or unreadable APK give null, "" or 0 rather than throwing.
 */
public class AppInfoUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static boolean isSystemApp(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * The label of an installed package; the package name itself when it is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        if (info == null || info.applicationInfo == null) {
            return packageName;
        }
        return String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager()));
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        return info.applicationInfo.loadIcon(context.getPackageManager());
    }

    public static long getInstallTime(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * Opens the system uninstall dialog for the package.
     */
    public static void uninstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
        }
    }

    /**
     * The application info of the APK at apkPath, with its source paths set so that label and
     * icon load from the file; null when the file is no readable APK.
     */
    public static ApplicationInfo getApkInfo(Context context, String apkPath) {
        PackageInfo info = getApkPackageInfo(context, apkPath);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = apkPath;
        info.applicationInfo.publicSourceDir = apkPath;
        return info.applicationInfo;
    }

    public static String getApkPackageName(Context context, String apkPath) {
        PackageInfo info = getApkPackageInfo(context, apkPath);
        return info == null ? "" : info.packageName;
    }

    public static String getApkVersionName(Context context, String apkPath) {
        PackageInfo info = getApkPackageInfo(context, apkPath);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The label of the APK at apkPath; its file name when the file cannot be read.
     */
    public static String getApkLabel(Context context, String apkPath) {
        ApplicationInfo info = getApkInfo(context, apkPath);
        if (info == null) {
            return apkPath == null ? "" : new File(apkPath).getName();
        }
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        ApplicationInfo info = getApkInfo(context, apkPath);
        return info == null ? null : info.loadIcon(context.getPackageManager());
    }

    /**
     * Opens the system installer for the APK at apkPath.
     */
    public static void install(Context context, String apkPath) {
        if (apkPath == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file: URI may not leave the app, so the manifest's file provider shares it.
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(apkPath))
                : Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo getApkPackageInfo(Context context, String apkPath) {
        if (context == null || apkPath == null) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }
}
