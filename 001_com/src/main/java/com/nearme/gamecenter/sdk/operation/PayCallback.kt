package com.nearme.gamecenter.sdk.operation

import com.nearme.gamecenter.sdk.base.IContinue
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto

/**
 * Answer of the account refresh that OperationManager asks for before a pay whose age is unknown.
 * Either way the pay flow goes on through iContinue, which reads the (maybe refreshed) age again.
 */
internal class PayCallback(
    private val payTraceId: String?,
    private val operationManager: OperationManager,
    private val sdkToken: String?,
    private val payInfoInner: PayInfoInner,
    private val iContinue: IContinue
) : IDataCallback<GameAccountsDto?, String?> {

    override fun onSuccess(data: GameAccountsDto?) {
        PayBuzHelper.printPayTraceLog(payTraceId, operationManager.TAG, "reqAccountInfoFromServer onSuccess")
        iContinue.onContinue()
    }

    override fun onFailed(error: String?) {
        PayBuzHelper.printPayTraceLog(
            payTraceId, operationManager.TAG,
            "reqAccountInfoFromServer onFailed:$error, tokenEmpty=${sdkToken.isNullOrEmpty()}"
        )
        iContinue.onContinue()
    }
}
