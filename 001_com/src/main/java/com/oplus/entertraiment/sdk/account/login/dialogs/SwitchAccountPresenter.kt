/*
 * Builds and shows a role-switch dialog and turns each of its outcomes into a DialogActivityResult
 * code for the caller's callback. A chosen role gives 1401, an account switch gives 1402 with its
 * string, back gives 1403 with no data, a completed login gives 1404, and a refreshed role list
 * gives 1407. A login failure passes its exception straight through. All listeners are attached
 * inside apply before show(), so each is in place when the dialog appears.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs

import com.nearme.game.service.ui.dialog.DialogHelper
import com.nearme.game.service.ui.dialog.SwitchRoleDialog
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfoSelectList
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.oplus.entertraiment.sdk.account.LoginInfo

class SwitchAccountPresenter {
    val TAG = "SwitchAccountPresenter"

    fun showSwitchRoleDia(
        activity: DialogsActivity,
        accountInfo: AccountInfo,
        tokenKey: String,
        callback: ResultCallback<DialogActivityResult, GameException>
    ): SwitchRoleDialog? {
        GameLogger.logInfo(TAG, "showSwitchRoleDia()")
        // Returns the dialog that was just constructed and shown, so the result is never null
        // despite the nullable return type.
        return SwitchRoleDialog(activity, accountInfo, tokenKey).apply {
            setLoginCallback(object : ResultCallback<LoginInfo, GameException> {
                override fun onSuccess(loginInfo: LoginInfo?) {
                    GameLogger.logInfo(TAG, "showSwitchRoleDia onSuccess")
                    // LoginInfo is serialized with the alt-info JSON helper, and a null loginInfo
                    // is handed to it unchanged.
                    callback.onSuccess(DialogActivityResult(1404, AltInfoJsonUtil.toJson(loginInfo)))
                }

                override fun onFailure(exception: GameException?) {
                    GameLogger.logInfo(TAG, "showSwitchRoleDia onFailed")
                    callback.onFailure(exception)
                }
            })
            setStartGameListener { altInfo -> onSwitchRoleSelected(callback, altInfo) }
            setRefreshListener { altInfoSelectList -> onSwitchRoleListSelected(callback, altInfoSelectList) }
            setInterceptor(object : DialogHelper.SwitchAccountCallback {
                override fun onSwitchAccount(str: String) {
                    GameLogger.logInfo(TAG, "setSwitchAccountCB onSwitchAccount$str")
                    callback.onSuccess(DialogActivityResult(1402, str))
                }

                override fun onBack() {
                    GameLogger.logInfo(TAG, "setSwitchAccountCB onBack")
                    callback.onSuccess(DialogActivityResult(1403, null))
                }
            })
            // Appends a marker to the shared stat string builder each time this dialog is shown.
            StatHelper.builder.append("ShowSwitchRoleDia--")
            show()
        }
    }

    /**
     * 选择角色开始回调
     *
     * @param callback 回调
     * @param altInfo  角色信息
     */
    private fun onSwitchRoleSelected(callback: ResultCallback<DialogActivityResult, GameException>, altInfo: AltInfo?) {
        GameLogger.logInfo(TAG, "showSwitchRoleDia().setSwitchRoleCallback")
        // Clears the buoy's switch-role state first, so it is already false when the caller
        // receives 1401.
        GameConfigUtils.getBuoyBean().setSwitchRoleState(false)
        val jsonResult = AltInfoJsonUtil.toJson(altInfo)
        GameLogger.logInfo(TAG, "showSwitchRoleDia().$jsonResult")
        callback.onSuccess(DialogActivityResult(1401, jsonResult))
    }

    /**
     * 角色选择结束回调
     *
     * @param callback          回调
     * @param altInfoSelectList 角色列表
     */
    private fun onSwitchRoleListSelected(callback: ResultCallback<DialogActivityResult, GameException>, altInfoSelectList: AltInfoSelectList) {
        // Serializes the whole selection list, not a single entry, into the 1407 result.
        val jsonResult = AltInfoJsonUtil.toJson(altInfoSelectList)
        GameLogger.logInfo(TAG, "setSwitchRoleCallback().$jsonResult")
        callback.onSuccess(DialogActivityResult(1407, jsonResult))
    }
}
