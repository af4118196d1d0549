/*
 * Gives each processor the game-side context it needs before it runs, choosing what to hand over
 * by the processor's runtime type. Pay, QR-scanner-jump and share-payment processors get a
 * DataWithGameProcess built from the package name plus the appKey and gameAccount parsed from the
 * altInfo JSON. Resume/pause processors instead push the package name into the buoy service.
 * General-code processors receive the raw request id, package name and altInfo. The checks are
 * separate ifs rather than else-ifs, so a processor matching several types would receive each
 * injection in turn.
 */
package com.nearme.game.service.ipc.mainprocess

import com.nearme.game.service.processer.Processor
import com.nearme.game.service.processer.impl.GeneralCodeProcessor
import com.nearme.game.service.processer.impl.PayProcessor
import com.nearme.game.service.processer.impl.QrScannerJumpProcessor
import com.nearme.game.service.processer.impl.ResumePauseProcessor
import com.nearme.game.service.processer.impl.SharePaymentProcessor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.IBuoyUseGamePkg
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.model.GameExtraInfo
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil

object ProcessorInject {

    fun inject(requestId: String?, packageName: String, altInfo: String?, processor: Processor) {
        if (processor is PayProcessor) {
            // The ?. calls let a null parse result through as a null appKey and gameAccount, so
            // the processor still gets the package name.
            val gameExtraInfo = AltInfoJsonUtil.fromJson(altInfo, GameExtraInfo::class.java)
            val dataWithGame = PayInterface.DataWithGameProcess(packageName, gameExtraInfo?.appKey, gameExtraInfo?.gameAccount)
            processor.setGameProcessData(dataWithGame)
        }

        if (processor is QrScannerJumpProcessor) {
            val gameExtraInfo = AltInfoJsonUtil.fromJson(altInfo, GameExtraInfo::class.java)
            val dataWithGame = PayInterface.DataWithGameProcess(packageName, gameExtraInfo?.appKey, gameExtraInfo?.gameAccount)
            processor.setDataWithGame(dataWithGame)
        }

        if (processor is SharePaymentProcessor) {
            val gameExtraInfo = AltInfoJsonUtil.fromJson(altInfo, GameExtraInfo::class.java)
            val dataWithGame = PayInterface.DataWithGameProcess(packageName, gameExtraInfo?.appKey, gameExtraInfo?.gameAccount)
            processor.setDataWithGame(dataWithGame)
        }

        if (processor is ResumePauseProcessor) {
            // Only the package name is passed on here, and altInfo is ignored for this processor
            // type.
            val buoyUseGamePkg = ServiceLocator.getService(IBuoyUseGamePkg::class.java)
            buoyUseGamePkg.setGamePackageName(packageName)
            GameLogger.logDebug("ProcessorInject", "injectSomeParamsForSpecialProcessor pkg=$packageName")
        }

        if (processor is GeneralCodeProcessor) {
            // No parsing happens in this branch, because the processor gets altInfo as the raw
            // string.
            processor.setRoute(requestId, packageName, altInfo)
        }
    }
}
