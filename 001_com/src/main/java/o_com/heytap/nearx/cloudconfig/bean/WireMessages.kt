/*
 * Defines the protobuf messages of a config check-update exchange and of a plug-in manifest, each
 * with a hand-written ProtoAdapter in its companion. Every adapter has three parts that must
 * agree: encodedSize adds up the tagged sizes of exactly the fields encode writes, under the same
 * tag numbers, and decode reads them back by tag. The request nests the other adapters, writing
 * its config items as a repeated field, the system condition as an embedded message and the
 * customization map as repeated key-value entries. Unknown tags are skipped on every read, so
 * extra fields from the other side do not break decoding.
 */
package o_com.heytap.nearx.cloudconfig.bean

import o_com.heytap.nearx.protobuff.wire.FieldEncoding
import o_com.heytap.nearx.protobuff.wire.ProtoAdapter
import o_com.heytap.nearx.protobuff.wire.ProtoReader
import o_com.heytap.nearx.protobuff.wire.ProtoWriter

/*
 * The check-update request and the items of its answer, in protobuf form.
 */

/** One config to check: its code and the version held here. */
data class CheckUpdateConfigItem(val config_code: String? = null, val version: Int? = null) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> = object : ProtoAdapter<CheckUpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigItem::class.java
        ) {
            // Must count exactly the fields encode writes, tag 1 for the code and tag 2 for the
            // version, because this size becomes the length prefix when the item is nested in a
            // request.
            override fun encodedSize(value: CheckUpdateConfigItem): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.version)

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
            }

            // Fields start as null and stay null when their tag never appears, so an item sent
            // without a version decodes with version null rather than 0.
            override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                var code: String? = null
                var version: Int? = null
                // forEachTag reads tag after tag until this message ends; each branch must consume
                // its field's value, which is why unknown tags go to reader.skip() instead of
                // being ignored.
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> code = ProtoAdapter.STRING.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        else -> reader.skip()
                    }
                }
                return CheckUpdateConfigItem(code, version)
            }
        }
    }
}

/**
 * One config in a check-update answer: its code, type, newest version (-1 delete, -2 unknown,
 * 0 disabled), where to download it and whether only over Wi-Fi (1).
 */
data class UpdateConfigItem(
    val config_code: String? = null,
    val type: Int? = null,
    val version: Int? = null,
    val url: String? = null,
    val download_under_wifi: Int? = null
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateConfigItem> = object : ProtoAdapter<UpdateConfigItem>(
            FieldEncoding.LENGTH_DELIMITED, UpdateConfigItem::class.java
        ) {
            // Five fields with tags 1 to 5 in declaration order; these tags must match encode and
            // decode below, since the tag, not the position, identifies each field on the wire.
            override fun encodedSize(value: UpdateConfigItem): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) +
                        ProtoAdapter.INT32.encodedSizeWithTag(3, value.version) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) +
                        ProtoAdapter.INT32.encodedSizeWithTag(5, value.download_under_wifi)

            override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type)
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.version)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url)
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.download_under_wifi)
            }

            // Same pattern as the config item: an absent tag leaves its field null, so a missing
            // version stays null and is distinct from the -1, -2 and 0 codes the class documents.
            override fun decode(reader: ProtoReader): UpdateConfigItem {
                var code: String? = null
                var type: Int? = null
                var version: Int? = null
                var url: String? = null
                var wifi: Int? = null
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> code = ProtoAdapter.STRING.decode(reader)
                        2 -> type = ProtoAdapter.INT32.decode(reader)
                        3 -> version = ProtoAdapter.INT32.decode(reader)
                        4 -> url = ProtoAdapter.STRING.decode(reader)
                        5 -> wifi = ProtoAdapter.INT32.decode(reader)
                        else -> reader.skip()
                    }
                }
                // Arguments go by position, so their order must follow the constructor: code,
                // type, version, url, download_under_wifi.
                return UpdateConfigItem(code, type, version, url, wifi)
            }
        }
    }
}

/** The device and app facts the server matches configs against. */
data class SystemCondition(
    val package_name: String? = null,
    val version_code: Int? = null,
    val build_number: String? = null,
    val channel_id: String? = null,
    val platform_brand: String? = null,
    val platform_os_version: String? = null,
    val platform_android_version: String? = null,
    val model: String? = null,
    val region_code: String? = null,
    val adg: Int? = null,
    val preview: Int? = null
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SystemCondition> = object : ProtoAdapter<SystemCondition>(
            FieldEncoding.LENGTH_DELIMITED, SystemCondition::class.java
        ) {
            // Tags 2, 10 and 11 are int32 fields and all others are strings; decode below relies
            // on this same split.
            override fun encodedSize(value: SystemCondition): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.package_name) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.version_code) +
                        ProtoAdapter.STRING.encodedSizeWithTag(3, value.build_number) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.channel_id) +
                        ProtoAdapter.STRING.encodedSizeWithTag(5, value.platform_brand) +
                        ProtoAdapter.STRING.encodedSizeWithTag(6, value.platform_os_version) +
                        ProtoAdapter.STRING.encodedSizeWithTag(7, value.platform_android_version) +
                        ProtoAdapter.STRING.encodedSizeWithTag(8, value.model) +
                        ProtoAdapter.STRING.encodedSizeWithTag(9, value.region_code) +
                        ProtoAdapter.INT32.encodedSizeWithTag(10, value.adg) +
                        ProtoAdapter.INT32.encodedSizeWithTag(11, value.preview)

            // Writes fields in tag order 1 to 11; decode here stores each value by its tag, so the
            // order it arrives in does not matter to it.
            override fun encode(writer: ProtoWriter, value: SystemCondition) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_name)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version_code)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.build_number)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.channel_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.platform_brand)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.platform_os_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.platform_android_version)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.model)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.region_code)
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.adg)
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.preview)
            }

            override fun decode(reader: ProtoReader): SystemCondition {
                // Slot i holds the value of tag i, so the array has 12 slots and slot 0 stays
                // unused; for example tag 9 lands in s[9] and becomes region_code.
                val s = arrayOfNulls<Any>(12)
                reader.forEachTag { tag ->
                    when (tag) {
                        // This branch must come before the range test, since 2 also lies in 1..9
                        // and would otherwise be read as a string; tags 10 and 11 fall outside the
                        // range anyway.
                        2, 10, 11 -> s[tag] = ProtoAdapter.INT32.decode(reader)
                        in 1..9 -> s[tag] = ProtoAdapter.STRING.decode(reader)
                        else -> reader.skip()
                    }
                }
                // Each slot is cast back to its constructor type; a slot never filled stays null
                // and that field decodes as null.
                return SystemCondition(
                    s[1] as String?, s[2] as Int?, s[3] as String?, s[4] as String?, s[5] as String?,
                    s[6] as String?, s[7] as String?, s[8] as String?, s[9] as String?, s[10] as Int?, s[11] as Int?
                )
            }
        }
    }
}

/** Asks which of [configs] have newer versions for this product and device. */
data class CheckUpdateConfigRequest(
    val configs: List<CheckUpdateConfigItem> = emptyList(),
    val product_id: String? = null,
    val system_condition: SystemCondition? = null,
    val customization: Map<String, String> = emptyMap()
) {
    companion object {
        /**
         * One entry of the customization map as a nested message, key in tag 1 and value in tag 2,
         * which is how protobuf encodes map fields.
         */
        private val ENTRY: ProtoAdapter<Pair<String, String>> = object : ProtoAdapter<Pair<String, String>>(
            FieldEncoding.LENGTH_DELIMITED, Pair::class.java
        ) {
            override fun encodedSize(value: Pair<String, String>): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.first) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.second)

            override fun encode(writer: ProtoWriter, value: Pair<String, String>) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.first)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.second)
            }

            override fun decode(reader: ProtoReader): Pair<String, String> {
                // A key or value whose tag is absent keeps this starting value rather than null,
                // since Pair<String, String> cannot hold null.
                var k = ""
                var v = ""
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> k = ProtoAdapter.STRING.decode(reader)
                        2 -> v = ProtoAdapter.STRING.decode(reader)
                        else -> reader.skip()
                    }
                }
                return k to v
            }
        }

        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> = object : ProtoAdapter<CheckUpdateConfigRequest>(
            FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigRequest::class.java
        ) {
            // Repeated fields write one tagged element per list item; the map is turned into a
            // list of pairs so each entry is written as its own tag-4 message.
            override fun encodedSize(value: CheckUpdateConfigRequest): Int =
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.configs) +
                        ProtoAdapter.STRING.encodedSizeWithTag(2, value.product_id) +
                        SystemCondition.ADAPTER.encodedSizeWithTag(3, value.system_condition) +
                        ENTRY.asRepeated().encodedSizeWithTag(4, value.customization.toList())

            override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.configs)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.product_id)
                SystemCondition.ADAPTER.encodeWithTag(writer, 3, value.system_condition)
                // Map iteration order sets the order entries are written in, and decoding into a
                // LinkedHashMap keeps that order.
                ENTRY.asRepeated().encodeWithTag(writer, 4, value.customization.toList())
            }

            // Tags 1 and 4 may appear many times and interleave with the others, so each
            // occurrence is appended rather than assigned.
            override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                val configs = mutableListOf<CheckUpdateConfigItem>()
                var productId: String? = null
                var condition: SystemCondition? = null
                val custom = LinkedHashMap<String, String>()
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> configs.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                        2 -> productId = ProtoAdapter.STRING.decode(reader)
                        3 -> condition = SystemCondition.ADAPTER.decode(reader)
                        // A key seen twice keeps its first position in the map but takes the later
                        // value.
                        4 -> ENTRY.decode(reader).let { custom[it.first] = it.second }
                        else -> reader.skip()
                    }
                }
                // A request with no tag 1 or tag 4 decodes with an empty config list and an empty
                // map, not null.
                return CheckUpdateConfigRequest(configs, productId, condition, custom)
            }
        }
    }
}

/** The manifest of a plug-in package config: its plug-ins and how the fetch ended. */
data class TapManifest(
    val artifactId: String? = null,
    val artifactVersion: Int? = null,
    val pluginList: List<PluginInfo> = emptyList(),
    val extInfo: String? = null,
    val diffSwitchEnable: Boolean = false,
    val errorCode: Int = 0
) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TapManifest> = object : ProtoAdapter<TapManifest>(
            FieldEncoding.LENGTH_DELIMITED, TapManifest::class.java
        ) {
            // Only tags 1 to 4 are sized and written; diffSwitchEnable and errorCode are not part
            // of the wire form.
            override fun encodedSize(value: TapManifest): Int =
                ProtoAdapter.STRING.encodedSizeWithTag(1, value.artifactId) +
                        ProtoAdapter.INT32.encodedSizeWithTag(2, value.artifactVersion) +
                        PluginInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.pluginList) +
                        ProtoAdapter.STRING.encodedSizeWithTag(4, value.extInfo)

            override fun encode(writer: ProtoWriter, value: TapManifest) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.artifactId)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.artifactVersion)
                PluginInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.pluginList)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extInfo)
            }

            override fun decode(reader: ProtoReader): TapManifest {
                var id: String? = null
                var version: Int? = null
                val plugins = mutableListOf<PluginInfo>()
                var ext: String? = null
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> version = ProtoAdapter.INT32.decode(reader)
                        // Each tag-3 occurrence is one plug-in, so a manifest with three plug-ins
                        // carries three tag-3 fields, appended in the order they arrive.
                        3 -> plugins.add(PluginInfo.ADAPTER.decode(reader))
                        4 -> ext = ProtoAdapter.STRING.decode(reader)
                        else -> reader.skip()
                    }
                }
                // diffSwitchEnable and errorCode are not read, so a decoded manifest always has
                // false and 0 there.
                return TapManifest(id, version, plugins, ext)
            }
        }
    }
}
