/*
 * Worker-thread scan callbacks: start, each reported file with running byte total, error, final
 * result.
 */
package app.telvilix;

import androidx.annotation.WorkerThread;

import java.io.File;

public interface ScanListener {

    @WorkerThread
    void onStart();

    @WorkerThread
    void onLargeFile(File file, long totalSize);

    @WorkerThread
    void onError(String cause);

    @WorkerThread
    void onComplete(ScanResult2 result);
}
