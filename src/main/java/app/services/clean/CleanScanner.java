/*
 * Scans device storage for four kinds of removable files: runs of similar images, app folders
 * under Android/data, dim images and screenshots. It keeps them in per-category lists with
 * selection state and size totals, and moves chosen files to a trash folder. resetState must run
 * first to create the thread pool; stopScan then launches the four scans on it, waits on a
 * four-count latch that the handler and scanScreenshots count down, and builds the categories
 * list. The list fields, the counters and sizeByKey are shared between pool threads, the handler
 * and calls such as startScan, setChecked and selectFile, which read and change them in place.
 */
package app.services.clean;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cm.lib.core.im.CMObserver;

import com.alvaza.cmwifi.HApplication;
import com.alvaza.cmwifi.bean.AlikeBean;
import com.alvaza.cmwifi.bean.CacheBean;
import com.alvaza.cmwifi.bean.DimBean;
import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.IFile;
import app.image.hash.ImageUtils;

import app.services.ServiceLocator;
import app.evmelix.EvmeLixApi;
import app.util2.AlikeStore;
import app.util2.CacheRecordStore;
import app.util2.DimStore;
import app.util2.MediaFileQuery;
import app.util2.MediaStoreUtil;
import app.util2.NetworkUtil;
import app.util2.RecycleDao;
import app.util.DateUtils2;

import app.contract.Scheduler;
import app.contract.TickListener;
import lib.base.utils.FileUtils;
import threadpool.executor.NamedThreadPoolExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The keys "alike", "cache", "dim" and "shorts" pick a category in each keyed method; any other
 * key falls through each switch and changes nothing, and listFiles then returns a fresh empty
 * list.
 */
public class CleanScanner extends CMObserver<CleanListener> implements EvmeLixService {

    /**
     * Preference name read through NetworkUtil, defaulting to true; while true, groupAlike
     * preselects every image after the first of a run, and cancelScan flips it.
     */
    public static final String RECOMMEND_KEY = "recommend_state";
    /**
     * Handler message codes: scanAlike sends MSG_DIM_DONE, scanDim sends MSG_SHORTS_DONE,
     * scanCache sends MSG_SCAN_DONE, groupAlike sends MSG_ALIKE_DONE and stopScan sends
     * MSG_CACHE_DONE.
     */
    public static final int MSG_CACHE_DONE = 100;
    public static final int MSG_DIM_DONE = 101;
    public static final int MSG_SHORTS_DONE = 102;
    public static final int MSG_SCAN_DONE = 103;
    public static final int MSG_ALIKE_DONE = 104;
    /**
     * Selection tallies: selectedAlikeCount and alikeSelectedSize cover images inside alike
     * groups, while selectedCount is one count shared by cache, dim and shorts, each of which has
     * its own size field.
     */
    public int selectedAlikeCount;
    public long alikeSelectedSize = 0;
    public long dimSelectedSize = 0;
    public long cacheSelectedSize = 0;
    public long shortsSelectedSize = 0;
    public int selectedCount;
    /**
     * scanning keeps stopScan from starting a second run, the three Running flags keep each
     * background scan from starting twice, and scanDone turns true when stopScan's timer
     * completes.
     */
    public boolean scanning = false;
    public boolean alikeRunning = false;
    public boolean dimRunning = false;
    public boolean cacheRunning = false;
    public boolean scanDone = false;
    /**
     * Created by resetState and null until then; scans, hash jobs and the stopScan coordinator
     * task all run on it.
     */
    public ThreadPoolExecutor executor;
    /**
     * Set inside the stopScan task before the scans start and counted down once per scan; the
     * handler checks it for null, while scanScreenshots counts it down directly.
     */
    public CountDownLatch latch;
    /**
     * Filled by stopScan after all four scans finish, with one FileBean per category wrapping the
     * live list, in the order alike, cache, dim, shorts.
     */
    public List<IFile> categories = new ArrayList<>();
    /**
     * alikeGroups holds parent FileBeans whose child lists are the similar images; the other lists
     * hold files or app folders directly.
     */
    public List<IFile> alikeGroups = new ArrayList<>();
    public List<IFile> dimFiles = new ArrayList<>();
    public List<IFile> cacheFiles = new ArrayList<>();
    public List<IFile> shortsFiles = new ArrayList<>();
    /**
     * Running byte totals per category key, grown through addSize during scans and lowered when
     * entries are deleted or pruned; sizeOf reads them.
     */
    public WeakHashMap<String, Long> sizeByKey = new WeakHashMap<>();
    /**
     * The callback runs on the thread whose Looper the Handler took at construction; returning
     * false lets the Handler's own handleMessage run afterwards.
     */
    public Handler handler = new Handler(msg -> {
        switch (msg.what) {
            // Sent by scanAlike once all batches are hashed and grouped.
            case MSG_DIM_DONE:
                if (latch != null) {
                    latch.countDown();
                }
                notifyListener(CleanListener::onStart);
                break;
            // Sent by scanDim after every image is classified.
            case MSG_SHORTS_DONE:
                if (latch != null) {
                    latch.countDown();
                }
                notifyListener(CleanListener::onCancel);
                break;
            // Posted twice per stopScan, once by the timer's onComplete and once after the
            // coordinator task builds categories; the guard below lets only the later of the two
            // report.
            case MSG_CACHE_DONE:
                // only report once the minimum scan time has passed and the scan itself is over
                if (scanDone && !scanning) {
                    notifyListener(it -> it.onFilesCleaned(categories));
                }
                break;
            // Sent by scanCache after its try block, including when it caught an exception, so
            // this countdown is reached even if the package scan fails.
            case MSG_SCAN_DONE:
                if (latch != null) {
                    latch.countDown();
                }
                notifyListener(CleanListener::onFinish);
                break;
            // Sent by groupAlike for each batch that formed at least one group, so observers may
            // get it several times in one scan.
            case MSG_ALIKE_DONE:
                notifyListener(it -> it.onFilesFound(null));
                break;

        }
        return false;
    });

    /**
     * Synchronized because the alike, dim, cache and screenshot scans run on separate pool threads
     * and add to the same map; e.g. adding 300 then 200 to "dim" leaves 500.
     */
    private synchronized void addSize(String key, long size) {
        Long last = sizeByKey.get(key);
        if (last == null) {
            sizeByKey.put(key, size);
        } else {
            sizeByKey.put(key, last + size);
        }
    }

    /**
     * Hashes and groups every image on one pool thread; that thread also submits hash jobs to the
     * same pool and waits for them in computeHashes.
     */
    private void scanAlike() {
        // A second call while a run is active returns at once; the flag is cleared at the end of
        // the task.
        if (alikeRunning) return;
        alikeRunning = true;
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            List<IFile> allImages = new ArrayList<>();
            // Fetches the image list with the same query scanDim uses.
            allImages = MediaFileQuery.listByType(0);
            computeHashes(allImages);
            alikeRunning = false;
            // Counts down stopScan's latch through the handler rather than directly.
            handler.sendEmptyMessage(MSG_DIM_DONE);
        });
    }

    /**
     * Builds cacheFiles from the folders under Android/data named after installed packages; a
     * folder with a stored CacheRecordStore record is listed at its stored size without being
     * walked, and CacheGroup measures the rest and stores a record for the next scan.
     */
    private void scanCache() {
        if (cacheRunning) return;
        cacheRunning = true;
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/");
            CacheGroup cacheGroup = null;
            if (root.exists()) {
                try {
                    PackageManager pm = HApplication.getInstance().getPackageManager();
                    List<PackageInfo> apps = pm.getInstalledPackages(0);
                    // Packages come from the package manager, not from a folder listing, so a
                    // package with no folder and no record reaches CacheGroup, which then finds no
                    // path and adds nothing.
                    if (apps != null && apps.size() > 0) {
                        for (PackageInfo pi : apps) {
                            String pkg = pi.packageName;
                            String path = root.getAbsolutePath() + File.separator + pkg;
                            List<CacheBean> bean = CacheRecordStore.query(path);
                            if (bean != null && bean.size() > 0) {
                                // Only the first stored record is used, and the entry gets no
                                // child list, unlike those CacheGroup builds.
                                CacheBean cacheBean = bean.get(0);
                                IFile iFile = new FileBean(path, pkg, false, 0, null);
                                iFile.setName(pkg);
                                iFile.setIcon(pi.applicationInfo.icon);
                                iFile.setSelect(false);
                                iFile.setSize(cacheBean.getSize());
                                cacheFiles.add(iFile);
                                addSize("cache", iFile.getSize());
                            } else {
                                // One CacheGroup is created lazily and reused; set overwrites its
                                // fields for each package before saveGroup.
                                if (cacheGroup == null) {
                                    cacheGroup = new CacheGroup();
                                }
                                cacheGroup.set(pkg, path, pi.applicationInfo.icon);
                                cacheGroup.saveGroup();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Reached even after an exception, so MSG_SCAN_DONE is sent on every exit from the
            // try.
            cacheRunning = false;
            handler.sendEmptyMessage(MSG_SCAN_DONE);
        });
    }

    /**
     * Splits all images into dim and not dim: a stored DimStore verdict is reused, and images
     * without one are decoded and measured by DimChecker, which stores its verdict.
     */
    private void scanDim() {
        if (dimRunning) {
            return;
        }
        dimRunning = true;
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            DimChecker dimChecker = null;
            List<IFile> allImages = MediaFileQuery.listByType(0);
            if (allImages != null && allImages.size() > 0) {
                for (IFile file : allImages) {
                    List<DimBean> dimBean = DimStore.query(file.getPath());
                    if (dimBean != null && dimBean.size() > 0) {
                        if (dimBean.get(0).isDim()) {
                            dimFiles.add(file);
                            addSize("dim", file.getSize());
                        }
                    } else {
                        if (dimChecker == null) {
                            dimChecker = new DimChecker();
                        }
                        // The checker is reused; set replaces its file and position before each
                        // check.
                        dimChecker.set(file, allImages.indexOf(file));
                        dimChecker.checkDim();
                    }
                }
            }
            dimRunning = false;
            // MSG_SHORTS_DONE counts down the latch through the handler.
            handler.sendEmptyMessage(MSG_SHORTS_DONE);
        });
    }

    // Loads stored hashes or computes missing ones, in batches of six, then groups similar images.
    private void computeHashes(List<IFile> files) {
        // Null or empty input does nothing and sends no message.
        if (files != null && files.size() > 0) {
            // Up to six images form a single batch; e.g. 6 images take this path, while 7 take the
            // batched path as one batch of 7.
            if (files.size() <= 6) {
                // The latch counts every image, whether its hash is loaded here or computed on the
                // pool, so await returns once all of them have hashes.
                CountDownLatch childLatch = new CountDownLatch(files.size());
                for (int i = 0; i < files.size(); i++) {
                    IFile file = files.get(i);
                    List<AlikeBean> bean = AlikeStore.query(file.getPath());
                    // A missing record or a first hash of -1 means the hash must be computed; the
                    // job stores the three hashes so later scans can load them.
                    if (bean == null || bean.size() <= 0 || bean.get(0).getHash1() == -1) {
                        executor.execute(() -> {
                            ImageUtils.calculateHash(file);
                            AlikeStore.save(new AlikeBean(file.getPath(), file.getHash1(), file.getHash2(), file.getHash3()));
                            childLatch.countDown();
                        });
                    } else {
                        AlikeBean albean = bean.get(0);
                        file.setHash1(albean.getHash1());
                        file.setHash2(albean.getHash2());
                        file.setHash3(albean.getHash3());
                        childLatch.countDown();
                    }
                }
                try {
                    // Blocks the scanAlike thread until the hash jobs finish, which needs a free
                    // pool thread besides this one and the stopScan task.
                    childLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                groupAlike(files);
            } else {
                // Integer division puts the remainder into the last batch: 14 images give maxLoop
                // 2, batches [0,6) and [6,14), the last with childCount 8.
                int maxLoop = files.size() / 6;
                for (int i = 0; i < maxLoop; i++) {
                    int start = i * 6;
                    int end = i == maxLoop - 1 ? files.size() : (i + 1) * 6;
                    int childCount = i == maxLoop - 1 ? files.size() - i * 6 : 6;
                    CountDownLatch childLatch = new CountDownLatch(childCount);
                    // Synchronized because hash jobs on pool threads add to it concurrently;
                    // computed images are added in completion order, and groupAlike compares
                    // neighbours in this order.
                    List<IFile> filePersis = Collections.synchronizedList(new ArrayList<>());
                    for (int j = start; j < end; j++) {
                        if (j >= files.size()) {
                            break;
                        }
                        IFile file = files.get(j);
                        List<AlikeBean> bean = AlikeStore.query(file.getPath());
                        if (bean == null || bean.size() <= 0 || bean.get(0).getHash1() == -1) {
                            executor.execute(() -> {
                                ImageUtils.calculateHash(file);
                                AlikeStore.save(new AlikeBean(file.getPath(), file.getHash1(), file.getHash2(), file.getHash3()));
                                filePersis.add(file);
                                childLatch.countDown();
                            });
                        } else {
                            AlikeBean albean = bean.get(0);
                            file.setHash1(albean.getHash1());
                            file.setHash2(albean.getHash2());
                            file.setHash3(albean.getHash3());
                            filePersis.add(file);
                            childLatch.countDown();
                        }
                    }
                    try {
                        childLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each batch is grouped on its own, so two similar images in different batches
                    // never end up in one group.
                    groupAlike(filePersis);
                }
            }
        }
    }

    // Groups runs of neighbouring similar images; with the recommend state on, all but the first image of a group get selected.
    private void groupAlike(List<IFile> groupAlike) {
        // resultAlike only decides whether MSG_ALIKE_DONE is sent; the groups themselves go
        // straight into alikeGroups.
        List<IFile> resultAlike = new ArrayList<>();
        if (groupAlike != null && groupAlike.size() > 0) {
            // Trace for images A,B,C,D with A~B and B~C but not C~D: from i=0 the inner loop adds
            // A and B, then C, stops at j=2 and sets i=2; the group [A,B,C] is saved, i++ moves to
            // D, which is last, so no group starts there.
            for (int i = 0; i < groupAlike.size(); i++) {
                IFile iFile = new FileBean();
                List<IFile> iFileList = new ArrayList<>();
                int j = i;
                while (j < groupAlike.size()) {
                    // Only neighbours are compared, and the last element has no neighbour, which
                    // ends the run.
                    if (j != groupAlike.size() - 1 && ImageUtils.isSimilar(groupAlike.get(j), groupAlike.get(j + 1))) {
                        if (iFileList.isEmpty()) {
                            // The first image of a run is never selected here; only the image at
                            // j+1 is, so a run of three gives two selections.
                            if (isRunning()) {
                                selectedAlikeCount++;
                                groupAlike.get(j + 1).setSelect(true);
                                alikeSelectedSize += groupAlike.get(j + 1).getSize();
                            }
                            iFileList.add(groupAlike.get(j));
                            iFileList.add(groupAlike.get(j + 1));
                            // Both images of a new run add to the "alike" total and later ones
                            // only themselves, so each grouped image is counted once.
                            addSize("alike", groupAlike.get(j).getSize());
                            addSize("alike", groupAlike.get(j + 1).getSize());
                        } else {
                            if (isRunning()) {
                                selectedAlikeCount++;
                                groupAlike.get(j + 1).setSelect(true);
                                alikeSelectedSize += groupAlike.get(j + 1).getSize();
                            }
                            iFileList.add(groupAlike.get(j + 1));
                            addSize("alike", groupAlike.get(j + 1).getSize());
                        }
                        j++;
                    } else {
                        // Setting i to j, followed by the for loop's i++, starts the next search
                        // after the last image of this run.
                        i = j;
                        break;
                    }
                }
                // A run needs at least two images; a lone image leaves the list empty and creates
                // no group.
                if (iFileList.size() >= 2) {
                    iFile.setChildList(iFileList);
                    resultAlike.add(iFile);
                    alikeGroups.add(iFile);
                }
            }
            if (resultAlike.size() > 0) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_ALIKE_DONE);
                }
            }
        }
    }

    /**
     * Returns 0 for a category with no recorded total, including keys never used.
     */
    @Override
    public long sizeOf(String key) {
        Long size = sizeByKey.get(key);
        return size == null ? 0L : size;
    }

    /**
     * Clears results for a new scan but keeps the alike, dim and cache lists while their scans
     * run, since those tasks still add to them. Pending handler messages are dropped, including
     * any queued scan-finished message. The scanning and Running flags are left as they are.
     */
    @Override
    public void refresh() {

        if (alikeGroups != null && !alikeRunning) {
            alikeGroups.clear();
        }
        if (categories != null) {
            categories.clear();
        }
        if (dimFiles != null && !dimRunning) {
            dimFiles.clear();
        }
        if (cacheFiles != null && !cacheRunning) {
            cacheFiles.clear();
        }
        if (shortsFiles != null) {
            shortsFiles.clear();
        }
        if (sizeByKey != null) {
            sizeByKey.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        alikeSelectedSize = 0;
        dimSelectedSize = 0;
        cacheSelectedSize = 0;
        shortsSelectedSize = 0;
        selectedAlikeCount = 0;
        selectedCount = 0;
        scanDone = false;
    }

    /**
     * Returns the live list itself, so callers see later changes, and changes they make affect the
     * scanner's state.
     */
    @Override
    public List<IFile> listFiles(String key) {
        switch (key) {
            case "alike":
                return alikeGroups;
            case "cache":
                return cacheFiles;
            case "dim":
                return dimFiles;
            case "shorts":
                return shortsFiles;
        }
        return new ArrayList<>();
    }

    /**
     * Toggles one entry's selection, adjusts that category's tallies by its size and reports them
     * through onItemCount. For "alike", pos indexes the child within group gPos; otherwise pos
     * indexes the entry and gPos is ignored. Both must be valid indexes for List.get.
     */
    @Override
    public void startScan(String key, int pos, int gPos) {
        switch (key) {
            case "alike":
                IFile group = alikeGroups.get(gPos);
                if (group != null) {
                    List<IFile> files = group.getChildList();
                    if (files != null && files.size() > 0) {
                        IFile child = files.get(pos);
                        // E.g. an unselected 2,000-byte image becomes selected, adding 2,000 to
                        // alikeSelectedSize and one to selectedAlikeCount; a second toggle removes
                        // both again.
                        boolean select = child.isSelect();
                        child.setSelect(!select);
                        if (!select) {
                            alikeSelectedSize += child.getSize();
                            selectedAlikeCount++;
                        } else {
                            alikeSelectedSize -= child.getSize();
                            selectedAlikeCount--;
                        }
                    }
                }
                notifyListener(it -> it.onItemCount(alikeSelectedSize, selectedAlikeCount));
                break;
            case "cache":
                IFile cache = cacheFiles.get(pos);
                if (cache != null) {
                    boolean selected = cache.isSelect();
                    cache.setSelect(!selected);
                    if (!selected) {
                        cacheSelectedSize += cache.getSize();
                        selectedCount++;
                    } else {
                        cacheSelectedSize -= cache.getSize();
                        selectedCount--;
                    }
                }
                notifyListener(it -> it.onItemCount(cacheSelectedSize, selectedCount));
                break;
            case "dim":
                IFile dim = dimFiles.get(pos);
                if (dim != null) {
                    boolean toSelect = dim.isSelect();
                    dim.setSelect(!toSelect);
                    if (!toSelect) {
                        dimSelectedSize += dim.getSize();
                        selectedCount++;
                    } else {
                        dimSelectedSize -= dim.getSize();
                        selectedCount--;
                    }
                }
                notifyListener(it -> it.onItemCount(dimSelectedSize, selectedCount));
                break;
            case "shorts":
                IFile shorts = shortsFiles.get(pos);
                if (shorts != null) {
                    boolean selectFlag = shorts.isSelect();
                    shorts.setSelect(!selectFlag);
                    if (!selectFlag) {
                        shortsSelectedSize += shorts.getSize();
                        selectedCount++;
                    } else {
                        shortsSelectedSize -= shorts.getSize();
                        selectedCount--;
                    }
                }
                notifyListener(it -> it.onItemCount(shortsSelectedSize, selectedCount));
                break;
        }
    }

    /**
     * Looks for a Screenshots folder under DCIM and, only when DCIM exists without one, under
     * Pictures; the first one found is listed and its total added to "shorts". The final countDown
     * is direct, so this must run only after stopScan's task has set the latch.
     */
    public void scanScreenshots() {
        executor.execute(() -> {
            long start = System.currentTimeMillis();
            File screenshotsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (screenshotsDir.exists()) {
                String screenshotsPath = screenshotsDir.getAbsolutePath() + File.separator + "Screenshots";
                if (FileUtils.exists(screenshotsPath)) {
                    // The listing is named "Screenshots", and its total is then read from the size
                    // cache under that same name and removed.
                    List<IFile> files = MediaFileQuery.listFilesByPath("Screenshots", screenshotsPath);
                    Long size = (Long) MediaFileQuery.getSizeCache().get("Screenshots");
                    addSize("shorts", size != null ? size : 0);
                    MediaFileQuery.getSizeCache().remove("Screenshots");
                    shortsFiles.addAll(files);
                } else {
                    screenshotsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    if (screenshotsDir.exists()) {
                        screenshotsPath = screenshotsDir.getAbsolutePath() + File.separator + "Screenshots";
                        if (FileUtils.exists(screenshotsPath)) {
                            List<IFile> files = MediaFileQuery.listFilesByPath("Screenshots", screenshotsPath);
                            Long size = (Long) MediaFileQuery.getSizeCache().get("Screenshots");
                            addSize("shorts", size != null ? size : 0);
                            MediaFileQuery.getSizeCache().remove("Screenshots");
                            shortsFiles.addAll(files);
                        }
                    }
                }
            }
            // Reached whether or not a folder was found, so the latch gets its screenshot count on
            // every path through the task that completes.
            latch.countDown();
        });
    }

    /**
     * Reports only the alike selection total, not the other categories.
     */
    @Override
    public long getTotalSize() {
        return alikeSelectedSize;
    }

    /**
     * Flips the stored recommend preference and applies the new value to every image except the
     * first in each group. E.g. if the preference was true, it becomes false and each selected
     * image at index 1 or later is deselected, its size and count removed; the next call selects
     * them again. Images that already match are left alone, so tallies are not counted twice.
     */
    @Override
    public void cancelScan() {
        boolean current = NetworkUtil.getBoolean(RECOMMEND_KEY, true);
        current = !current;
        NetworkUtil.putBoolean(RECOMMEND_KEY, current);
        List<IFile> groups = alikeGroups;
        for (IFile parent : groups) {
            List<IFile> childList = parent.getChildList();
            for (IFile child : childList) {
                // The position is looked up for each child, and the group's first image keeps
                // whatever state it has.
                int cIndex = parent.getChildList().indexOf(child);
                if (cIndex != 0 && child.isSelect() != current) {
                    child.setSelect(current);
                    if (child.isSelect()) {
                        selectedAlikeCount++;
                        alikeSelectedSize += child.getSize();
                    } else {
                        alikeSelectedSize -= child.getSize();
                        selectedAlikeCount--;
                    }
                }
            }
        }
        notifyListener(it -> it.onItemCount(alikeSelectedSize, selectedAlikeCount));
    }

    /**
     * Deselects every entry of the category rather than deleting anything; selectFile does the
     * deletion.
     */
    @Override
    public void removeFile(String key) {
        setChecked(key, false);
    }

    /**
     * True unless the recommend preference has been set false; groupAlike uses it to decide
     * preselection.
     */
    @Override
    public boolean isRunning() {
        return NetworkUtil.getBoolean(RECOMMEND_KEY, true);
    }

    @Override
    public void setChecked(String key, boolean checked) {
        // Only items whose state changes have their size added or subtracted.
        switch (key) {
            // Unlike cancelScan, this includes the first image of each group.
            case "alike":
                List<IFile> groups = alikeGroups;
                for (IFile parent : groups) {
                    List<IFile> childList = parent.getChildList();
                    for (IFile child : childList) {
                        if (child.isSelect() == checked) continue;
                        child.setSelect(checked);
                        if (checked) {
                            alikeSelectedSize += child.getSize();
                            selectedAlikeCount++;
                        } else {
                            selectedAlikeCount--;
                            alikeSelectedSize -= child.getSize();
                        }
                    }
                }
                // Reports the new total through onSizeCalculated, not through onItemCount as
                // toggling single items does.
                notifyListener(it -> it.onSizeCalculated(alikeSelectedSize));
                break;
            case "cache":
                for (IFile cache : cacheFiles) {
                    if (cache.isSelect() == checked) continue;
                    cache.setSelect(checked);
                    if (checked) {
                        cacheSelectedSize += cache.getSize();
                        selectedCount++;
                    } else {
                        cacheSelectedSize -= cache.getSize();
                        selectedCount--;
                    }
                }
                notifyListener(it -> it.onSizeCalculated(cacheSelectedSize));
                break;
            case "dim":
                for (IFile dim : dimFiles) {
                    if (dim.isSelect() == checked) continue;
                    dim.setSelect(checked);
                    if (checked) {
                        dimSelectedSize += dim.getSize();
                        selectedCount++;
                    } else {
                        dimSelectedSize -= dim.getSize();
                        selectedCount--;
                    }
                }
                notifyListener(it -> it.onSizeCalculated(dimSelectedSize));
                break;
            case "shorts":
                for (IFile shorts : shortsFiles) {
                    if (shorts.isSelect() == checked) continue;
                    shorts.setSelect(checked);
                    if (checked) {
                        selectedCount++;
                        shortsSelectedSize += shorts.getSize();
                    } else {
                        selectedCount--;
                        shortsSelectedSize -= shorts.getSize();
                    }
                }
                notifyListener(it -> it.onSizeCalculated(shortsSelectedSize));
                break;
        }
    }

    // Copies the selected files of a category into the trash folder, records them and deletes the originals.
    @Override
    public void selectFile(String key) {
        try{
            // The trash folder comes from the EvmeLixApi service, and an empty path skips all
            // work.
            String trashPath = ServiceLocator.getInstance().get(EvmeLixApi.class).getTrashDir();
            if (!TextUtils.isEmpty(trashPath)) {
                File trashDir = new File(trashPath);
                if (!trashDir.exists()) {
                    trashDir.mkdirs();
                }
                List<IFile> files = null;
                // An unknown key leaves files null, so no branch below does anything and no
                // progress is reported.
                switch (key) {
                    case "shorts":
                        files = shortsFiles;
                        break;
                    case "dim":
                        files = dimFiles;
                        break;
                    case "alike":
                        files = alikeGroups;
                        break;
                    case "cache":
                        files = cacheFiles;
                        break;
                }
                boolean cleanDone = false;
                if ("shorts".equals(key) || "dim".equals(key)) {
                    if (files != null) {
                        for (Iterator<IFile> iterator = files.iterator(); iterator.hasNext(); ) {
                            IFile file = iterator.next();
                            if (file.isSelect()) {
                                String path = file.getPath();
                                File desFile = new File(trashPath + FileUtils.toSafeName(path));
                                File srcFile = new File(path);
                                // A file already gone is dropped from the list, and its size is
                                // taken from the category total when that total is positive.
                                if (!srcFile.exists()) {
                                    iterator.remove();
                                    Long size = sizeByKey.get(key);
                                    if (size != null && size > 0) {
                                        sizeByKey.put(key, size - file.getSize());
                                    }
                                    continue;
                                }
                                // If the empty trash file cannot be created, the entry stays
                                // listed and selected and the loop moves on.
                                if (!desFile.exists()) {
                                    try {
                                        desFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                }
                                // Only a successful copy leads to deletion; if copying fails, the
                                // original and its entry stay as they are.
                                boolean result = FileUtils.copyFile(path, trashPath + FileUtils.toSafeName(path));
                                if (result) {
                                    // The recycle record keeps the trash path and a date stamp
                                    // from DateUtils2 with hour, minute and second zero; the cast
                                    // needs each entry here to be a FileBean.
                                    file.setDeleteDate(DateUtils2.getTodayMillisAtHms(0, 0, 0));
                                    file.setDeletePath(trashPath + FileUtils.toSafeName(path));
                                    RecycleDao.insert((FileBean) file);
                                    FileUtils.deleteFile(path, false);
                                    MediaStoreUtil.deleteFromMediaStore(HApplication.getInstance(), path);
                                    iterator.remove();
                                    if ("dim".equals(key)) {
                                        dimSelectedSize -= file.getSize();
                                    } else {
                                        shortsSelectedSize -= file.getSize();
                                    }
                                    selectedCount--;
                                    Long size = sizeByKey.get(key);
                                    if (size != null && size > 0) {
                                        sizeByKey.put(key, size - file.getSize());
                                    }
                                    cleanDone = true;
                                }
                            }
                        }
                    }
                    // Images just removed may also sit in alike groups, so those groups are pruned
                    // of missing files.
                    ignoreFile("alike");
                }

                else if ("alike".equals(key)) {
                    // Deletion works on the children of each group; a parent entry is removed only
                    // once too few children remain.
                    for (Iterator<IFile> iterator = files.iterator(); iterator.hasNext(); ) {
                        IFile imgFile = iterator.next();
                        List<IFile> childFiles = imgFile.getChildList();
                        for (Iterator<IFile> childIter = childFiles.iterator(); childIter.hasNext(); ) {
                            IFile file = childIter.next();
                            if (file.isSelect()) {
                                String path = file.getPath();
                                File desFile = new File(trashPath + FileUtils.toSafeName(path));
                                File srcFile = new File(path);
                                if (!srcFile.exists()) {
                                    childIter.remove();
                                    Long size = sizeByKey.get(key);
                                    if (size != null && size > 0) {
                                        sizeByKey.put(key, size - file.getSize());
                                    }
                                    continue;
                                }
                                if (!desFile.exists()) {
                                    try {
                                        desFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                }
                                boolean result = FileUtils.copyFile(path, trashPath + FileUtils.toSafeName(path));
                                if (result) {
                                    file.setDeleteDate(DateUtils2.getTodayMillisAtHms(0, 0, 0));
                                    file.setDeletePath(trashPath + FileUtils.toSafeName(path));
                                    RecycleDao.insert((FileBean) file);
                                    FileUtils.deleteFile(path, false);
                                    MediaStoreUtil.deleteFromMediaStore(HApplication.getInstance(), path);
                                    childIter.remove();
                                    cleanDone = true;
                                    Long size = sizeByKey.get(key);
                                    if (size != null && size > 0) {
                                        sizeByKey.put(key, size - file.getSize());
                                    }
                                }
                            }
                        }
                        // a group with fewer than two images left is no longer a group
                        if (imgFile.getChildList() == null || imgFile.getChildList().size() == 0 || imgFile.getChildList().size() == 1) {
                            // With one image left, its size also leaves the "alike" total, since
                            // it no longer belongs to a group; e.g. a group of three 1,000-byte
                            // images with two deleted removes 2,000 in the loop and the last 1,000
                            // here.
                            Long size = sizeByKey.get(key);
                            if (size != null && size > 0 && imgFile.getChildList().size() == 1) {
                                IFile desFile = imgFile.getChildList().get(0);
                                sizeByKey.put(key, size - desFile.getSize());
                            }
                            try {
                                iterator.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The alike tallies are zeroed after the loop rather than decremented per
                    // file.
                    alikeSelectedSize = 0;
                    selectedAlikeCount = 0;
                    // Deleted images may also be listed as dim or screenshots, so those lists are
                    // pruned.
                    ignoreFile("dim");
                    ignoreFile("shorts");
                } else if ("cache".equals(key)) {
                    if (files != null) {
                        for (Iterator<IFile> iterator = files.iterator(); iterator.hasNext(); ) {
                            IFile file = iterator.next();
                            if (file.isSelect()) {
                                // A cache entry's app folder is deleted with everything in it.
                                // Nothing is copied to the trash or recorded.
                                FileUtils.deleteFile(file.getPath(), true);
                                iterator.remove();
                                cacheSelectedSize -= file.getSize();
                                selectedCount--;
                                cleanDone = true;
                                Long size = sizeByKey.get(key);
                                if (size != null && size > 0) {
                                    sizeByKey.put(key, size - file.getSize());
                                }
                            }
                        }
                    }
                }

                // Observers get the category's remaining total, read through sizeOf, only when at
                // least one entry was cleaned.
                if (cleanDone) {
                    final long size = sizeOf(key);
                    notifyListener(it -> it.onProgress(size));
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Does not use the selection tallies; it returns the MediaFileQuery size cache entry under
     * "0", or 0 when there is none.
     */
    @Override
    public long getSelectedSize() {
        Long size = (Long) MediaFileQuery.getSizeCache().get("0");
        return size == null ? 0 : size;
    }

    @Override
    public void resetState() {
        // Clears the lists and tallies before the new executor is made.
        refresh();
        // E.g. 2 processors give 3 threads, and 8 give 8.
        int cpu = Math.max(3, Runtime.getRuntime().availableProcessors());
        // The executor is created only here, so this must run before stopScan or any scan. Core
        // and maximum size both equal the processor count, at least 3: the stopScan task and the
        // alike scan wait on the pool, so a third thread must be left for the hash jobs. The
        // queue is unbounded, so extra tasks wait instead of adding threads.
        executor = new NamedThreadPoolExecutor(cpu, cpu, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                "\u200bcom.candy.cmwifi.core.alikeImg.ALikeImgImpl", true);
    }

    /**
     * Starts a timer and, unless a scan is already running, a coordinator task that runs the four
     * scans and builds categories; the MSG_CACHE_DONE messages from both paths lead to one
     * onFilesCleaned report.
     */
    @Override
    public void stopScan() {
        // Reset so the coming report waits for this call's timer.
        scanDone = false;
        // A new Scheduler is created on each call; onComplete stops it and marks the timer as
        // done.
        Scheduler scheduler = ServiceLocator.getInstance().create(Scheduler.class);
        scheduler.start(60 * 100, 1000, new TickListener() {
            @Override
            public void onComplete(long now) {
                scheduler.stop();
                scanDone = true;
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_CACHE_DONE);
                }
            }
        });
        // A call during a running scan only restarts the timer; the running task still posts its
        // own MSG_CACHE_DONE.
        if (scanning) {
            return;
        }
        // Set on the calling thread before the task is queued, so a second call that arrives
        // before the task starts still returns above.
        scanning = true;
        executor.execute(() -> {
            // The latch counts the four scans, through the handler or directly from
            // scanScreenshots, so the categories are built once every list is filled. It is
            // created before the scans are submitted, so their countdowns find it set.
            latch = new CountDownLatch(4);
            scanning = true;
            scanAlike();
            scanDim();
            scanCache();
            scanScreenshots();
            try {
                // Returns after all four countdowns: three through handler messages and one from
                // scanScreenshots.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Appended to whatever is already there, so refresh or resetState must clear
            // categories before a new scan to keep four entries.
            categories.add(new FileBean("alike", alikeGroups));
            categories.add(new FileBean("cache", cacheFiles));
            categories.add(new FileBean("dim", dimFiles));
            categories.add(new FileBean("shorts", shortsFiles));
            scanning = false;
            handler.sendEmptyMessage(MSG_CACHE_DONE);
        });
    }

    /**
     * Recomputes the selected total from each item's flag rather than from the tallies; e.g. two
     * selected dim images of 400 and 600 bytes give 1,000.
     */
    @Override
    public long getFileSize(String key) {
        long size = 0;
        switch (key) {
            case "alike":
                for (IFile group : alikeGroups) {
                    for (IFile child : group.getChildList()) {
                        if (child.isSelect()) {
                            size += child.getSize();
                        }
                    }
                }
                break;
            case "cache":
                for (IFile cache : cacheFiles) {
                    if (cache.isSelect()) {
                        size += cache.getSize();
                    }
                }
                break;
            case "dim":
                for (IFile dim : dimFiles) {
                    if (dim.isSelect()) {
                        size += dim.getSize();
                    }
                }
                break;
            case "shorts":
                for (IFile shorts : shortsFiles) {
                    if (shorts.isSelect()) {
                        size += shorts.getSize();
                    }
                }
        }
        return size;
    }

    /**
     * Counts only selected alike images.
     */
    @Override
    public int getCount() {
        return selectedAlikeCount;
    }

    // Drops entries whose files no longer exist and corrects the sizes and counts.
    @Override
    public void ignoreFile(String key) {
        // Works on the live list from listFiles, so removals change the scanner's own lists.
        List<IFile> files = listFiles(key);
        if (files != null && files.size() > 0) {
            if ("alike".equals(key)) {
                for (Iterator<IFile> iterator = files.iterator(); iterator.hasNext(); ) {
                    IFile imgFile = iterator.next();
                    List<IFile> childFiles = imgFile.getChildList();
                    for (Iterator<IFile> childIter = childFiles.iterator(); childIter.hasNext(); ) {
                        IFile file = childIter.next();
                        String path = file.getPath();
                        File srcFile = new File(path);
                        if (!srcFile.exists()) {
                            // A missing selected image is also taken out of the selection tallies.
                            if (file.isSelect()) {
                                alikeSelectedSize -= file.getSize();
                                selectedAlikeCount--;
                            }
                            childIter.remove();
                            Long size = sizeByKey.get(key);
                            if (size != null && size > 0) {
                                sizeByKey.put(key, size - file.getSize());
                            }
                        }
                    }
                    // As in selectFile, a group with one image or none left is dropped; here the
                    // remaining image's selection is also undone when the category total is
                    // positive.
                    if (imgFile.getChildList() == null || imgFile.getChildList().size() == 0 || imgFile.getChildList().size() == 1) {
                        Long size = sizeByKey.get(key);
                        if (size != null && size > 0 && imgFile.getChildList().size() == 1) {
                            IFile desFile = imgFile.getChildList().get(0);
                            sizeByKey.put(key, size - desFile.getSize());
                            if (desFile.isSelect()) {
                                alikeSelectedSize -= desFile.getSize();
                                selectedAlikeCount--;
                            }
                        }
                        iterator.remove();
                    }
                }
            }

            // Cache entries are not checked here; only the image categories are.
            if (("dim".equals(key) || "shorts".equals(key)) && files != null) {
                for (Iterator<IFile> iterator = files.iterator(); iterator.hasNext(); ) {
                    IFile file = iterator.next();
                    String path = file.getPath();
                    File srcFile = new File(path);
                    if (!srcFile.exists()) {
                        if (file.isSelect()) {
                            if ("dim".equals(key)) {
                                dimSelectedSize -= file.getSize();
                            } else {
                                shortsSelectedSize -= file.getSize();
                            }
                            selectedCount--;
                        }
                        iterator.remove();
                        Long size = sizeByKey.get(key);
                        if (size != null && size > 0) {
                            sizeByKey.put(key, size - file.getSize());
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes one image and classifies it by the average brightness that ImageUtils computes; the
     * verdict goes to DimStore so later scans skip decoding. If decoding returns null, nothing is
     * stored and the image is checked again on the next scan.
     */
    public class DimChecker implements Cloneable {
        public IFile file;
        public int index;

        public void set(IFile f, int idx) {
            this.file = f;
            this.index = idx;
        }

        public void checkDim() {
            Bitmap bmp = ImageUtils.decodeBitmap(file.getPath());
            if (bmp != null) {
                int wid = bmp.getWidth();
                int hig = bmp.getHeight();
                // One int per pixel: a 4,000 by 3,000 image needs 12,000,000 ints, about 48 MB.
                int size = wid * hig;
                int pixels[] = new int[size];
                bmp.getPixels(pixels, 0, wid, 0, 0, wid, hig);
                long avg = ImageUtils.getAverageBrightness(pixels, hig, wid);
                // A value of 100 or less from getAverageBrightness counts as dim.
                boolean isDim = avg <= 100;
                if (isDim) {
                    file.setDim(true);
                    // Dim images join dimFiles and the "dim" total here, as scanDim does for
                    // stored verdicts.
                    dimFiles.add(file);
                    addSize("dim", file.getSize());
                } else {
                    file.setDim(false);
                }
                DimStore.save(new DimBean(file.getPath(), file.getName(), file.isDim()));
            }
        }
    }

    /**
     * Measures one app folder that has no stored record. It lists the folder's files, takes the
     * folder total from the MediaFileQuery size cache, adds an entry with those files as children
     * to cacheFiles, and saves a CacheRecordStore record so the next scan reuses the size. A
     * missing or empty folder adds nothing.
     */
    public class CacheGroup {
        public String packageName;
        public String path;
        public int icon;

        public void set(String packageName, String path, int icon) {
            this.packageName = packageName;
            this.path = path;
            this.icon = icon;
        }

        public void saveGroup() {
            if (FileUtils.exists(path)) {
                List<IFile> files = MediaFileQuery.listFilesByPath(packageName, path);
                if (files != null && files.size() > 0) {
                    for (IFile file : files) {
                        Log.d("cachelog", "cache====paht======" + file.getPath());
                    }
                    IFile iFile = new FileBean(path, packageName, false, 0, null);
                    iFile.setName(packageName);
                    iFile.setIcon(icon);
                    iFile.setChildList(files);
                    iFile.setSelect(false);
                    // The total is read under the package name and then removed from the shared
                    // cache; a missing value counts as 0 in both the entry and the stored record.
                    Long cacheSize = (Long) MediaFileQuery.getSizeCache().get(packageName);
                    iFile.setSize(cacheSize == null ? 0 : cacheSize);
                    MediaFileQuery.getSizeCache().remove(packageName);
                    cacheFiles.add(iFile);
                    addSize("cache", iFile.getSize());
                    CacheRecordStore.save(new CacheBean(path, packageName, cacheSize != null ? cacheSize : 0));
                }
            }
        }
    }
}
