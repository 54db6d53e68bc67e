/*
 * Reads and writes the alike table of BoxDatabase, one row of three hash values per path; a save
 * for a path already stored overwrites the row an earlier save left.
 */
package app.util2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvaza.cmwifi.bean.AlikeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored image hashes by path, so an image is hashed once.
 */
public class AlikeStore {

    /**
     * Returns an empty list when the path has no row, and at most one row otherwise, because path
     * is the table's primary key.
     */
    public static List<AlikeBean> query(String path) {
        List<AlikeBean> list = new ArrayList<>();
        try (Cursor c = BoxDatabase.get().query(BoxDatabase.TABLE_ALIKE,
                new String[]{"path", "hash1", "hash2", "hash3"}, "path = ?", new String[]{path},
                null, null, null)) {
            while (c.moveToNext()) {
                // Column indexes follow the projection order above: path, then hash1 to hash3.
                list.add(new AlikeBean(c.getString(0), c.getLong(1), c.getLong(2), c.getLong(3)));
            }
        }
        return list;
    }

    public static void save(AlikeBean bean) {
        ContentValues values = new ContentValues();
        values.put("path", bean.getPath());
        values.put("hash1", bean.getHash1());
        values.put("hash2", bean.getHash2());
        values.put("hash3", bean.getHash3());
        BoxDatabase.get().insertWithOnConflict(BoxDatabase.TABLE_ALIKE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
