package o_com.oplus.nearx.visulization_assist

import org.json.JSONObject

/**
 * Properties a screen adds to the events tracked on it.
 */
interface TrackSerializable {
    fun toJson(): JSONObject
}
