/*
 * Reads the device's memory figures from ActivityManager and gives the total, the available amount
 * and the used fraction. Each method fetches a fresh MemoryInfo on every call. Each method returns
 * 0 when there is no context or no ActivityManager.
 */
package sdk.scene.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The device's RAM, in bytes, from ActivityManager.
 */
public class MemoryUtils {

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        // 0 when the memory info cannot be read.
        return info == null ? 0 : info.totalMem;
    }

    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        return info == null ? 0 : info.availMem;
    }

    /**
     * The used share of RAM, from 0 to 1; 0 when it cannot be read.
     */
    public static float getMemoryUsage(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        // A total of zero or less would make the division meaningless, so it returns 0.
        if (info == null || info.totalMem <= 0) {
            return 0f;
        }
        // For example, a total of 4 GB with 1 GB available gives (4 - 1) / 4 = 0.75.
        return (float) (info.totalMem - info.availMem) / info.totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        // getSystemService can return null, so the result is checked before use.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }
}
