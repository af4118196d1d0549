/*
 * Loads a page of game accounts into the view model's live data. It reads the current token and
 * sends the request through the shared network manager, and the callback publishes either the
 * decoded response or null.
 */
package com.nearme.game.service.overseaassetstransfer.viewmodel

import com.nearme.game.service.overseaassetstransfer.request.GetGameAccountsRequest
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.oppo.game.sdk.domain.dto.asset.GamePlayerResp

class GameAccountsViewModel : BaseViewModel<GamePlayerResp>() {

    /**
     * Default page: the first five records, starting at index 0.
     */
    fun requestGameAccounts() {
        requestGameAccounts(0, 5)
    }

    fun requestGameAccounts(start: Int, size: Int) {
        // Read on each call, so a new token applies to the next request.
        val token: String =
            ServiceLocator.getService(AccountInterface::class.java).gameOrSdkOrUCToken
        GcSdkNetBizManager.getInstance().sendDtoRequest(
            GetGameAccountsRequest(token, start, size),
            object : DtoCallback<Any?> {
                override fun onDtoResponse(o: Any?) {
                    // A null response passes through the nullable cast and is published as null.
                    handleAccountsResponse(o as GamePlayerResp?)
                }

                fun handleAccountsResponse(resp: GamePlayerResp?) {
                    liveData.value = resp
                    GameLogger.logDebug(resp.toString())
                }

                override fun onDtoIgnore(code: String?, message: String?) {
                    // On an ignored response observers get null, and the message is also logged
                    // and shown as a toast.
                    liveData.value = null
                    GameLogger.logDebug(message)
                    ToastUtil.showToast(SdkUtil.getSdkContext(), message)
                }
            }
        )
    }
}
