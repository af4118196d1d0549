package o_com.heytap.baselib.database.utils

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 *
 * Callback to handle database downgrade.
 * <p>
 * By default a downgrade is rejected; override [onDowngrade] to customize the behaviour.
 */
open class DowngradeCallback {

    /**
     * Called when the database needs to be downgraded, i.e. whenever the
     * current version is newer than the config version.
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    open fun onDowngrade(db: SupportSQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Downgrades are refused unless a subclass overrides this; the exception message names
        // both versions.
        throw SQLiteDowngradeException("Can't downgrade database from version $oldVersion to $newVersion")
    }

}
