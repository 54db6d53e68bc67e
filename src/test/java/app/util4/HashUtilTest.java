/*
 * Checks HashUtil's recursive walk on a temporary tree holding two files at different depths and
 * an empty folder. listAllFiles must list only the files, and computeSize must sum their lengths.
 * An empty folder lists as null, and a missing path sizes as 0.
 */
package app.util4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file walk that storage analysis and cleaning sizes rest on. */
@RunWith(RobolectricTestRunner.class)
public class HashUtilTest {
    /**
     * Writes bytes zero bytes to f, creating its parent folders first.
     */
    private static void write(File f, int bytes) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void listsNestedFilesAndSumsTheirSizes() throws Exception {
        File root = Files.createTempDirectory("walk").toFile();
        write(new File(root, "a.txt"), 10);
        write(new File(root, "sub/deeper/b.bin"), 25);
        new File(root, "empty").mkdirs();

        List<File> files = HashUtil.listAllFiles(root);
        assertEquals(2, files.size());
        // 10 + 25 = 35 bytes; the empty folder adds nothing.
        assertEquals(35, HashUtil.computeSize(root));
        assertNull("an empty folder lists nothing", HashUtil.listAllFiles(new File(root, "empty")));
        assertEquals(0, HashUtil.computeSize(new File(root, "missing")));
    }
}
