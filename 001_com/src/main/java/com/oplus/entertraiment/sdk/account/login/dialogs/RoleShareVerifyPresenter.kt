package com.oplus.entertraiment.sdk.account.login.dialogs

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.nearme.game.service.manager.roleshare.RoleShareAccountReporter
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.entity.FaceRecogVerifyBean
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import o_com.alibaba.fastjson.JSON

class RoleShareVerifyPresenter {
    
    /**
     * Delivers the face verification result on the given looper's thread and holds what the
     * follow-up upload needs.
     */
    private class VerifyResultHandler(
        private val callback: ResultCallback<DialogActivityResult, GameException>,
        private val presenter: RoleShareVerifyPresenter,
        private val appId: String,
        private val uid: String,
        private val token: String,
        private val accountInfo: AccountInfo,
        looper: Looper
    ) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val msgJson = msg.data.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT")
            // The result JSON carries the verification ticket, so only its presence is logged
            GameLogger.logDebug("RoleShareVerifyPresenter", "VerifyBusiness msg received, empty = ${msgJson.isNullOrEmpty()}")
            // Parse errors are caught here, so a malformed payload becomes a failed callback
            // instead of a crash on the handler thread.
            val faceRecogVerifyBean = try {
                JSON.parseObject(msgJson, FaceRecogVerifyBean::class.java)
            } catch (e: Exception) {
                callback.onFailed(GameException("3", "JSON.parseObject error ${e.message}"))
                RoleShareAccountReporter.reportFirstLoginPopupWindowConfirmClickResult(false)
                GameLogger.logDebug("RoleShareVerifyPresenter", "JSON.parseObject error ${e.message}")
                null
            }
            // A missing bean, a null ticket or an empty ticket all count as failure. The bean's
            // msg is passed on when present, otherwise a fixed fallback text.
            if (faceRecogVerifyBean?.ticket.isNullOrEmpty()) {
                GameLogger.logDebug("RoleShareVerifyPresenter", "handleMessage verify failure, msg is ${faceRecogVerifyBean?.msg}")
                callback.onFailed(GameException("3", faceRecogVerifyBean?.msg ?: "人脸识别失败"))
                RoleShareAccountReporter.reportFirstLoginPopupWindowConfirmClickResult(false)
            } else {
                GameLogger.logDebug(
                    "RoleShareVerifyPresenter",
                    "handleMessage verify success"
                )
                // The positive report is sent before the upload starts, so it reflects only the
                // verification, not the upload outcome.
                RoleShareAccountReporter.reportFirstLoginPopupWindowConfirmClickResult(true)
                presenter.doVerifyResultUpload(appId, uid, faceRecogVerifyBean.ticket, token, accountInfo, callback)
            }
        }
    }
}
