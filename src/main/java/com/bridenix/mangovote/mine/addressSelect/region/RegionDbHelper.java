/*
 * Keeps one shared helper that opens a local SQLite region table, creating and filling it the
 * first time a file is opened. Callers run init once with any Context, then call
 * getInstance().openDatabase(name). openDatabase reads the static context, so init has to come
 * first. The opened database and its file name are cached on the single instance, and both methods
 * that touch that state are synchronized.
 */
package com.bridenix.mangovote.mine.addressSelect.region;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地区数据库帮助类。init 保存 Context，openDatabase 打开（首次时创建）应用数据库目录下的同名
 * 数据库文件。新建的数据库里建好 RegionTableColumns 描述的地区表，并写入少量省、市、区县、
 * 村镇或街道的数据：省的 pId 为 0，其余各级的 pId 为上一级的 srId，最小一级 isMin 为 1。
 */
public class RegionDbHelper {
    /**
     * Schema version handed to SQLiteOpenHelper; for a new file onCreate runs, and with the
     * version at 1 onUpgrade is not reached for files this helper made.
     */
    private static final int VERSION = 1;

    /**
     * 种子数据：srId、pId、名称、等级（1 省 2 市 3 区县 4 村镇或街道）、是否最小级
     */
    private static final String[][] SEED = {
            {"110000", "0", "北京市", "1", "0"},
            {"110100", "110000", "北京市", "2", "0"},
            {"110101", "110100", "东城区", "3", "0"},
            {"110101001", "110101", "东华门街道", "4", "1"},
            {"110101002", "110101", "景山街道", "4", "1"},
            {"110102", "110100", "西城区", "3", "0"},
            {"110102001", "110102", "西长安街街道", "4", "1"},
            {"110102003", "110102", "新街口街道", "4", "1"},
            {"440000", "0", "广东省", "1", "0"},
            {"440100", "440000", "广州市", "2", "0"},
            {"440104", "440100", "越秀区", "3", "0"},
            {"440104001", "440104", "洪桥街道", "4", "1"},
            {"440104002", "440104", "北京街道", "4", "1"},
            {"440106", "440100", "天河区", "3", "0"},
            {"440106001", "440106", "五山街道", "4", "1"},
            {"440106002", "440106", "石牌街道", "4", "1"},
            {"440300", "440000", "深圳市", "2", "0"},
            {"440304", "440300", "福田区", "3", "0"},
            {"440304001", "440304", "园岭街道", "4", "1"},
            {"440305", "440300", "南山区", "3", "0"},
            {"440305001", "440305", "南头街道", "4", "1"},
            {"440305006", "440305", "粤海街道", "4", "1"},
            {"330000", "0", "浙江省", "1", "0"},
            {"330100", "330000", "杭州市", "2", "0"},
            {"330102", "330100", "上城区", "3", "0"},
            {"330102001", "330102", "清波街道", "4", "1"},
            {"330106", "330100", "西湖区", "3", "0"},
            {"330106001", "330106", "北山街道", "4", "1"},
            {"330106002", "330106", "西溪街道", "4", "1"},
    };

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static RegionDbHelper instance;
    /**
     * Application context taken from whatever Context init received, so the static field does not
     * keep the caller's own Context.
     */
    private static Context appContext;

    /**
     * Last database returned by openDatabase, paired with databaseName for the reuse check.
     */
    private SQLiteDatabase database;
    private String databaseName;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized RegionDbHelper getInstance() {
        if (instance == null) {
            instance = new RegionDbHelper();
        }
        return instance;
    }

    /**
     * 同一文件名再次打开时返回已打开的数据库。
     */
    public synchronized SQLiteDatabase openDatabase(String name) {
        // Reuse needs all three conditions; opening "a.db" twice returns the same object, while
        // opening "b.db" after that builds a new helper and replaces both fields.
        if (database != null && database.isOpen() && name.equals(databaseName)) {
            return database;
        }
        // getWritableDatabase creates the file and calls onCreate when the file does not exist
        // yet.
        database = new RegionOpenHelper(appContext, name).getWritableDatabase();
        databaseName = name;
        return database;
    }

    private static class RegionOpenHelper extends SQLiteOpenHelper {

        RegionOpenHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column except the autoincrement record number is text, so ids, grades and
            // flags are stored and compared as strings.
            db.execSQL("create table " + RegionTableColumns.tableName + " ("
                    + RegionTableColumns.columnRecNo + " integer primary key autoincrement, "
                    + RegionTableColumns.columnPId + " text, "
                    + RegionTableColumns.columnName + " text, "
                    + RegionTableColumns.columnGrade + " text, "
                    + RegionTableColumns.columnIsMin + " text, "
                    + RegionTableColumns.columnSrId + " text)");
            String insert = "insert into " + RegionTableColumns.tableName + " ("
                    + RegionTableColumns.columnSrId + ", " + RegionTableColumns.columnPId + ", "
                    + RegionTableColumns.columnName + ", " + RegionTableColumns.columnGrade + ", "
                    + RegionTableColumns.columnIsMin + ") values (?, ?, ?, ?, ?)";
            // Runs one insert per SEED row, so a freshly created table holds exactly the seed
            // rows.
            for (String[] row : SEED) {
                db.execSQL(insert, row);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
