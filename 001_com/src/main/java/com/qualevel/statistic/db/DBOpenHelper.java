package com.qualevel.statistic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the statistic database and keeps the event table. The count table lives in the same file
 * (EventCountDBOpenHelper), so each helper makes its own table on open when it is missing.
 * Column order matters: StatisticSQLiteDB reads rows by index 0 id to 19 label.
 */
class DBOpenHelper extends SQLiteOpenHelper {

    private static final String CREATE_EVENT_TABLE = "create table if not exists t_statistic_event ("
            + "id integer primary key autoincrement, ssid text, bssid text, lat text, lng text, lbs text, "
            + "chan text, schan text, ctype text, cver text, appver text, sysid text, eventid text, "
            + "clttime integer, uid text, ssoid text, detail text, region text, countrycode text, label text)";

    DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_EVENT_TABLE);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL(CREATE_EVENT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists t_statistic_event");
        db.execSQL(CREATE_EVENT_TABLE);
    }
}
