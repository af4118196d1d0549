package o_com.heytap.httpdns.serverHost

class DnsServerRequest<RESULT>(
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
