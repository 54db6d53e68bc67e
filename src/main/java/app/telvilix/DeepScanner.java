/*
 * Walks external storage on a background executor and sorts every non-empty file by size: files at
 * or above minSize become large files, and smaller ones are hashed with MD5 and grouped, so groups
 * of two or more count as duplicates. startScan resets all shared collections and counters, then
 * submits one task per top-level entry of the storage root. Those tasks share the maps, the list
 * and the running total, and update them under the scanner's monitor. Each large file, and each
 * file joining an existing hash group, is reported through onLargeFile with the running total; the
 * last task to finish sends onComplete unless cancel has set the flag.
 */
package app.telvilix;

import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util4.FileMd5;

import app.lib.util.Logger;

import app.executor.ExecutorFactory;
import app.util2.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DeepScanner implements ScanController {

    public static final String TAG = "DeepScanner";

    /**
     * Byte threshold separating large files from hashed ones; startScan overwrites this default of
     * 1024.
     */
    public long minSize = 1024l;
    public ExecutorService executor;
    public ScanListener listener;
    /**
     * Hash groups that have reached two files. These are the same list objects as in
     * groupedBySignature, so later additions show up here too.
     */
    public Map<String, List<File>> duplicateGroups;
    /**
     * Every hashed small file keyed by its MD5 hex, including hashes seen only once.
     */
    public Map<String, List<File>> groupedBySignature;
    public List<File> largeFiles;
    public AtomicInteger remaining;
    public AtomicBoolean cancelled;
    /**
     * Bytes of the large files plus every member of a duplicate group, as reported to the
     * listener.
     */
    public AtomicLong totalSize;

    public DeepScanner() {
    }

    private void logDuplicates() {
        for (Map.Entry<String, List<File>> entry : duplicateGroups.entrySet()) {
            Logger.log(TAG, entry.getValue().toString());
        }
    }

    private void logLargeFiles() {
        for (File f : largeFiles) {
            if (f == null) {
                continue;
            }
            Log.d(TAG, "logBigFiles: " + FileSizeUtils.formatSize(f.length()) + "---->" + f.getAbsolutePath());
        }
    }

    /**
     * Recursive walk: files are classified, and anything else is listed and its children scanned.
     * The cancel flag is checked on entry and again under the lock before any shared state
     * changes.
     */
    private void scanFile(File f, AtomicBoolean taskCancelled) {
        if (f == null || taskCancelled.get()) {
            return;
        }
        if (f.isFile()) {
            long fileSize = f.length();
            // Zero-length files are skipped entirely, so they never join a duplicate group or the
            // total.
            if (fileSize == 0) {
                return;
            }
            if (fileSize >= minSize) {
                synchronized (this) {
                    if (taskCancelled.get()) {
                        return;
                    }
                    largeFiles.add(f);
                    listener.onLargeFile(f, totalSize.addAndGet(fileSize));
                }
                return;
            }
            // smaller files are grouped by content hash; groups of two or more are duplicates
            String md5 = FileMd5.fileMd5(f);
            // the roots are scanned in parallel: look-up, add and grouping are one step
            synchronized (this) {
                if (taskCancelled.get()) {
                    return;
                }
                List<File> sameHash = groupedBySignature.get(md5);
                if (sameHash == null) {
                    sameHash = Collections.synchronizedList(new ArrayList<>());
                    groupedBySignature.put(md5, sameHash);
                } else {
                    // When the second copy arrives, the first one is counted too, so every member
                    // of a group adds to the total: three 500-byte copies add 0, then 1000, then
                    // 500, giving 1500. Only the second and later copies are reported to the
                    // listener.
                    if (sameHash.size() == 1) {
                        totalSize.addAndGet(fileSize);
                    }
                    listener.onLargeFile(f, totalSize.addAndGet(fileSize));
                }
                sameHash.add(f);
                // Registering at exactly size 2 puts each group into duplicateGroups once; the
                // shared list then keeps growing in both maps.
                if (sameHash.size() == 2) {
                    duplicateGroups.put(md5, sameHash);
                }
            }
        } else {
            // listFiles gives null for a non-directory or an unreadable directory, and such
            // entries are skipped.
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    scanFile(child, taskCancelled);
                }
            }
        }
    }

    @Override
    public void startScan(@NonNull ScanListener listener, long minLargeFileSizeLimit) {
        // Each call replaces every collection, counter and flag, so results from an earlier scan
        // are not carried over.
        minSize = minLargeFileSizeLimit;
        this.listener = listener;
        totalSize = new AtomicLong(0);
        groupedBySignature = Collections.synchronizedMap(new HashMap<String, List<File>>());
        duplicateGroups = Collections.synchronizedMap(new HashMap<String, List<File>>());
        largeFiles = Collections.synchronizedList(new ArrayList<File>());
        cancelled = new AtomicBoolean(false);
        // Tasks capture this flag object rather than the field, so a new flag from a later
        // startScan does not change what they see.
        AtomicBoolean scanFlag = cancelled;
        executor = ExecutorFactory.create("\u200bcom.optimize.cleanlib.selmevio.DeepScanner");
        ExecutorService pool = executor;
        pool.execute(() -> {
            Logger.log(TAG, "start deep scan------");
            String state = Environment.getExternalStorageState();
            // Without mounted external storage the listener gets onError, and onStart is never
            // called.
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                DeepScanner.this.listener.onError("sdcard not found");
                return;
            }
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File[] roots = externalStorageDirectory.listFiles();
            // A null listing (unreadable root) and an empty root both end the scan with an error
            // before onStart.
            if (roots == null || roots.length == 0) {
                DeepScanner.this.listener.onError("sdcard is empty");
                return;
            }
            // One count per top-level entry; the last one to finish delivers the result.
            AtomicInteger left = new AtomicInteger(roots.length);
            remaining = left;
            DeepScanner.this.listener.onStart();
            // Submitting under the monitor lines up with cancel, which locks the same scanner:
            // either cancel runs first and no root task is queued, or it runs after all roots are
            // queued.
            synchronized (this) {
                if (scanFlag.get()) {
                    return;
                }
                for (File root : roots) {
                    pool.execute(() -> {
                        scanFile(root, scanFlag);
                        // the last finished root task delivers the result
                        if (left.decrementAndGet() == 0 && !scanFlag.get()) {
                            // A cancelled scan never reaches this point. The result receives the
                            // live shared collections through plain setters.
                            ScanResult2 result2 = new ScanResult2();
                            result2.setLargeFiles(largeFiles);
                            result2.setGroupedFiles(duplicateGroups);
                            result2.setTotalSize(totalSize.get());
                            DeepScanner.this.listener.onComplete(result2);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void cancel() {
        // Sets the flag under the same monitor as the scan tasks, so no shared update is left half
        // done. Before the first startScan both fields are null and nothing happens; a second call
        // skips the shutdown because executor is already null.
        synchronized (this) {
            if (cancelled != null) {
                cancelled.set(true);
            }
            if (executor != null) {
                // shutdown lets queued root tasks run; the flag makes them stop scanning and keeps
                // the result from being delivered.
                executor.shutdown();
                executor = null;
            }
        }
    }
}
