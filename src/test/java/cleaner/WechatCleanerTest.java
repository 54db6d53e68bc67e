/*
 * Builds a fake WeChat folder tree on Robolectric external storage, giving each file a distinct
 * byte size, so each size field of the scan result shows which files were counted where. Unmounted
 * storage must still give a result object, with a null list and zero sizes.
 */
package cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WechatCleanerTest {

    /**
     * Creates the parent folders and writes size zero bytes.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void sortsWechatFilesByKind() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        // In the weixin folder, the wx_camera_ jpg (10 bytes) counts as camera, the png (20) as
        // misc, and the mp4 (30) as chat.
        write(new File(root, "tencent/MicroMsg/weixin/wx_camera_1.jpg"), 10);
        write(new File(root, "tencent/MicroMsg/weixin/chat.png"), 20);
        write(new File(root, "tencent/MicroMsg/weixin/clip.mp4"), 30);
        // A 32-character folder name, under which voice and image files are found in nested
        // subfolders.
        String user = "0123456789abcdef0123456789abcdef";
        write(new File(root, "tencent/MicroMsg/" + user + "/voice2/a/b/msg.amr"), 40);
        write(new File(root, "tencent/MicroMsg/" + user + "/image2/x/pic.jpg"), 50);
        // The 60-byte .txt is not counted: imageSize stays at 50.
        write(new File(root, "tencent/MicroMsg/" + user + "/image2/x/note.txt"), 60);
        // The short-named folder is skipped: voiceSize is 40, not 110, with only one voice file.
        write(new File(root, "tencent/MicroMsg/shortname/voice2/skip.amr"), 70);

        WechatCleaner.WechatScanResult result = WechatCleaner.getInstance().scanWechatFiles(RuntimeEnvironment.getApplication());

        assertEquals(10, result.cameraImageSize);
        assertEquals(20, result.miscSize);
        assertEquals(30, result.chatSize);
        assertEquals(40, result.voiceSize);
        assertEquals(1, result.voiceFiles.size());
        assertEquals(50, result.imageSize);
    }

    @Test
    public void unmountedStorageGivesAnEmptyResult() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        WechatCleaner.WechatScanResult result = WechatCleaner.getInstance().scanWechatFiles(RuntimeEnvironment.getApplication());

        // Unmounted storage leaves the image list null and the voice size zero.
        assertNull(result.imageFiles);
        assertEquals(0, result.voiceSize);
    }
}
