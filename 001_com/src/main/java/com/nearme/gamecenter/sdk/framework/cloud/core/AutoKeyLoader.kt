/*
 * Requests every cloud key flagged as auto so its value is fetched early. load reads the
 * auto-flagged keys from CloudKeyManager's switch and config lists. It then asks the given
 * CloudConfigInterface for each switch key, then each config key, passing false or an empty string
 * as the default. Results are only logged here.
 */
package com.nearme.gamecenter.sdk.framework.cloud.core

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import com.nearme.gamecenter.sdk.framework.interactive.CloudConfigInterface

object AutoKeyLoader {
    val TAG = "CloudConfigImpl"

    /**
     * A null cci still reads both key lists but makes no requests, because both loaders guard with
     * cci?.run.
     */
    fun load(cci: CloudConfigInterface?) {
        GameLogger.logInfo(TAG, "AutoKeyLoader --> load begins :::::::::::")
        val autoSwitchKeyList = readAutoKey(1)
        val autoConfigKeyList = readAutoKey(0)
        doSwitchLoadAuto(cci, autoSwitchKeyList)
        doConfigLoadAuto(cci, autoConfigKeyList)
    }

    private fun doConfigLoadAuto(cci: CloudConfigInterface?, autoKeyList: ArrayList<String>) {
        cci?.run {
            GameLogger.logInfo(TAG, "AutoKeyLoader --> doConfigLoadAuto = $autoKeyList")
            for (key in autoKeyList) {
                // The callback only logs the key and the returned value.
                cloudConfig(key, "", object : AsyncResult<String?> {
                    override fun onResult(result: String?) {
                        GameLogger.logInfo(
                            TAG,
                            "AutoKeyLoader --> saveConfigCache: ($key , $result)"
                        )
                    }
                })
            }
        }
    }

    private fun doSwitchLoadAuto(cci: CloudConfigInterface?, autoKeyList: ArrayList<String>) {
        cci?.run {
            GameLogger.logInfo(TAG, "AutoKeyLoader --> doSwitchLoadAuto，autoKeyList = $autoKeyList")

            for (key in autoKeyList) {
                // false is the default passed for each switch key; the callback only logs what
                // comes back.
                cloudSwitch(key, false, object : AsyncResult<Boolean?> {
                    override fun onResult(result: Boolean?) {
                        GameLogger.logInfo(
                            TAG,
                            "AutoKeyLoader --> saveSwitchCache: ($key , $result)"
                        )
                    }
                })
            }

        }
    }

    // 0: Config, 1: Switch
    private fun readAutoKey(type: Int): ArrayList<String> {
        val autoKeyList = ArrayList<String>()
        // Any type other than 0 or 1 only logs a message and returns an empty list, so nothing is
        // requested for it.
        when (type) {
            0 -> {
                // Each entry is cast to CloudKey; an element of another type throws
                // ClassCastException and aborts the whole load.
                for (cloudKey in CloudKeyManager.configKeyList) {
                    (cloudKey as CloudKey).run {
                        if (isAuto()) autoKeyList.add(getKey())
                    }
                }
            }
            1 -> {
                for (cloudKey in CloudKeyManager.switchKeyList) {
                    (cloudKey as CloudKey).run {
                        if (isAuto()) autoKeyList.add(getKey())
                    }
                }
            }
            else -> GameLogger.logInfo(
                TAG,
                "AutoKeyLoader --> readAutoKey --> 未定义的key类型，Config的key类型为0，Switch的key类型为1，当前key类型为：" + type
            )
        }
        return autoKeyList
    }

}
