/*
 * Supplies guid, ouid and duid to the HLog settings through a, b and c, and returns an empty
 * string whenever a value is null.
 */
package com.game.log

import com.heytap.log.Settings

/**
 * @Description: HLogOpenIdProvider
 */
class OpenIdProvider(private val guid: String?, private val ouid: String?, private val duid: String?) : Settings.IOpenIdProvider {
    override fun a(): String {
        return guid?:""
    }

    override fun b(): String {
        return ouid?:""
    }

    override fun c(): String {
        return duid?:""
    }
}
