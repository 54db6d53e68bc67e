/*
 * Extracts the file entries of a zip asset, read through the Context's assets, into one target
 * path. Both streams are closed in finally blocks even when extraction fails.
 */
package app.util4;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    public static final String TAG = "ZIP";

    // every file entry is written to unzipTarget itself, not to a path built from the entry name
    public static void unzipAsset(Context context, String zipAssetName, String unzipTarget) throws Exception {
        ZipEntry ze;
        ZipInputStream zipInput = new ZipInputStream(context.getAssets().open(zipAssetName));
        try {
        while ((ze = zipInput.getNextEntry()) != null) {
            if (ze.isDirectory()) {
                // A directory entry turns the target path itself into a directory.
                new File(unzipTarget).mkdirs();
            } else {
                File unzipFile = new File(unzipTarget);
                // Parent folders and the empty file are created only when the target is missing.
                // The output stream then truncates any existing content, so each file entry
                // replaces the previous one.
                if (!unzipFile.exists()) {
                    File parentFile = unzipFile.getParentFile();
                    parentFile.mkdirs();
                    unzipFile.createNewFile();
                }
                int byteCount;
                FileOutputStream fileOut = new FileOutputStream(unzipFile);
                try {
                byte[] buffer = new byte[1024];
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // this loop copies one entry.
                while ((byteCount = zipInput.read(buffer)) != -1) {
                    fileOut.write(buffer, 0, byteCount);
                    fileOut.flush();
                }
                } finally {
                    fileOut.close();
                }
            }
        }
        } finally {
            zipInput.close();
        }
    }
}
