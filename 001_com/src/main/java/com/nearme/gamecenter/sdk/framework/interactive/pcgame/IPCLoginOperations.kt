/*
 * Contract for starting login authorization for a given login ID.
 */
package com.nearme.gamecenter.sdk.framework.interactive.pcgame

interface IPCLoginOperations {
    fun startLoginAuth(loginId: String)
}
