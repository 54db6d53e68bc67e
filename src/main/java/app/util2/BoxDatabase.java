/*
 * Keeps one SQLiteOpenHelper per process over box.db; get opens it lazily and hands out the
 * writable database, and onCreate makes the four tables when the file is first created.
 */
package app.util2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvaza.cmwifi.HApplication;

/**
 * The app's own database ("box.db", as in Database) with the tables of the recycle bin and of the
 * photo-clean verdicts (RecycleDao, AlikeStore, DimStore, CacheRecordStore).
 */
class BoxDatabase extends SQLiteOpenHelper {

    static final String TABLE_RECYCLE = "recycle";
    static final String TABLE_ALIKE = "alike";
    static final String TABLE_DIM = "dim";
    static final String TABLE_CACHE = "cache_record";

    /**
     * volatile lets the unlocked check in get see a fully built helper from another thread.
     */
    private static volatile BoxDatabase instance;

    private BoxDatabase() {
        super(HApplication.getContext(), "box.db", null, 1);
    }

    static SQLiteDatabase get() {
        if (instance == null) {
            synchronized (BoxDatabase.class) {
                // Checked again under the lock so two racing first calls build only one helper.
                if (instance == null) instance = new BoxDatabase();
            }
        }
        // The helper keeps the database it opened, so repeated calls reuse it.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECYCLE + " (path TEXT, name TEXT, size INTEGER, "
                + "data TEXT, delete_path TEXT UNIQUE, delete_date INTEGER)");
        // The path primary keys here are what the stores' CONFLICT_REPLACE saves rely on to keep
        // one row per path.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ALIKE + " (path TEXT PRIMARY KEY, hash1 INTEGER, "
                + "hash2 INTEGER, hash3 INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DIM + " (path TEXT PRIMARY KEY, name TEXT, dim INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CACHE + " (path TEXT PRIMARY KEY, pkg TEXT, size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
