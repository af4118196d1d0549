/*
 * Runs a QR-code PC login confirmation. onCreate reads three parcelable extras into lateinit
 * fields and then shows a confirm dialog that cannot be dismissed by back press or outside touch.
 * Confirm sends a PcLoginRequest built from those fields. Cancel, a missing extra, an empty
 * loginId, a network error and a non-200 reply each end the same way: a toast, a PCGameLogin
 * result sent to QRScannerCallbackMgr, and finish(). The fields must be set before the dialog
 * appears, because its confirm handler reads all three.
 */
package com.nearme.gamecenter.sdk.operation.qrscan

import android.os.Bundle
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.network.NetCallback
import com.nearme.gamecenter.sdk.framework.network.request.impl.PcLoginRequest
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel as GameInfoBean
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel as PCGameAccountBean
import com.nearme.gamecenter.sdk.framework.pcgame.QRScannerCallbackMgr
import com.nearme.gamecenter.sdk.framework.staticstics.network.PayStatsHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.operation.R
import com.oppo.cdo.common.domain.dto.ResultDto
import com.syterex.network.internal.NetWorkError

class PCLoginActivity : BaseActivity() {
    /**
     * These three fields are set only in onCreate. Reading them before assignment would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrInfo: PCQrCodeFormat
    private lateinit var accountBean: PCGameAccountBean
    private lateinit var gameInfoBean: GameInfoBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gcsdk_qrcode_login_activity)
        // A missing extra makes error() throw IllegalStateException, which the catch below
        // handles. The first absent extra stops parsing of the rest.
        try {
            intent.getParcelableExtra<PCGameAccountBean>("PARAM_ACCOUNT_INFO")?.let {
                accountBean = it
            } ?: kotlin.run {
                error("Illegal accountBean PARAM_ACCOUNT_INFO bundle param")
            }

            intent.getParcelableExtra<GameInfoBean>("PARAM_GAME_INFO")?.let {
                gameInfoBean = it
            } ?: kotlin.run {
                error("Illegal gameInfoBean PARAM_GAME_INFO bundle param")
            }

            intent.getParcelableExtra<PCQrCodeFormat>("PARAM_LOGIN_SCAN_INFO")?.let {
                qrInfo = it
            } ?: kotlin.run {
                error("Illegal gameInfoBean PARAM_LOGIN_SCAN_INFO bundle param")
            }
        } catch (e: Exception) {
            // Only the message is logged; the stack trace is dropped.
            GameLogger.logDebug(TAG, "loadDataError:${e.message}")
            sendApiResultForFailedStatus("获取参数异常")
            // This return keeps loadPcLoginConfirmDialog from running with unset fields. The
            // failure helper has already called finish().
            return
        }

        GameLogger.logDebug(TAG, "accountBean:$accountBean")
        loadPcLoginConfirmDialog()

    }

    private fun loadPcLoginConfirmDialog() {
        // The app label of the game package fills the placeholder in both the title and the
        // message strings.
        val appLabel = SdkUtil.getAppLabel(
            this, ScreenUtil.getGamePkgName()
        )
        DialogBuilder(this).apply {
            setTitle(
                getString(
                    com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_dialog_title,
                    appLabel
                )
            ).setMessage(
                getString(
                    com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_dialog_content,
                    appLabel
                )
            ).setPositiveButton(
                getString(com.nearme.gamecenter.sdk.account.R.string.gcsdk_global_confirm),
            ) {
                // The request is asynchronous, so the dialog closes at once. The activity stays
                // open until a network callback finishes it.
                requestPcLogin()
                dismiss()
            }.setNegativeButton(
                getString(com.nearme.gamecenter.sdk.account.R.string.gcsdk_global_cancel)
            ) {
                // Cancel is reported through notifyFailure, with code "0" and the cancel text as
                // the message.
                QRScannerCallbackMgr.notifyFailure(
                    QRScannerCallbackMgr.ScannerResult(
                        QRScannerCallbackMgr.ScannerBuzType.PCGameLogin, "0", getString(
                            com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_cancel_login
                        )
                    )
                )
                // The toast shows the same cancel text that the callback carries.
                ToastUtil.showToast(
                    this@PCLoginActivity, getString(
                        com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_cancel_login
                    )
                )
                dismiss()
                // finish() is called directly here because the failure helper is bypassed on this
                // path.
                this@PCLoginActivity.finish()
            }.setCancelable(false).setCanceledOnTouchOutside(false).create().show()
        }
        // The exposure stat is recorded right after the dialog is shown.
        PayStatsHelper.statDialogExposure(this)
    }

    private fun requestPcLogin() {
        val loginId = qrInfo.loginId
        // A null or empty loginId fails locally, so no request is sent.
        if (loginId.isNullOrEmpty()) {
            val message = getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_param_login_id_exception)
            sendApiResultForFailedStatus(message)
            return
        }
        // The login id, token, account id, package name and callback URL are passed in this order.
        val request = PcLoginRequest(
            loginId,
            accountBean.token,
            accountBean.accountId,
            gameInfoBean.pkgName,
            qrInfo.callbackUrl
        )
        GcSdkNetBizManager.getInstance().sendBodyRequest(request, object : NetCallback<ResultDto> {
            override fun onResponse(response: ResultDto?) {
                GameLogger.logDebug(TAG, "requestPcLogin onResponse response code = ${response?.code}")
                // A null body is mapped through the "DEFAULT_ERROR" key, which resolves to
                // gcsdk_pc_login_auth_fail.
                if (response == null) {
                    val message = convertResponseMsg(
                        "DEFAULT_ERROR",
                    )
                    sendApiResultForFailedStatus(message = message)
                    return
                }
                val message = convertResponseMsg(response.code, response.msg)
                // Only the string code "200" counts as success. For example, "53002" becomes a
                // failure with the gcsdk_pc_login_not_auth text.
                if (response.code == "200") {
                    sendApiResultForSuccessStatus(message = message)
                } else {
                    sendApiResultForFailedStatus(message = message)
                }
            }

            // On a transport error the server text is ignored and the generic auth-failure string
            // is always used.
            override fun onErrorResponse(netWorkError: NetWorkError?) {
                GameLogger.logDebug(TAG, "requestPcLogin onErrorResponse netWorkError = ${netWorkError?.message}")
                sendApiResultForFailedStatus(
                    getString(
                        com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_auth_fail
                    )
                )
            }

        })
    }

    // 发送扫码结果并且退出界面
    private fun sendApiResultForFailedStatus(message: String) {
        // The toast and the callback carry the same message, and the activity then closes. This is
        // the end point for most failure paths.
        ToastUtil.showToast(this, message)
        QRScannerCallbackMgr.notifyFailure(
            QRScannerCallbackMgr.ScannerResult(
                QRScannerCallbackMgr.ScannerBuzType.PCGameLogin, "0", message
            )
        )
        this.finish()
    }

    /**
     * This mirrors the failure helper but calls notifySuccess. It is reached only for code "200".
     */
    private fun sendApiResultForSuccessStatus(message: String) {
        ToastUtil.showToast(this, message)
        QRScannerCallbackMgr.notifySuccess(
            QRScannerCallbackMgr.ScannerResult(
                QRScannerCallbackMgr.ScannerBuzType.PCGameLogin, "0", message
            )
        )
        this.finish()
    }

    /**
     * Known codes map to fixed resource strings, and any other code uses the server msg. For
     * example, code "400" with msg "x" yields "x", while code "400" with msg "" or null yields
     * gcsdk_scan_pay_error.
     */
    private fun convertResponseMsg(code: String, msg: String? = ""): String {
        return when (code) {
            "DEFAULT_ERROR" -> {
                getString(
                    com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_auth_fail
                )
            }

            "200" -> {
                getString(
                    com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_auth_success
                )
            }
            // 未认证
            "53002" -> getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_not_auth)

            "500014" -> getString(
                com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_package_check_exception
            )

            else -> {
                // takeUnless turns an empty msg into null, so the elvis fallback covers both empty
                // and null.
                msg.takeUnless {
                    it.isNullOrEmpty()
                } ?: getString(
                    com.nearme.gamecenter.sdk.framework.R.string.gcsdk_scan_pay_error
                )
            }
        }
    }

    companion object {
        /**
         * The log tag is used for every GameLogger.logDebug call in this class.
         */
        private const val TAG = "PCLoginActivity"

    }

}
