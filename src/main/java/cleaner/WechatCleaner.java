/*
 * Scans fixed folders under the external storage root for chat media, downloads and mini-program
 * cache, sorting the files into category lists with byte totals in a WechatScanResult.
 * scanWechatFiles walks each folder in turn. For the per-user video, image2 and voice2 folders it
 * delegates to collectFiles, which filters by type and returns the summed length. Each matched
 * file is reported synchronously through the optional FileEventListener as soon as it is found, so
 * a listener sees files before the result is returned. The singleton keeps the most recent result
 * in lastResult, which each scan overwrites and reset clears.
 */
package cleaner;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import sdk.clean.cleaner.util.FileTypeUtil;
import app.util4.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WechatCleaner {

    /** 事件类型：扫描到一个文件 */
    public static final int EVENT_FILE_SCANNED   = 100;
    /** 事件类型：扫描到小程序缓存文件 */
    public static final int EVENT_WXACACHE_SCANNED = 101;
    public static final int EVENT_OTHER_SCANNED = 102;

    /**
     * Volatile so that the unlocked check in getInstance never sees a partly constructed object.
     */
    public static volatile WechatCleaner instance;

    /**
     * Selectors for collectFiles. COLLECT_VIDEO scans only the folder's direct children; the other
     * two go through HashUtil.listAllFiles.
     */
    public static final int COLLECT_IMAGE = 0;
    public static final int COLLECT_VIDEO = 1;
    public static final int COLLECT_VOICE = 2;

    /**
     * All four paths are relative to Environment.getExternalStorageDirectory(). WECHAT_WEIXIN_DIR,
     * WECHAT_DOWNLOAD_DIR and WXACACHE_DIR all sit inside WECHAT_ROOT_DIR.
     */
    public static final String WECHAT_WEIXIN_DIR = "tencent/MicroMsg/weixin";
    public static final String WECHAT_ROOT_DIR = "tencent/MicroMsg";
    public static final String WECHAT_DOWNLOAD_DIR = "tencent/MicroMsg/download";
    public static final String WXACACHE_DIR = "tencent/MicroMsg/weixin/wxacache";
    /**
     * Shared tag for every Log.d progress marker in this class.
     */
    public static final String LOG_TAG = "=====";

    /**
     * tag receives one of the EVENT_ constants. The call runs on the scanning thread, in the
     * middle of the scan.
     */
    public interface FileEventListener {
        void onFileEvent(int tag, File file);
    }

    /** 事件监听器 */
    public FileEventListener callback;

    /**
     * Null until a scan or setLastResult runs. Every scanWechatFiles call replaces it, even when
     * storage is not mounted.
     */
    public WechatScanResult lastResult;

    /**
     * Appends the files of dir that match type to collector and returns the sum of their lengths.
     * A null dir returns 0 and leaves collector untouched. Example: a video folder holding clips
     * of 100 and 250 bytes plus a subfolder returns 350, collector grows by two and the listener
     * fires twice. A type value other than the three COLLECT_ constants takes the else branch,
     * matches neither check and returns 0.
     */
    private long collectFiles(File dir, List<File> collector, int type) {

        if (dir == null) {
            return 0;
        }

        long totalSize = 0;
        if (type == COLLECT_VIDEO) {// 已经检查过是文件夹
            // listFiles returns null when the folder cannot be read, and that case is treated as
            // empty.
            File[] videoFiles = dir.listFiles();
            if (videoFiles != null) {
                for (File file : videoFiles) {
                    if (file != null && file.isFile() &&
                            FileTypeUtil.isVideo(file.getAbsolutePath())) {
                        collector.add(file);
                        notifyListener(EVENT_FILE_SCANNED, file);
                        Log.d(LOG_TAG, "collectFile: 888");
                        totalSize += file.length();
                    }
                }
            }
        } else { // type == COLLECT_IMAGE || type == COLLECT_VOICE
            // Image and voice files come from HashUtil.listAllFiles rather than listFiles. A null
            // list adds nothing.
            List<File> allFiles = HashUtil.listAllFiles(dir);
            if (allFiles != null) {
                for (File file : allFiles) {
                    if (file == null) {
                        continue;
                    }
                    String absolutePath = file.getAbsolutePath();
                    // type decides which FileTypeUtil check applies. A file that fails it is
                    // neither added nor reported.
                    if (type == COLLECT_IMAGE &&
                            FileTypeUtil.isImage(absolutePath)) {
                        collector.add(file);
                        totalSize += file.length();
                        notifyListener(EVENT_FILE_SCANNED, file);
                        Log.d(LOG_TAG, "collectFile: 999");
                    } else if (type == COLLECT_VOICE &&
                            FileTypeUtil.isVoice(absolutePath)) {
                        collector.add(file);
                        totalSize += file.length();
                        notifyListener(EVENT_FILE_SCANNED, file);
                        Log.d(LOG_TAG, "collectFile: 101010");
                    }
                }
            }
        }

        return totalSize;
    }

    /**
     * Does nothing when file is null or no listener is set, so a scan runs the same way without a
     * callback.
     */
    private void notifyListener(int event, File file) {
        if (file != null && callback != null) {
            callback.onFileEvent(event, file);
        }
    }

    private void notifyFileFound(File file) {
        if (file != null && callback != null) {
            callback.onFileEvent(EVENT_FILE_SCANNED, file);
        }
    }

    /**
     * Double-checked lazy creation; concurrent first calls still produce a single shared scanner.
     */
    public static WechatCleaner getInstance() {
        if (instance == null) {
            synchronized (WechatCleaner.class) {
                if (instance == null) {
                    instance = new WechatCleaner();
                }
            }
        }

        return instance;
    }

    public WechatScanResult getLastResult(){
        return this.lastResult;
    }

    //扫描微信的文件
    @RequiresPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public WechatScanResult scanWechatFiles(Context context) {
        // Lists start null and sizes start at 0. Categories whose folders are missing keep these
        // values, so callers must null-check the lists.
        WechatScanResult result = new WechatScanResult();

        final String SCARD = Environment.MEDIA_MOUNTED;
        // Scanning happens only when the storage state equals MEDIA_MOUNTED; otherwise the empty
        // result is stored and returned.
        if (android.text.TextUtils.equals(SCARD, Environment
                .getExternalStorageState())) {
            //首先呢，获取外部存储的根目录
            File carDir = Environment.getExternalStorageDirectory();
            File wechatDir = new File(carDir, WECHAT_WEIXIN_DIR);
            if (wechatDir.exists()) {
                Log.d(LOG_TAG, "getWechatFiles: 1");
                List<File> chatFiles = new ArrayList<>();
                List<File> cameraVideos = new ArrayList<>();
                List<File> miscFiles = new ArrayList<>();
                List<File> cameraImages = new ArrayList<>();
                File[] wechatFiles = wechatDir.listFiles();
                long chatTotalSize = 0;
                long miscTotalSize = 0;
                long cameraVideoTotalSize = 0;
                long cameraImageTotalSize = 0;
                if (wechatFiles != null) {
                    for (File file : wechatFiles) {
                        // Only direct files of WECHAT_WEIXIN_DIR are examined; subdirectories are
                        // skipped here.
                        if (file == null || file.isDirectory()) {
                            continue;
                        }
                        String absolutePath = file.getAbsolutePath();
                        // Paths containing "wx_camera" are sorted only by suffix: ".jpg" goes to
                        // cameraImages, and ".MP4" or ".mp4" goes to cameraVideos. Any other
                        // suffix, including ".JPG", is dropped and never reaches the misc checks
                        // below.
                        if (absolutePath.contains("wx_camera")) {
                            if (absolutePath.endsWith(".jpg")) {
                                cameraImages.add(file);
                                cameraImageTotalSize += file.length();
                                Log.d(LOG_TAG, "getWechatFiles: 3333");
                                notifyListener(EVENT_FILE_SCANNED, file);
                            } else if (absolutePath.endsWith(".MP4") ||
                                    absolutePath.endsWith(".mp4")) {
                                cameraVideos.add(file);
                                cameraVideoTotalSize += file.length();
                                notifyListener(EVENT_FILE_SCANNED, file);
                                Log.d(LOG_TAG, "getWechatFiles: 4444");
                            }
                        } else {
                            // The image and video checks are two separate ifs, so a path accepted
                            // by both lands in miscFiles and chatFiles, is counted in both sizes
                            // and is reported twice.
                            if (FileTypeUtil.isImage(absolutePath)) {
                                miscFiles.add(file);
                                miscTotalSize += file.length();
                                notifyListener(EVENT_FILE_SCANNED, file);
                                Log.d(LOG_TAG, "getWechatFiles: 5555");
                            }
                            if (FileTypeUtil.isVideo(absolutePath)) {
                                chatFiles.add(file);
                                chatTotalSize += file.length();
                                notifyListener(EVENT_FILE_SCANNED, file);
                                Log.d(LOG_TAG, "getWechatFiles: 6666");
                            }
                        }
                    }
                }
                // These setters run whenever wechatDir exists, so an unreadable folder still
                // yields empty lists and zero sizes rather than nulls.
                result.setCameraImages(cameraImages);
                result.setCameraImageSize(cameraImageTotalSize);
                result.setMiscFiles(miscFiles);
                result.setMiscSize(miscTotalSize);
                result.setCameraVideos(cameraVideos);
                result.setCameraVideoSize(cameraVideoTotalSize);
                result.setChatFiles(chatFiles);
                result.setChatSize(chatTotalSize);
            }

            //接下来获取微信收到的文件
            File downloadPath = new File(carDir, WECHAT_DOWNLOAD_DIR);
            // Only direct files are taken. If listFiles returns null, the download fields are left
            // null and 0.
            if (downloadPath.exists() && downloadPath.isDirectory()) {
                List<File> downloadFiles = new ArrayList<>();
                File[] downloads = downloadPath.listFiles();
                if (downloads != null) {
                    long downloadTotalSize = 0;
                    for (File file : downloads) {
                        if (file != null && file.isFile()) {
                            // Downloads are reported with EVENT_FILE_SCANNED and write no log
                            // line.
                            notifyListener(EVENT_FILE_SCANNED, file);
                            downloadFiles.add(file);
                            downloadTotalSize += file.length();
                        }
                    }
                    result.setDownloadFiles(downloadFiles);
                    result.setDownloadSize(downloadTotalSize);
                }
            }

            //小程序信息
            File wxacachePath = new File(carDir, WXACACHE_DIR);
            // Unlike downloads, the wxacache fields are set even when listFiles returns null,
            // giving an empty list.
            if (wxacachePath.exists() && wxacachePath.isDirectory()) {
                File[] wxacacheList = wxacachePath.listFiles();
                List<File> wxacacheFiles = new ArrayList<>();
                long wxacacheTotalSize = 0;
                if (wxacacheList != null) {
                    for (File file : wxacacheList) {
                        if (file != null && file.isFile()) {
                            wxacacheFiles.add(file);
                            // EVENT_WXACACHE_SCANNED lets a listener tell mini-program cache apart
                            // from the other files.
                            notifyListener(EVENT_WXACACHE_SCANNED, file);
                            Log.d(LOG_TAG, "getWechatFiles: 777");
                            wxacacheTotalSize += file.length();
                        }
                    }
                }
                result.setWxacacheFiles(wxacacheFiles);
                result.setWxacacheSize(wxacacheTotalSize);
            }

            //小程序完毕，接下来开始图片、视频和语音的部分
            List<File> imageFiles = new ArrayList<>();
            List<File> videoFiles = new ArrayList<>();
            List<File> voiceFiles = new ArrayList<>();
            long imageTotalSize = 0;
            long videoTotalSize = 0;
            long voiceTotalSize = 0;

            //开始下一步，获取文件的存储位置,首先呢，我们把微信整体的文件夹存取位置拿到
            File rootDir = new File(carDir, WECHAT_ROOT_DIR);
            Log.d(LOG_TAG, "getWechatFiles: 2");
            if (rootDir.exists()) {
                // Each direct subfolder is treated as a possible user folder; plain files are
                // skipped.
                File[] rootUsers = rootDir.listFiles();
                if (rootUsers != null) {
                    for (File userDir : rootUsers) {
                        if (userDir == null || userDir.isFile()) {
                            continue;
                        }
                        // 只处理名称为32个字符的用户目录
                        if (userDir.getName().length() != 32) {
                            continue;
                        }

                        File videoDir = new File(userDir, "video");
                        if (videoDir.exists() && videoDir.isDirectory()) {
                            // Sizes add up across user folders. Example: two user folders with
                            // 1000 and 500 bytes of video give a videoSize of 1500.
                            videoTotalSize += collectFiles(videoDir, videoFiles, COLLECT_VIDEO);
                        }

                        File imageDir = new File(userDir, "image2");
                        if (imageDir.exists() && imageDir.isDirectory()) {
                            imageTotalSize += collectFiles(imageDir, imageFiles, COLLECT_IMAGE);
                        }

                        File voiceDir = new File(userDir, "voice2");
                        if (voiceDir.exists() && voiceDir.isDirectory()) {
                            voiceTotalSize += collectFiles(voiceDir, voiceFiles, COLLECT_VOICE);
                        }
                    }
                }
            }

            // Set whenever storage is mounted, even if rootDir is missing, so these lists are
            // empty rather than null in that case.
            result.setVideoFiles(videoFiles);
            result.setVideoSize(videoTotalSize);
            result.setImageFiles(imageFiles);
            result.setImageSize(imageTotalSize);
            result.setVoiceFiles(voiceFiles);
            result.setVoiceSize(voiceTotalSize);
        }
        // Overwritten on every call, including the not-mounted case, so getLastResult always
        // returns the latest attempt.
        lastResult = result;
        return result;
    }

    public void reset() {
        // Clears only the stored result; the listener stays registered.
        lastResult = null;
    }

    public void setCallback(FileEventListener callback) {
        // Replaces any earlier listener; passing null turns notifications off.
        this.callback = callback;
    }

    public void setLastResult(WechatScanResult lastResult) {
        this.lastResult = lastResult;
    }

    /**
     * Plain holder pairing each file list with the summed File.length() of its files at scan time.
     * The public fields and the accessors read and write the same values. Setters store the given
     * list itself, so the scanner and the result share the same ArrayList objects.
     */
    public static class WechatScanResult {
        public List<File> downloadFiles;
        public List<File> imageFiles;
        public List<File> chatFiles;
        public List<File> wxacacheFiles;
        public List<File> videoFiles;
        public List<File> voiceFiles;
        public List<File> miscFiles;
        public List<File> cameraVideos;
        public List<File> cameraImages;
        public long downloadSize;
        public long chatSize;
        public long miscSize;
        public long cameraVideoSize;
        public long cameraImageSize;
        public long imageSize;
        public long wxacacheSize;
        public long videoSize;
        public long voiceSize;

        public void setWxacacheSize(long wxacacheSize) {
            this.wxacacheSize = wxacacheSize;
        }

        public void setVideoSize(long videoSize) {
            this.videoSize = videoSize;
        }

        public void setChatSize(long chatSize) {
            this.chatSize = chatSize;
        }

        public void setCameraVideoSize(long cameraVideoSize) {
            this.cameraVideoSize = cameraVideoSize;
        }

        public void setVoiceSize(long voiceSize) {
            this.voiceSize = voiceSize;
        }

        public void setWxacacheFiles(List<File> wxacacheFiles) {
            this.wxacacheFiles = wxacacheFiles;
        }

        public void setVideoFiles(List<File> videoFiles) {
            this.videoFiles = videoFiles;
        }

        public void setChatFiles(List<File> chatFiles) {
            this.chatFiles = chatFiles;
        }

        public void setCameraVideos(List<File> cameraVideos) {
            this.cameraVideos = cameraVideos;
        }

        public void setVoiceFiles(List<File> voiceFiles) {
            this.voiceFiles = voiceFiles;
        }

        public List<File> getDownloadFiles() {
            return downloadFiles;
        }

        public List<File> getImageFiles() {
            return imageFiles;
        }

        public List<File> getMiscFiles() {
            return miscFiles;
        }

        public List<File> getCameraImages() {
            return cameraImages;
        }

        public long getDownloadSize() {
            return downloadSize;
        }

        public long getImageSize() {
            return imageSize;
        }

        public long getMiscSize() {
            return miscSize;
        }

        public long getCameraImageSize() {
            return cameraImageSize;
        }

        public long getWxacacheSize() {
            return wxacacheSize;
        }

        public long getVideoSize() {
            return videoSize;
        }

        public long getChatSize() {
            return chatSize;
        }

        public long getCameraVideoSize() {
            return cameraVideoSize;
        }

        public long getVoiceSize() {
            return voiceSize;
        }

        public List<File> getWxacacheFiles() {
            return wxacacheFiles;
        }

        public List<File> getVideoFiles() {
            return videoFiles;
        }

        public List<File> getChatFiles() {
            return chatFiles;
        }

        public List<File> getCameraVideos() {
            return cameraVideos;
        }

        public List<File> getVoiceFiles() {
            return voiceFiles;
        }

        public void setDownloadFiles(List<File> downloadFiles) {
            this.downloadFiles = downloadFiles;
        }

        public void setImageFiles(List<File> imageFiles) {
            this.imageFiles = imageFiles;
        }

        public void setMiscFiles(List<File> miscFiles) {
            this.miscFiles = miscFiles;
        }

        public void setCameraImages(List<File> cameraImages) {
            this.cameraImages = cameraImages;
        }

        public void setDownloadSize(long downloadSize) {
            this.downloadSize = downloadSize;
        }

        public void setImageSize(long imageSize) {
            this.imageSize = imageSize;
        }

        public void setMiscSize(long miscSize) {
            this.miscSize = miscSize;
        }

        public void setCameraImageSize(long cameraImageSize) {
            this.cameraImageSize = cameraImageSize;
        }
    }
}
