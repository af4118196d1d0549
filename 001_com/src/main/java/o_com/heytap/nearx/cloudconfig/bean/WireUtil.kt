/*
 * Protobuf adapter helpers that redact each list element or map value, and that walk the tags of a
 * message.
 */
package o_com.heytap.nearx.cloudconfig.bean

import o_com.heytap.nearx.protobuff.wire.ProtoAdapter
import o_com.heytap.nearx.protobuff.wire.ProtoReader
import okio.ByteString

inline fun <T> List<T>.redactElements(adapter: ProtoAdapter<T>): List<T> {
    return map { adapter.redact(it) }
}

inline fun <K, V> Map<K, V>.redactElements(adapter: ProtoAdapter<V>): Map<K, V> {
    return map { it.key to adapter.redact(it.value) }.toMap()
}

/**
 * Reads tags until nextTag returns -1, then closes the message; the result is always an empty
 * ByteString, so unknown fields are not kept.
 */
inline fun ProtoReader.forEachTag(tagHandler: (tag: Int) -> Any): ByteString {
    val token = beginMessage()
    while (true) {
        val tag: Int = nextTag()
        if (tag == -1) break
        tagHandler(tag)
    }
    endMessage(token)
    return ByteString.EMPTY
}

@Suppress("NOTHING_TO_INLINE")
inline fun ProtoReader.readUnknownField(tag: Int) = Unit
