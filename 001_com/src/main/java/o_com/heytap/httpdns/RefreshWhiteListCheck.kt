/*
 * Decides whether to refresh the core's white list: always when force is set, otherwise only once
 * the stored data has expired, and returns false when no refresh runs.
 */
package o_com.heytap.httpdns

internal class RefreshWhiteListCheck(
    private val httpDnsCore: HttpDnsCore,
    private val force: Boolean
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return if (force) {
            httpDnsCore.whiteDnsLogic.refreshWhiteList()
        } else if (httpDnsCore.whiteDnsLogic.isWhiteDomainDataExpire()) {
            httpDnsCore.whiteDnsLogic.refreshWhiteList()
        } else false
    }
}
