package app.lib.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * The MIME type of a file from its extension.
 */
public class MimeUtil {
    public static final String DEFAULT_TYPE = "application/octet-stream";

    /**
     * DEFAULT_TYPE when the extension is missing or unknown.
     */
    public static String getMimeType(String path) {
        if (path == null) {
            return DEFAULT_TYPE;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return DEFAULT_TYPE;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? DEFAULT_TYPE : type;
    }
}
