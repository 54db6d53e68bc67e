/*
 * Reads and writes the dim table of BoxDatabase, one row per image path with its name and dim
 * flag; a save replaces any row already stored for the path.
 */
package app.util2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvaza.cmwifi.bean.DimBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored dim verdicts by image path, so an image is decoded once.
 */
public class DimStore {

    /**
     * Returns an empty list when the path has no row.
     */
    public static List<DimBean> query(String path) {
        List<DimBean> list = new ArrayList<>();
        try (Cursor c = BoxDatabase.get().query(BoxDatabase.TABLE_DIM,
                new String[]{"path", "name", "dim"}, "path = ?", new String[]{path},
                null, null, null)) {
            while (c.moveToNext()) {
                // The flag is an INTEGER column: save writes 1 or 0, and any nonzero value reads
                // back as true.
                list.add(new DimBean(c.getString(0), c.getString(1), c.getInt(2) != 0));
            }
        }
        return list;
    }

    public static void save(DimBean bean) {
        ContentValues values = new ContentValues();
        values.put("path", bean.getPath());
        values.put("name", bean.getName());
        values.put("dim", bean.isDim() ? 1 : 0);
        BoxDatabase.get().insertWithOnConflict(BoxDatabase.TABLE_DIM, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
