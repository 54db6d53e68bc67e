/*
 * Defines a scan task that can be paused, resumed, cancelled and reset, and that reports to
 * ScanCallback listeners. It exposes progress through the current path, selected count, total size
 * and elapsed time, and returns its results as category nodes.
 */
package app.task3;

import app.clean.ui.CleanCategoryNode;

import app.contract.Api;
import app.contract.LiveSource;

import java.util.List;

public interface ScanTask extends Api, LiveSource<ScanCallback> {


    /*Control the task*/

    void start();

    void pause();

    void resume();

    boolean isPaused();

    void cancel();

    void reset();


    /*Task info*/
    String getCurrentPath();

    int countSelected(boolean isVirusScan);

    long getTotalSize();

    long getElapsedTime();

    boolean isFinished();

    boolean isStarted();

    boolean isAutoClean();

    void setDelay(long delay);

    void skipCurrent();

    List<CleanCategoryNode> getItems();

}
