/*
 * Holds a protobuf response carrying an optional error code, a list of update config items, an
 * optional product id and an optional product max version, plus any unrecognised wire bytes. The
 * companion ADAPTER converts between this object and the wire format: decode reads tags into local
 * variables and builds the object, while encode and encodedSize walk the same four tags in the
 * same order. equals, hashCode and toString all work from the same four fields. There is no
 * builder, so changed instances are made through copy.
 */
package o_com.heytap.nearx.cloudconfig.bean

import java.io.IOException

import o_com.heytap.nearx.protobuff.wire.FieldEncoding
import o_com.heytap.nearx.protobuff.wire.Message
import o_com.heytap.nearx.protobuff.wire.ProtoAdapter
import o_com.heytap.nearx.protobuff.wire.ProtoReader
import o_com.heytap.nearx.protobuff.wire.ProtoWriter
import o_com.heytap.nearx.protobuff.wire.WireField

import okio.ByteString

class CheckUpdateConfigResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val error_code: Int? = null,
    @field:WireField(
        tag = 2,
        label = WireField.Label.REPEATED,
        adapter = "com.heytap.nearx.cloudconfig.bean.UpdateConfigItem#ADAPTER"
    )
    val item_list: List<UpdateConfigItem> = emptyList(),
    @field:WireField(
        tag = 3,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#STRING"
    )
    val product_id: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.heytap.nearx.protobuff.wire.ProtoAdapter#INT32"
    )
    val product_max_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type is Nothing, so there is no builder; callers make modified instances through
     * copy instead.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // unknownFields take part in equality, so two responses with the same four fields but
        // different unrecognised bytes are not equal.
        if (other !is CheckUpdateConfigResponse) return false
        return unknownFields() == other.unknownFields()
            && error_code == other.error_code
            && item_list == other.item_list
            && product_id == other.product_id
            && product_max_version == other.product_max_version
    }

    override fun hashCode(): Int {
        // Cached in the message's hashCode field; 0 means not yet computed.
        var result = super.hashCode
        if (result == 0) {
            // Starting from 0 and folding with 37, error_code 5 with an empty list and both other
            // fields null gives ((5*37+1)*37+0)*37+0 = 254634, since an empty list hashes to 1. A
            // hash that works out to exactly 0 is recomputed on every call.
            result = result * 37 + (error_code?.hashCode() ?: 0)
            result = result * 37 + item_list.hashCode()
            result = result * 37 + (product_id?.hashCode() ?: 0)
            result = result * 37 + (product_max_version?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields and an empty item_list are left out, so a response with only error_code 0
        // prints as CheckUpdateConfigResponse{error_code=0}.
        if (error_code != null) result += """error_code=$error_code"""
        if (item_list.isNotEmpty()) result += """item_list=$item_list"""
        if (product_id != null) result += """product_id=$product_id"""
        if (product_max_version != null) result += """product_max_version=$product_max_version"""
        return result.joinToString(prefix = "CheckUpdateConfigResponse{", separator = ", ",
                postfix = "}")
    }

    /**
     * Each parameter defaults to the current value, so only the named fields change and
     * unrecognised bytes are carried over unless replaced.
     */
    fun copy(
        error_code: Int? = this.error_code,
        item_list: List<UpdateConfigItem> = this.item_list,
        product_id: String? = this.product_id,
        product_max_version: Int? = this.product_max_version,
        unknownFields: ByteString = this.unknownFields()
    ): CheckUpdateConfigResponse = CheckUpdateConfigResponse(error_code, item_list, product_id,
            product_max_version, unknownFields)

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> = object : ProtoAdapter<CheckUpdateConfigResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            CheckUpdateConfigResponse.javaClass
        ) {
            // Sums the same tags that encode writes, in the same order, plus the unrecognised
            // bytes, so the result must stay in step with encode.
            override fun encodedSize(value: CheckUpdateConfigResponse): Int = ProtoAdapter.INT32.encodedSizeWithTag(1, value.error_code) +
                    UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.item_list) +
                    ProtoAdapter.STRING.encodedSizeWithTag(3, value.product_id) +
                    ProtoAdapter.INT32.encodedSizeWithTag(4, value.product_max_version) +
                    value.unknownFields().sizes()

            @Throws(IOException::class)
            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.error_code)
                UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.item_list)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.product_id)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.product_max_version)
                // Unrecognised bytes are written back last, so fields this class does not know
                // about survive a decode and encode round trip.
                writer.writeBytes(value.unknownFields())
            }

            @Throws(IOException::class)
            override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                var error_code: Int? = null
                val item_list = mutableListOf<UpdateConfigItem>()
                var product_id: String? = null
                var product_max_version: Int? = null
                // forEachTag runs the block once per field read and returns the bytes collected by
                // readUnknownField for tags not handled here.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A scalar tag seen more than once is overwritten, so the last value read
                        // is kept.
                        1 -> error_code = ProtoAdapter.INT32.decode(reader)
                        // Each tag 2 entry adds one item, so items arrive in the order they were
                        // read; with none, the list stays empty.
                        2 -> item_list.add(UpdateConfigItem.ADAPTER.decode(reader))
                        3 -> product_id = ProtoAdapter.STRING.decode(reader)
                        4 -> product_max_version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CheckUpdateConfigResponse(
                    error_code = error_code,
                    item_list = item_list,
                    product_id = product_id,
                    product_max_version = product_max_version,
                    unknownFields = unknownFields
                )
            }

            // Only item_list is redacted, element by element, and unrecognised bytes are dropped;
            // error_code, product_id and product_max_version are kept as they are.
            override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse = value.copy(
                item_list = value.item_list.redactElements(UpdateConfigItem.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
