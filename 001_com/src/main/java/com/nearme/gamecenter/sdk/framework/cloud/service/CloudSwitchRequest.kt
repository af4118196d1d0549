package com.nearme.gamecenter.sdk.framework.cloud.service

import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex
import o_com.heytap.nearx.cloudconfig.observable.Observable

/**
 * The config service of an on/off switch: one config code a switch (CloudConfigCtrl.create with
 * the code), read now (query) or told on every change (observe).
 */
interface CloudSwitchRequest {
    fun query(): CloudSwitchEntity?

    fun observe(): Observable<CloudSwitchEntity>?
}

/** One switch row: its value, "true"/"false" or "1"/"0". */
class CloudSwitchEntity {
    @FieldIndex(index = 1)
    var value: String? = null

    /** The switch's state, or defaultValue when the row holds no readable value. */
    fun match(defaultValue: Boolean): Boolean {
        return when (value?.trim()?.lowercase()) {
            "true", "1" -> true
            "false", "0" -> false
            else -> defaultValue
        }
    }

    override fun toString(): String = "CloudSwitchEntity(value=$value)"
}
