/*
 * Measures files and directories on disk and turns byte counts into display numbers. The
 * path-based methods walk directories recursively or read a single file, swallow any exception and
 * fall back to 0, then pass the total to formatSize or convertToUnit or return it raw. The
 * formatters pick a unit by size thresholds but append no unit text.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Log;

import app.util4.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 文件大小工具类
 */

public class FileSizeUtils {

    /**
     * 转换文件大小
     * <p>
     * KB,MB,GB
     */
    public static String formatSize(long b) {
        // Pattern "#" rounds to a whole number with DecimalFormat's default half-even mode: 1536
        // bytes is 1.5 KB and shows as "2", and 2560 bytes is 2.5 KB and also shows as "2".
        DecimalFormat df = new DecimalFormat("#");
        // Zero or negative sizes yield an empty string rather than "0".
        if (b <= 0)
            return "";
        else if (b < 1024)
            return df.format(b) + "";
        else if (b < 1024 * 1024)
            return df.format(b / 1024d) + "";
        else if (b < 1024 * 1024 * 1024)
            return df.format(b / 1024d / 1024d) + "";
        else
            return df.format(b / 1024d / 1024d / 1024d) + "";
    }

    public static String[] formatSizeParts(long b) {
        DecimalFormat df = new DecimalFormat("#.0");
        if (b <= 0)
            return new String[]{"0", ""};
        String[] ss = {"", ""};
        // Units step up once the value reaches 1000 of the current unit, not 1024: 1,024,000 bytes
        // becomes 0.977 MB, formatted "1.0" and stripped to "1". ss[1] stays empty in every
        // branch.
        if (b < 1024) {
            ss[0] = df.format(b);
            ss[1] = "";
        } else if (b < 1024 * 1000) {
            ss[0] = df.format(b / 1024d);
            ss[1] = "";
        } else if (b < 1024 * 1024 * 1000) {
            ss[0] = df.format(b / 1024d / 1024d);
            ss[1] = "";
        } else {
            ss[0] = df.format(b / 1024d / 1024d / 1024d);
            ss[1] = "";
        }
        ss[0] = stripTrailingZero(ss[0]);
        return ss;
    }

    public static String stripTrailingZero(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return raw;
        }
        try {
            // Only text with exactly one '.' is handled; the fraction is parsed as an int, so
            // "3.0" and "3.00" become "3" while "3.50" is kept. A non-numeric fraction throws, is
            // caught, and the input is returned.
            String[] split = raw.split("\\.");
            if (split.length != 2) {
                return raw;
            } else {
                int i = Integer.parseInt(split[1]);
                if (i == 0) {
                    return split[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return raw;
        }
        return raw;
    }

    public static String getFormattedFileSize(String path) {
        File f = new File(path);
        long size = 0;
        try {
            // Any failure, such as an unreadable file, leaves size at 0, so formatSize returns an
            // empty string.
            if (f.isDirectory())
                size = getDirSize(f);
            else
                size = getSingleFileSize(f);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "");
        }
        return FileSizeUtils.formatSize(size);
    }

    /**
     * 获取指定大小单位的文件大小
     */
    public static double getFileSizeInUnit(String path, int unit) {
        File f = new File(path);
        long size = 0;
        try {
            if (f.isDirectory())
                size = getDirSize(f);
            else
                size = getSingleFileSize(f);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "");
        }
        return convertToUnit(size, unit);
    }

    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;

    /**
     * 单位换算
     */
    public static double convertToUnit(long size, int unit) {
        // Locale.US forces '.' as the decimal separator so Double.valueOf can parse the text; 1536
        // bytes in UNIT_KB formats as "1.50" and returns 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        switch (unit) {
            case UNIT_KB:
                return Double.valueOf(df.format((double) size / 1024));
            case UNIT_MB:
                return Double.valueOf(df.format((double) size / 1024 / 1024));
            case UNIT_GB:
                return Double.valueOf(df.format((double) size / 1024 / 1024 / 1024));
            case UNIT_BYTE:
                return Double.valueOf(df.format((double) size));
        }
        // A unit code other than the four UNIT_ constants returns 0.
        return 0;
    }

    public static long getSingleFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream f_input = new FileInputStream(f)) {
                // The size comes from the opened stream's channel, so the file must be readable; a
                // failure to open propagates to the caller.
                size += f_input.getChannel().size();
            }
        } else {
            Log.e("获取文件大小", "");
        }
        return size;
    }

    public static long getDirSize(File f) throws Exception {
        long size = 0;
        // listFiles returns null when the directory cannot be listed; the loop then throws, and
        // the path-based callers catch it and report 0 for the whole path.
        File list[] = f.listFiles();
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                size += getDirSize(list[i]);
            } else {
                size += getSingleFileSize(list[i]);
            }
        }
        return size;
    }

    public static long getFileSizeBytes(String path) {
        File f = new File(path);
        long size = 0;
        try {
            if (f.isDirectory())
                size = getDirSize(f);
            else
                size = getSingleFileSize(f);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "");
        }
        return size;
    }

    public static long getTotalSize(List<File> mFiles) {
        long mTotal = 0;
        for (int i = 0; i < mFiles.size(); i++) {
            try {
                // A file whose size lookup throws adds nothing and the loop moves on to the next
                // one.
                mTotal += HashUtil.computeSize(mFiles.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                mTotal += 0;
                Log.e("获取文件大小", "");
            }
        }
        return mTotal;
    }
}
