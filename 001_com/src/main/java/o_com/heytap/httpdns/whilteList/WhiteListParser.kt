/*
 * Turns a server-host response into white-list entities, after first reporting success or failure
 * for the request path.
 */
package o_com.heytap.httpdns.whilteList

import o_com.heytap.httpdns.serverHost.DnsServerRequest
import o_com.heytap.httpdns.serverHost.ServerHostResponse

internal class WhiteListParser(
	private val request: DnsServerRequest<List<DomainWhiteEntity>>,
	private val factory: WhiteRequestFactory
) : (ServerHostResponse?) -> List<DomainWhiteEntity>? {

	override fun invoke(hostResult: ServerHostResponse?): List<DomainWhiteEntity>? {
		val result: List<DomainWhiteEntity>?
		if (hostResult != null && hostResult.isSuccess()) {
			factory.logic.reportDomainWhiteSuccess(request.path, "", hostResult.message());
		} else {
			// A null response is reported as a failure with a null message.
			factory.logic.reportDomainWhiteFail(request.path, "", hostResult?.message());
		}
		val data = hostResult?.data()
		if (data != null) {
			// For data "a.com,, b.com" the split gives three parts, the blank one is dropped, and
			// two entities remain, the second keeping its leading space.
			result = data.split(",")
				.filter {
					!it.isBlank()
				}
				.map {
					DomainWhiteEntity(it)
				}
		} else {
			result = null
		}
		return result
	}
}
