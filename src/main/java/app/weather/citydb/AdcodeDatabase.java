/*
 * Keeps a bundled table of administrative division codes, with addresses and coordinates, and a
 * user-edited table of saved cities with cached weather, both in one SQLite file. On first access
 * the file is unzipped from the app's assets to a fixed path, then opened and cached, and every
 * data method works through that cached handle. The helper's getReadableDatabase and
 * getWritableDatabase calls are made for their side effect: the first one runs onCreate, which
 * creates the saved-city table inside the unzipped file. Lookups turn code-table rows into Area
 * objects. Saved rows flagged as the current location are moved to the front by the listing
 * methods.
 */
package app.weather.citydb;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.lib.util.Logger;
import app.util5.AssetUnzipper;
import app.util5.LongListReader;
import app.util5.NumberParser;
import app.core.ComponentRegistry;
import app.weather.area.AreaContract;

import com.weather.app.bean.Area;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdcodeDatabase extends SQLiteOpenHelper {
    /**
     * Name of the unzipped file. It is also passed to the helper, which the framework resolves in
     * the app's databases directory, a different place from the path built by getDatabasePath
     * below.
     */
    public static final String DB_FILE = "adcode.db";
    /**
     * Archive read from the assets folder "db/" and extracted only when the database file does not
     * exist yet.
     */
    public static final String ZIP_FILE = "adcode.zip";
    // 表格名
    public static final String TABLE_ADCODE = "adcode";
    /**
     * Saved-city table, created by createMyCityTable; the code table comes prefilled inside the
     * archive.
     */
    public static final String TABLE_MYCITY = "mycity";
    // 全局表格列名
    public static final String COLUMN_ADCODE = "Adcode";
    public static final String COLUMN_ADDRESS = "Address";
    public static final String COLUMN_LNG = "Lng";
    public static final String COLUMN_LAT = "Lat";
    // 局部表格列名
    public static final String COLUMN_IS_LOC="IsLoc";
    public static final String COLUMN_TEMPERATURE = "Temperature";
    public static final String COLUMN_WEATHER = "Weather";
    public static final String COLUMN_DISTRICT = "District";
    // 直辖市及港澳台的行政区划代码前缀
    public static final int CODE_BEIJING=11;
    public static final int CODE_TIANJIN=12;
    public static final int CODE_SHANGHAI=31;
    public static final int CODE_CHONGQING=50;
    public static final int CODE_TAIWAN=71;
    public static final int CODE_HONG_KONG=81;
    public static final int CODE_MACAU=82;
    /**
     * Passed to the helper only at construction in getInstance; onUpgrade does nothing, so raising
     * it changes neither table.
     */
    public static int DB_VERSION=4;

    /**
     * Set once by getInstance with double-checked locking; volatile so other threads see the fully
     * constructed helper.
     */
    public static volatile AdcodeDatabase instance;
    /**
     * Only records the helper's arguments; no file is extracted or opened until a data method
     * calls openDatabase.
     */
    public AdcodeDatabase(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * 判断指定城市代码是否在我的城市
     */
    private boolean isInMyCity(long adcode) {
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase reader = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (reader == null) {
            return false;
        }
        // Adcode is stored as text, so the code is matched as its decimal string, e.g. 440100
        // against "440100"; any matching row counts.
        Cursor cursor = reader.query(TABLE_MYCITY, null, COLUMN_ADCODE + "=?", new String[]{String.valueOf(adcode)}, null
                , null, null, null);
        cursor.moveToFirst();
        boolean ret = cursor.getCount() > 0;
        cursor.close();
        return ret;
    }
    /**
     * Handle cached by openDatabase and shared by every data method; it is guarded by
     * openDatabase's lock on this instance and never closed here.
     */
    private SQLiteDatabase database;

    /**
     * Returns the cached handle while it is still open. Otherwise it extracts the archive if the
     * file is missing, opens or creates the file, caches it and returns it. Any exception is
     * logged and yields null, which callers check before querying.
     */
    private synchronized SQLiteDatabase openDatabase(Context context,String dbPath,String zipFile){
        try {
            if (database != null && database.isOpen()) {
                return database;
            }
            File file = new File(dbPath);
            // Extraction runs only when the file is absent, so an existing file is never
            // overwritten from the asset.
            if (!file.exists()) {
                //解压数据库zip文件
                AssetUnzipper.unzipAssetToFile(context,"db/"+zipFile,dbPath);
            }
            database = SQLiteDatabase.openOrCreateDatabase(dbPath,null);
            return database;
        }catch (Exception e){
            Logger.log("treasure_ct",e.getMessage());
            e.printStackTrace();
            return  null;
        }
    }

    /**
     * Builds an Area from the cursor's current row. With reset true the row comes from the code
     * table, which lacks the saved-city columns, so location flag, id, temperature, weather and
     * district keep false, 0, 0, null and null. With reset false those columns are read too.
     */
    private Area readArea(Cursor cursor, boolean reset) {
        String adcode = cursor.getString(cursor.getColumnIndex(COLUMN_ADCODE));
        String address = cursor.getString(cursor.getColumnIndex(COLUMN_ADDRESS));
        String lng = cursor.getString(cursor.getColumnIndex(COLUMN_LNG));
        String lat = cursor.getString(cursor.getColumnIndex(COLUMN_LAT));


        boolean isLoc=false;
        long id=0;
        float temperature=0;
        String weather=null;
        String district=null;

        if(!reset){
            isLoc=cursor.getInt(cursor.getColumnIndex(COLUMN_IS_LOC))==1;
            id=cursor.getInt(cursor.getColumnIndex("_id"));
            temperature=NumberParser.parseFloatOrZero(cursor.getString(cursor.getColumnIndex(COLUMN_TEMPERATURE)));
            weather=cursor.getString(cursor.getColumnIndex(COLUMN_WEATHER));
            district=cursor.getString(cursor.getColumnIndex(COLUMN_DISTRICT));
        }

        Area ret = new Area();
        ret.setCode(NumberParser.parseLongOrZero(adcode));
        // The display address has commas removed, e.g. "A,B" becomes "AB", and the raw value is
        // kept as realAddr. A null or empty address passes through untouched, so replace is never
        // called on null.
        ret.setAddress(TextUtils.isEmpty(address) ? address : address.replace(",", ""));
        ret.setRealAddr(address);
        ret.setLng(NumberParser.parseDoubleOrZero(lng));
        ret.setLat(NumberParser.parseDoubleOrZero(lat));
        ret.setLocation(isLoc);
        ret.setId(id);
        ret.setTemperature(temperature);
        ret.setWeather(weather);
        ret.setDistrict(district);
        return ret;
    }
    /**
     * 创建数据库表
     */
    private void createMyCityTable(){
        // Reached through onCreate, i.e. when the helper's own file is first created, but the
        // table goes into the unzipped file, not the helper's file.
        final Context context = ComponentRegistry.getContext();
        SQLiteDatabase db = openDatabase(context, getDatabasePath(context, "adcode.db"), "adcode.zip");
        if (db == null) {return;}
        // Every column except _id and IsLoc is text, so codes, coordinates and temperature are
        // stored as strings and parsed back in readArea. Because of "if not exists", a repeated
        // call leaves an existing table alone.
        String create_table = "create table if not exists "+TABLE_MYCITY+" ("
                +"_id integer primary key autoincrement, "
                +COLUMN_ADCODE +" varchar(64), "//Adcode
                +COLUMN_ADDRESS+" varchar(64), "//Address
                +COLUMN_LNG+" varchar(64), "//Lng
                +COLUMN_LAT+" varchar(64), "//Lat
                +COLUMN_TEMPERATURE+" varchar(64), "//Temperature
                +COLUMN_WEATHER+" varchar(64), "//Weather
                +COLUMN_DISTRICT+" varchar(64), "//District
                +COLUMN_IS_LOC+" integer default 0"//IsLoc
                + ")";
        db.execSQL(create_table);
    }
    /**
     * Overwrites code, address and district of every row flagged as location, while coordinates,
     * temperature and weather keep their old values. The address falls back from realAddr to the
     * comma-stripped address, the same rule insertMyCity uses.
     */
    private void updateMyCityLocation(Area area){
        ContentValues values=new ContentValues();
        String realAddr = area.getRealAddr();
        String address = area.getAddress();
        realAddr = TextUtils.isEmpty(realAddr) ? (TextUtils.isEmpty(address) ? address : address.replace(",", "")) : realAddr;
        values.put(COLUMN_ADCODE,area.getCode());
        values.put(COLUMN_ADDRESS,realAddr);
        values.put(COLUMN_DISTRICT,area.getDistrict());
        SQLiteDatabase db = openDatabase(ComponentRegistry.getContext(), getDatabasePath(ComponentRegistry.getContext(), "adcode.db"), "adcode.zip");
        if (db == null) {return;}
        db.update(TABLE_MYCITY,values,COLUMN_IS_LOC+"=?",new String[]{"1"});
    }
    /**
     * Builds the path from the platform data directory and the package name. For example, with a
     * data directory of "/data" and package p, the result is "/data/data/p/adcode.db".
     */
    private String getDatabasePath(Context context, String name) {
        return ("/data"+ Environment.getDataDirectory().getAbsolutePath()+"/"+context.getPackageName()+"/")+ name;
    }

    /**
     * 载入热门城市adcode
     *
     * @return adcode集合
     */
    private List<Long> loadHotCityCodes() {
        // Reads codes from the asset config/hot_city.csv. It returns null if opening or reading
        // throws IOException, and getHotCities passes that null on.
        final AssetManager assets = ComponentRegistry.getContext().getResources().getAssets();
        List<Long> codes = null;
        try {
            InputStream is = assets.open("config/hot_city.csv");
            codes = LongListReader.readLongList(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return codes;
    }

    public static AdcodeDatabase getInstance(){
        if(instance==null){
            synchronized (AdcodeDatabase.class) {
                if (instance == null) {
                    // Passes the application context, which lives as long as the process, to the
                    // helper.
                    instance = new AdcodeDatabase(ComponentRegistry.getContext().getApplicationContext(), DB_FILE, null,
                            DB_VERSION);

                }
            }
        }
        return instance;
    }

    /**
     * 获取我的城市中的区域
     */
    public  synchronized Area getMyCityArea(long adcode){
        // Called for its side effect: on first use the helper creates its own file and runs
        // onCreate, which creates the saved-city table before the query below runs.
        getReadableDatabase();
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase reader = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (reader == null) {return null;}
        Cursor cursor = reader.query(TABLE_MYCITY, null, COLUMN_ADCODE + "=?", new String[]{String.valueOf(adcode)}, null
                , null, null, null);
        // Only the first matching row is read, since Adcode is not declared unique.
        cursor.moveToFirst();
        Area ret = null;
        if (cursor.getCount() > 0) {
            ret = readArea(cursor, false);
        }
        cursor.close();
        return ret;
    }
    /**
     * 插入数据到我的城市表中
     */
    public boolean insertMyCity(Area area){
        // Triggers onCreate on first use, so the saved-city table exists before isInMyCity queries
        // it.
        getWritableDatabase();
        // Duplicates are refused by adcode, and the method returns false without touching the
        // table.
        if (isInMyCity(area.getCode())) {
            return false;
        }
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase writer = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (writer == null) {return false;}

        // 写入我的城市
        String sql="insert into "+TABLE_MYCITY
                +"("+COLUMN_ADCODE+","
                +COLUMN_ADDRESS+","
                +COLUMN_LNG+","
                +COLUMN_LAT+","
                +COLUMN_TEMPERATURE+","
                +COLUMN_WEATHER+","
                +COLUMN_DISTRICT+","
                +COLUMN_IS_LOC+")"
                +"values(?,?,?,?,?,?,?,?)";

        SQLiteStatement insert = writer.compileStatement(sql);
        writer.beginTransaction();
        // Parameter 6 (Weather) is never bound, so it is stored as NULL until updateWeather fills
        // it.
        insert.clearBindings();

        insert.bindString(1, String.valueOf(area.getCode()));

        String realAddr = area.getRealAddr();

        String address = area.getAddress();
        realAddr = TextUtils.isEmpty(realAddr) ? (TextUtils.isEmpty(address) ? address : address.replace(",", "")) : realAddr;
        if (realAddr == null) {
            insert.bindNull(2);
        } else {
            insert.bindString(2, realAddr);
        }
        insert.bindString(3, String.valueOf(area.getLng()));
        insert.bindString(4, String.valueOf(area.getLat()));

        // New rows start with a fixed temperature of "25" until updateWeather replaces it.
        insert.bindString(5, "25");

        String districtName = ComponentRegistry.getInstance().get(AreaContract.class).getDistrictName(area);

        // Location rows keep the district carried by the area, and other rows use the name from
        // AreaContract, which is looked up in both cases.
        String district = area.isLocation()?area.getDistrict():districtName;
        if (district == null) {
            insert.bindNull(7);
        } else {
            insert.bindString(7, district);
        }
        // IsLoc is 1 for a location row, which getMyCities and getMyCityCodes then put first.
        insert.bindLong(8,area.isLocation()?1:0);
        insert.executeInsert();
        insert.close();
        writer.setTransactionSuccessful();
        writer.endTransaction();

        return true;

    }

    /**
     * 获取所有区域
     *
     * @return 所有区域
     */
    public List<Area> getAllAreas(){
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase reader = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (reader == null) {return null;}
        // Reads the whole code table with no filter or order, one Area per row.
        Cursor cursor = reader.query(TABLE_ADCODE, null, null, null, null, null, null, null);
        cursor.moveToFirst();
        int num = cursor.getCount();
        List<Area> ret = new ArrayList<>(num);
        // Iterates by row count after moveToFirst, so with zero rows the body never runs and an
        // empty list is returned.
        for (int i = 0; i < num; i++) {
            Area area = readArea(cursor, true);
            ret.add(area);
            cursor.moveToNext();
        }
        cursor.close();
        return ret;
    }

    /**
     * 按地址查找adcode
     */
    public List<Area> searchByAddress(String query){
        // A null or empty query yields an empty list, whereas a database that can't be opened
        // yields null.
        if (TextUtils.isEmpty(query) || query.length() == 0) {
            return new ArrayList<>();
        }
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase reader = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (reader == null) {return null;}
        // Substring match on the raw address; a % or _ inside the query also acts as a LIKE
        // wildcard.
        Cursor cursor = reader.query(TABLE_ADCODE, null, COLUMN_ADDRESS + " like ?", new
                String[]{"%" + query + "%"}, null, null, null, null);
        cursor.moveToFirst();
        int num = cursor.getCount();
        List<Area> ret = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            Area area = readArea(cursor, true);
            ret.add(area);
            cursor.moveToNext();
        }
        cursor.close();
        return ret;
    }
    /**
     * 查找下级区域
     */
    public List<Area> listChildAreas(Area parent){
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase reader = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (reader == null) {return null;}
        List<Long> myCityCodes = getMyCityCodes();

        Cursor cursor = null;

        long parentAdcode = parent.getCode();
        // Province prefix, e.g. 440100 / 10000 = 44.
        long provinceCode=parentAdcode/10000;
        String parentAddr = parent.getAddress();

        String realAddr = parent.getRealAddr();
        realAddr = TextUtils.isEmpty(realAddr) ? (TextUtils.isEmpty(parentAddr) ? parentAddr : parentAddr.replace(",", "")) : realAddr;
        // False for the municipalities, Taiwan, Hong Kong and Macau, whose children are found
        // without the ends-in-00 rule.
        boolean basedProvince = provinceCode != CODE_BEIJING
                && provinceCode != CODE_TIANJIN
                && provinceCode != CODE_SHANGHAI
                && provinceCode != CODE_CHONGQING
                && provinceCode != CODE_TAIWAN
                && provinceCode != CODE_HONG_KONG
                && provinceCode != CODE_MACAU;

        // Province-level code, last four digits zero. For 440000 it matches rows whose address
        // contains the parent's address and whose code ends in 00, plus codes starting with 4490.
        // For 110000 it matches any row whose address contains the parent's, plus codes starting
        // with 1190. "%%" is two wildcards, which match the same as one "%".
        if (parentAdcode % 10000 == 0) {
            cursor = reader.query(TABLE_ADCODE, null, basedProvince ? "(" + COLUMN_ADDRESS + " like ? and "
                            + COLUMN_ADCODE + " like ?) or " + COLUMN_ADCODE + " like ?"
                            : COLUMN_ADDRESS + " like ? or " + COLUMN_ADCODE + " like ?",
                    basedProvince ? new String[]{"%" + parentAddr + "%", "%%00", provinceCode
                            + "90%%"} : new String[]{"%" + parentAddr + "%", provinceCode + "90%%"},
                    null, null, null, null);
        } else if (parentAdcode % 100 == 0) {
            // City-level code, e.g. 440100: rows whose raw address starts with the parent's raw
            // address. Any other code, e.g. 440106, leaves cursor null and gets an empty list.
            cursor = reader.query(TABLE_ADCODE, null, COLUMN_ADDRESS + " like ?", new
                    String[]{realAddr + "%%"}, null, null, null, null);
        }

        if (cursor == null) {
            return new ArrayList<>();
        }
        cursor.moveToFirst();
        int num = cursor.getCount();
        List<Area> ret = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            Area area = readArea(cursor, true);
            // Flags each child that is already saved; a null code list counts as nothing saved.
            area.setInMyCity(myCityCodes != null && myCityCodes.contains(area.getCode()));
            ret.add(area);
            cursor.moveToNext();
        }
        // Drops the first row returned. The parent's own row matches the patterns above too, and
        // no ORDER BY is given, so which row goes depends on SQLite's row order.
        if (ret.size() > 0) {
            ret.remove(0);
        }
        cursor.close();
        return ret;
    }
    /**
     * 读取所有热门城市
     *
     * @return 热门城市列表
     */
    public List<Area> getHotCities(){
        List<Long> hotCityCodes = loadHotCityCodes();
        // Returns null when the hot-city asset can't be read, before the database is opened.
        if (hotCityCodes == null)
            return null;
        List<Long> myCities=getMyCityCodes();
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase db = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (db == null) {return null;}

        Cursor cursor = db.query(TABLE_ADCODE, null, null, null, null, null, null, null);
        cursor.moveToFirst();
        int total = cursor.getCount();
        List<Area> areas=new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            String adcodeStr = cursor.getString(cursor.getColumnIndex(COLUMN_ADCODE));
            long adcode = NumberParser.parseLongOrZero(adcodeStr);
            // Scans the whole code table with a list lookup per row. Output follows table order,
            // not CSV order, and a code listed twice in the CSV still yields one Area.
            if (hotCityCodes.contains(adcode)) {
                Area area = readArea(cursor, true);
                area.setInMyCity(myCities!=null&&myCities.contains(area.getCode()));
                areas.add(area);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return areas;
    }

    /**
     * 获取用户自定义的城市列表
     *
     * @return 自定义的城市
     **/
    public synchronized List<Area> getMyCities() {
        // Ensures onCreate has run, so the saved-city table exists before it is read.
        getReadableDatabase();
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase reader = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (reader == null) {return null;}

        Cursor cursor = reader.query(TABLE_MYCITY, null, null, null, null, null, null, null);
        cursor.moveToFirst();
        int num = cursor.getCount();

        List<Area> ret = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            Area area = readArea(cursor, false);
            area.setInMyCity(true);
            // Location rows are inserted at index 0, so with several such rows the last one read
            // ends up first.
            if (area.isLocation()) {
                ret.add(0, area);
            } else {
                ret.add(area);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return ret;
    }
    /**
     * 获取用户自定义的城市列表的adcode
     *
     * @return 自定义的城市
     **/
    public List<Long> getMyCityCodes(){
        getReadableDatabase();
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase reader = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (reader == null) {return null;}

        Cursor cursor = reader.query(TABLE_MYCITY, null, null, null, null, null, null, null);
        cursor.moveToFirst();
        int num = cursor.getCount();
        List<Long> ret = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            // Same ordering as getMyCities, so index 0 holds the location city when one is saved.
            int loc=cursor.getInt(cursor.getColumnIndex(COLUMN_IS_LOC));
            boolean isLoc=(loc==1);
            long adcode=NumberParser.parseLongOrZero(cursor.getString(cursor.getColumnIndex(COLUMN_ADCODE)));
            if(isLoc){
                ret.add(0,adcode);
            }else{
                ret.add(adcode);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return ret;
    }
    /**
     * 删除我的城市
     */
    public void deleteMyCity(Area area){
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase writable = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (writable == null) {return;}

        // The adcode is concatenated as a numeric literal, and SQLite converts it to text to
        // compare with the text column, so 440100 matches "440100". Every row with that code is
        // removed.
        SQLiteStatement delete = writable.compileStatement("delete from "+TABLE_MYCITY +" where "+ COLUMN_ADCODE+"="+area.getCode());
        writable.beginTransaction();
        delete.clearBindings();
        // executeInsert runs the DELETE, and the row id it returns is ignored.
        delete.executeInsert();
        delete.close();
        writable.setTransactionSuccessful();
        writable.endTransaction();

    }

    /**
     * 读取所有省份
     */
    public List<Area> getProvinces(){
        List<Long> myCityCodes=getMyCityCodes();
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase db = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (db == null) {return null;}
        // Matches codes containing four zeros in a row, e.g. 440000 but not 440100.
        String seek = "%0000%";

        Cursor cursor = db.query(TABLE_ADCODE, null, COLUMN_ADCODE + " like ?", new
                String[]{seek}, null, null, null, null);
        cursor.moveToFirst();
        int length = cursor.getCount();
        List<Area> ret = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Area area = readArea(cursor, true);
            area.setInMyCity((myCityCodes!=null&&myCityCodes.contains(area.getCode())));
            ret.add(area);
            cursor.moveToNext();
        }
        cursor.close();
        return ret;
    }
    public synchronized void updateWeather( Area area) {
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase writer = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (writer == null) {return;}
        ContentValues contentValues = new ContentValues();
        // Temperature is stored as the float's string form, e.g. 25.0f becomes "25.0". Every saved
        // row with this adcode is updated.
        contentValues.put(COLUMN_TEMPERATURE,String.valueOf(area.getTemperature()));
        contentValues.put(COLUMN_WEATHER,area.getWeather());
        writer.update(TABLE_MYCITY, contentValues, COLUMN_ADCODE + "=?", new String[]{String.valueOf(area.getCode())});
    }
    public void saveMyCity(Area area) {
        // If a location row exists, it is overwritten with this area. Otherwise the area is
        // inserted with its own location flag, and nothing is written if its code is already
        // saved.
        Area localArea = getLocationArea();
        if (localArea == null) {
            insertMyCity(area);
        } else {
            updateMyCityLocation(area);
        }
    }
    public String getAddressByCode(long code){
        Area area = findAreaByCode(code);
        // Returns the comma-stripped address, or null when the code isn't in the table or the
        // database can't be opened.
        return  area==null?null:area.getAddress();
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once, when the helper's own file is first created. The sqLiteDatabase argument is
        // unused, and the table is created in the unzipped file.
        createMyCityTable();
    }

    /**
     * Version changes leave both tables untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    /**
     * 按adcode查找
     */
    public  Area findAreaByCode(long code){
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase db = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (db == null) {return null;}
        // Exact match on the code's decimal string; only the first row is read.
        Cursor cursor = db.query(TABLE_ADCODE, null, COLUMN_ADCODE + "=?", new
                String[]{String.valueOf(code)}, null, null, null, null);
        cursor.moveToFirst();
        Area ret = null;
        if (cursor.getCount() > 0) {
            ret = readArea(cursor, true);
        }
        cursor.close();
        return ret;
    }
    public Area getLocationArea() {
        getReadableDatabase();
        final Context context = ComponentRegistry.getContext();
        final SQLiteDatabase reader = openDatabase(context, getDatabasePath(context, DB_FILE), ZIP_FILE);
        if (reader == null) {return null;}
        // Returns the first row flagged as location, or null when there is none.
        Cursor cursor = reader.query(TABLE_MYCITY, null, COLUMN_IS_LOC+"=?", new String[]{"1"}, null
                , null, null, null);
        cursor.moveToFirst();
        Area ret = null;
        if (cursor.getCount() > 0) {
            ret = readArea(cursor, false);
        }
        cursor.close();
        return ret;
    }

}
