package com.oplus.entertraiment.sdk.account.status

/** Where the current login stands: idle, running with its box shown, or done. */
object AccountStatusHolder {
    const val STATUS_IDLE = 0
    const val STATUS_LOGGING_IN = 1
    const val STATUS_DONE = 2

    @Volatile
    private var status = STATUS_IDLE

    @JvmStatic
    fun getStatus(): Int = status

    @JvmStatic
    fun setStatus(value: Int) {
        status = value
    }
}
