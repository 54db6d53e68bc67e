package app.util2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;

/**
 * Keeps the media store in step with files the app deletes or restores. Size formatting is
 * FileSizeUtils.formatSizeParts.
 */
public class MediaStoreUtil {

    /**
     * Removes the media store row of a deleted file, so galleries stop listing it.
     */
    public static void deleteFromMediaStore(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (RuntimeException e) {
        }
    }

    /**
     * Asks the media scanner to index a file that came back, e.g. one restored from the trash.
     */
    public static void scanFile(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
