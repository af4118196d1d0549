package com.nearme.game.service.initialize.service

import android.content.Context
import com.belraren.ServiceLocator
import com.heytap.cdo.component.registry.ServiceRegistry
import com.talmerel.base.inter.IMspUnionAgentInterface

/**
 * Last step of the service start: runs the generated service and route registrations through
 * ServiceLocator.init, so getService lookups and route starts work in plug-in mode. In plug-in
 * mode the plug-in is also its own union agent: results of the processors go back through
 * MspSdkImpl, which the generated registrations do not bind.
 */
class ServiceInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        ServiceLocator.init(context)
        if (ServiceLocator.getService(IMspUnionAgentInterface::class.java) == null) {
            runCatching { Class.forName(UNION_AGENT_IMPL) }.getOrNull()?.let {
                ServiceRegistry.register(IMspUnionAgentInterface::class.java, "default_service_key", it, true)
            }
        }
    }

    override fun tag(): String = "ServiceInitTask"

    companion object {
        private const val UNION_AGENT_IMPL = "com.game.inter.MspSdkImpl"
    }
}
