/*
 * Sorts a path into image, video or voice by its extension, compared in lowercase against fixed
 * sets. A path with no extension, or a null path, matches none of them, so every check returns
 * false.
 */
package sdk.clean.cleaner.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The kind of a file (image, video, voice) from the extension of its path.
 */
public class FileTypeUtil {
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv"));
    private static final Set<String> VOICE = new HashSet<>(Arrays.asList("amr", "silk", "slk", "mp3", "wav", "aac", "m4a", "ogg"));

    public static boolean isImage(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isVoice(String path) {
        return VOICE.contains(extension(path));
    }

    /**
     * Only the part after the last '/' is searched for a dot. So "/sdcard/DCIM/a.JPG" gives "jpg",
     * while "/dir.v/file" and "a." both give "".
     */
    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
