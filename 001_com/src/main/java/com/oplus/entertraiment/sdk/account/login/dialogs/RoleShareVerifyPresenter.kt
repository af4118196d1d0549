/*
 * Runs the role-sharing first-login check. A popup request fetches the sharer's masked phone,
 * account name and account id, and a dialog shows them. Confirming starts face verification, or,
 * when no face-verify service supports it, goes straight to resolving the shared sub-account. A
 * face result arrives as a Message on a main-looper handler, and its ticket is uploaded; a
 * successful upload also resolves the sub-account from the cached account state. The dialog and
 * handler fields hold the latest flow's objects, and each outcome is reported through the caller's
 * ResultCallback.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.nearme.game.service.manager.roleshare.RoleShareAccountReporter
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder
import com.nearme.gamecenter.sdk.base.widget.dialog.GCCustomHintDialog
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils
import com.nearme.gamecenter.sdk.framework.entity.FaceRecognitionInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountFaceVerifyCompatInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.network.request.impl.AccountSharingFaceScanRequest
import com.nearme.gamecenter.sdk.framework.network.request.impl.AccountSharingPopupRequest
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import com.oppo.game.sdk.domain.dto.accountsharing.AccountSharingFaceScanDto
import com.oppo.game.sdk.domain.dto.accountsharing.AccountSharingPopupDto
import com.syterex.network.internal.NetWorkError
import android.os.Message
import com.nearme.gamecenter.sdk.framework.entity.FaceRecogVerifyBean
import com.alibaba.fastjson.JSON

class RoleShareVerifyPresenter {

    companion object {
        private const val TAG = "RoleShareVerifyPresenter"

        /**
         * The three failure codes are all "3". Callers can tell the upload failure, the popup
         * query failure and the missing sub-account apart only by the message.
         */
        private const val STAT_CODE_VERIFY_UPLOAD_ERROR = "3"
        private const val MSG_VERIFY_UPLOAD_ERROR = "人脸识别结果上报失败"

        private const val STAT_CODE_VERIFY_NOT_SUPPORT = "3"
        private const val MSG_QUERY_ERROR = "共享角色信息查询失败"

        private const val STAT_CODE_VERIFY_FAILED = "3"
        private const val MSG_VERIFY_FAILED = "共享子账号信息异常!"
    }

    /**
     * Holds the last dialog built by showRoleShareFirstLoginDialog. The button lambdas read this
     * field when clicked, so they dismiss whichever dialog it points to at that moment.
     */
    private var dialog: GCCustomHintDialog? = null
    /**
     * Receives the face-verify result. doVerify replaces it on each attempt with a handler bound
     * to that attempt's arguments.
     */
    private var handler : Handler ?= null


    /**
     * Sends the popup request with the token key, the screen parameters and sharingId. A non-null
     * DTO opens the dialog. A null body and a network error both fail with the query-error
     * message, and no dialog is shown.
     */
    fun requestAndShowRoleShareFirstLoginDialog(activity: DialogsActivity,
                                                sharingId: String,
                                                accountInfo: AccountInfo,
                                                tokenKey: String,
                                                callback: ResultCallback<DialogActivityResult, GameException>) {
        // 请求接口,返回弹窗内容
        val builder = AccountSharingPopupRequest(tokenKey, ScreenUtil.getRequestParam(), sharingId)
        GcSdkNetBizManager.getInstance().sendRequest(builder, object : NetCallback<AccountSharingPopupDto> {
            override fun onResponse(resultBean: AccountSharingPopupDto?) {
                GameLogger.logDebug(TAG, "requestAndShowRoleShareFirstLoginDialog onResponse $resultBean")
                if (resultBean != null) {
                    showRoleShareFirstLoginDialog(activity, sharingId, resultBean, accountInfo, tokenKey, callback)
                } else {
                    GameLogger.logDebug(TAG, "requestAndShowRoleShareFirstLoginDialog bean is null")
                    callback.onFailure(GameException(STAT_CODE_VERIFY_NOT_SUPPORT, MSG_QUERY_ERROR))
                }
            }

            override fun onErrorResponse(error: NetWorkError?) {
                callback.onFailure(GameException(STAT_CODE_VERIFY_NOT_SUPPORT, MSG_QUERY_ERROR))
                GameLogger.logDebug(TAG, "requestAndShowRoleShareFirstLoginDialog onErrorResponse :$error")
            }
        })
    }

    // 展示第一次共享弹窗
    fun showRoleShareFirstLoginDialog(activity: DialogsActivity,
                                      roleSharingId: String,
                                      accountSharingPopupDto: AccountSharingPopupDto,
                                      accountInfo: AccountInfo,
                                      tokenKey: String,
                                      callback: ResultCallback<DialogActivityResult, GameException>): Dialog? {
        // A null sharer phone or name is formatted as empty text. The positive button passes the
        // DTO's sharer account id to doVerify. The negative button fails with code "2" and reports
        // the cancel click. The return value is the dialog that was just stored in the field.
        val dialogBuilder = DialogBuilder(activity)
        val titleStr: String = activity.getString(R.string.gcsdk_role_share_first_share_title)
        val contentMsgStr: String =
            activity.getString(
                R.string.gcsdk_role_share_first_share_message,
                accountSharingPopupDto.sharerMaskPhone ?: "",
                accountSharingPopupDto.sharerAccountName ?: ""
            )
        val switchAccountTxt: String = activity.getString(R.string.gcsdk_role_share_first_share_button_switch_account_id)
        val cancelTxt: String = activity.getString(R.string.gcsdk_role_share_first_share_button_cancel)
        dialogBuilder.setTitle(titleStr)
        dialogBuilder.setMessage(contentMsgStr)
        dialogBuilder.setPositiveButton(switchAccountTxt) {
            dialog?.dismiss()
            doVerify(activity, roleSharingId, tokenKey, accountSharingPopupDto.sharerAccountId, accountInfo, callback)
        }
        dialogBuilder.setNegativeButton(cancelTxt) {
            dialog?.dismiss()
            callback.onFailure(GameException("2", "用户取消操作"))
            RoleShareAccountReporter.reportFirstLoginPopupWindowCancelClick()
        }
        dialogBuilder.setShowDelay(500)
        // Makes the dialog non-cancelable and ignores outside touches, leaving the two buttons as
        // the ways to close it.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setCanceledOnTouchOutside(false)
        dialog = dialogBuilder.create()
        dialog?.show()
        RoleShareAccountReporter.reportFirstLoginPopupWindowShow()
        return dialog
    }


    /**
     * Branches on face-scan support. With support, a fresh handler is passed to startOperateVerify
     * along with the application context. Without it, verification counts as passed and the
     * sub-account is resolved at once with the sharer's accountId.
     */
    fun doVerify(context: Context,
                 roleSharingID: String,
                 tokenKey: String,
                 accountId: String,
                 accountInfo: AccountInfo?,
                 callback: ResultCallback<DialogActivityResult, GameException>) {
        if (isSupportFaceScan()) {
            // Drops queued messages of the previous attempt's handler and empties the field before
            // initHandler installs a new one.
            clearHandler()
            initHandler(tokenKey, roleSharingID, accountId, accountInfo, callback)
            GameLogger.logDebug(TAG, "doVerify")
            val accountFaceVerifyCompatInterface = ServiceLocator.getService(IAccountFaceVerifyCompatInterface::class.java)
            // The !! holds because initHandler assigned the field just above.
            accountFaceVerifyCompatInterface?.startOperateVerify(context.applicationContext, tokenKey, handler!!)
        } else {
            onVerifySuccessAlfInfo(accountId, accountInfo, callback)
            GameLogger.logDebug(TAG, "doVerify : not support face scan, pass verify directly")
        }
    }

    /**
     * Arguments are passed positionally, so the handler's appId gets tokenKey, uid gets
     * roleSharingId and token gets accountId. handleMessage passes them back to
     * doVerifyResultUpload in that same order, so each value reaches its matching parameter. The
     * main looper makes handleMessage run on the main thread.
     */
    private fun initHandler(
        tokenKey: String,
        roleSharingId: String,
        accountId: String?,
        accountInfo: AccountInfo?,
        callback: ResultCallback<DialogActivityResult, GameException>
    ) {
        handler?.removeCallbacksAndMessages(null)
        handler = VerifyResultHandler(callback, this, tokenKey, roleSharingId, accountId, accountInfo, Looper.getMainLooper())
    }

    private fun clearHandler() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    // 账号是否支持人脸识别
    private fun isSupportFaceScan(): Boolean {
        // 校验是否支持face验证
        val accountFaceVerifyCompatInterface = ServiceLocator.getService(IAccountFaceVerifyCompatInterface::class.java)
        // Needs both a registered service and that service's own support check. A missing service
        // means no face scan.
        return accountFaceVerifyCompatInterface != null && accountFaceVerifyCompatInterface.isSupportFaceScan()
    }


    /**
     * Finds, in the cached account state, the alt entry whose altid equals accountId. find returns
     * the list element itself, so setting ssoid changes the cached entry too. Example: with altids
     * "B" and "A" and accountId "A", the second entry is picked, its ssoid becomes
     * accountInfo.uid, and its JSON is returned with code 1. A null list or no match fails with
     * code "3".
     */
    private fun onVerifySuccessAlfInfo(
        accountId: String?,
        accountInfo: AccountInfo?,
        callback: ResultCallback<DialogActivityResult, GameException>
    ) {
        GameLogger.logDebug(TAG, "onVerifySuccessAlfInfo")
        val altInfoList = GameConfigUtils.getAccountState().altInfoList
        val secondAltInfoReal = altInfoList?.find { it?.altid == accountId }
        GameLogger.logDebug(TAG, "accountId is $accountId \n " +
        "onVerifySuccessAlfInfo secondAltInfoReal is $secondAltInfoReal")
        // A null accountInfo sets the matched entry's ssoid to null.
        secondAltInfoReal?.ssoid = accountInfo?.uid
        GameLogger.logDebug(TAG, "onVerifySuccessAlfInfo secondAltInfoReal after change is $secondAltInfoReal")
        if (secondAltInfoReal != null) {
            val secondAltInfoRealStr = AltInfoJsonUtil.toJson(secondAltInfoReal)
            GameLogger.logDebug(TAG, "onVerifySuccessAlfInfo 共享子账号获取成功: $secondAltInfoRealStr")
            callback.onSuccess(DialogActivityResult(1, secondAltInfoRealStr))
        } else {
            GameLogger.logDebug(TAG, "onVerifySuccessAlfInfo 共享子账号信息异常")
            callback.onFailure(GameException(STAT_CODE_VERIFY_FAILED, MSG_VERIFY_FAILED))
        }
    }

    // 识别成功结果上传
    private fun doVerifyResultUpload(tokenKey: String,
                                     roleSharingId: String,
                                     ticket: String,
                                     accountId: String?,
                                     accountInfo: AccountInfo?,
                                     callback: ResultCallback<DialogActivityResult, GameException>) {
        // Uploads the ticket with roleSharingId and a business id chosen by device type. Only a
        // non-null response whose isFaceScanSuccess is true continues to the sub-account lookup. A
        // false flag, a null body and a network error all fail with the upload-error message.
        GameLogger.logDebug(TAG, "doVerifyResultUpload")
        // When isThreeBrandsPhone is true, FaceRecognitionInfo.businessId is used; otherwise
        // outgoingBusinessId is used.
        val handleResultType = if (DeviceUtil.isThreeBrandsPhone()) FaceRecognitionInfo.businessId
        else FaceRecognitionInfo.outgoingBusinessId
        val builder = AccountSharingFaceScanRequest(tokenKey, ScreenUtil.getRequestParam(), roleSharingId, ticket, handleResultType)
        GcSdkNetBizManager.getInstance().sendRequest(builder, object : NetCallback<AccountSharingFaceScanDto> {
            override fun onResponse(resultBean: AccountSharingFaceScanDto?) {
                if (resultBean != null && resultBean.isFaceScanSuccess) {
                    GameLogger.logDebug(TAG, "doVerifyResultUpload onResponse isFaceScanSuccess")
                    onVerifySuccessAlfInfo(accountId, accountInfo, callback)
                } else {
                    callback.onFailure(GameException(STAT_CODE_VERIFY_UPLOAD_ERROR, MSG_VERIFY_UPLOAD_ERROR))
                    GameLogger.logDebug(TAG, "doVerifyResultUpload onResponse 人脸识别结果上报失败")
                }
            }

            override fun onErrorResponse(error: NetWorkError?) {
                callback.onFailure(GameException(STAT_CODE_VERIFY_UPLOAD_ERROR, MSG_VERIFY_UPLOAD_ERROR))
                GameLogger.logDebug(TAG, "doVerifyResultUpload onErrorResponse ${error?.message}")
            }
        })
    }

    /**
     * Turns one verify-result message into either a failure or an upload. It keeps references to
     * the presenter and the callback for the whole attempt.
     */
    private class VerifyResultHandler(
        private val callback: ResultCallback<DialogActivityResult, GameException>,
        private val presenter: RoleShareVerifyPresenter,
        private val appId: String,
        private val uid: String,
        private val token: String?,
        private val accountInfo: AccountInfo?,
        looper: Looper
    ) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The result is a JSON string in the message's data bundle under this key; a missing
            // key gives null.
            val msgJson = msg.data.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT")
            // The result JSON carries the verification ticket, so only its presence is logged
            GameLogger.logDebug("RoleShareVerifyPresenter", "VerifyBusiness msg received, empty = ${msgJson.isNullOrEmpty()}")
            // A parse exception fails the callback, reports the confirm click as unsuccessful and
            // returns early.
            val faceRecogVerifyBean = try {
                JSON.parseObject(msgJson, FaceRecogVerifyBean::class.java)
            } catch (e: Exception) {
                callback.onFailure(GameException("3", "JSON.parseObject error ${e.message}"))
                RoleShareAccountReporter.reportFirstLoginPopupWindowConfirmClickResult(false)
                GameLogger.logDebug("RoleShareVerifyPresenter", "JSON.parseObject error ${e.message}")
                return
            }
            // A null bean, or a null or empty ticket, counts as failure. The bean's msg becomes
            // the error text when present; otherwise the default text is used.
            if (faceRecogVerifyBean?.ticket.isNullOrEmpty()) {
                GameLogger.logDebug("RoleShareVerifyPresenter", "handleMessage verify failure, msg is ${faceRecogVerifyBean?.msg}")
                callback.onFailure(GameException("3", faceRecogVerifyBean?.msg ?: "人脸识别失败"))
                RoleShareAccountReporter.reportFirstLoginPopupWindowConfirmClickResult(false)
            } else {
                GameLogger.logDebug(
                    "RoleShareVerifyPresenter",
                    "handleMessage verify success"
                )
                // The confirm result is reported as true as soon as a ticket exists, before the
                // upload, so a later upload failure does not change this report.
                RoleShareAccountReporter.reportFirstLoginPopupWindowConfirmClickResult(true)
                presenter.doVerifyResultUpload(appId, uid, faceRecogVerifyBean.ticket, token, accountInfo, callback)
            }
        }
    }
}
