/*
 * Builds the cached loader for domain white-list data, attaching a network fetcher, an expiry
 * check and a fixed cache key.
 */
package o_com.heytap.httpdns.whilteList

import o_com.heytap.common.RequestDataLoader

internal class WhiteCacheLoader(val logic: DomainWhiteLogic) :
	() -> RequestDataLoader<DomainWhiteEntity> {

	override fun invoke(): RequestDataLoader<DomainWhiteEntity> {
		return logic.cache.remote(WhiteListFetcher(this))
			.expired(WhiteDataExpiredCheck(this))
			.key("white_domain_cache_key")
	}
}
