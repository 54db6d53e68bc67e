/*
 * Queries Android's MediaStore for one category of files or for paths under a prefix, and turns
 * the cursor rows into FileBean entries. A row is kept only if its path ends in one of the suffix
 * lists, exists on disk and is not already listed. The sum of the kept sizes is stored in the
 * shared static sizeCache under the type or path key, which callers read through getSizeCache and
 * empty with clearSizeCache.
 */
package app.util2;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.IFile;

import app.services.ServiceLocator;
import lib.base.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MediaFileQuery {
    /**
     * Suffixes a row's path must end with: typeSuffixes when listing by type, pathSuffixes when
     * listing by path.
     */
    public static String[] typeSuffixes = {"", "", "", "", "", "", "", "", "", "",
            "", "", "", "", ""};
    public static String[] pathSuffixes = {"", "", "", ""};
    /**
     * Total bytes of the last list built for each key; each build replaces the earlier value for
     * its key.
     */
    public static ConcurrentHashMap<String, Long> sizeCache = new ConcurrentHashMap<>();

    public static void clearSizeCache() {
        if (sizeCache != null) sizeCache.clear();
    }

    public static boolean endsWithAny(String[] arr, String s) {
        // A null or empty s never matches, whatever the suffixes are.
        if (TextUtils.isEmpty(s)) return false;
        for (String item : arr) {
            if (s.endsWith(item)) return true;
        }
        return false;
    }

    public static List<IFile> listByType(int type) {
        List<IFile> ls = new ArrayList<IFile>();
        Cursor cursor = queryMediaCursor(type, "");
        if (null != cursor) {
            // The type number doubles as the sizeCache key, so type 1 is stored under "1".
            ls = buildFileList(cursor, String.valueOf(type), false);
            cursor.close();
        }
        return ls;
    }

    public static List<IFile> listFilesByPath(String path, String extra) {
        List<IFile> ls = new ArrayList<IFile>();
        try {
            // Type 6 selects rows whose path starts with extra, while the size total is cached
            // under path; any exception yields an empty list.
            Cursor cursor = queryMediaCursor(6, extra);
            if (null != cursor) {
                ls = buildFileList(cursor, path, true);
                cursor.close();
            }
        } catch (Exception e) {
        }
        return ls;
    }

    public static List<IFile> buildFileList(Cursor cursor, String cacheKey, boolean altFilter) {
        List<IFile> ls = new ArrayList<IFile>();
        long total = 0;
        while (cursor.moveToNext()) {
            // The Video column constants name the generic media columns, so these lookups work for
            // rows from any of the queried URIs.
            String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE));
            String date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE));
            boolean matches = altFilter ? endsWithAny(pathSuffixes, data) : endsWithAny(typeSuffixes, data);
            if (null != data && matches) {
                long fileSize = 0;
                try {
                    // A missing or non-numeric size counts as 0 bytes.
                    fileSize = Long.parseLong(size);
                } catch (Exception ignored) {
                }
                FileBean fb = new FileBean(data, title + "." + FileUtils.getExtension(data), false, fileSize, date);
                // Duplicates are judged by FileBean equality; only rows whose path still exists on
                // disk are added and counted in the total.
                if (!ls.contains(fb) && FileUtils.exists(data)) {
                    ls.add(fb);
                    total += fileSize;
                }
            }
        }
        // String.valueOf turns a null key into "null", which ConcurrentHashMap accepts where a
        // null key would throw.
        sizeCache.put(String.valueOf(cacheKey), total);
        return ls;
    }

    public static Cursor queryMediaCursor(int type, String extra) {
        Cursor cursor;
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{"", MediaStore.MediaColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.TITLE, MediaStore.Images.ImageColumns.DATE_MODIFIED};
        String selection = null;
        String[] selectionArgs = null;
        // Types 0 to 2 switch to the image, video or audio tables and match on MIME type; 3 and 4
        // match path extensions in the files table. Any other type except 6 has no selection and
        // reads all rows of the files table. Rows come newest-modified first.
        if (type == 0) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = "mime_type = ? or mime_type = ? or mime_type = ? or mime_type = ?";
            selectionArgs = new String[]{"image/jpg", "image/png", "", "image/jpeg"};
        } else if (type == 1) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selection = "mime_type = ?";
            selectionArgs = new String[]{"video/mp4"};
        } else if (type == 2) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            selection = "mime_type = ? or mime_type = ?";
            selectionArgs = new String[]{"audio/mpeg", "audio/ogg"};
        } else if (type == 3) {
            selection = "(_data LIKE '%.xls' or _data LIKE '%.docx' or _data LIKE '%.pdf' or _data LIKE '%.xlsx')";
        } else if (type == 4) {
            selection = "(_data LIKE '%.apk' or _data LIKE '%.zip' or _data LIKE '%.rar')";
        } else if (type == 6) {
            selection = "_data like ?";
            selectionArgs = new String[]{extra + "%"};
        }
        try {
            cursor = ServiceLocator.getContext().getContentResolver()
                    .query(uri, projection, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            cursor = null;
        }
        return cursor;
    }

    public static ConcurrentHashMap<String, Long> getSizeCache() {
        return sizeCache;
    }

    public static boolean isDuplicate(IFile first, IFile second) {
        // Both paths must share a file name and their getData values must differ by at most 30, as
        // 1000 and 1025 do; non-numeric values throw NumberFormatException.
        if (null != first && null != second &&
                FileUtils.getFileName(first.getPath()).equals(FileUtils.getFileName(second.getPath()))
                && Math.abs(Long.parseLong(first.getData()) - Long.parseLong(second.getData())) <= 30) {
            return true;
        }
        return false;
    }
}
