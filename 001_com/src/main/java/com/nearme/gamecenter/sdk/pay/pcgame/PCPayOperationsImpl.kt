package com.nearme.gamecenter.sdk.pay.pcgame

import android.os.Parcelable
import com.heytap.cdo.component.b.b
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

        // These extra keys must match the ones PCPayActivity reads in onCreate.
        val builder = b(SdkUtil.getApplicationContext(), Router.get("/gcsdk_pcgame_pay_activity"))
        builder.a("PARAM_PAY_ID", payId)
        // Both beans must be Parcelable, or the cast throws ClassCastException. PCPayActivity
        // reads them back with getParcelableExtra.
        builder.a("PARAM_ACCOUNT_INFO", accountBean as Parcelable)
        builder.a("PARAM_GAME_INFO", gameInfoBean as Parcelable)

        builder.l()
    }
}
