/*
 * Room database storing RedDotNodeTable rows at schema version 1, handing out its DAO.
 */
package com.nearme.gamecenter.sdk.reddot

import androidx.room.Database
import androidx.room.RoomDatabase
import com.nearme.gamecenter.sdk.reddot.data.RdtDao

@Database(
        entities = [
            RedDotNodeTable::class
        ], version = 1
)
abstract class RedDotDatabase : RoomDatabase() {
    /**
     * Caches the first redDotDao() result so later reads reuse it.
     */
    val rdtDao: RdtDao by lazy { redDotDao() }
    abstract fun redDotDao(): RdtDao
}
