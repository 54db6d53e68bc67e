/*
 * Reads a remote-config object through JsonUtil. readList replaces a list's contents with the
 * array under a key and leaves the list untouched when the key is absent, and get returns the
 * value typed like the default, or the default when the key is missing or of another kind.
 */
package app.lib.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading remote-config JSON. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {
    @Test
    public void readsListsAndTypedValuesWithDefaults() throws Exception {
        JSONObject json = new JSONObject("{\"channels\":[\"baidu\",\"tt\"],\"count\":3,\"rate\":\"x\"}");

        // Seeded with "old" to show that readList replaces the contents instead of appending to
        // them.
        List<String> channels = new ArrayList<>(Arrays.asList("old"));
        JsonUtil.readList(json, "channels", channels, String.class, null, null);
        assertEquals(Arrays.asList("baidu", "tt"), channels);
        JsonUtil.readList(json, "missing", channels, String.class, null, null);
        assertEquals("a missing key keeps the list", 2, channels.size());

        // The default 1 selects the int type, so the stored 3 comes back as an int.
        assertEquals(3, (int) JsonUtil.get(json, "count", 1));
        assertEquals(7L, (long) JsonUtil.get(json, "absent", 7L));
        assertEquals("a value of the wrong kind gives the default", 0.5f, JsonUtil.get(json, "rate", 0.5f), 0f);
    }
}
