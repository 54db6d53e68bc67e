/*
 * Controller contract for a task: start and stop, progress and ratio readings, byte counts, a
 * label and path, and live state listeners.
 */
package app.task.listener;

import androidx.annotation.NonNull;

import app.contract.ApiMarker;
import app.contract.LiveSource;

public interface TaskController extends ApiMarker, LiveSource<TaskController.StateListener> {
    String getCurrentPath();
    void setProgressListener(@NonNull ProgressListener listener);
    void start();
    void stop();
    double getRatio();
    int getSizeAt(int position);
    long getUsedBytes();
    long getFreeBytes();
    int getTotal();
    String getLabel();
    int getProgress();
    int getCount();
    /**
     * Lifecycle callbacks, also the listener type of the LiveSource this contract extends.
     */
    interface StateListener {
        void onStarted();
        void onCancelled();
        void onFinished();
    }
    interface ProgressListener {
        void onProgress(int progress);
    }
}
