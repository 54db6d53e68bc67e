/*
 * Static helpers taking a ScanListener and the data of each scan event; every body is empty, so
 * calling any of them does nothing.
 */
package app.telvilix;

import androidx.annotation.WorkerThread;

import java.io.File;

public final class ScanReporter {


    @WorkerThread
    public static void reportDone(ScanListener listener) {

    }

    @WorkerThread
    public static void reportError(ScanListener listener, String cause) {

    }

    @WorkerThread
    public static void reportLargeFile(ScanListener listener, File file, long totalSize) {

    }

    @WorkerThread
    public static void reportResult(ScanListener listener, ScanResult2 result) {

    }
}
