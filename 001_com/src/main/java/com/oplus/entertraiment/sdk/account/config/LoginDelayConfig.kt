package com.oplus.entertraiment.sdk.account.config

/**
 * How long the login box stays after a login with one role or with several, in milliseconds;
 * the cloud config may change both.
 */
object LoginDelayConfig {
    @Volatile
    private var singleLoginDelay: Long = 1500L

    @Volatile
    private var multiLoginDelay: Long = 2500L

    @JvmStatic
    fun getSingleLoginDelay(): Long = singleLoginDelay

    @JvmStatic
    fun setSingleLoginDelay(delay: Long) {
        singleLoginDelay = delay
    }

    @JvmStatic
    fun getMultiLoginDelay(): Long = multiLoginDelay

    @JvmStatic
    fun setMultiLoginDelay(delay: Long) {
        multiLoginDelay = delay
    }
}
