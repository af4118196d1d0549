package com.talmerel.base.bean.assistant

/**
 * An assistant event: its invoke code, a text payload and an optional binary payload.
 */
class AssistantUnionEvent(
    var invokeCode: Int = 0,
    var data: String? = null,
    var byte: ByteArray? = null
) {
    override fun toString(): String =
        "AssistantUnionEvent(invokeCode=$invokeCode, data=$data, byte=${byte?.size})"
}
