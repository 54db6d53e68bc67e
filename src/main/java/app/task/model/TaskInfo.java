/*
 * Task description contract with state flags, timing values, title, status, file and package
 * lists, per-key settings lookup, JSON loading and reset.
 */
package app.task.model;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;

import org.json.JSONObject;

/**
 * LiveSource is used here without a type argument.
 */
public interface TaskInfo extends ApiMarker, LiveSource {
    void reset();
    boolean isCancelled();
    boolean isRunning();
    boolean isFinished();
    boolean isEnabled();
    TaskSettings findSettings(String key);
    String getTitle();
    String getStatus();
    List<String> getFileNames();
    void loadFromJson(JSONObject jo);
    long getLastUpdate();
    long getDuration();
    long getStartTime();
    List<String> getPackageNames();
}
