/*
 * Decides which tasks may run next. Last-run times are stored through NetworkUtil under the key
 * from typeToKey, and cooldown lengths come from TaskInfo settings looked up by the same key.
 * getAvailableTasks turns TaskInfo's key list into task type numbers. It drops filtered keys, the
 * current type, and types excluded for certain network_state values. The constructor resets the
 * TaskInfo instance it obtains.
 */
package app.task2;

import android.content.Context;

import app.services.ServiceLocator;
import app.task.model.TaskInfo;
import app.task.model.TaskSettings;
import app.util2.NetworkUtil;
import app.util2.TaskFilter;

import cm.lib.core.im.CMObserver;

import java.util.ArrayList;
import java.util.List;

public class TaskPolicyImpl extends CMObserver implements TaskPolicy {
    public final Context context;
    public final TaskInfo taskManager;
    
    public TaskPolicyImpl() {
        this.context = ServiceLocator.getContext();
        this.taskManager = ServiceLocator.getInstance().create(TaskInfo.class);
        taskManager.reset();
    }
    
    @Override
    public long getLastRunTime(int taskId) {
        String taskKey = typeToKey(taskId);
        // Returns 0 when no run was saved, which puts the task outside any cooldown.
        return NetworkUtil.getLong(taskKey, 0L);
    }
    
    @Override
    public void saveRunTime(int taskId) {
        long currentTime = System.currentTimeMillis();
        String taskKey = typeToKey(taskId);
        NetworkUtil.putLong(taskKey, currentTime);
    }
    
    @Override
    public boolean isInCooldown(int taskId) {
        String taskKey = typeToKey(taskId);
        TaskSettings taskSettings = taskManager.findSettings(taskKey);
        // Without settings the cooldown defaults to 30 minutes.
        long coolDownTime = taskSettings == null ? 1800000L : taskSettings.getTimeout();
        long lastRunTime = getLastRunTime(taskId);
        long currentTime = System.currentTimeMillis();
        // E.g. a last run 600,000 ms ago with the default 1,800,000 ms cooldown is still in
        // cooldown; a never-saved task has a span equal to the whole current time and is not.
        long timeSpan = currentTime - lastRunTime;
        
        return timeSpan < coolDownTime;
    }
    
    @Override
    public List<Integer> getAvailableTasks(int currentTaskType) {
        List<Integer> availableTasks = new ArrayList<>();
        
        // Entries are treated as task keys; a null list yields no tasks.
        List<String> packages = taskManager.getPackageNames();
        if (packages == null) {
            return availableTasks;
        }
        
        for (String pkg : packages) {
            // Unknown keys map to 1, so they appear as type 1, and repeated keys add repeated
            // types.
            int taskType = keyToType(pkg);
            
            if (TaskFilter.isFiltered(pkg)) {
                continue;
            }
            
            if (taskType == currentTaskType) {
                continue;
            }
            
            // network_state is read again through NetworkUtil for each entry.
            if (NetworkUtil.getInt("network_state") == 5) {
                if (taskType == 14 || taskType == 11) {
                    continue;
                }
            }
            
            if (NetworkUtil.getInt("network_state") == 1) {
                if (taskType == 15 || taskType == 16) {
                    continue;
                }
            }
            
            // isInCooldown is not applied here.
            availableTasks.add(taskType);
        }
        
        return availableTasks;
    }
    
    @Override
    public String typeToKey(int taskType) {
        switch (taskType) {
            case 1: return "boost";
            case 14: return "WIFI_SAFE";
            case 2: return "cool";
            case 3: return "battery";
            case 4: return "deep_clean";
            case 5: return "optimize";
            case 6: return "wechat_clean";
            case 7: return "video_clean";
            case 9: return "security";
            case 10: return "space_clean";
            case 11: return "wifi_boost";
            default: return "clean";
        }
    }
    
    /**
     * Unknown keys fall back to type 1, the same as "boost".
     */
    private int keyToType(String key) {
        switch (key) {
            case "boost": return 1;
            case "clean": return 0;
            case "WIFI_SAFE": return 14;
            case "cool": return 2;
            case "battery": return 3;
            case "deep_clean": return 4;
            case "optimize": return 5;
            case "wechat_clean": return 6;
            case "video_clean": return 7;
            case "security": return 9;
            case "space_clean": return 10;
            case "wifi_boost": return 11;
            case "WIFI_SPEED": return 13;
            case "mobile_boost": return 15;
            case "safe_test": return 16;
            default: return 1;
        }
    }
}
