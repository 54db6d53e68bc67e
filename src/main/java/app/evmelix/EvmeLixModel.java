/*
 * Scans storage into five category lists, tracks which files are selected and removes them,
 * reporting each step to EvmeLixCallback listeners. loadAll runs five ScanTask jobs on the
 * executor and waits on a latch. It then copies byte totals from MediaFileQuery into sizeByKey and
 * publishes the lists in categoryMap. The getters return these same list objects; ScanTask fills
 * them in place, toggleSelect and deleteSelected edit them, and clearData empties them, so every
 * holder sees the changes. Selected images are copied into a dated trash folder, recorded in
 * RecycleDao and then removed from their original place; other categories are deleted outright.
 */
package app.evmelix;

import android.os.Environment;
import android.text.TextUtils;

import cm.lib.core.im.CMObserver;

import com.alvaza.cmwifi.HApplication;
import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.IFile;

import app.contract.Executor;
import app.contract.TaskCallback;
import app.services.ServiceLocator;
import lib.base.utils.FileUtils;
import app.util.DateUtils2;
import app.util2.LogUtils;
import app.util2.MediaFileQuery;
import app.util2.MediaStoreUtil;
import app.util2.RecycleDao;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

public class EvmeLixModel extends CMObserver<EvmeLixCallback> implements EvmeLixApi {

    /**
     * Filled only at the end of loadAll's background run and keyed by the CATEGORY_* constants;
     * the values are the same list objects as the five fields below.
     */
    public WeakHashMap<Integer, List<IFile>> categoryMap = new WeakHashMap<>();
    /**
     * Byte totals per category, keyed by the decimal string of the category number (e.g. "2" for
     * CATEGORY_APK). They are copied from MediaFileQuery's cache and lowered as files are deleted.
     */
    public HashMap<String, Long> sizeByKey = new HashMap<>();

    public List<IFile> imageFiles = new ArrayList<>();
    public List<IFile> videoFiles = new ArrayList<>();
    public List<IFile> apkFiles = new ArrayList<>();
    public List<IFile> documentFiles = new ArrayList<>();
    public List<IFile> otherFiles = new ArrayList<>();

    public Executor taskExecutor;

    public EvmeLixModel() {
        // loadAll uses execute on this executor for its outer TaskCallback and post for each
        // ScanTask.
        taskExecutor = ServiceLocator.getInstance().create(Executor.class);
    }

    @Override
    public long getCategorySize(int type) {
        // A missing key yields 0, so totals read before loadAll has finished, or after clearData,
        // are 0.
        String key = String.valueOf(type);
        return sizeByKey.get(key) == null ? 0L : sizeByKey.get(key).longValue();
    }

    /**
     * Sums the sizes of the selected files and, as a side effect, reports the select-all state
     * through updateSelectAll. E.g. three files of 100, 50 and 20 bytes with the first two
     * selected return 150 and report false.
     */
    @Override
    public long getSelectedSize(int type) {
        long result = 0L;
        List<IFile> files = getFilesByType(type);
        if (files != null) {
            int selectedCount = 0;
            for (IFile file : files) {
                if (file.isSelect()) {
                    result += file.getSize();
                    selectedCount++;
                }
            }
            updateSelectAll(type, selectedCount);
        }

        return result;
    }

    @Override
    public String getNoMediaDir() {
        // Uses the app-specific external DCIM directory. It returns null when storage is
        // unavailable or the directory does not exist, and getTrashDir then returns null as well.
        File externalFilesDir = HApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (externalFilesDir != null && externalFilesDir.exists()) {
            return externalFilesDir.getAbsolutePath() + "/.nomedia/";
        }
        return null;
    }

    @Override
    public String getTrashDir() {
        String noMediaDir = getNoMediaDir();
        if (TextUtils.isEmpty(noMediaDir)) return null;
        // Each trash folder is a subfolder of the .nomedia folder, named by DateUtils2.formatDate
        // of the current time.
        return noMediaDir + DateUtils2.formatDate(System.currentTimeMillis()) + "/";
    }

    @Override
    public List<IFile> getFilesByType(int type) {
        switch (type) {
            case CATEGORY_IMAGE: return getImageList();
            case CATEGORY_VIDEO: return getVideoFiles();
            case CATEGORY_APK: return getApkFiles();
            case CATEGORY_DOCUMENT: return getDocumentFiles();
            case CATEGORY_OTHER: return getOtherFiles();
            
            // CATEGORY_EXTRA_1, CATEGORY_EXTRA_2 and unknown types get a new empty list on each
            // call, so selections or removals made on it are not kept.
            default: return new ArrayList<>();
        }
    }

    /**
     * Reports true only when the selected count equals the category size; an empty category counts
     * as all selected because 0 equals 0.
     */
    public void updateSelectAll(int type, int selected) {
        List<IFile> result = getFilesByType(type);
        if (result != null) {
            if (selected == result.size()) {
                notifyListener(l -> l.onSelectAllChanged(true));
            } else {
                notifyListener(l -> l.onSelectAllChanged(false));
            }
        } else {
            notifyListener(l -> l.onSelectAllChanged(false));
        }
    }

    @Override
    public void deleteSelected(int type) {
        String trashDir = getTrashDir();
        // Without a trash directory nothing is deleted for any category, not only images, and no
        // onDeleted is sent.
        if (TextUtils.isEmpty(trashDir)) return;
        File dir = new File(trashDir);
        if (!dir.exists()) dir.mkdirs();
        List<IFile> files = getFilesByType(type);
        long size = 0L;
        boolean anyDeleted = false;
        if (files != null) {
            Iterator<IFile> iterator = files.iterator();
            boolean result = false;
            while (iterator.hasNext()) {
                IFile next = iterator.next();
                if (next.isSelect()) {
                    String oldPath = next.getPath();
                    String newPath = trashDir + FileUtils.getFileName(oldPath);
                    int copyIndex = 1;
                    // Only images need a free name in the trash. If photo.jpg already exists
                    // there, the target becomes 1_photo.jpg, then 2_photo.jpg, and so on until a
                    // name is free.
                    while (type == CATEGORY_IMAGE && new File(newPath).exists()) {
                        newPath = trashDir + (copyIndex++) + "_" + FileUtils.getFileName(oldPath);
                    }

                    // Images are copied into the trash directory; other types are deleted outright.
                    if (type == CATEGORY_IMAGE) {
                        File f = new File(newPath);
                        if (!f.exists()) {
                            try {
                                f.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // If the empty target file can't be created, the item is skipped
                                // and stays selected in the list.
                                continue;
                            }
                        }
                        result = FileUtils.copyFile(oldPath, newPath);
                    } else {
                        result = FileUtils.deleteFile(oldPath, false);
                    }

                    if (result) {
                        size += next.getSize();
                        anyDeleted = true;
                        if (type == CATEGORY_IMAGE) {
                            // The delete date is today's midnight, the same value
                            // RecycleModel.loadGroups computes for day 0 when it queries
                            // RecycleDao.
                            next.setDeleteDate(DateUtils2.getTodayMillisAtHms(0, 0, 0));
                            next.setDeletePath(newPath);
                            // The cast requires image items to be FileBean instances.
                            RecycleDao.insert((FileBean) next);
                            // The original is removed only after the copy succeeded and the record
                            // was stored; its MediaStore entry is then removed as well.
                            FileUtils.deleteFile(oldPath, false);
                            MediaStoreUtil.deleteFromMediaStore(HApplication.getInstance(), oldPath);
                        }
                        // Removing through the iterator keeps the loop valid while the shared list
                        // shrinks; items that failed stay in the list.
                        iterator.remove();

                        Long s = sizeByKey.get(String.valueOf(type));
                        // The cached total is lowered only while it is positive; e.g. 5000 with a
                        // 1200-byte file removed becomes 3800.
                        if (s != null && s > 0) {
                            sizeByKey.put(String.valueOf(type), s - next.getSize());
                        }
                    }
                }
            }
        }
        // Listeners get a single onDeleted carrying the summed bytes of all successful items, and
        // none when nothing was removed.
        if (anyDeleted) {
            long finalSize = size;
            notifyListener(l -> l.onDeleted(type, finalSize));
        }
    }

    @Override
    public void loadAll() {
        // onStart hands listeners the map on the main thread once the scan in run() has filled
        // it.
        taskExecutor.execute(new TaskCallback() {
            @Override
            public void onStart() {
                super.onStart();
                notifyListener(le -> le.onCategoriesLoaded(categoryMap));
            }

            @Override
            public void run() {
                // The count of 5 matches the five categories posted below. Each ScanTask counts
                // down once, so await returns after all five have filled their lists.
                CountDownLatch latch = new CountDownLatch(5);
                for (int i = 0; i < 5; i++) {
                    ScanTask scanTask = new ScanTask(latch, i);
                    taskExecutor.post(scanTask);
                }

                try {
                    // If interrupted, the map is still filled with whatever the scans have
                    // produced so far.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                // Copied after all scans have finished. Keys present in the cache overwrite
                // existing values; other keys are kept.
                sizeByKey.putAll(MediaFileQuery.getSizeCache());
                categoryMap.put(CATEGORY_IMAGE, imageFiles);
                categoryMap.put(CATEGORY_VIDEO, videoFiles);
                categoryMap.put(CATEGORY_APK, apkFiles);
                categoryMap.put(CATEGORY_DOCUMENT, documentFiles);
                categoryMap.put(CATEGORY_OTHER, otherFiles);
            }
        });
    }

    @Override
    public void toggleSelect(int type, int pos) {
        List<IFile> files = getFilesByType(type);
        // An out-of-range position leaves the selection unchanged, but listeners still get
        // onItemToggled.
        if (files != null && files.size() > 0 && files.size() > pos) files.get(pos).setSelect(!files.get(pos).isSelect());
        notifyListener(l -> l.onItemToggled());
    }

    @Override
    public List<IFile> getImageList() {
        return imageFiles;
    }

    @Override
    public void clearData() {
        // Lists are cleared in place rather than replaced, so anyone holding them sees them empty;
        // any exception is swallowed.
        try {
            LogUtils.logDebug(EvmeLixModel.class.getSimpleName(), "clearData");
            if (categoryMap != null) categoryMap.clear();
            if (videoFiles != null) videoFiles.clear();
            if (imageFiles != null) imageFiles.clear();
            if (apkFiles != null) apkFiles.clear();
            if (documentFiles != null) documentFiles.clear();
            if (otherFiles != null) otherFiles.clear();
            if (sizeByKey != null) sizeByKey.clear();
            // Also clears the MediaFileQuery size cache that loadAll copies from.
            MediaFileQuery.clearSizeCache();
        } catch (Exception e) {
        }
    }

    @Override
    public List<IFile> getDocumentFiles() {
        return documentFiles;
    }

    @Override
    public List<IFile> getVideoFiles() {
        return videoFiles;
    }

    @Override
    public WeakHashMap<Integer, List<IFile>> getCategoryMap() {
        return categoryMap;
    }

    @Override
    public List<IFile> getApkFiles() {
        return apkFiles;
    }

    @Override
    public List<IFile> getOtherFiles() {
        return otherFiles;
    }

    /**
     * Scans one category and refills the matching shared list in place, then counts down the
     * latch; each of the five tasks writes a different list.
     */
    public class ScanTask implements Runnable {

        public CountDownLatch latch;
        public int category;

        public ScanTask(CountDownLatch latch, int category) {
            this.latch = latch;
            this.category = category;
        }


        @Override
        public void run() {
            List<IFile> files = MediaFileQuery.listByType(category);
            switch (category) {
                case CATEGORY_IMAGE:
                    imageFiles.clear();
                    imageFiles.addAll(files);
                    break;

                case CATEGORY_VIDEO:
                    videoFiles.clear();
                    videoFiles.addAll(files);
                    break;

                case CATEGORY_APK:
                    apkFiles.clear();
                    apkFiles.addAll(files);
                    break;

                case CATEGORY_DOCUMENT:
                    documentFiles.clear();
                    documentFiles.addAll(files);
                    break;
                case CATEGORY_OTHER:
                    otherFiles.clear();
                    otherFiles.addAll(files);
                    break;
            }

            // Counted down after the switch, including for a category number that has no case.
            latch.countDown();
        }
    }
}
