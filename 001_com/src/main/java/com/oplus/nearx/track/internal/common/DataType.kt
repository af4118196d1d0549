package com.oplus.nearx.track.internal.common

/** Whether an event is business (BIZ) or technical (TECH) data; they upload to separate hosts. */
enum class DataType(private val type: Int) {
    BIZ(1),
    TECH(2);

    fun value(): Int = type
}
