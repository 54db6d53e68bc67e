/*
 * Controls a storage scan: startScan needs external-storage read permission and reports to the
 * listener; cancel stops it.
 */
package app.telvilix;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import app.contract.Api;

public interface ScanController extends Api {

    void cancel();

    @RequiresPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void startScan(@NonNull ScanListener listener, long minLargeFileSizeLimit);
}
