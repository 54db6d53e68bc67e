/*
 * Round-trips values through NetworkUtil's static accessors and checks they land in the
 * SharedPreferences returned by getPreferences. Saved Wi-Fi passwords are read back with
 * orDefault, which must return the fallback for an unknown or null name and after removeNetwork.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The key-value store behind the task times, flags and saved Wi-Fi passwords. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {
    @Test
    public void valuesAndSavedPasswordsRoundTripThroughTheDefaultFile() {
        Context context = RuntimeEnvironment.getApplication();

        // A long that was never set reads as 0.
        assertEquals(0L, NetworkUtil.getLong("task_time"));
        NetworkUtil.putLong("task_time", 42L);
        NetworkUtil.putInt("network_state", 5);
        assertEquals(42L, NetworkUtil.getLong("task_time", 0L));
        assertEquals(5, NetworkUtil.getInt("network_state"));
        // Reading through getPreferences directly shows the static setters write to that same
        // store.
        assertEquals(42L, NetworkUtil.getPreferences(context).getLong("task_time", 0L));

        assertEquals("", NetworkUtil.orDefault("home", ""));
        NetworkUtil.saveWifi("home", "secret");
        assertEquals("secret", NetworkUtil.orDefault("home", ""));
        // A null name gives the fallback instead of throwing.
        assertEquals("", NetworkUtil.orDefault(null, ""));
        NetworkUtil.removeNetwork("home");
        assertTrue(NetworkUtil.orDefault("home", "").isEmpty());
    }
}
