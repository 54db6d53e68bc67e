package com.alvaza.cmwifi.main.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alvaza.cmwifi.main.anim.CourseAnimActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.alert.prefs.AlertPrefs;
import app.contract.Api;
import app.services.ServiceLocator;
import app.task.TaskRegistry;
import scene.service.SceneManager;
import app.task.item.group.GroupItem;
import app.task2.TaskPolicy;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {
    /** ButterKnife's click listeners stay off until the main looper runs their re-enable task. */
    @After
    public void settleClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The alert prefs that the scene module binds in its SceneManager. */
    public static class Prefs implements AlertPrefs {
        static final Map<String, Long> times = new HashMap<>();
        public void setLastShowAlertTime(String key, long time) { times.put(key, time); }
        public void setDrinkCount(int count) { }
        public void resetDrinkCount(int reset) { }
        public void incrementDrinkCount(int increment) { }
        public long getLastShowAlertTime(String key) { return times.containsKey(key) ? times.get(key) : 0; }
        public int getDrinkCount() { return 0; }
        public void clearAlarmTrigger(String key) { }
        public int getDrinkGoal() { return 0; }
        public int getAlarmTrigger(String key) { return 0; }
        public int getAlarmHour() { return 0; }
        public void removeAlarmTrigger(String key) { }
        public void setAlarmTrigger(String key, int time) { }
        public long getAlarmTriggerTime(String key) { return 0; }
    }

    @SuppressWarnings("unchecked")
    private static void bindPrefs() throws Exception {
        Field entries = TaskRegistry.class.getDeclaredField("entries");
        entries.setAccessible(true);
        ((Map<Class<?>, TaskRegistry.Entry>) entries.get(SceneManager.getInstance()))
                .put(AlertPrefs.class, new TaskRegistry.Entry(new Class<?>[]{Prefs.class}, new Api[1]));
    }

    @Test
    public void listsAppsBoostsTheSelectedOnesThenCoolsDown() throws Exception {
        bindPrefs();
        install("com.example.music");
        install("com.example.game");
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class,
                new Intent().putExtra("from", "test")).setup().get();
        waitFor(() -> activity.button.isEnabled());

        assertTrue(activity.adapter.getDataCount() >= 2);
        assertTrue(Prefs.times.containsKey("pull_boost"));
        // unselecting one row leaves the header box unchecked
        GroupItem first = activity.adapter.getDataItem(0);
        first.setSelected(false);
        activity.adapter.updateSelectionState();
        assertFalse(activity.checkBox.isSelected());

        activity.button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseAnimActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1));
        assertTrue(ServiceLocator.getInstance().createInstance(TaskPolicy.class).isInCooldown(1));

        // within the cooldown the screen skips the scan and goes straight to the result
        BoostActivity again = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(CourseAnimActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
