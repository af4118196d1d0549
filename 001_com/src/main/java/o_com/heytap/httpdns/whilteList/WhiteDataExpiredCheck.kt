/*
 * Reports whether cached white-list data has expired by asking the shared logic.
 */
package o_com.heytap.httpdns.whilteList

internal class WhiteDataExpiredCheck(private val loader: WhiteCacheLoader) : () -> Boolean {

	override fun invoke(): Boolean {
		return loader.logic.isWhiteDomainDataExpire()
	}
}
