package com.oplus.entertraiment.sdk.account.config

/**
 * The token retry states kept by the account manager. A paused MSP token request waits for the
 * next page resume (paused = retry on resume), is retried once and then marked handled; a pause
 * while handled is a failure (failed = handled).
 */
object LoginRetryStatus {
    private const val RETRY_ON_RESUME = 1
    private const val RETRY_HANDLED = 2

    @JvmStatic
    fun mspRequestTokenPaused(): Int = RETRY_ON_RESUME

    @JvmStatic
    fun mspRequestTokenFailed(): Int = RETRY_HANDLED

    @JvmStatic
    fun getRetryOnResume(): Int = RETRY_ON_RESUME

    @JvmStatic
    fun getRetryHandled(): Int = RETRY_HANDLED
}
