/*
 * Shows a confirm dialog over a see-through page and turns the user's choice into one result for
 * the caller. Confirm runs agree, which asks IAuthUserInfoInterface for a game grant with the app
 * key and the account token. Cancel, a missing auth service and the network answer each end in
 * reply. The replied flag is the state these paths share: only the first reply is sent, and that
 * reply also closes the page.
 */
package com.oplus.entertraiment.sdk.account.login.view

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder
import com.nearme.gamecenter.sdk.base.widget.dialog.GCCustomHintDialog
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.IAuthUserInfoInterface
import com.nearme.gamecenter.sdk.framework.network.RequestCallback
import com.oppo.game.sdk.domain.dto.user.EcologyAuthDTO
import com.syterex.network.internal.NetWorkError

/**
 * 引导用户授权：AuthUserInfoProcessor 以 key_seq / key_request_code / key_messager 打开本页。
 * 用户同意后向服务端申请游戏授权，结果（1001 授权结果，1010 失败）回给游戏；拒绝回 1004。
 */
class GameAuthActivity : BaseActivity() {

    private var dialog: GCCustomHintDialog? = null
    /**
     * Set by the first reply. A network answer that arrives after a cancel, or any second answer,
     * is dropped.
     */
    private var replied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page draws nothing of its own and does not dim what lies behind it, so only the
        // dialog shows.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setDimAmount(0.0f)

        val builder = DialogBuilder(this)
        builder.setShowTitle(true)
        builder.setTitle(getString(R.string.gcsdk_game_auth_title))
        builder.setMessage(getString(R.string.gcsdk_game_auth_content))
        builder.setPositiveButton(getString(R.string.gcsdk_global_confirm)) { _ -> agree() }
        builder.setNegativeButton(getString(R.string.gcsdk_global_cancel)) { _ ->
            reply(1004, getString(R.string.gcsdk_global_cancel))
        }
        // Back presses and outside taps cannot close the dialog, so the user ends it through its
        // two buttons.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        dialog = builder.build()
        dialog?.show()
    }

    private fun agree() {
        GameLogger.logDebug(TAG, "user agreed game auth")
        // The dialog is closed before the request starts, so its buttons cannot be pressed again
        // while the request is pending.
        dismissDialog()
        val authService = ServiceLocator.getService(IAuthUserInfoInterface::class.java)
        if (authService == null) {
            reply(1010, "auth service missing")
            return
        }
        val account = ServiceLocator.getService(AccountInterface::class.java)
        // With no account service, the grant is requested with an empty string as the code.
        val code = account?.getGameOrSdkOrUCToken() ?: ""
        authService.requestGameAuth(ScreenUtil.getAppKey(), code, object : RequestCallback<EcologyAuthDTO> {
            override fun onResponse(response: EcologyAuthDTO?) {
                // A null body still counts as 1001, with a null message. Any other body is sent
                // back as fastjson text.
                reply(1001, if (response == null) null else JSON.toJSONString(response))
            }

            override fun onErrorResponse(volleyError: NetWorkError?) {
                reply(1010, volleyError?.message)
            }
        })
    }

    /** Answers the game once, then closes the page. */
    private fun reply(resultCode: Int, msg: String?) {
        if (replied) {
            return
        }
        replied = true
        GameLogger.logDebug(TAG, "reply code=$resultCode msg=$msg")
        // The steps run in a fixed order: the dialog closes first, then the result is sent, then
        // the page finishes.
        dismissDialog()
        sendResult(msg, resultCode)
        finish()
    }

    private fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "GameAuthActivity"
    }
}
