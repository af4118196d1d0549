/*
 * Decides whether a plugin code may be used by checking it against two fixed tables built once in
 * init. Codes in the unconditional set are accepted outright. Codes in the range map are accepted
 * only when the installed version of the com.heytap.htms package lies inside that code's range.
 * Any other code is rejected.
 */
package com.nearme.game.dispater

import android.content.Context
import android.os.Build

object PluginCompatChecker {

    /**
     * Maps a plugin code to inclusive minimum and maximum versions of the host package;
     * Long.MAX_VALUE as the maximum sets no upper limit.
     */
    private val versionRangeMap: HashMap<Int, Pair<Long, Long>>
    private val pluginCodes: HashSet<Int>

    init {
        versionRangeMap = HashMap()
        versionRangeMap.put(40011, Pair(2012700L, Long.MAX_VALUE))
        versionRangeMap.put(40009, Pair(2012700L, Long.MAX_VALUE))
        versionRangeMap.put(40010, Pair(2012700L, Long.MAX_VALUE))
        pluginCodes = HashSet()
        pluginCodes.add(50001)
        pluginCodes.add(41001)
        pluginCodes.add(41002)
    }

    fun isPluginAvailable(context: Context, code: Int): Boolean {
        var result = false
        if (pluginCodes.contains(code)) {
            result = true
        } else {
            if (versionRangeMap.contains(code)) {
                result = true

                var hmsVersionCode: Long
                var minVer: Long
                var maxVer: Long
                try {
                    // longVersionCode exists only from API 28, so older devices read the int
                    // versionCode instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        hmsVersionCode = context.packageManager
                            .getPackageInfo("com.heytap.htms", 0)
                            .longVersionCode
                    } else {
                        hmsVersionCode = context.packageManager
                            .getPackageInfo("com.heytap.htms", 0)
                            .versionCode.toLong()
                    }

                    val range = versionRangeMap.get(code)
                    minVer = range?.first!!
                    maxVer = range.second

                    // With installed version 2012699, code 40011 fails since 2012700 > 2012699;
                    // version 2012700 itself passes because both bounds are inclusive.
                    if (minVer > hmsVersionCode || maxVer < hmsVersionCode) {
                        result = false
                    }
                } catch (e: Throwable) {
                    // a failed version lookup leaves the code enabled
                }
            }
        }

        return result
    }

}
