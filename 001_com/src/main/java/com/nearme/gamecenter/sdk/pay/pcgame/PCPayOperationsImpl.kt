/*
 * Opens the activity registered at the PC pay route for a payment request, handing it the pay id,
 * account and game info as intent extras whose keys match the ones PCPayActivity reads in
 * onCreate.
 */
package com.nearme.gamecenter.sdk.pay.pcgame

import android.os.Parcelable
import com.heytap.cdo.component.router.ActivityRouteBuilder
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.pcgame.IPCPayOperations
import com.nearme.gamecenter.sdk.framework.router.Router
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel as PCGameAccountBean
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil

class PCPayOperationsImpl : IPCPayOperations {

    private val TAG = "PCGAME_PCPayOperationsImpl"

    override fun startPay(payId: String, gameInfoBean: GameInfoBean, accountBean: PCGameAccountBean) {
        GameLogger.logDebug(TAG,
                "startPay() payId:$payId ," +
                        "\ngamePkgName:$gameInfoBean," +
                        "\naccountBean:$accountBean" +
                        " "
        )

        // Built from the application context rather than a caller's activity.
        val builder = ActivityRouteBuilder(SdkUtil.getApplicationContext(), Router.get("/gcsdk_pcgame_pay_activity"))
        // These three keys must stay in step with the getStringExtra and getParcelableExtra calls
        // in PCPayActivity.onCreate.
        builder.putValue("PARAM_PAY_ID", payId)
        // The casts pass the beans as Parcelable, matching getParcelableExtra on the reading side.
        builder.putValue("PARAM_ACCOUNT_INFO", accountBean as Parcelable)
        builder.putValue("PARAM_GAME_INFO", gameInfoBean as Parcelable)

        builder.start()
    }
}
