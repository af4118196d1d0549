package o_com.heytap.httpdns.whilteList

import o_com.heytap.httpdns.serverHost.DnsServerRequest
import o_com.heytap.httpdns.serverHost.Scheme

internal class WhiteRequestFactory(val logic: DomainWhiteLogic) :
	() -> DnsServerRequest<List<DomainWhiteEntity>> {

	override fun invoke(): DnsServerRequest<List<DomainWhiteEntity>> {
		// Sends the encoded package name under the TAP-APP key.
		val request = DnsServerRequest<List<DomainWhiteEntity>>(
			Scheme.Default.build(),
			true,
			mutableMapOf<String, String>(
				"TAP-APP" to logic.getPackageNameOf()
			)
		)
		request.checkAction(WhiteListNotEmptyCheck)
		// The parser gets the request so that its reports can cite the request path.
		return request.parseAction(WhiteListParser(request, this))
	}
}
