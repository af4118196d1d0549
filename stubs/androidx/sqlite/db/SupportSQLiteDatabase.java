// Stand-in for androidx.sqlite's SupportSQLiteDatabase (not served): the calls the project makes,
// carried out on the platform SQLiteDatabase by FrameworkSQLiteDatabase.
package androidx.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Closeable;

public interface SupportSQLiteDatabase extends Closeable {
    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    Cursor query(String sql, Object[] bindArgs);

    long insert(String table, int conflictAlgorithm, ContentValues values);

    int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);

    int delete(String table, String whereClause, Object[] whereArgs);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    int getVersion();

    boolean isOpen();
}
