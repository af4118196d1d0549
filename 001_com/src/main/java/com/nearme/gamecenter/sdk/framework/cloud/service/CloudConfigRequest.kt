package com.nearme.gamecenter.sdk.framework.cloud.service

import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex
import o_com.heytap.nearx.cloudconfig.observable.Observable

/**
 * The config service of a text config: one config code a value (CloudConfigCtrl.create with the
 * code), read now (query) or told on every change (observe).
 */
interface CloudConfigRequest {
    fun query(): CloudConfigEntity?

    fun observe(): Observable<CloudConfigEntity>?
}

/** One config row: its text value. */
class CloudConfigEntity {
    @FieldIndex(index = 1)
    var value: String? = null

    /** The config's text, or defaultValue when the row holds none. */
    fun match(defaultValue: String?): String? = value ?: defaultValue

    override fun toString(): String = "CloudConfigEntity(value=$value)"
}
