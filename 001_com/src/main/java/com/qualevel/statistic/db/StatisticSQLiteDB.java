/*
 * Keeps statistic events and per-event-id counters in SQLite behind a process-wide singleton. The
 * constructor opens two writable handles through two helpers that share one file name and version.
 * eventDB serves t_statistic_event and eventCountDB serves t_statistic_event_count. addEvent
 * writes an event with its detail encrypted, and getEvents reads events back in id order with the
 * detail decrypted. The size and oldest-time queries support callers deciding when to upload or
 * trim, and the clear methods delete the lowest ids first. Counters are read by getEventIdCount
 * and raised by eventIdCountAdd, which only updates a row that already exists and never inserts
 * one.
 */
package com.qualevel.statistic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qualevel.statistic.StatisticLog;
import com.qualevel.statistic.bean.EventIdCount;
import com.qualevel.statistic.bean.StatisticsEventBean;
import com.qualevel.statistic.util.SecurityKeysHelper;

import java.util.ArrayList;
import java.util.List;

public class StatisticSQLiteDB {

    private static String TAG = "StatisticSQLiteDB";

    /**
     * Set once by getInstance and kept for the life of the process; the Context passed on any
     * later call is ignored.
     */
    private static StatisticSQLiteDB sqliteDB;
    /**
     * Handle for t_statistic_event, opened through DBOpenHelper.
     */
    private SQLiteDatabase eventDB;
    /**
     * Handle for t_statistic_event_count only, opened through EventCountDBOpenHelper on the same
     * DB_NAME and VERSION as eventDB.
     */
    private SQLiteDatabase eventCountDB;

    public static final String DB_NAME = "SQLite_statistic_event.db";
    /**
     * Passed to both helpers, so changing it affects both opens at once.
     */
    public static final int VERSION = 6;

    /**
     * Both databases are opened here, so the first getInstance call pays the opening cost on
     * whichever thread makes it.
     */
    private StatisticSQLiteDB(Context context) {
        DBOpenHelper dbOpenHelper = new DBOpenHelper(context, DB_NAME, null, VERSION);
        EventCountDBOpenHelper eventCountDBOpenHelper = new EventCountDBOpenHelper(context, DB_NAME, null, VERSION);
        eventDB = dbOpenHelper.getWritableDatabase();
        eventCountDB = eventCountDBOpenHelper.getWritableDatabase();
    }

    /**
     * Synchronized on the class, so two threads racing on the first call still create only one
     * instance.
     */
    public synchronized static StatisticSQLiteDB getInstance(Context context) {
        if (sqliteDB == null) {
            sqliteDB = new StatisticSQLiteDB(context);
        }
        return sqliteDB;
    }

    /**
     * Copies each bean getter into the column of the same name and inserts one row. The id column
     * is not supplied here.
     */
    public void addEvent(StatisticsEventBean eventBean){
        ContentValues values = new ContentValues();
        values.put("ssid",eventBean.getSsid());
        values.put("bssid",eventBean.getBssid());
        values.put("lat",eventBean.getLat());
        values.put("lng",eventBean.getLng());
        values.put("lbs",eventBean.getLbs());
        values.put("chan",eventBean.getChan());
        values.put("schan",eventBean.getSchan());
        values.put("ctype",eventBean.getCtype());
        values.put("cver",eventBean.getCver());
        values.put("appver",eventBean.getAppver());
        values.put("sysid",eventBean.getSysid());
        values.put("eventid",eventBean.getEventid());
        values.put("clttime",eventBean.getClttime());
        values.put("uid",eventBean.getUid());
        values.put("ssoid",eventBean.getSsoid());
        String detail = eventBean.getDetail();
        // A null or empty detail is left out of the row entirely. Any other detail is stored only
        // in its encrypted form.
        if (!TextUtils.isEmpty(detail)){
            detail = SecurityKeysHelper.encrypt(detail);
            values.put("detail",detail);
        }
        values.put("region",eventBean.getRegion());
        values.put("countrycode",eventBean.getCountryCode());
        values.put("label",eventBean.getLabel());
        eventDB.insert("t_statistic_event",null,values);
    }

    /**
     * Counts the rows for one label with count(*). Any Throwable from the query or the cursor
     * returns 0 instead of propagating.
     */
    public int getEventsSize(String label){
        Cursor cursor = null;
        try{
            String[] columns = {"count(*)"};
            String[] selectionArgs = {label};
            cursor = eventDB.query("t_statistic_event",columns,"label = ?",selectionArgs,null,null,null,null);
            cursor.moveToFirst();
            int size = cursor.getInt(0);
            return size;
        }catch (Throwable e){
            return 0;
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts every row, whatever its label. This overload has no try block, so a query error
     * propagates to the caller.
     */
    public int getEventsSize(){
        String[] columns = {"count(*)"};
        Cursor cursor = eventDB.query("t_statistic_event",columns,null,null,null,null,null,null);
        cursor.moveToFirst();
        int size = cursor.getInt(0);
        cursor.close();
        return size;
    }

    /**
     * Returns the clttime of the lowest-id row for the label, read at column index 13, the same
     * index getEvents uses. For example, rows with ids 5 and 9 give the time of id 5. With no
     * match, moveToFirst finds nothing, getLong throws, and the catch returns 0.
     */
    public long getOlderEventTime(String label){
        Cursor cursor = null;
        try{
            String[] selectionArgs = {label};
            cursor = eventDB.query("t_statistic_event",null,"label = ?",selectionArgs,null,null,"id asc","1");
            cursor.moveToFirst();
            long clttime = cursor.getLong(13);
            return clttime;

        }catch (Throwable e){
            return 0L;
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * limit goes straight through as SQL LIMIT text: "50" returns at most the 50 lowest-id rows
     * for the label, and null returns all of them.
     */
    public List<StatisticsEventBean> getEvents(String label, String limit){
        List<StatisticsEventBean> results = new ArrayList<StatisticsEventBean>();
        Cursor cursor = null;
        try{
            String[] selectionArgs = {label};
            cursor = eventDB.query("t_statistic_event",null,"label = ?",selectionArgs,null,null,"id asc",limit);
            while(cursor.moveToNext()) {
                // Columns are read by position: id first, then the same order in which addEvent
                // writes its fields, ending with label at index 19. A reordered table would
                // silently swap fields.
                long id = cursor.getLong(0);
                String ssid = cursor.getString(1);
                String bssid = cursor.getString(2);
                String lat = cursor.getString(3);
                String lng = cursor.getString(4);
                String lbs = cursor.getString(5);
                String chan = cursor.getString(6);
                String schan = cursor.getString(7);
                String ctype = cursor.getString(8);
                String cver = cursor.getString(9);
                String appver = cursor.getString(10);
                String sysid = cursor.getString(11);
                String eventid = cursor.getString(12);
                long clttime = cursor.getLong(13);
                String uid = cursor.getString(14);
                String ssoid = cursor.getString(15);
                String detail = cursor.getString(16);
                String region = cursor.getString(17);
                String countrcode = cursor.getString(18);
                String labelTmp = cursor.getString(19);

                StatisticsEventBean eventBean = new StatisticsEventBean();
                eventBean.setId(id);
                eventBean.setSsid(ssid);
                eventBean.setBssid(bssid);
                eventBean.setLat(lat);
                eventBean.setLng(lng);
                eventBean.setLbs(lbs);
                eventBean.setChan(chan);
                eventBean.setSchan(schan);
                eventBean.setCtype(ctype);
                eventBean.setCver(cver);
                eventBean.setAppver(appver);
                eventBean.setSysid(sysid);
                eventBean.setEventid(eventid);
                eventBean.setClttime(clttime);
                eventBean.setUid(uid);
                eventBean.setSsoid(ssoid);
                // decrypt runs for every row, including rows stored without a detail, where
                // getString yields null.
                String detailTmp = SecurityKeysHelper.decrypt(detail);
                StatisticLog.ERROR("detailTmp==="+detailTmp);
                eventBean.setDetail(detailTmp);
                eventBean.setRegion(region);
                eventBean.setCountryCode(countrcode);
                eventBean.setLabel(labelTmp);
                results.add(eventBean);
            }
        }catch (Throwable e){
            // return the events read so far
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }

        return results;
    }

    /**
     * Raises an existing counter: it reads the current value, returns without writing when
     * getEventIdCount gives -1 (no row or a failed query), and otherwise writes count + 1. For
     * example, a stored 4 becomes 5.
     */
    public void eventIdCountAdd(String label, String eventId){
        long count = getEventIdCount(label,eventId);
        if (count < 0){
            return;
        }
        ContentValues values = new ContentValues();
        values.put("count",count + 1);
        // The update matches both label and eventid, so only this label's rows for the id receive
        // the value.
        String[] whereArgs = { label, eventId };
        try{
            eventCountDB.update("t_statistic_event_count",values,"label = ? and eventid = ?",whereArgs);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the count column of the matching row, or -1 when nothing matches or the query
     * throws. If several rows match, the loop keeps the last one's count.
     */
    public long getEventIdCount(String label,String eventId){
        Cursor cursor = null;
        long resultCount = -1;
        try{
            String[] selectionArgs = {label, eventId};
            cursor = eventCountDB.query("t_statistic_event_count",null,"label = ? and eventid = ?",selectionArgs,null,null,null,null);
            while(cursor.moveToNext()){
                 long id = cursor.getLong(0);
                 String countEventId = cursor.getString(1);
                 long count = cursor.getLong(2);
                 resultCount = count;
            }
        }catch (Exception e){
            // keep the count read so far, -1 if none
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return resultCount;
    }

    /**
     * Lists each counter row for the label as an EventIdCount filled from column indices 1 to 3.
     * The label is not set on the results because every row shares the one that was queried.
     */
    public List<EventIdCount> getEventIddCount(String label){
        List<EventIdCount> results = new ArrayList<EventIdCount>();
        Cursor cursor = null;
        try{

            String[] selectionArgs = {label};
            cursor = eventCountDB.query("t_statistic_event_count",null,"label = ?",selectionArgs,null,null,null,null);
            while(cursor.moveToNext()){
                long id = cursor.getLong(0);
                String eventId = cursor.getString(1);
                long count = cursor.getLong(2);
                String countryCode = cursor.getString(3);
                EventIdCount eventIdCount = new EventIdCount();
                eventIdCount.setCountryCode(countryCode);
                eventIdCount.setEventId(eventId);
                eventIdCount.setCount(count);
                results.add(eventIdCount);
            }
        }catch (Exception e){
            // return the counts read so far
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Deletes up to rows of the oldest entries for label through an id subquery; label is bound,
     * while rows is concatenated into the SQL text. For example, rows = 100 with 30 matching rows
     * deletes all 30, and a negative rows means no SQLite limit, so every row for the label goes.
     * It returns true unless execSQL throws.
     */
    public boolean clearEvents(String label, int rows){
        String sql = "delete from t_statistic_event where id in (select id from t_statistic_event where label = ? order by id asc limit " + rows + ")";
        eventDB.execSQL(sql, new Object[]{label});
        return true;
    }

    /**
     * Same lowest-id-first deletion as clearEvents, but filtered on sysid, so a single call can
     * remove rows under several labels.
     */
    public boolean clearEventsBySysid(String sysid, int rows){
        String sql = "delete from t_statistic_event where id in (select id from t_statistic_event where sysid = ?"
                + " order by id asc limit " + rows + ")";
        eventDB.execSQL(sql, new Object[]{sysid});
        return true;
    }

    /**
     * Empties t_statistic_event only; the counter table behind eventCountDB is left unchanged.
     */
    public boolean clearAllEvents(){
        String sql = "delete from t_statistic_event";
        eventDB.execSQL(sql);
        return true;
    }

}
