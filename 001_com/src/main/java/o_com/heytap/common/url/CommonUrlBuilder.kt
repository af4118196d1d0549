/*
 * Collects query parameters in insertion order and, on build, appends them URL-encoded to the url;
 * a builder with no parameters returns the url unchanged.
 */
package o_com.heytap.common.url

import java.net.URLEncoder

/** Adds query parameters to a url. */
class CommonUrlBuilder private constructor(private val url: String) {
    private val params = LinkedHashMap<String, String>()

    fun addParam(key: String, value: String): CommonUrlBuilder {
        // A repeated key keeps its first position but takes the latest value.
        params[key] = value
        return this
    }

    fun build(): String {
        if (params.isEmpty()) return url
        val query = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        // A url that already has '?' gets '&' instead; for example, "a?x=1" plus y=2 gives
        // "a?x=1&y=2".
        return if (url.contains("?")) "$url&$query" else "$url?$query"
    }

    companion object {
        @JvmStatic
        fun of(url: String) = CommonUrlBuilder(url)
    }
}
