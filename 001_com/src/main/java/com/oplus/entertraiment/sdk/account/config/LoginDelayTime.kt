package com.oplus.entertraiment.sdk.account.config

/**
 * The countdown before a finished login closes its page: one role, several roles, or the fixed
 * delay of login delay type 1.
 */
object LoginDelayTime {
    private const val LOGIN_TYPE_DELAY = 1000L

    @JvmStatic
    fun getSingleAltDelay(): Long = LoginDelayConfig.getSingleLoginDelay()

    @JvmStatic
    fun getMultiAltDelay(): Long = LoginDelayConfig.getMultiLoginDelay()

    @JvmStatic
    fun getLoginTypeDelay(): Long = LOGIN_TYPE_DELAY
}
