package app.util2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvaza.cmwifi.bean.evmelix.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of the recycle bin: each trashed file with its original path, its trash copy
 * (deletePath) and the midnight of the day it was trashed (deleteDate). One record per trash copy.
 */
public class RecycleDao {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static void insert(FileBean file) {
        ContentValues values = new ContentValues();
        values.put("path", file.getPath());
        values.put("name", file.getName());
        values.put("size", file.getSize());
        values.put("data", file.getData());
        values.put("delete_path", file.getDeletePath());
        values.put("delete_date", file.getDeleteDate());
        BoxDatabase.get().insertWithOnConflict(BoxDatabase.TABLE_RECYCLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void delete(FileBean file) {
        BoxDatabase.get().delete(BoxDatabase.TABLE_RECYCLE, "delete_path = ?",
                new String[]{file.getDeletePath()});
    }

    /**
     * The files trashed on the day that starts at midnightMillis, unselected.
     */
    public static List<FileBean> queryByDate(long midnightMillis) {
        List<FileBean> list = new ArrayList<>();
        try (Cursor c = BoxDatabase.get().query(BoxDatabase.TABLE_RECYCLE,
                new String[]{"path", "name", "size", "data", "delete_path", "delete_date"},
                "delete_date >= ? AND delete_date < ?",
                new String[]{String.valueOf(midnightMillis), String.valueOf(midnightMillis + DAY_MILLIS)},
                null, null, "rowid")) {
            while (c.moveToNext()) {
                FileBean bean = new FileBean(c.getString(0), c.getString(1), false, 0, c.getString(3));
                bean.setSize(c.getLong(2));
                bean.setDeletePath(c.getString(4));
                bean.setDeleteDate(c.getLong(5));
                list.add(bean);
            }
        }
        return list;
    }
}
