package com.oplus.nearx.track

import com.oplus.nearx.track.internal.db.ExceptionEntity

/**
 * Where recorded exceptions go; one adapter serves the process.
 */
abstract class ExceptionAdapter {
    /** True when the exception was taken. */
    abstract fun recordException(entity: ExceptionEntity): Boolean

    companion object {
        @Volatile
        var adapter: ExceptionAdapter? = null
            private set

        @JvmStatic
        fun setExceptionAdapter(exceptionAdapter: ExceptionAdapter) {
            adapter = exceptionAdapter
        }
    }
}
