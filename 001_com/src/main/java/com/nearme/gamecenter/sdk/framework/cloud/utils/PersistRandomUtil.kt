/*
 * Keeps one random number per device. It is read from shared preferences when the object is first
 * used, generated on demand if absent, and written back so later runs return the same value.
 */
package com.nearme.gamecenter.sdk.framework.cloud.utils

import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import java.security.SecureRandom

object PersistRandomUtil {
    private val TAG = "PersistRandomUtil"
    /**
     * -1 marks "no value"; any negative stored value is treated as missing.
     */
    private var persistRandomNumber = -1

    init {
        persistRandomNumber = readPersistRandomNumber()
    }

    //每台设备相对固定索引
    fun getPersistRandomNumber(): Int {
        if (persistRandomNumber < 0) {
            // nextInt(10000) yields 0 to 9999, so a fresh value is never negative and is not
            // regenerated.
            persistRandomNumber = SecureRandom().nextInt(10000)
            savePersistRandomNumber(persistRandomNumber)
        }
        return persistRandomNumber
    }

    private fun readPersistRandomNumber(): Int {
        try {
            // TAG doubles as the preference key.
            return SharedPrefsHelper.getInstance().getInt(TAG)
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
        // Returning -1 on failure makes getPersistRandomNumber generate a new value.
        return -1
    }

    private fun savePersistRandomNumber(savePersistRandomNumber: Int) {
        try {
            // A failed save is only logged; the in-memory value is still returned.
            SharedPrefsHelper.getInstance().putInt(TAG, savePersistRandomNumber)
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }

}
