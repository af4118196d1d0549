package o_com.heytap.baselib.database

import o_androidx.sqlite.db.SupportSQLiteDatabase

internal fun SupportSQLiteDatabase.endTransactionSafety() {
    try {
        // Ends only an open transaction and swallows any error, so cleanup code never throws from
        // here.
        if (inTransaction()) endTransaction()
    } catch (e: Throwable) {
    }
}
