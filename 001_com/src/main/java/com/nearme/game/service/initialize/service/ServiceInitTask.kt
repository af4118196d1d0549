package com.nearme.game.service.initialize.service

import android.content.Context
import com.belraren.ServiceLocator
import com.heytap.cdo.component.registry.ServiceRegistry
import com.nearme.gamecenter.sdk.framework.interactive.FaceScanInterface
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountFaceVerifyCompatInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountVerifyInterface
import com.nearme.gamecenter.sdk.framework.interactive.pay.IH5UnionPay
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace
import com.nearme.gamecenter.sdk.framework.interactive.pcgame.IPCPayOperations
import com.nearme.gamecenter.sdk.framework.interactive.update.IUpdate
import com.talmerel.base.inter.ICloudGameManager
import com.talmerel.base.inter.IMspUnionAgentInterface
import com.talmerel.base.inter.VersionInterface

/**
 * Last step of the service start: runs the generated service and route registrations through
 * ServiceLocator.init, so getService lookups and route starts work in plug-in mode. In plug-in
 * mode the plug-in is also its own union agent: results of the processors go back through
 * MspSdkImpl, which the generated registrations do not bind; nor do they bind the pay, face-scan
 * account, cloud-game, plug-in update and version services in UNBOUND, which are bound here too
 * (each once its class is in the build).
 */
class ServiceInitTask : IServiceInit {

    override fun onServiceOnCreate(context: Context) {
        ServiceLocator.init(context)
        if (ServiceLocator.getService(IMspUnionAgentInterface::class.java) == null) {
            runCatching { Class.forName(UNION_AGENT_IMPL) }.getOrNull()?.let {
                ServiceRegistry.register(IMspUnionAgentInterface::class.java, "default_service_key", it, true)
            }
        }
        // Services that the generated registrations leave unbound.
        for ((service, impl) in UNBOUND) {
            if (ServiceLocator.getService(service) == null) {
                runCatching { Class.forName(impl) }.getOrNull()?.let {
                    ServiceRegistry.register(service, "default_service_key", it, true)
                }
            }
        }
    }

    override fun tag(): String = "ServiceInitTask"

    companion object {
        private const val UNION_AGENT_IMPL = "com.game.inter.MspSdkImpl"

        private val UNBOUND: List<Pair<Class<*>, String>> = listOf(
            PayInterface::class.java to "com.nearme.gamecenter.sdk.pay.task.PayInterfaceImpl",
            IPay::class.java to "com.nearme.gamecenter.sdk.pay.helper.IPayImpl",
            IPayTrace::class.java to "com.nearme.gamecenter.sdk.pay.helper.PayTraceImpl",
            FaceScanInterface::class.java to "com.nearme.gamecenter.sdk.pay.task.FaceScanInterfaceImpl",
            IPCPayOperations::class.java to "com.nearme.gamecenter.sdk.pay.pcgame.PCPayOperationsImpl",
            IH5UnionPay::class.java to "com.nearme.gamecenter.sdk.pay.h5.H5UnionPayImpl",
            AccountBaseInterface::class.java to "com.game.account.MspAccountBridge",
            IAccountFaceVerifyCompatInterface::class.java to "com.game.account.SdkAccountFaceVerifyCompatImpl",
            IAccountVerifyInterface::class.java to "com.game.account.SdkAccountFaceVerifyCompatImpl",
            ICloudGameManager::class.java to "com.talmerel.base.impl.CloudGameManager",
            IUpdate::class.java to "com.game.update.GamePluginUpdateImpl",
            VersionInterface::class.java to "com.game.version.GamePluginVersionImpl",
        )
    }
}
