/*
 * Points WifiUtils.arpFile at a temporary file holding an ARP-style table. It then calls the
 * suspend function getConnectDevicesFor9 from Java inside runBlocking. The expected result is the
 * IP column of each data row, with the header row left out.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Before API 29 the devices come from the ARP table: one per entry, the header left out. */
@RunWith(RobolectricTestRunner.class)
public class WifiUtilsTest {

    /** A neighbour table of these lines, in a file of its own. */
    public static File file(String... lines) throws IOException {
        File file = File.createTempFile("neighbours", ".txt");
        // Writes each line in UTF-8 with a line break after it.
        Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
        return file;
    }

    @Test
    public void arpTableEntriesAreTheDevices() throws Exception {
        File arp = file("IP address       HW type     Flags       HW address            Mask     Device",
                "192.168.1.1      0x1         0x2         02:00:00:00:00:01     *        wlan0",
                "192.168.1.23     0x1         0x2         02:00:00:00:00:17     *        wlan0");
        // arpFile is static, so the old path is kept here and restored in finally to avoid leaking
        // into later tests.
        String file = WifiUtils.arpFile;
        WifiUtils.arpFile = arp.getAbsolutePath();
        List<String> found = new ArrayList<>();
        try {
            // The lambda hands runBlocking's continuation to the suspend function, as Kotlin
            // would, and runBlocking waits until it has filled found.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> WifiUtils.INSTANCE.getConnectDevicesFor9(found, continuation));
        } finally {
            WifiUtils.arpFile = file;
            arp.delete();
        }
        assertEquals(Arrays.asList("192.168.1.1", "192.168.1.23"), found);
    }
}
