/*
 * Makes t_statistic_event_count on create and again on every open, and the statement does nothing
 * when the table already exists. An upgrade drops the table, losing all counts, and recreates it.
 */
package com.qualevel.statistic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the per-event-id count table in the statistic database. Column order matters:
 * StatisticSQLiteDB reads id, eventid, count, countrycode by index.
 */
class EventCountDBOpenHelper extends SQLiteOpenHelper {

    private static final String CREATE_COUNT_TABLE = "create table if not exists t_statistic_event_count ("
            + "id integer primary key autoincrement, eventid text, count integer, countrycode text, label text)";

    EventCountDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_COUNT_TABLE);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // onCreate runs only for a new file, so if the other helper created the shared file first,
        // this is where the table appears.
        db.execSQL(CREATE_COUNT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists t_statistic_event_count");
        db.execSQL(CREATE_COUNT_TABLE);
    }
}
