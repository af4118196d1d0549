package o_com.heytap.httpdns.whilteList

import org.json.JSONException
import org.json.JSONObject

/** The code of a white-list answer that carries the list. */
const val HTTPDNS_SUCCESS_CODE = 200

/** The code of a white-list answer refusing the app's id. */
const val HTTPDNS_INVALID_APPID_CODE = 401

/**
 * The dns server's white-list answer: {"code": 200, "msg": "...", "data": [{"host": "a.com"}, ...]}.
 */
data class RespDomainWhiteListData(val code: Int, val msg: String?, val data: List<DomainWhiteEntity>?) {

    companion object {
        /** Null when the text is not such an answer. */
        fun fromJson(json: String): RespDomainWhiteListData? {
            return try {
                val obj = JSONObject(json)
                val hosts = obj.optJSONArray("data")
                val data = hosts?.let { (0 until it.length()).map { i -> DomainWhiteEntity(it.getJSONObject(i).getString("host")) } }
                RespDomainWhiteListData(obj.getInt("code"), obj.optString("msg", null), data)
            } catch (e: JSONException) {
                null
            }
        }
    }
}
