package o_com.heytap.nearx.cloudconfig.api

/**
 * An entity converter that also rewrites query keys (field names) into stored keys.
 */
interface QueryConverter {
    fun convertQuery(queryMap: Map<String, String>): Map<String, String>
}
