/*
 * Finds junk on shared storage and among installed and running apps, then deletes or stops what
 * the user selected. A scan runs on one worker thread in a fixed order: app caches, residual
 * folders, the storage walk for log/tmp files and APKs, and running apps. Each list is handed to
 * finishCategory, which adds it to its category on the main thread. The worker's identity in
 * scanThread acts as the cancel token: reset() clears it, after which proceed() returns false and
 * results still queued from that thread are dropped. pause(), resume() and skipCurrent() act only
 * through proceed(), which the scan loops check before each item.
 */
package app.wifi.core.services.handler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.cmwifi.R;

import app.clean.ui.CleanCategoryNode;
import app.clean.ui.CleanTreeNode;
import app.info.AppInfoUtils;
import app.task3.ScanCallback;
import app.task3.ScanTask;
import app.contract.LiveSource;
import app.util2.TaskFilter;
import app.util3.ProcessUtils;
import cm.lib.core.im.CMObserver;
import lib.base.utils.FileUtils;
import lib.common.context.AppContext;
import lib.clean.core.view.base.tree.TreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The junk scan (bound to ScanTask in the ServiceLocator). start() scans app caches, residual
 * files and folders, APKs and running apps into one CleanCategoryNode per view type; once the
 * scan is done the next start() cleans the selected nodes. Events reach the listeners on the
 * main thread.
 */
public class NotifyTaskHandler extends CMObserver<ScanCallback> implements ScanTask {

    /** Depth of the storage walk below the storage root. */
    public static final int MAX_DEPTH = 8;

    /**
     * Five categories indexed 0..4 in constructor order. finishCategory looks a category up by its
     * view type, so each view type must equal its index here.
     */
    public final List<CleanCategoryNode> items = new ArrayList<>();
    /**
     * Main-looper handler. Every listener event and every category change made by a scan goes
     * through it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Monitor for pausing: proceed() waits on it, and resume() and reset() notify it.
     */
    public final Object lock = new Object();

    /**
     * started stays true from scan() until reset() or a storage error, even after the scan ends.
     * Together with finished, it decides between scan and clean in start().
     */
    public volatile boolean started;
    public volatile boolean finished;
    public volatile boolean paused;
    /** The thread of the running scan; reset() clears it, which stops that scan. */
    public volatile Thread scanThread;
    /**
     * Set by skipCurrent(). proceed() then returns false for the rest of the current category, and
     * finishCategory clears it before the next one.
     */
    public volatile boolean skip;
    public volatile String currentPath;
    /**
     * Running sum of found sizes. Only the scan thread writes it, in found().
     */
    public volatile long totalSize;
    public long startTime;
    public long elapsedTime;
    /**
     * Milliseconds the scan thread sleeps after each find. 0 means it does not sleep.
     */
    public long delay;

    public NotifyTaskHandler() {
        Context context = AppContext.getContext();
        int[] titles = {R.string.junk_app_cache, R.string.junk_residual_files,
                R.string.junk_residual_folders, R.string.junk_apk_files, R.string.junk_running_apps};
        for (int type = 0; type < titles.length; type++) {
            // count is the category's view type: onCount(type) tells the list which row is done.
            items.add(new CleanCategoryNode(context == null ? "" : context.getString(titles[type]), type));
        }
    }

    @Override
    public void start() {
        // Not started: scan. Started and finished: clean the selection. While a scan is still
        // running, start() does nothing.
        if (!started) {
            scan();
        } else if (finished) {
            clean();
        }
    }

    /** Runs the scan on a worker thread. */
    public void scan() {
        // reset() first orphans any earlier scan thread and empties the categories, before the new
        // thread is stored.
        reset();
        started = true;
        startTime = System.currentTimeMillis();
        post(ScanCallback::onStart);
        scanThread = new Thread(() -> {
            File root = Environment.getExternalStorageDirectory();
            // If storage is not mounted or the root is not a directory, the scan ends with onError
            // and started goes back to false, so the next start() scans again. No category is
            // finished in this case.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || root == null || !root.isDirectory()) {
                started = false;
                post(l -> l.onError(AppContext.getContext().getString(R.string.junk_storage_not_mounted)));
                return;
            }
            Context context = AppContext.getContext();
            scanAppCaches(context, root);
            scanResidualFolders(context, root);
            List<CleanTreeNode> files = new ArrayList<>();
            List<CleanTreeNode> apks = new ArrayList<>();
            walk(root, 0, files, apks);
            // The walk fills both lists in one pass, and they are finished only after it. onCount
            // therefore arrives for types 0, 2, 1, 3, 4 in that order.
            finishCategory(CleanCategoryNode.VIEW_TYPE_1, files);
            finishCategory(CleanCategoryNode.VIEW_TYPE_3, apks);
            scanRunningApps(context);
            elapsedTime = System.currentTimeMillis() - startTime;
            // A scan that was cancelled or replaced still reaches this point. Only the current
            // thread marks the scan finished and posts onComplete.
            if (Thread.currentThread() != scanThread) {
                return;
            }
            finished = true;
            currentPath = null;
            post(ScanCallback::onComplete);
        });
        scanThread.start();
    }

    /** Cache folders of installed apps, Android/data/&lt;package&gt;/cache. */
    public void scanAppCaches(Context context, File root) {
        List<CleanTreeNode> nodes = new ArrayList<>();
        if (context != null) {
            for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                if (!proceed()) {
                    break;
                }
                File cache = new File(root, "Android/data/" + info.packageName + "/cache");
                // sizeOf gives 0 for a missing cache folder, so only apps with bytes in their
                // cache get a node.
                long size = sizeOf(cache);
                if (size > 0) {
                    CleanTreeNode node = new CleanTreeNode(info.packageName, size);
                    node.name = cache.getPath();
                    nodes.add(found(node, CleanCategoryNode.VIEW_TYPE_0));
                }
            }
        }
        finishCategory(CleanCategoryNode.VIEW_TYPE_0, nodes);
    }

    /** Folders under Android/data and Android/obb left by apps that are no longer installed. */
    public void scanResidualFolders(Context context, File root) {
        List<CleanTreeNode> nodes = new ArrayList<>();
        Set<String> installed = new HashSet<>();
        // With no context the installed set stays empty, so every folder under the two parents is
        // reported.
        if (context != null) {
            for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                installed.add(info.packageName);
            }
        }
        for (String parent : new String[]{"Android/data", "Android/obb"}) {
            File[] dirs = new File(root, parent).listFiles(File::isDirectory);
            // listFiles returns null when the parent is missing or unreadable, and that parent is
            // skipped.
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                // break only leaves this parent. The next parent's first proceed() check stops
                // that one too.
                if (!proceed()) {
                    break;
                }
                if (installed.contains(dir.getName())) {
                    continue;
                }
                CleanTreeNode node = new CleanTreeNode(dir.getPath(), dir.getName(), sizeOf(dir));
                nodes.add(found(node, CleanCategoryNode.VIEW_TYPE_2));
            }
        }
        finishCategory(CleanCategoryNode.VIEW_TYPE_2, nodes);
    }

    /** Walks the storage (Android/ aside) for log/tmp files and APKs. */
    public void walk(File dir, int depth, List<CleanTreeNode> files, List<CleanTreeNode> apks) {
        File[] children = dir.listFiles();
        // The root is walked at depth 0, and a walk at depth 8 still lists its children. Files are
        // therefore found down to nine levels below the root, and a walk at depth 9 returns at
        // once.
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (!proceed()) {
                return;
            }
            if (child.isDirectory()) {
                // Android/ is skipped only directly under the root, because the two scans above
                // already cover its data and obb folders.
                if (depth > 0 || !child.getName().equals("Android")) {
                    walk(child, depth + 1, files, apks);
                }
                continue;
            }
            // The name is lowercased so that "Setup.APK" and "TRACE.LOG" also match.
            String name = child.getName().toLowerCase();
            if (name.endsWith(".apk")) {
                CleanTreeNode apk = new CleanTreeNode(child.getPath(), child.getName(), child.length());
                apk.path = child.getPath();
                apks.add(found(apk, CleanCategoryNode.VIEW_TYPE_3));
            } else if (name.endsWith(".log") || name.endsWith(".tmp")) {
                files.add(found(new CleanTreeNode(child.getPath(), child.getName(), child.length()), CleanCategoryNode.VIEW_TYPE_1));
            }
        }
    }

    /** Running apps other than this one and the system's. */
    public void scanRunningApps(Context context) {
        List<CleanTreeNode> nodes = new ArrayList<>();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            Set<String> seen = new HashSet<>();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (!proceed()) {
                        break;
                    }
                    // Uses the process's first package, or else its process name. seen.add fails
                    // for a package already listed, so an app with several processes gives one
                    // node.
                    String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
                    if (pkg == null || pkg.equals(context.getPackageName())
                            || AppInfoUtils.isSystemApp(context, pkg) || !seen.add(pkg)) {
                        continue;
                    }
                    CleanTreeNode node = new CleanTreeNode(pkg, ProcessUtils.getProcessMemory(context, process.pid));
                    node.name = pkg;
                    nodes.add(found(node, CleanCategoryNode.VIEW_TYPE_4));
                }
            }
        }
        finishCategory(CleanCategoryNode.VIEW_TYPE_4, nodes);
    }

    public CleanTreeNode found(CleanTreeNode node, int type) {
        node.setViewType(type);
        currentPath = node.name;
        totalSize += node.getTotalSize();
        // The values are copied so the event carries the path and the sum at this find, not later
        // values.
        final String path = currentPath;
        final long size = totalSize;
        post(l -> l.onProgress(path, size));
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ignored) {
            }
        }
        return node;
    }

    public void finishCategory(int type, List<CleanTreeNode> nodes) {
        // skip is cleared even for a stale thread, so a skip never carries into the next category.
        skip = false;
        final Thread thread = Thread.currentThread();
        // The thread is checked twice: here on the scan thread, and again on the main thread,
        // since a reset() can come between posting and running.
        if (thread != scanThread) {
            return;
        }
        handler.post(() -> {
            if (thread != scanThread) {
                return;
            }
            CleanCategoryNode category = items.get(type);
            long size = 0;
            for (CleanTreeNode node : nodes) {
                category.addNode(node);
                size += node.getTotalSize();
            }
            category.setTotalSize(size);
            // The category becomes selectable only after its nodes and size are in. Listeners then
            // get onCount(type) directly, since this already runs on the main thread.
            category.setSelectable(true);
            category.linkChildren();
            for (ScanCallback l : getObservers()) {
                l.onCount(type);
            }
        });
    }

    /** Waits while paused; false once cancelled or the current category is skipped. */
    public boolean proceed() {
        synchronized (lock) {
            // Only the current scan thread waits here. When reset() clears scanThread, its
            // notifyAll wakes the thread, the loop ends, and the check below returns false.
            while (paused && Thread.currentThread() == scanThread) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the caller's loop, the same as a cancel.
                    return false;
                }
            }
        }
        return Thread.currentThread() == scanThread && !skip;
    }

    /** Deletes (or stops) every selected node on a worker thread, then starts over. */
    public void clean() {
        // The selection is gathered on the calling thread before the worker starts. Selections
        // changed after that point do not affect this clean.
        final List<CleanTreeNode> selected = new ArrayList<>();
        for (CleanCategoryNode category : items) {
            for (TreeNode node : category.getChildren()) {
                if (node instanceof CleanTreeNode && node.isSelected()) {
                    selected.add((CleanTreeNode) node);
                }
            }
        }
        final Context context = AppContext.getContext();
        new Thread(() -> {
            for (CleanTreeNode node : selected) {
                // Running-app nodes are stopped by their path, not deleted. File nodes whose name
                // is blank are left alone.
                if (node.getViewType() == CleanCategoryNode.VIEW_TYPE_4) {
                    ProcessUtils.killBackgroundProcess(context, node.getPath());
                } else if (!TaskFilter.isIgnored(CleanTreeNode.nameOf(node))) {
                    FileUtils.deleteFile(CleanTreeNode.nameOf(node), true);
                }
            }
            // The categories keep the selection (and its size for the clean screen) until the
            // deletes are done.
            handler.post(this::reset);
        }).start();
    }

    public void post(LiveSource.Observer<ScanCallback> event) {
        // Events from the scan thread are queued to the main thread in posting order.
        handler.post(() -> notifyListener(event));
    }

    public static long sizeOf(File file) {
        // Sums file lengths below the given path, and a missing path or unreadable folder counts
        // 0. Example: files of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    @Override
    public void pause() {
        // This is not done under the lock. proceed() reads the volatile flag under the lock, so
        // the scan stops at its next check.
        paused = true;
    }

    @Override
    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void cancel() {
        // onCancel is posted only for a scan still running. Cancelling a finished or unstarted
        // scan only resets.
        if (started && !finished) {
            post(ScanCallback::onCancel);
        }
        reset();
    }

    @Override
    public void reset() {
        // scanThread is cleared under the lock, and notifyAll then releases a paused scan so it
        // can see it is no longer current.
        synchronized (lock) {
            scanThread = null;
            paused = false;
            lock.notifyAll();
        }
        started = false;
        finished = false;
        skip = false;
        currentPath = null;
        totalSize = 0;
        for (CleanCategoryNode category : items) {
            category.reset();
        }
    }

    @Override
    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * The number of selected nodes.
     */
    @Override
    public int countSelected(boolean isVirusScan) {
        // Counts the selected direct children of each category. isVirusScan is not read.
        int count = 0;
        for (CleanCategoryNode category : items) {
            for (TreeNode node : category.getChildren()) {
                if (node.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    /**
     * A finished scan waits for its clean: the screen goes straight to the result.
     */
    @Override
    public boolean isAutoClean() {
        return finished;
    }

    @Override
    public void setDelay(long delay) {
        this.delay = delay;
    }

    @Override
    public void skipCurrent() {
        skip = true;
    }

    @Override
    public List<CleanCategoryNode> getItems() {
        return items;
    }
}
