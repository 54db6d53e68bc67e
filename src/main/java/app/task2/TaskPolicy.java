/*
 * Contract for task scheduling policy: last-run timestamps, cooldown checks, mapping task ids to
 * keys, and choosing candidate tasks.
 */
package app.task2;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;

public interface TaskPolicy extends ApiMarker, LiveSource {
    long getLastRunTime(int taskId);

    boolean isInCooldown(int taskId);

    List<Integer> getAvailableTasks(int currentTaskType);

    void saveRunTime(int taskId);

    String typeToKey(int taskId);
}
