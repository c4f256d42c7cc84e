/*
 * Manages the SQLite database that records download progress, one row per download thread, in the
 * fileDownloading table. create returns one shared helper built on the application context.
 * queryTableReturnHashMap turns a two-column query into a map. insert, delete and update write
 * through the writable database to whatever table name the caller passes in.
 */
package com.velvimex.core.base.utils.sqlitedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 版本下载数据库: fileDownloading 表记录每个下载线程的进度(downPath, threadId, downLength)
 */
public class VersionDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "version_download.db";
    /**
     * onUpgrade is empty, so raising this number runs no migration and keeps the existing table as
     * it is.
     */
    private static final int DB_VERSION = 1;

    /**
     * Set once by create and kept for the life of the process; create is synchronized so two
     * threads cannot build two helpers.
     */
    private static VersionDBHelper instance;

    private VersionDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized VersionDBHelper create(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls return the same helper whatever
            // context they pass. The application context keeps the helper from holding on to an
            // Activity.
            instance = new VersionDBHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op when the table is already there; with no primary key,
        // rows are found only through the where clauses callers pass.
        db.execSQL("CREATE TABLE IF NOT EXISTS fileDownloading (downPath TEXT, threadId INTEGER, downLength INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 执行查询, 把每行第一列作为键、第二列作为值放入表中(整数列为 Integer, 小数列为 Double, 其它为 String)
     */
    public HashMap queryTableReturnHashMap(String sql, String[] selectionArgs) {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                // Column 1 is always read, so the query must select at least two columns; a later
                // row with the same first-column value overwrites the earlier one.
                map.put(value(cursor, 0), value(cursor, 1));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return map;
    }

    /**
     * Maps the column's SQLite storage type to a Java value; any type not listed, such as text, is
     * read as a String.
     */
    private static Object value(Cursor cursor, int column) {
        switch (cursor.getType(column)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getInt(column);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(column);
            case Cursor.FIELD_TYPE_NULL:
                return null;
            default:
                return cursor.getString(column);
        }
    }

    public long insert(ContentValues values, String table) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * 删除 primaryKey 中 "key" 列等于 "keyValue" 的行
     */
    public int delete(HashMap<String, String> primaryKey, String table) throws FileNotFoundException {
        // The column name from "key" is concatenated into the SQL, while "keyValue" is bound as an
        // argument; for example, key downPath gives the clause "downPath=?". Returns the number of
        // rows deleted.
        return getWritableDatabase().delete(table, primaryKey.get("key") + "=?", new String[]{primaryKey.get("keyValue")});
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) throws FileNotFoundException {
        // Returns the number of rows changed; a null whereClause updates every row in the table.
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }
}
