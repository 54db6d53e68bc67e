package app.task.listener;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.annotation.NonNull;

import com.alvaza.cmwifi.R;

import cm.lib.core.im.CMObserver;
import lib.common.context.AppContext;

import java.io.File;

/**
 * Totals of the primary external storage (bound to TaskController in the ServiceLocator): used and
 * free bytes, the volume label and its path. start() reads them again and reports to the listeners.
 */
public class FileScanner extends CMObserver<TaskController.StateListener> implements TaskController {

    public ProgressListener progressListener;
    public long totalBytes;
    public long freeBytes;
    public boolean loaded;

    public File getRoot() {
        return Environment.getExternalStorageDirectory();
    }

    @Override
    public String getCurrentPath() {
        File root = getRoot();
        return root == null ? "" : root.getPath();
    }

    @Override
    public void setProgressListener(@NonNull ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void start() {
        notifyListener(TaskController.StateListener::onStarted);
        load();
        if (progressListener != null) {
            progressListener.onProgress(getProgress());
        }
        notifyListener(TaskController.StateListener::onFinished);
    }

    @Override
    public void stop() {
        notifyListener(TaskController.StateListener::onCancelled);
    }

    /** Reads the totals; with no mounted storage both stay 0. */
    public void load() {
        loaded = true;
        totalBytes = 0;
        freeBytes = 0;
        File root = getRoot();
        if (root == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        try {
            StatFs stat = new StatFs(root.getPath());
            totalBytes = stat.getTotalBytes();
            freeBytes = stat.getAvailableBytes();
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** The used share of the storage, 0..1. */
    @Override
    public double getRatio() {
        if (!loaded) {
            load();
        }
        return totalBytes == 0 ? 0 : (double) (totalBytes - freeBytes) / totalBytes;
    }

    /** In MiB: position 0 the used part, 1 the free part. */
    @Override
    public int getSizeAt(int position) {
        return (int) ((position == 0 ? getUsedBytes() : getFreeBytes()) >> 20);
    }

    @Override
    public long getUsedBytes() {
        if (!loaded) {
            load();
        }
        return totalBytes - freeBytes;
    }

    @Override
    public long getFreeBytes() {
        if (!loaded) {
            load();
        }
        return freeBytes;
    }

    /** The total in MiB. */
    @Override
    public int getTotal() {
        if (!loaded) {
            load();
        }
        return (int) (totalBytes >> 20);
    }

    /** The volume's description, such as "Internal shared storage"; the primary storage's name when the system lists no volume. */
    @Override
    public String getLabel() {
        Context context = AppContext.getContext();
        if (context != null && getRoot() != null) {
            StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume volume = manager == null ? null : manager.getStorageVolume(getRoot());
            if (volume != null) {
                return volume.getDescription(context);
            }
        }
        return context == null ? "" : context.getString(R.string.storage_internal);
    }

    /** The used share in percent. */
    @Override
    public int getProgress() {
        return (int) Math.round(getRatio() * 100);
    }

    @Override
    public int getCount() {
        // The parts getSizeAt serves: used and free.
        return 2;
    }
}
