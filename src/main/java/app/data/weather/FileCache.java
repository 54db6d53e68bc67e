/*
 * Stores serialized objects as files in a weather_cache folder under the app's cache dir, one file
 * per key. save writes to a temporary file and renames it into place. Both methods synchronize on
 * the class, so within this process a load sees the old entry or the new one, never a half-written
 * file.
 */
package app.data.weather;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lib.common.context.AppContext;

/**
 * Objects kept as files under the app's cache folder, one file per key (keys are file-name safe,
 * e.g. CipherUtil.encode). A missing or unreadable entry loads as null.
 */
public class FileCache {
    private static final String DIR = "weather_cache";

    private static File fileOf(String key) {
        Context context = AppContext.getContext();
        return new File(new File(context.getCacheDir(), DIR), key);
    }

    public static synchronized boolean save(String key, Serializable value) {
        File file = fileOf(key);
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The temp file sits beside the target, so the rename stays inside one folder.
        File tmp = new File(dir, key + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (Exception e) {
            // Removes the partial temp file so no stray file is left behind.
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    public static synchronized Object load(String key) {
        File file = fileOf(key);
        // A missing key loads as null without trying to open a stream.
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
