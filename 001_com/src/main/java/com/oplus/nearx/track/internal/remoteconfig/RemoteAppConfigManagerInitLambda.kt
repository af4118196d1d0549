/*
 * Function object that receives the fetched area host list. It logs the list with the manager's
 * appId and test-device flag, then stores it on appGlobalConfig.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.utils.logger

import o_com.heytap.nearx.cloudconfig.AreaHostEntity

internal class RemoteAppConfigManagerInitLambda(
	private val manager: RemoteAppConfigManager,
	private val isTest: Boolean
) : (List<AreaHostEntity>) -> Unit {
	
	override fun invoke(areaHost: List<AreaHostEntity>) {
		safeLogWithUrl {
			logger.d(
				"RemoteConfigManager",
				"appId=[${manager.appId}] isTestDevice=[$isTest] query appConfig success... globalDomain result: $areaHost"
			)
		}
		// The assignment replaces any earlier list.
		manager.appGlobalConfig.globalDomainList = areaHost
	}
}
