/*
 * Reads and writes the cache_record table of BoxDatabase: one row per folder path with its package
 * name and size; a save for a path already stored replaces that row.
 */
package app.util2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvaza.cmwifi.bean.CacheBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored cache sizes by app data folder, so a folder is walked once.
 */
public class CacheRecordStore {

    /**
     * Returns an empty list for an unknown path, else one row since path is the primary key; the
     * cursor is closed even when reading throws.
     */
    public static List<CacheBean> query(String path) {
        List<CacheBean> list = new ArrayList<>();
        try (Cursor c = BoxDatabase.get().query(BoxDatabase.TABLE_CACHE,
                new String[]{"path", "pkg", "size"}, "path = ?", new String[]{path},
                null, null, null)) {
            while (c.moveToNext()) {
                list.add(new CacheBean(c.getString(0), c.getString(1), c.getLong(2)));
            }
        }
        return list;
    }

    public static void save(CacheBean bean) {
        ContentValues values = new ContentValues();
        values.put("path", bean.getPath());
        values.put("pkg", bean.getPackageName());
        values.put("size", bean.getSize());
        BoxDatabase.get().insertWithOnConflict(BoxDatabase.TABLE_CACHE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
