/*
 * Supplies the package name from the registered PackageProvider service, encoded through
 * ConversionUtils; a missing service passes null to encode.
 */
package o_com.heytap.httpdns.whilteList

import o_com.heytap.common.iinterface.PackageProvider
import o_com.heytap.common.util.ConversionUtils
import o_com.heytap.nearx.taphttp.core.HeyCenter

internal object PackageNameProvider : () -> String {

	override fun invoke(): String {
		val provider: PackageProvider? = HeyCenter.getService(PackageProvider::class.java)
		return ConversionUtils.encode(provider?.packageName)
	}
}
