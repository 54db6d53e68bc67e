package lib.base.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.lib.util.IoConstants;

/**
 * Path helpers. None of them throws: a failed operation returns false. Listing and sizes are in
 * app.util4.HashUtil (listAllFiles, computeSize).
 */
public class FileUtils {
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFolderExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /**
     * Creates parent + child with any missing parents; true when the folder exists afterwards.
     */
    public static boolean createFolder(String parent, String child) {
        File folder = new File(parent, child);
        return folder.isDirectory() || folder.mkdirs();
    }

    /**
     * The last path segment, e.g. "b.txt" for "/a/b.txt"; "" for a null path.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * The part of the file name after its last dot, without the dot; "" when there is none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index + 1);
    }

    /**
     * The path as one file name, its separators replaced, so that it can sit in a flat folder.
     */
    public static String toSafeName(String path) {
        if (path == null) {
            return "";
        }
        return path.replace(File.separatorChar, '_');
    }

    /**
     * Copies the file at src to dst, creating dst's folder; false when src is not a file or the
     * copy fails.
     */
    public static boolean copyFile(String src, String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        File from = new File(src);
        if (!from.isFile()) {
            return false;
        }
        File to = new File(dst);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[IoConstants.BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return deleteFile(path, true);
    }

    /**
     * Deletes a file, or a folder with everything in it when recursive is true (a folder that is
     * not empty stays otherwise). True when nothing is left at path.
     */
    public static boolean deleteFile(String path, boolean recursive) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (recursive && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child.getPath(), true);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
