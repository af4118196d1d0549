/*
 * Accepts a white-list result only when it is non-null and non-empty.
 */
package o_com.heytap.httpdns.whilteList

internal object WhiteListNotEmptyCheck : (List<DomainWhiteEntity>?) -> Boolean {

	override fun invoke(list: List<DomainWhiteEntity>?): Boolean {
		return !(list == null || list.isEmpty())
	}
}
