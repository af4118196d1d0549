/*
 * PluginInfo is a protobuf message with four optional fields (tags 1–4: name, md5, size, path)
 * plus raw bytes for tags it does not know. Its ADAPTER writes and reads those tags in order. When
 * decoding, it sends any other tag to readUnknownField and keeps those bytes, so encoding again
 * preserves them. Instances are immutable: change one through copy, not through a builder. equals,
 * hashCode and toString use the same four fields, and equals also compares the unknown fields.
 */
package o_com.heytap.nearx.cloudconfig.bean

import o_com.heytap.nearx.protobuff.wire.FieldEncoding
import o_com.heytap.nearx.protobuff.wire.Message
import o_com.heytap.nearx.protobuff.wire.ProtoAdapter
import o_com.heytap.nearx.protobuff.wire.WireField
import o_com.heytap.nearx.protobuff.wire.ProtoReader
import o_com.heytap.nearx.protobuff.wire.ProtoWriter

import kotlin.Deprecated
import kotlin.DeprecationLevel

import okio.ByteString

class PluginInfo(
    @field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        tag = 1
    ) val pluginName: String? = null,
    @field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        tag = 2
    ) val md5: String? = null,
    @field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#UINT64",
        tag = 3
    ) val size: Long? = null,
    @field:WireField(
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING",
        tag = 4
    ) val path: String? = null,

    unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws, and it is hidden from Kotlin callers; copy is the way to derive a changed
     * message.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginInfo) return false
        // Two messages whose four fields match but whose unknown-field bytes differ are not equal.
        return unknownFields() == other.unknownFields()
                && pluginName == other.pluginName
                && md5 == other.md5
                && size == other.size
                && path == other.path
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, and 0 means not yet computed. Unknown
        // fields are left out of the hash, which still agrees with equals. Example: name and md5
        // null, size 5, path null gives 0, 0, 5, then 5*37+0 = 185. If every field is null the
        // hash is 0, so it is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = pluginName?.hashCode() ?: 0
            result = result * 37 + (md5?.hashCode() ?: 0)
            result = result * 37 + (size?.hashCode() ?: 0)
            result = result * 37 + (path?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        // Null fields are left out, so a message with all fields null prints as PluginInfo{}.
        val result = mutableListOf<String>()
        if (pluginName != null) result += """pluginName=$pluginName"""
        if (md5 != null) result += """md5=$md5"""
        if (size != null) result += """size=$size"""
        if (path != null) result += """path=$path"""
        return result.joinToString(prefix = "PluginInfo{", separator = ", ", postfix = "}")
    }

    /**
     * By default the copy keeps this message's unknown fields.
     */
    fun copy(
        pluginName: String? = this.pluginName,
        md5: String? = this.md5,
        size: Long? = this.size,
        path: String? = this.path,
        unknownFields: ByteString = this.unknownFields()
    ): PluginInfo = PluginInfo(pluginName, md5, size, path, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> = object : ProtoAdapter<PluginInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            javaClass
        ) {
            // This sum has to match the bytes that encode writes, including the raw unknown-field
            // bytes, or a length-prefixed embedding would be wrong.
            override fun encodedSize(value: PluginInfo): Int = ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginName) +
                    ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5) +
                    ProtoAdapter.UINT64.encodedSizeWithTag(3, value.size) +
                    ProtoAdapter.STRING.encodedSizeWithTag(4, value.path) +
                    value.unknownFields().sizes()

            override fun encode(writer: ProtoWriter, value: PluginInfo) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginName)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5)
                ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.size)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path)
                // Unknown fields go out verbatim after the known tags, so tags this class does not
                // know survive a decode and encode cycle.
                writer.writeBytes(value.unknownFields())
            }

            override fun decode(reader: ProtoReader): PluginInfo {
                var pluginName: String? = null
                var md5: String? = null
                var size: Long? = null
                var path: String? = null
                // forEachTag returns the bytes gathered by readUnknownField, and these become the
                // new message's unknownFields. If a tag appears twice, the later value wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> pluginName = ProtoAdapter.STRING.decode(reader)
                        2 -> md5 = ProtoAdapter.STRING.decode(reader)
                        3 -> size = ProtoAdapter.UINT64.decode(reader)
                        4 -> path = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginInfo(
                    pluginName = pluginName,
                    md5 = md5,
                    size = size,
                    path = path,
                    unknownFields = unknownFields
                )
            }

            // All four fields are kept as they are; only the unknown-field bytes are dropped.
            override fun redact(value: PluginInfo): PluginInfo = PluginInfo(
                pluginName = value.pluginName,
                md5 = value.md5,
                size = value.size,
                path = value.path,
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
