/*
 * Defines the events a scan reports: start, per-path progress, counts, cancellation, completion
 * and errors.
 */
package app.task3;

public interface ScanCallback {


    void onStart();

    void onProgress(String path, long count);

    void onCount(int count);

    void onCancel();

    void onComplete();

    void onError(String msg);
}
