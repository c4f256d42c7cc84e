/*
 * Opens the app's SQLite database when the provider is created and keeps its schema in step with
 * the configured version. The query, insert, delete, update and getType methods do no work and
 * return null or 0. The inner DatabaseHelper takes its name and version from
 * CYPDBHelper.DaoConfig. On first creation it runs the db.sql asset one line at a time. On a
 * version increase it drops a fixed list of tables and runs db.sql again, so rows stored in those
 * tables are lost on every upgrade.
 */
package com.velvimex.cypcloudcheck.basecomponents.application;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CYPHContentProvider extends ContentProvider {

    /**
     * Created in onCreate and kept for the provider's lifetime; sqlDB holds the writable handle
     * opened right after it.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase sqlDB;

    /**
     * 重写onCreate方法，在此执行DatabaseHelper的创建。
     */
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        // Opening the writable database here makes the create or upgrade step run when the
        // provider starts, not on first use.
        sqlDB = dbHelper.getWritableDatabase();
        // dbHelper was assigned just above, so this returns true unless the constructor or
        // getWritableDatabase throws first.
        return (dbHelper == null) ? false : true;
    }

    /**
     * Returns no cursor, so a ContentResolver query against this provider yields null.
     */
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @NBSInstrumented
    private class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * 构造函数
         * @param context :上下文环境
         */
        DatabaseHelper(Context context) {
            // Raising dbVersion in DaoConfig is what makes SQLiteOpenHelper call onUpgrade on
            // devices that hold an older database.
            super(context, CYPDBHelper.DaoConfig.dbName, null, CYPDBHelper.DaoConfig.dbVersion);
        }

        /**
         * 创建数据库时，加载指定配置文件进行创建
         * @param db : SQLiteDatabase
         */
        public void onCreate(SQLiteDatabase db) {
            build(getContext(),"db.sql",db);
        }

        /**
         * 数据库版本号变更时,对所有表进行删除后再创建
         * @param db : SQLiteDatabase
         * @param oldVersion : 老版本号
         * @param newVersion : 新版本号
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The drops and rebuild happen only for a higher new version; a lower one leaves the
            // tables untouched here.
            if(newVersion > oldVersion){
                // db is typed SQLiteDatabase, so any non-null db takes the else branch and its
                // statement runs through the NBSSQLiteInstrumentation wrapper; every drop below
                // follows the same pattern.
                if (!(db instanceof SQLiteDatabase)) {
                    // IF EXISTS lets the drop pass when a table is absent, for example one added
                    // to db.sql after the old version was installed.
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_car_auction");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_car_auction" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_config");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_config" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_user");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_user" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_user_right");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_user_right" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_visit");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_visit" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_city");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_city" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "fileDownloading");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "fileDownloading" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_drivingLicense");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_drivingLicense" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_drivingLicensePhoto");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_drivingLicensePhoto" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_remarksInfo");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_remarksInfo" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_filmInfo");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_filmInfo" );
                }
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_cloud_detection_config");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_cloud_detection_config" );
                }

                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("DROP TABLE IF EXISTS " + "tb_check_photo_config");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "DROP TABLE IF EXISTS " + "tb_check_photo_config" );
                }
                // db.sql runs only after all thirteen drops, so the listed tables are rebuilt
                // empty; a table missing from the list is not dropped before the script runs
                // again.
                onCreate(db);
            }
        }


        /**
         * 根据配置文件进行建表
         * @param filename :配置文件名
         * @param db : SQLiteDatabase
         */
        private void build(Context context,String filename, SQLiteDatabase db) {
            try {
                // The asset is read through the provider's context, and a missing db.sql lands in
                // the IOException handler below.
                InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(filename));
                BufferedReader buffReader = new BufferedReader(inputReader);
                String line;
                // Each line is passed to execSQL on its own, so every statement in db.sql must fit
                // on one line; a statement split over several lines would be sent in pieces.
                while ((line = buffReader.readLine()) != null) {
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL(line);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, line );
                    }
                }
            } catch (IOException e) {
                // The error is only printed, so the database keeps whatever statements ran before
                // the failure.
                e.printStackTrace();
            }
        }
    }
}
