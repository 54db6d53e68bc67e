package app.util2;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The size shown as {number, unit} on the clean, boost and storage pages. */
@RunWith(RobolectricTestRunner.class)
public class FileSizeUtilsTest {
    @Test
    public void splitsSizeIntoNumberAndUnitPerThousandStep() {
        // The unit strings are blank in the given code; the number part picks the unit step.
        assertArrayEquals(new String[]{"0", ""}, FileSizeUtils.formatSizeParts(0));
        assertArrayEquals(new String[]{"512", ""}, FileSizeUtils.formatSizeParts(512));
        assertArrayEquals(new String[]{"1.5", ""}, FileSizeUtils.formatSizeParts(1536));
        assertArrayEquals(new String[]{"2", ""}, FileSizeUtils.formatSizeParts(2L * 1024 * 1024));
        assertArrayEquals(new String[]{"3", ""}, FileSizeUtils.formatSizeParts(3L * 1024 * 1024 * 1024));
    }
}
