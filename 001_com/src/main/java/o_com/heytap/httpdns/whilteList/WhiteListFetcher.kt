/*
 * Fetches the domain white list from the DNS server, letting only one request run at a time. A
 * non-empty result is stored in the database and refreshes the expiry time.
 */
package o_com.heytap.httpdns.whilteList

import o_com.heytap.common.util.TimeUtils
import o_com.heytap.httpdns.serverHost.DnsServerRequest
import o_com.heytap.httpdns.serverHost.DnsServerClient

private const val TAG = "WhiteDnsLogic"

internal class WhiteListFetcher(private val loader: WhiteCacheLoader) :
	() -> List<DomainWhiteEntity> {

	override fun invoke(): List<DomainWhiteEntity> {
		val logic: DomainWhiteLogic = loader.logic
		var result: List<DomainWhiteEntity> = emptyList()
		// The compare-and-set lets one caller in, and a caller arriving during a flight gets an
		// empty list instead of a second request.
		if (logic.getRequestFlying().compareAndSet(false, true)) {
			try {
				logic.getLoggerOf().debug(TAG, "send white list request.")
				val dnsServiceClient: DnsServerClient? =
					logic.dnsServiceClient
				if (dnsServiceClient != null) {
					val whiteRequestOf: DnsServerRequest<List<DomainWhiteEntity>> = logic.getWhiteRequestOf()
					val entities: List<DomainWhiteEntity>? = dnsServiceClient.call(whiteRequestOf)
					if (entities != null && !entities.isEmpty()) {
						logic.databaseHelper.addWhiteList(entities)
						logic.updateExpireTimeOf()
						logic.getLoggerOf().info(
							TAG,
							"get white list from net ,size is " + entities.size + ",update time " + TimeUtils.now()
						)
					}
					// An empty list is returned without touching the database or the expiry time.
					result = entities ?: emptyList()
				}
			} finally {
				// This is cleared in finally so that a throwing call cannot block later fetches.
				logic.getRequestFlying().set(false)
			}
		} else {
			logic.getLoggerOf().debug(TAG, "has already request white ..")
		}
		return result
	}
}
