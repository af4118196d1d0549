/*
 * Hosts the login flow's dialogs inside an activity and reports each outcome to the caller over a
 * `Messenger` passed in the launching intent. `onCreate` reads the messenger, sequence number and
 * request code, registers with `EventBus`, sends 1201 and then picks a dialog in `showDialogs`.
 * Each show method reads the `params_key` bundle, parses its JSON with `AltInfoJsonUtil` and opens
 * the dialog through a presenter or `OverSeaBusHelper`, keeping it in `showingDialog`.
 * `sendMessage` carries every result back to the caller. `onDestroy` always sends 1206 and
 * unregisters, and `EventBus` finish events can close the activity at any time.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.talmerel.base.inter.GameProcessInterface
import com.nearme.game.sdk.common.model.ApiResult
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.game.service.overseaassetstransfer.dialog.AccountBlockDialog
import com.nearme.game.service.overseaassetstransfer.helper.OverSeaBusHelper
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventSubscriber
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.interactive.SwitchRoleDialogInterface
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfoSelectList
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.plugin.framework.activity.PluginActivity
import com.oplus.entertraiment.sdk.account.event.FinishLoginDialogEvent
import com.oplus.entertraiment.sdk.account.login.dialogs.LoginDialogsManager.DialogEvent
import com.oplus.entertraiment.sdk.account.login.view.LoginViewHelper
import com.oplus.entertraiment.sdk.account.status.AccountStatusHolder
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto

/**
 * 登录流程中各类弹窗的承载页面
 */
class DialogsActivity : BaseActivity(), EventSubscriber {

    /**
     * Log tag used by every log call in this class except the one in `showAccountBlockDialog`.
     */
    private val TAG = "DialogsActivity"


    /**
     * Taken from the `key_messager` extra; while it is null, `sendMessage` only logs and nothing
     * reaches the caller.
     */
    private var messenger: Messenger? = null
    /**
     * Request code from the intent, defaulting to -1, which matches no branch in `showDialogs`.
     */
    private var action = -1
    /**
     * Dialog this activity currently owns: `onResume` shows it again, `onDestroy` dismisses it,
     * and the result callbacks dismiss it before finishing.
     */
    private var showingDialog: Dialog? = null
    private var switchAccountPresenter = SwitchAccountPresenter()

    /**
     * The messenger and `seq` must be read before `sendMessage(1201)`, because `sendMessage`
     * stamps `seq` into the result. Registering before `showDialogs` lets a finish event sent
     * while a dialog is up close the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messenger = intent.getParcelableExtra<Messenger>("key_messager")
        seq = intent.getLongExtra("key_seq", 0)
        action = intent.getIntExtra("key_request_code", -1)
        EventBus.getInstance().register(this)
        sendMessage(1201, null)
        showDialogs(action)
    }

    /**
     * Maps request codes 1101–1108 to dialogs, and 1107 simply finishes. Any other code, including
     * the default -1, opens nothing, so the activity waits for a 1107 `DialogEvent` or a
     * `FinishLoginDialogEvent`.
     */
    private fun showDialogs(actionCode: Int) {
        GameLogger.logDebug(TAG, "DialogsActivity showDialogs: action = $actionCode")
        when (actionCode) {
            1101 -> {
                showLoginTipsDialog()
            }

            1102 -> {
                showSwitchRoleDia()
            }

            1103 -> {
                showSwitchAccountDialogs()
            }

            1104 -> {
                showAuthorizationDialog()
            }

            1105 -> {
                showTransferingDialog()
            }

            1106 -> {
                showAccountBlockDialog()
            }

            1107 -> {
                finish()
            }

            1108 -> {
                showRoleShareAccountVerifySwitchDialog()
            }

            else -> {}
        }
    }

    /**
     * 显示 再次登陆提示弹窗
     */
    private fun showLoginTipsDialog() {
        GameLogger.logInfo(TAG, "showLoginTipsDialog()")

        // On success, 1501 is sent before finishing. On failure the activity only finishes, so the
        // caller hears nothing more than the 1206 sent from `onDestroy`.
        showingDialog = LoginTipsDialogPresenter().showLoginTipsDialog(
            this,
            object : IDataCallback<Boolean, GameException> {
                override fun onSuccess(result: Boolean?) {
                    sendMessage(1501, null)
                    finish()
                }

                override fun onFailed(e: GameException?) {
                    finish()
                }

            })

    }

    /**
     * 弹出切换角色弹窗
     */
    private fun showSwitchRoleDia() {
        GameLogger.logInfo(TAG, "showSwitchRoleDia()")

        // The `params_key` bundle must carry `account_info` as `AccountInfo` JSON plus
        // `account_token`. A missing bundle, an unparsable JSON string or a missing token all end
        // in 1405.
        val bundle = intent.getBundleExtra("params_key")
        val accountInfo =
            AltInfoJsonUtil.fromJson(
                bundle?.getString("account_info"),
                AccountInfo::class.java
            )
        val token = bundle?.getString("account_token")

        if (accountInfo == null || token == null) {
            sendMessage(1405, "切换账号异常")
            return
        }

        showingDialog =  switchAccountPresenter.showSwitchRoleDia(
            this,
            accountInfo,
            token,
            object : ResultCallback<DialogActivityResult, GameException> {
                override fun onSuccess(result: DialogActivityResult) {
                    val switchRoleDi =
                        ServiceLocator.getService(SwitchRoleDialogInterface::class.java)

                    // When the role-switch service reports exit-game state, that flag is cleared
                    // and the new account and role are saved before the process is torn down.
                    // Otherwise the presenter's result code and message go straight back to the
                    // caller.
                    if (switchRoleDi != null && switchRoleDi.isExitGame()) {
                        switchRoleDi.setExitGameState(false)

                        //保存Alt信息与已登陆账号信息
                        saveLoginAndRoleInfo(result, accountInfo, token)
                        showingDialog?.dismiss()
                        finish()
                        // The teardown runs on the main looper `CLOSE_DELAY` (600 ms) after
                        // `finish()`, which gives this activity time to close. It then destroys
                        // all SDK activities and exits the game.
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                BaseActivity.destoryAllSdkActivities()
                                ServiceLocator.getService(GameProcessInterface::class.java).internalExitCurrentGame()
                            },
                            CLOSE_DELAY
                        )
                    } else {
                        sendMessage(result.getResultCode(), result.getResultMsg());
                        finish()
                        showingDialog?.dismiss()
                    }
                }

                // A null exception still sends 1405, with a null message.
                override fun onFailure(e: GameException?) {
                    sendMessage(1405, e?.msg)
                    showingDialog?.dismiss()
                    finish();
                }
            })
    }

    /**
     * Created on first use, so request codes other than 1108 never build this presenter.
     */
    private val roleShareVerifyPresenter by lazy { RoleShareVerifyPresenter() }
    //共享角色上报请求
    private fun showRoleShareAccountVerifySwitchDialog() {
        GameLogger.logInfo(TAG, "showRoleShareAccountVerifySwitchDialog()")

        val bundle = intent.getBundleExtra("params_key")
        val accountInfo =
            AltInfoJsonUtil.fromJson(
                bundle?.getString("account_info"),
                AccountInfo::class.java
            )
        val token = bundle?.getString("account_token")

        // This flow reports its argument errors with code 3, not the 1405 used by the other
        // dialogs.
        if (accountInfo == null || token == null) {
            sendMessage(3, "共享账号切换异常")
            return
        }

        val roleSharingId = bundle?.getString("role_sharing_id")
        // An empty `role_sharing_id` is rejected the same way as a missing one.
        if (roleSharingId == null || roleSharingId.isEmpty()) {
            sendMessage(3, "共享角色记录ID缺失")
            return
        }

        //角色共享请求
        roleShareVerifyPresenter.requestAndShowRoleShareFirstLoginDialog(
            this,
            roleSharingId,
            accountInfo, token,
            object : ResultCallback<DialogActivityResult, GameException> {
                override fun onSuccess(result: DialogActivityResult) {
                    //共享角色切换
                    sendMessage(result.getResultCode(), result.getResultMsg());
                    showingDialog?.dismiss()
                    finish();
                }

                override fun onFailure(e: GameException) {
                    // e.code 按错误码解析，无法解析时使用 3
                    val code = e.code
                    sendMessage((code?.toIntOrNull()?:3), e.msg)
                    showingDialog?.dismiss()
                    finish();
                }
            }
        )
    }

    /**
     * Shows the kept dialog again when the activity returns to the foreground, then refreshes the
     * login view from the current `AccountStatusHolder` status.
     */
    override fun onResume() {
        super.onResume()
        showingDialog?.show();
        GameLogger.logDebug(TAG, "DialogsActivity onResume")
        LoginViewHelper.update(
            this,
            AccountStatusHolder.getStatus()
        )

    }

    /**
     * 展示各种切国家，OverSea相关弹窗UI调起
     */
    private fun showSwitchAccountDialogs() {
        val bundle: Bundle? = intent.getBundleExtra("params_key")
        // `Bundle.getInt` returns 0 for a missing key, so `state` is null only when the whole
        // bundle is missing.
        val state = bundle?.getInt("over_sea_state");
        val accountInfo =
            AltInfoJsonUtil.fromJson(
                bundle?.getString("account_info"),
                GameAccountsDto::class.java
            )
        if (state == null || accountInfo == null) {
            sendMessage(1405, "切换账号异常")
            return
        }
        // `onConfirm` sends 1503 without finishing. Closing is left to the dismiss listener
        // attached below.
        showingDialog = OverSeaBusHelper().showSwitchCountDialog(
            this,
            state,
            accountInfo,
            object : OverSeaBusHelper.SwitchCountCallback {
                override fun onConfirm() {
                    sendMessage(1503, null)
                }

                override fun onLeftClick(state: Int) {
                    // A left click in state 5 sends 1502; in any other state it exits the game.
                    if (state == 5) {
                        sendMessage(1502, null)
                    } else {
                        SdkUtil.exitGame(this@DialogsActivity as PluginActivity?, proxyActivity)
                    }

                }

            })
        // The listener is attached after the helper returns, so any dismissal of this dialog
        // finishes the activity.
        showingDialog?.setOnDismissListener { finish() }
    }

    /**
     * 显示未成年冻结弹窗
     */
    private fun showAccountBlockDialog() {
        val bundle = intent.getBundleExtra("params_key")
        val gameAccounts =
            AltInfoJsonUtil.fromJson(
                bundle?.getString("account_info"),
                GameAccountsDto::class.java
            )
        GameLogger.logInfo("LoginMessengerManager", "showAccountBlockDialog");
        // The dialog is built on the top SDK activity rather than on this one. If there is no top
        // activity, nothing is shown and the activity does not finish here.
        if (getTopBaseActivity() != null) {
            showingDialog = AccountBlockDialog(getTopBaseActivity(), gameAccounts)
            showingDialog?.setOnDismissListener { finish() }
            showingDialog?.show();
        }
        // When the account info parsed, the block event is recorded whether or not the dialog
        // could be shown.
        if (gameAccounts != null) {
            StatisticsEnum.statistics(
                StatisticsEnum.LOGIN_BLOCK_MINOR_REFUND,
                HashMap<String, String>().apply {
                    put("code", gameAccounts.code)
                    put("msg", gameAccounts.msg) })
        }
    }

    /**
     * 显示资源授权弹窗
     */
    private fun showAuthorizationDialog() {
        // Reads only `over_sea_msg` and passes it to `OverSeaBusHelper.showTransferringDialog`.
        val bundle = intent.getBundleExtra("params_key")
        val msg = bundle?.getString("over_sea_msg");
        if (msg == null) {
            // `msg` is always null at this point, so the caller receives 1405 with no message.
            sendMessage(1405, msg)
            return
        }
        showingDialog = OverSeaBusHelper().showTransferringDialog(this, msg)
        showingDialog?.setOnDismissListener { finish() }
    }

    /**
     * 显示大区资源迁移弹窗
     */
    private fun showTransferingDialog() {
        val bundle = intent.getBundleExtra("params_key")
        // As with `getInt` above, `state` is 0 rather than null when the bundle is present but has
        // no `over_sea_state`.
        val state = bundle?.getInt("over_sea_state")
        val msg = bundle?.getString("over_sea_msg")
        val userName = bundle?.getString("over_sea_username")
        val token = bundle?.getString("account_token")
        if (state == null || msg == null) {
            sendMessage(1405, msg)
            return
        }
        // `userName` and `token` may be null. The lambda passed last exits the game.
        showingDialog = OverSeaBusHelper().showAuthorizationDialog(this, state, userName, token,
            msg) {
                SdkUtil.exitGame(this@DialogsActivity as PluginActivity?, proxyActivity)
            }
        showingDialog?.setOnDismissListener { finish() }

    }
    
    /**
     * Delay in milliseconds between finishing this activity and destroying the SDK activities
     * after a role switch that exits the game.
     */
    private final val CLOSE_DELAY: Long = 600L

    /**
     * The presenter's result message holds `AltInfoSelectList` JSON. If it does not parse, nothing
     * is saved. The alt list is stored first, the token is copied onto `info`, and then `info`
     * becomes the current login account together with the selected alt.
     */
    private fun saveLoginAndRoleInfo(data : DialogActivityResult, info : AccountInfo, tokenKey : String) {
        //切换角色成功返回
        val altInfoJson = data.getResultMsg();
        GameLogger.logInfo(TAG, "altInfoJson:$altInfoJson")
        val bean = AltInfoJsonUtil.fromJson(altInfoJson, AltInfoSelectList::class.java)
        GameLogger.logInfo(TAG, "bean:$bean")
        if (bean != null) {
            val altInfoList = bean.altInfoList

            var curSelect = bean.selectedAltInfo
            if (curSelect == null) {
                // 多角色，但 jwt 数据里未解析到选中角色，根据登录信息查找匹配角色
                curSelect = LoginAccountHelper.findMatchingAlt(info, altInfoList)
            }

            // 保存多角色信息
            DefaultAccountManager.getInstance().setAltInfoList(altInfoList)
            info.tokenKey = tokenKey
            DefaultAccountManager.getInstance().setCurrentLoginAccount(info, curSelect, true)
        }
    }

    /**
     * Wraps the code and message in an `ApiResult` stamped with `seq` and `requestCode`, stores it
     * as a Serializable under `result` in a `Bundle`, and sends it as `Message.obj`. A
     * `RemoteException` is logged and swallowed, so callers never see a send failure.
     */
    private fun sendMessage(resultCode: Int, resultMsg: String?) {
        if (null != messenger) {
            GameLogger.logInfo(TAG, "notifyMessenger: seq , $seq")
            val msg = ApiResult()
            msg.seq = seq
            msg.requestCode = requestCode
            msg.resultCode = resultCode
            msg.resultMsg = resultMsg
            val message = Message.obtain()
            val b = Bundle()
            b.putSerializable("result", msg)
            message.obj = b
            try {
                messenger?.send(message)
            } catch (e: RemoteException) {
                ExceptionLogger.log(e)
            }
        } else {
            GameLogger.logInfo(TAG, "notifyMessenger: null == messenger  ")
        }
    }

    /**
     * Runs on every destroy, however the activity closed, so 1206 is the last message the caller
     * gets from this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        showingDialog?.dismiss();
        sendMessage(1206, null)
        EventBus.getInstance().unregister(this)
    }

    /**
     * Null events are ignored. A `DialogEvent` with code 1107 or any `FinishLoginDialogEvent`
     * finishes the activity, and other `DialogEvent` codes do nothing. The two type checks are
     * independent of each other.
     */
    override fun subscript(event: Any?) {
        event ?: return
        GameLogger.logInfo(TAG, "subscript: " + event.javaClass.name)
        if (event is DialogEvent) {
            GameLogger.logInfo(TAG, "event: " + event.event)
            when (event.event) {
                1107 -> {
                    finish()
                }

                else -> {}
            }
        }
        if (event is FinishLoginDialogEvent) {
            finish()
        }
    }
}
