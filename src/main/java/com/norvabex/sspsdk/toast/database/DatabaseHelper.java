/*
 * Manages a SQLite file holding one table, A, at schema version 4: onCreate builds it, onUpgrade
 * adds columns k, i and l step by step from older versions, and onDowngrade drops and recreates
 * it, discarding its rows. Exceptions from schema statements are caught, then either logged
 * through SdkLogger or used to end the upgrade.
 */
package com.norvabex.sspsdk.toast.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.SdkLogger;

/**
 * DatabaseHelper for sqlite
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Version 4 decides which callback SQLiteOpenHelper runs when the stored database has an
        // older or newer version.
        super(context, "ssp_sdk_x6t1f.db", null, 4);
    }

    private void createDownloadApkFileTable(@NonNull SQLiteDatabase db) {
        try {
            // The create statement already includes k, i and l, so a fresh database needs no
            // onUpgrade steps; IF NOT EXISTS makes a repeat call a no-op.
            db.execSQL("create table if not exists A(" + " _id integer not null primary key autoincrement,"
                    + "c TEXT," + "h TEXT," + "g TEXT," + "a TEXT," + "b TEXT," + "d TEXT," + "e TEXT," + "f INTEGER,"
                    + "j INTEGER," + "c_time INTEGER," + "k INTEGER," + "i INTEGER, " + "l TEXT " + ");");
        } catch (SQLiteFullException e) {
            SdkLogger.log("ssp_db", "createDownloadApkFileTable: ", e);
        } catch (Exception e) {
            SdkLogger.log("ssp_db", "createDownloadApkFileTable: ", e);
        }
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {
        if (!db.isOpen()) {
            return;
        }
        createDownloadApkFileTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            SdkLogger.log("DBHelper", "onDowngrade: " + oldVersion, null);
            try {
                // Rows are lost here; the table is rebuilt empty with the current columns.
                db.execSQL("DROP TABLE IF EXISTS A");
            } catch (SQLiteFullException e) {
                SdkLogger.log("ssp_db", "dropDownloadApkFileTable: ", e);
            } catch (Exception e) {
                SdkLogger.log("ssp_db", "dropDownloadApkFileTable: ", e);
            }
            createDownloadApkFileTable(db);
        } catch (Exception e2) {
            SdkLogger.log("DBHelper", "onDowngrade: ", e2);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            // Each step falls through to the next; the first failure stops the upgrade.
            switch (oldVersion) {
                case 1:
                    try {
                        db.execSQL("alter table A add column k integer ");
                    } catch (Exception e) {
                        return;
                    }
                case 2:
                    try {
                        db.execSQL("alter table A add column i integer ");
                    } catch (Exception e2) {
                        return;
                    }
                case 3:
                    try {
                        db.execSQL("alter table A add column l TEXT ");
                    } catch (Exception e3) {
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
