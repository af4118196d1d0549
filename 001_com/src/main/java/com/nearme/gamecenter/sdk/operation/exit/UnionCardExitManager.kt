/*
 * Decides whether the union exit dialog may be shown by asking a service bridge whether the
 * assistant exit card was already shown for this package, then passing the negated answer to the
 * callback. hasShowAssistantExitCard encodes the package name into a map, invokes the bridge and
 * decodes the reply as a map.
 */
package com.nearme.gamecenter.sdk.operation.exit

import com.nearme.game.sdk.common.codec.MapCodec
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.buoy.presenter.BuoyPresenter

object UnionCardExitManager{
    fun canShowUnionExitDialog(callback: BuoyPresenter.CanShowCallback?) {
        var canShowExitDialog = true
        // An exception leaves the default of true, and the finally block hands the result to the
        // callback in every case.
        try {
            canShowExitDialog = !hasShowAssistantExitCard()
        } catch (e: Exception) {
            GameLogger.logError("UnionCardExitManager", e)
        } finally {
            GameLogger.logInfo("UnionCardExitManager", "CanShowUnionExitDialog,canShowExitDialog:$canShowExitDialog")
            callback?.canShow(canShowExitDialog)
        }
    }

    private fun hasShowAssistantExitCard(): Boolean {
        var hasShow = false
        // Each early return below yields false: no bridge, a null or empty reply, or a decoded
        // value that is not a HashMap.
        var bridge = ServiceLocator.getService(IServiceBridge::class.java) ?: return false
        var pkgName :String = SdkUtil.getPackageName() ?:""
        GameLogger.logInfo("UnionCardExitManager", "pkgName is $pkgName")
        var params: HashMap<String, String> = HashMap<String, String>()
        params.put("pkgName", pkgName)
        var buffResult: ByteArray? = bridge.invokeWithResult(101, MapCodec.encode(params))
        if (buffResult == null) {
            return hasShow
        }
        GameLogger.logInfo("UnionCardExitManager", "hasShowAssistantExitCard,buff:${buffResult.size}")
        if (buffResult.isEmpty()) {
            return hasShow
        }

        var result = MapCodec.decode(buffResult)
        if(result !is HashMap<*, *>) {
            return hasShow
        }
        
        GameLogger.logInfo("UnionCardExitManager", "hasShowAssistantExitCard,res:$result")
        // A missing key or a non-Boolean value also counts as not shown.
        hasShow = result.get("hasShowExitCard") as? Boolean? ?: false
        return hasShow
    }
}
