/*
 * Builds the white-list server request with the encoded package name as its TAP-APP header, then
 * attaches the non-empty check and the parser.
 */
package o_com.heytap.httpdns.whilteList

import o_com.heytap.httpdns.serverHost.DnsServerRequest
import o_com.heytap.httpdns.serverHost.UrlBuilder

internal class WhiteRequestFactory(val logic: DomainWhiteLogic) :
	() -> DnsServerRequest<List<DomainWhiteEntity>> {

	override fun invoke(): DnsServerRequest<List<DomainWhiteEntity>> {
		val request = DnsServerRequest<List<DomainWhiteEntity>>(
			UrlBuilder.Path.whiteList,
			true,
			mutableMapOf<String, String>(
				"TAP-APP" to PackageNameProvider()
			)
		)
		request.check(WhiteListNotEmptyCheck)
		// The parser gets the request itself so that it reports against its path.
		return request.parse(WhiteListParser(request, this))
	}
}
