package o_com.heytap.httpdns.serverHost

import java.io.IOException

open class DnsServerRequest<RESULT>(
    val path: String,
    val checkSign: Boolean = false,
    val header: Map<String, String> = LinkedHashMap(),
    val param: MutableMap<String, String> = LinkedHashMap(),
    val addTapGlsbHeader: Boolean = false
) {
    var parseAction: ((ServerHostResponse) -> RESULT?)? = null
    /**
     * Until check() is set, DnsServerClient.call accepts no result.
     */
    var checkAction: ((RESULT?) -> Boolean)? = null

    /**
     * A request to [url] (the path after the server host) whose answer body [parseResponseBody]
     * reads; [name] only labels it. A failed answer, an unreadable body or an IOException from the
     * reader gives no result, so DnsServerClient.call goes on to the next host.
     */
    constructor(url: String, name: String) : this(url) {
        parse { response ->
            val body = response.data()
            if (!response.isSuccess || body == null) {
                null
            } else {
                try {
                    parseResponseBody(body)
                } catch (e: IOException) {
                    null
                }
            }
        }
        check { it != null }
    }

    @Throws(IOException::class)
    open fun parseResponseBody(responseBody: String): RESULT? = null

    /**
     * Returns this so it can be chained after the constructor.
     */
    fun parse(action: (ServerHostResponse) -> RESULT?): DnsServerRequest<RESULT> {
        this.parseAction = action
        return this
    }

    fun check(action: (RESULT?) -> Boolean) {
        this.checkAction = action
    }

    fun param(name: String, value: String) {
        param[name] = value
    }
}
