package com.oplus.nearx.track.internal.ext

/** Lower-case hex of [bytes]. */
internal fun convertToHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
