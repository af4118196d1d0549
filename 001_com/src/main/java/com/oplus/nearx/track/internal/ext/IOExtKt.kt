package com.oplus.nearx.track.internal.ext

import java.io.Closeable

/**
 * Runs [block] on this closeable, closes it, and returns null on any failure.
 */
internal inline fun <T : Closeable?, R> T.tryUse(block: (T) -> R?): R? {
    return try {
        use(block)
    } catch (th: Throwable) {
        null
    }

}
