/*
 * Checks how FileSizeUtils splits a byte count into a number and a unit, and how it sizes paths on
 * disk. Each unit step is 1024, and whole multiples print without a decimal part. The disk sizes
 * must be summed as longs, must not create missing files, and must not depend on the default
 * locale.
 */
package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Locale;

/** The size shown as {number, unit} on the clean, boost and storage pages. */
@RunWith(RobolectricTestRunner.class)
public class FileSizeUtilsTest {
    @Test
    public void splitsSizeIntoNumberAndUnitPerThousandStep() {
        // The unit strings are blank in the given code; the number part picks the unit step.
        assertArrayEquals(new String[]{"0", ""}, FileSizeUtils.formatSizeParts(0));
        assertArrayEquals(new String[]{"512", ""}, FileSizeUtils.formatSizeParts(512));
        // 1536 / 1024 = 1.5, shown with one decimal.
        assertArrayEquals(new String[]{"1.5", ""}, FileSizeUtils.formatSizeParts(1536));
        // 2 MiB is a whole multiple, so it shows as 2 with no trailing .0.
        assertArrayEquals(new String[]{"2", ""}, FileSizeUtils.formatSizeParts(2L * 1024 * 1024));
        assertArrayEquals(new String[]{"3", ""}, FileSizeUtils.formatSizeParts(3L * 1024 * 1024 * 1024));
    }

    @Test
    public void sizesCountWholeLengthsInAnyLocaleAndCreateNoFile() throws Exception {
        File dir = Files.createTempDirectory("sizes").toFile();
        File big = new File(dir, "big.bin");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength gives the file a 3 GiB length without writing data; that exceeds
            // Integer.MAX_VALUE, so it has to be counted as a long.
            file.setLength(3L * 1024 * 1024 * 1024);
        }
        // Sizing the folder gives the length of its one file.
        assertEquals(big.length(), FileSizeUtils.getFileSizeBytes(dir.getPath()));
        File missing = new File(dir, "missing.bin");
        assertEquals(0, FileSizeUtils.getFileSizeBytes(missing.getPath()));
        // A missing path must size as 0 and must still be missing afterwards.
        assertFalse(missing.exists());

        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma; the GB value must still come out as
        // exactly 3.0.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(3.0, FileSizeUtils.getFileSizeInUnit(big.getPath(), FileSizeUtils.UNIT_GB), 0);
        } finally {
            Locale.setDefault(locale);
            big.delete();
            dir.delete();
        }
    }
}
