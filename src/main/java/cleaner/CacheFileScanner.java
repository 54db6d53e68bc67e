/*
 * Gathers files from a fixed set of folders under the external storage root and groups them into
 * two labelled buckets. Folders listed in cachePaths are collected under VIDEO_FOLDER_NAME, and
 * folders listed in logPaths under CACHE_FOLDER_NAME. Each bucket is a Pair holding the label and
 * the combined file list. Both static path lists are filled once in the static initializer and
 * read by collectFiles, which is called on the shared instance returned by getInstance.
 */
package cleaner;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import app.util4.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheFileScanner {
    public static final String CACHE_FOLDER_NAME = "files_cache";//缓存的文件夹
    public static final String VIDEO_FOLDER_NAME = "files_video";//视频的文件夹
    /**
     * Paths are relative to Environment.getExternalStorageDirectory(). The list is public, static
     * and mutable, so anything added to it later is picked up by the next collectFiles call.
     */
    public static List<String> cachePaths = new ArrayList<>();
    public static List<String> logPaths = new ArrayList<>();

    static {
        //抖音是用来存放视频的
        cachePaths.add("Android/data/com.ss.android.ugc.aweme/awemesplashcache");
        //抖音是存放开屏广告图的
        logPaths.add("Android/data/com.ss.android.ugc.aweme/splashcache");
        //火山是用来存放视频的
        cachePaths.add("Android/data/com.ss.android.ugc.live/cache/video");
        //火山的日志
        logPaths.add("Android/data/com.ss.android.ugc.live/files/logs");
    }

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed object.
     */
    public static volatile CacheFileScanner instance = null;

    public static CacheFileScanner getInstance() {
        if (instance == null) {
            synchronized (CacheFileScanner.class) {
                if (instance == null) {
                    instance = new CacheFileScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it returns exactly two pairs,
     * the video bucket first and then the cache bucket, and either list may be empty. A path that
     * is missing or is not a directory contributes nothing.
     */
    public List<Pair<String, List<File>>> collectFiles() {
        //我们保存的数据,第一个是我们的资源类型,另外的就是文件
        List<Pair<String, List<File>>> dataList = null;
        //Mount 是挂载的意思,确保SCARD是挂载的才去获取保存的数据
        if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            dataList = new ArrayList<Pair<String, List<File>>>();
            //首先收集视频类型的文件
            List<File> videoFiles = new ArrayList<File>();

            File carDir = Environment.getExternalStorageDirectory();
            for (String videoPath : cachePaths) {
                File videoFile = new File(carDir, videoPath);
                if (videoFile.exists() && videoFile.isDirectory()) {
                    // A null from HashUtil.listAllFiles is skipped, so an unreadable folder simply
                    // adds no files.
                    List<File> files = HashUtil.listAllFiles(videoFile);
                    if (files != null) {
                        videoFiles.addAll(files);
                    }
                }
            }
            dataList.add(new Pair<String, List<File>>(VIDEO_FOLDER_NAME, videoFiles));
            List<File> cacheFiles = new ArrayList<File>();

            //我们来搜集一下缓存文件其他的信息
            for (String logPath : logPaths) {
                File logFile = new File(carDir, logPath);
                if (logFile.exists() && logFile.isDirectory()) {
                    List<File> files = HashUtil.listAllFiles(logFile);
                    if (files != null) {
                        cacheFiles.addAll(files);
                    }
                }
            }
            // The logPaths results are stored under CACHE_FOLDER_NAME, so the labels follow the
            // two path lists rather than the folder names themselves.
            dataList.add(new Pair<String, List<File>>(CACHE_FOLDER_NAME, cacheFiles));
        }
        return dataList;
    }

}
