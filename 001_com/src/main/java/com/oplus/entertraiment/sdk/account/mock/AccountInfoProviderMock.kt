/*
 * Sends a GetGenderRequest through GcSdkNetBizManager and reports the outcome through the
 * ResultCallback. Success calls onSuccess with code 200 and the JSON from GenderResult; any
 * failure calls onFailure with 1010. When resultCallback is null, the request is still sent but
 * nobody is told the outcome.
 */
package com.oplus.entertraiment.sdk.account.mock

import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountInfoProviderInterface
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.oplus.entertraiment.sdk.account.provider.request.GetGenderRequest
import com.oplus.entertraiment.sdk.account.realname.gender.GenderResult
import com.oppo.game.sdk.domain.dto.realname.RealNameSexQueryResp

/**
 * The gender provider GetGenderProcessor takes in its mock mode: asks the server for the
 * account's real-name gender and hands the answer on as JSON (200), any refusal as 1010 with the
 * server's message.
 */
class AccountInfoProviderMock : AccountInfoProviderInterface {

    /**
     * A null token or package name goes into the request as an empty string.
     */
    override fun getGender(token: String?, pkgName: String?, resultCallback: ResultCallback?) {
        GcSdkNetBizManager.getInstance().sendRequest(
            GetGenderRequest(token ?: "", pkgName ?: ""),
            object : DtoCallback<RealNameSexQueryResp> {
                override fun onDtoResponse(response: RealNameSexQueryResp?) {
                    // A response with no body is a failure with a fixed message, not an empty
                    // gender.
                    if (response == null) {
                        resultCallback?.onFailure(1010, "server response error..")
                        return
                    }
                    resultCallback?.onSuccess(200, GenderResult.fromResponse(response).genderInfo)
                }

                override fun onDtoIgnore(code: String?, msg: String?) {
                    GameLogger.logDebug(TAG, "getGender ignored, code:$code")
                    // The server's message is passed on as given, so it may be null.
                    resultCallback?.onFailure(1010, msg)
                }
            })
    }

    companion object {
        private const val TAG = "AccountInfoProviderMock"
    }
}
