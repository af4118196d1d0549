/*
 * Obtains an auth token for the com.oneplus.account type through Android's AccountManager and
 * reports the token, or a failure, to an IToken.ReqLoginCallback. A request starts in
 * startReqToken and passes through checkAccountPermission and getOPAccount. From there it may
 * detour into a permission prompt, an account chooser or an external login activity, each posted
 * to the main thread as a numbered Runnable. Because those detours leave the screen, progress is
 * kept in DeviceChecker flags and picked up again from onActivityResult,
 * onRequestPermissionsResult and reCheckTokenWhenResume. Results reach the callback through
 * onReqTokenSuccess or onReqTokenFailed, and both call resetState so the next request starts with
 * cleared flags.
 */
package com.oplus.entertraiment.sdk.account.login

import android.Manifest
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.game.service.account.DefaultAccountManager
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.game.service.account.helper.OnePlusAccountHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper as StatUtil
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.PermissionUtil
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.oplus.entertraiment.sdk.account.LoginInfo
import com.oplus.entertraiment.sdk.account.login.oneplus.DeviceChecker
import com.oplus.entertraiment.sdk.account.login.oneplus.OnePlusTokenProvider
import com.oplus.entertraiment.sdk.account.login.process.IToken
import com.oplus.entertraiment.sdk.account.login.process.TokenImpl
import com.unioncommon.common.util.ContextHolder
import java.io.IOException
import com.nearme.gamecenter.sdk.base.IDataCallback

/**
 * Has no instance fields: all request state lives in DeviceChecker and the helper singletons, so
 * every instance shares it.
 */
class OnePlusTokenImpl : OnePlusTokenProvider, IToken {
    /*****************************************************************************************  //
     * enumerations and static members
     *****************************************************************************************    */
    companion object {
        const val TAG = "OnePlusTokenImpl"
    }

    override fun startReqToken(plugin: Context, callback: IToken.ReqLoginCallback) {
        SdkLogger.logDebug(TokenImpl.TAG, "startReqToken()")
        // Restores the chosen-account flag from preferences, so an account picked in an earlier
        // session skips the chooser on Android O and later.
        DeviceChecker.setChosenAccount(SharedPrefsHelper.getInstance().getBoolean("SP_KEY_OP_V8_CHOSEN_ACCOUNT"))
        ScreenUtil.setKeepScreenOn(true)
        reqTokenForMultiAccount(plugin, callback)
    }

    override fun reqTokenForMultiAccount(plugin: Context, tokenCallback: IToken.ReqLoginCallback) {
        val activity = BaseActivity.getTopBaseActivity();
        // With no BaseActivity on top, nothing happens and the callback is never invoked.
        if (activity != null) {
            DeviceChecker.setLoginInProgress(true)
            checkAccountPermission(activity, true, tokenCallback)
        }
    }



    /*****************************************************************************************  //
     * overriding methods
     *****************************************************************************************    */
    override fun checkHasLoginAndReLogin(plugin: Context, userName: String, warningMsg: String, callback: IToken.ReqLoginCallback) {
        // Does not log in again. It toasts warningMsg and ends the request as failed with code
        // 1010 and fail type 4, which also clears every DeviceChecker flag.
        val reportMap = HashMap<String, String>()
        reportMap["err"] = "1010"
        reportMap["msg"] = warningMsg

        ToastUtil.showToast(plugin, warningMsg)
        onReqTokenFailed(callback, 1010, warningMsg, "0x04", reportMap, 4)
    }

    override fun reCheckTokenWhenResume(plugin: Context, callback: IToken.ReqLoginCallback) {
        // If no login is in progress, a resume starts a fresh request instead of continuing one.
        if (!DeviceChecker.isLoggingIn()) {
            reqTokenForMultiAccount(plugin, callback)
            return
        }

        // compareAndSet consumes the marker that is set before the external login activity opens,
        // so only the first resume after returning rechecks, and it does so with needDelay true.
        if (DeviceChecker.getFromOpLoginAty().compareAndSet(true, false)) {
            GameLogger.logDebug(TAG, "invoke checkAccountPermission() from fromOPLoginAty")
            val activity = BaseActivity.getTopBaseActivity()
            checkAccountPermission(activity, true, callback)
            return
        }

        // Same one-shot consumption for the return from the permission dialog. Here needDelay =
        // false, so a still-denied permission stores true in the permission-requested flag.
        if (DeviceChecker.getFromReqPermissionResult().compareAndSet(true, false)) {
            GameLogger.logDebug(TAG, "invoke checkAccountPermission() from fromReqPermissionResult")
            val activity = BaseActivity.getTopBaseActivity()
            checkAccountPermission(activity, false, callback)
        }
    }

    /**
     * Each call returns a fresh ReqTokenCallback, which only logs the outcome.
     */
    override fun getReqTokenCallback(plugin: Context, callback: IToken.ReqLoginCallback): IDataCallback<LoginInfo, GameException> {
        return ReqTokenCallback()
    }

    override fun canReFetchToken(plugin: Context): Boolean {
        return false
    }


    /**
     * Forwards the failure unchanged and then clears the request flags. The fail types used in
     * this class are 1 (permission or launch problems), 2 (account or token errors) and 4
     * (checkHasLoginAndReLogin).
     */
    private fun onReqTokenFailed(reqLoginCallback: IToken.ReqLoginCallback, code: Int, msg: String, detail: String,
                                 reportMap: HashMap<String, String>, failType: Int) {
        reqLoginCallback.onReqTokenFailed(code, msg, detail, reportMap, failType)
        resetState()
    }

    /**
     * A null userName becomes an empty string both in DefaultAccountManager and in the callback.
     * The only caller here, onGetBundle, passes null.
     */
    private fun onReqTokenSuccess(token: String, userName: String?, reqLoginCallback: IToken.ReqLoginCallback) {
        LoginAccountHelper.setLoginSuccess(true)
        DefaultAccountManager.getInstance().setCurrentUcToken(token)
        DefaultAccountManager.getInstance().setCurrentUcUserName(userName ?: "")
        reqLoginCallback.onReqTokenSuccess(token, userName ?: "")
        resetState()
    }

    /**
     * Sets back to false every DeviceChecker flag this class sets, including the two compareAndSet
     * markers, so a stale resume marker cannot restart a finished request. The persisted
     * chosen-account preference is left as it is, and startReqToken reloads it next time.
     */
    private fun resetState() {
        DeviceChecker.setLoginInProgress(false)
        DeviceChecker.setPendingAccount(false)
        DeviceChecker.setChosenAccount(false)
        DeviceChecker.setChosenAccount(false)
        DeviceChecker.setPermissionDenied(false)
        DeviceChecker.setPermissionRequested(false)
        DeviceChecker.setNeedPermission(false)
        DeviceChecker.setTokenRequested(false)
        DeviceChecker.setBundleReceived(false)
        DeviceChecker.getFromOpLoginAty().set(false)
        DeviceChecker.getFromReqPermissionResult().set(false)
    }

    /**
     * needDelay is true on every path except the resume after the permission dialog. The value
     * only reaches DeviceChecker when the permission turns out to be denied.
     */
    private fun checkAccountPermission(activity: Activity, needDelay: Boolean, reqLoginCallback: IToken.ReqLoginCallback) {
        GameLogger.logInfo(TAG, "checkAccountPermission()")
        // The runtime check runs only on API 23 through 25 (M until O excludes O) and only when
        // the app targets 23 or later. Every other case goes straight to getOPAccount.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M until Build.VERSION_CODES.O &&
                SdkUtil.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M) {
            GameLogger.logDebug(TAG, "checkAccountPermission()::need check permissions. targetSdkVersion" + activity.applicationInfo.targetSdkVersion)
            try {
                val denyPermissions = PermissionUtil.getDeniedPermissions(
                        activity, arrayOf(Manifest.permission.GET_ACCOUNTS), false)
                // A null result from getDeniedPermissions counts as all granted.
                if (denyPermissions == null) {
                    GameLogger.logDebug(TAG, "checkAccountPermission()::permissions granted")
                    getOPAccount(activity, reqLoginCallback)
                } else {
                    // The inverse of needDelay is stored as the permission-requested flag. requestPermission
                    // reads it to decide between asking the user and failing with a hint.
                    DeviceChecker.setPermissionRequested(!needDelay)
                    postLoginTask(activity, 1, reqLoginCallback)
                }
            } catch (e: Throwable) {
                ExceptionLogger.logException(e)
                getOPAccount(activity, reqLoginCallback)
            }
        } else {
            GameLogger.logDebug(TAG, "checkAccountPermission()::don't need check permissions.")
            getOPAccount(activity, reqLoginCallback)
        }
    }

    private fun postLoginTask(activity: Activity, taskId: Int, reqLoginCallback: IToken.ReqLoginCallback) {
        // An unknown taskId yields no Runnable. The method then returns without posting anything
        // and without failing the request.
        val loginTask = getLoginTask(activity, taskId, reqLoginCallback)?:let {
            return
        }

        // Posts at once when DeviceChecker reports the UI ready, otherwise after 1000 ms.
        if (DeviceChecker.isUiReady()) {
            MainThreadHandler().post(loginTask)
        } else {
            MainThreadHandler().postDelayed(loginTask, 1000)
        }
    }

    // task ids: 1 request permission, 2 choose account, 3 jump to the OnePlus login activity
    private fun getLoginTask(activity: Activity, taskId: Int,
                             reqLoginCallback: IToken.ReqLoginCallback): Runnable? {
        var task: Runnable? = null
        when (taskId) {
            1 -> {
                task = Runnable {
                    requestPermission(activity, reqLoginCallback)
                }
            }

            2 -> {
                task = Runnable {
                    chooseAccountTask(activity, reqLoginCallback)
                }
            }

            3 -> {
                task = Runnable {
                    jumpToOnePlusLoginActivity(activity, reqLoginCallback)
                }
            }
        }

        return task
    }

    private fun getOPAccount(activity: Activity, reqLoginCallback: IToken.ReqLoginCallback) {
        // on android 8.0+ the op account has to be chosen before it can be read
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && SdkUtil.getTargetSdkVersion(activity) >= Build.VERSION_CODES.O) {
            // isAccountChosen comes from preferences in startReqToken and is set on RESULT_OK in
            // onActivityResult. An account picked before therefore skips the chooser (task 2).
            if (!DeviceChecker.isAccountChosen()) {
                postLoginTask(activity, 2, reqLoginCallback)
            } else {
                GameLogger.logDebug(TAG, "getOPAccount()::android >= 8.0, has chosen account, obtain account directly., targetSdkVersion" + activity.applicationInfo.targetSdkVersion)
                getOPAccountOld(activity, reqLoginCallback)
            }
        } else {
            getOPAccountOld(activity, reqLoginCallback)
        }
    }

    private fun getOPAccountOld(activity: Activity, reqLoginCallback: IToken.ReqLoginCallback) {
        GameLogger.logDebugValues(TAG, "getOPAccountOld")

        // future.result blocks until the authenticator answers, so this work is handed to
        // TaskExecutor instead of running inline. Outcomes are reported from whatever thread
        // TaskExecutor uses.
        TaskExecutor.execute {
            try {
                val am = AccountManager.get(activity.applicationContext)
                val accounts = am?.getAccountsByType("com.oneplus.account")
                if (accounts?.isNotEmpty() == true) {
                    // Only the first account of the type is used. Passing the activity lets
                    // AccountManager start the authenticator's own prompt if it needs the user.
                    val future = am?.getAuthToken(accounts[0], "com.oneplus.account", null, activity,
                            getAccountManagerCallback(activity, reqLoginCallback), null)

                    GameLogger.logDebug(TAG, "getOPAccountOld()::success.")

                    val bundle = future?.result
                    GameLogger.logDebug(TAG, "getOPAccountOld()::${bundle?.keySet()}.")
                    if (bundle == null || TextUtils.isEmpty(bundle.getString("authtoken"))) {//delay 3 sec to get token
                        // The retry reads the same future after 3000 ms through MainThreadHandler.
                        // Whatever it holds then goes to onGetBundle, so a bundle still without
                        // authtoken leads to the login activity, and a null bundle fails.
                        MainThreadHandler().postDelayed({
                            val delayedBundle = future?.result
                            GameLogger.logDebug(TAG, "getOPAccountOld():delay:${delayedBundle?.keySet()}.")
                            onGetBundle(activity, reqLoginCallback, delayedBundle)
                        }, 3000)
                    } else {
                        onGetBundle(activity, reqLoginCallback, bundle)
                    }
                } else {
                    // No account of the type exists, so the remembered choice is dropped both in
                    // memory and in preferences.
                    DeviceChecker.setChosenAccount(false)
                    SharedPrefsHelper.getInstance().putBoolean("SP_KEY_OP_V8_CHOSEN_ACCOUNT", false)
                    GameLogger.logDebug(TAG, "getOPAccountOld()::fail-recheck = ${DeviceChecker.isRecheckPending()}")
                    // With a recheck pending, the request fails with fail type 2. Otherwise the
                    // login activity opens (task 3), and the fromOpLoginAty marker makes the next
                    // resume run checkAccountPermission again with needPermission now true.
                    if (DeviceChecker.isRecheckPending()) {
                        val reportMap = HashMap<String, String>()
                        reportMap["err"] = "0x010103"
                        reportMap["msg"] = activity.getString(R.string.gcsdk_login_error)
                        onReqTokenFailed(reqLoginCallback, 1010, activity.getString(R.string.gcsdk_login_error), "0x04", reportMap, 2)
                    } else {
                        DeviceChecker.setNeedPermission(true)
                        DeviceChecker.getFromOpLoginAty().set(true)
                        postLoginTask(activity, 3, reqLoginCallback)
                    }
                }
            } catch (e: Exception) {
                val reportMap = HashMap<String, String>()
                reportMap["err"] = "0x010103"
                reportMap["msg"] = e.toString()

                ExceptionLogger.logException(e)
                onReqTokenFailed(reqLoginCallback, 1010, activity.getString(R.string.gcsdk_login_error), "0x03" + ":" + e.message, reportMap, 2)
            }
        }
    }

    /**
     * Get AccountManager callback.
     *
     * @param plugin
     * @return get account callback
     */
    fun getAccountManagerCallback(plugin: Activity, callback: IToken.ReqLoginCallback): AccountManagerCallback<Bundle> {
        GameLogger.logDebugValues(TAG, "getAccountManagerCallback")
        return AccountManagerCallback { future ->
            // declared but never called; the result is read from the returned future instead
            fun run() {
                val bundle = future!!.result
                onGetBundle(plugin, callback, bundle as Bundle)
            }
        }
    }

    /**
     * Shared end of both the immediate and the delayed bundle paths. It returns silently once
     * DeviceChecker reports the token cancelled, fails on a null bundle, and stores authtoken and
     * openId in OnePlusAccountHelper before choosing between success and the login activity.
     */
    fun onGetBundle(plugin: Activity, callback: IToken.ReqLoginCallback, bundle: Bundle?) {
        if (DeviceChecker.isTokenCancelled()) return

        if (bundle == null) {
            val reportMap = HashMap<String, String>()
            reportMap["err"] = "1010"
            reportMap["msg"] = "get account bundle failed"

            onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error), "0x04", reportMap, 2)
            return
        }
        // Set as soon as a bundle arrives, even when it then turns out to hold no token.
        DeviceChecker.setBundleReceived(true)

        GameLogger.logDebugValues(TAG, "getAccountManagerCallback, run")
        try {
            GameLogger.logDebugValues(TAG, "getAccountManagerCallback：${bundle.keySet()}")

            val opToken = bundle.getString("authtoken")
            OnePlusAccountHelper.setOpToken(opToken)
            OnePlusAccountHelper.setOpOpenId(bundle.getString("openId"))
            GameLogger.logDebug(TAG, "mOpOpenId = ${OnePlusAccountHelper.getOpOpenId()}")

            // A missing or empty token does not end the request: no callback fires on this branch.
            // Setting fromOpLoginAty lets the next resume recheck and read the account again; only
            // a failure to open the activity fails with fail type 1 and reports a stat flag.
            if (opToken == null || TextUtils.isEmpty(opToken)) {
                try {
                    OnePlusAccountHelper.jumpToOnePlusLoginActivity(plugin)
                } catch (e: Exception) {
                    GameLogger.logError(TAG, "run jumpToOnePlusLoginActivity:", e)

                    val reportMap = HashMap<String, String>()
                    reportMap["err"] = "0x000101"
                    reportMap["msg"] = "jumpToOnePlusLoginActivity 1 error:" + e.message
                    onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                            "0x03: jumpToOnePlusLoginActivity 1 error.", reportMap, 1)
                    StatUtil.reportFlag(ContextHolder.getContext(), "10007", "1000712",
                            if (e.cause == null) "" else e.cause?.message, false)
                    return
                }

                DeviceChecker.getFromOpLoginAty().set(true)
            } else {
                DefaultAccountManager.getInstance().setCurrentUcToken(opToken)
                onReqTokenSuccess(opToken, null, callback)
            }
        } catch (e: OperationCanceledException) {
            ExceptionLogger.logException(e)

            val reportMap = HashMap<String, String>()
            reportMap["err"] = "0x000101"
            reportMap["msg"] = e.message ?: ""
            onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                    "0x03" + ":" + e.message, reportMap, 2)
        } catch (e: AuthenticatorException) {
            ExceptionLogger.logException(e)

            val reportMap = HashMap<String, String>()
            reportMap["err"] = "0x000101"
            reportMap["msg"] = e.message ?: ""
            onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                    "0x03" + ":" + e.message, reportMap, 2)
        } catch (e: IOException) {
            ExceptionLogger.logException(e)

            val reportMap = HashMap<String, String>()
            reportMap["err"] = "0x000101"
            reportMap["msg"] = e.message ?: ""
            onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                    "0x03" + ":" + e.message, reportMap, 2)
        }
    }

    /**
     * Task 1. It asks the system for GET_ACCOUNTS only when needPermission is set and
     * permissionRequested is clear; otherwise it toasts a hint and fails with fail type 1. Request
     * code 101 goes to the top activity.
     */
    fun requestPermission(plugin: Activity, callback: IToken.ReqLoginCallback) {
        GameLogger.logInfo(TAG, "mRequestPermissionTask()")
        DeviceChecker.setTokenRequested(true)
        // Example: if the resume after the login activity finds GET_ACCOUNTS denied,
        // needPermission is already true and permissionRequested was stored as false, so the
        // dialog opens. If the resume after that dialog still finds it denied, needDelay false has
        // stored true, so this branch is skipped and the request ends with the toast.
        if (DeviceChecker.isNeedPermission() && !DeviceChecker.isPermissionRequested()) {
            GameLogger.logDebug(TAG, "checkAccountPermission()::need request permissions.")
            // Sets the marker only if it is clear, and reCheckTokenWhenResume consumes it once
            // with needDelay false.
            DeviceChecker.getFromReqPermissionResult().compareAndSet(false, true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                plugin.requestPermissions(arrayOf(Manifest.permission.GET_ACCOUNTS), 101)
            } else {

                val reportMap = HashMap<String, String>()
                reportMap["err"] = "0x000101"
                reportMap["msg"] = "os version not support"
                onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                        "0x03: permission denied.", reportMap, 1)
            }
        } else {
            ToastUtil.showToastById(plugin, R.string.gcsdk_op_auth_account_hint)

            val reportMap = HashMap<String, String>()
            reportMap["err"] = "0x000101"
            reportMap["msg"] = "no permission"
            onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                    "0x03: permission denied.", reportMap, 1)

            GameLogger.logDebug(TAG, "checkAccountPermission()::callback::fail")
        }
    }

    /**
     * Task 2. It opens the system account chooser, limited to the com.oneplus.account type, with
     * request code 1002, which onActivityResult handles.
     */
    fun chooseAccountTask(plugin: Context, callback: IToken.ReqLoginCallback) {
        GameLogger.logDebug(TAG, "getOPAccount()::android >= 8.0, start account list dialog, targetSdkVersion" + plugin.applicationInfo.targetSdkVersion)
        DeviceChecker.setTokenRequested(true)
        var intent: Intent? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = AccountManager.newChooseAccountIntent(null, null,
                        arrayOf("com.oneplus.account"), null, null, null, null)
            } else {
                val reportMap = HashMap<String, String>()
                reportMap["err"] = "0x000101"
                reportMap["msg"] = "os version not support"

                onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                        "0x03: permission denied.", reportMap, 1)
            }
            // Started from the current top BaseActivity rather than from plugin, so the result is
            // delivered to that activity.
            BaseActivity.getTopBaseActivity().startActivityForResult(intent, 1002)
        } catch (e: Exception) {
            GameLogger.logError(TAG, "mChooseAccountTask:", e)

            val reportMap = HashMap<String, String>()
            reportMap["err"] = "0x000101"
            reportMap["msg"] = "mChooseAccountTask error:" + e.message
            onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                    "0x03: mChooseAccountTask error.", reportMap, 1)

        }
    }

    /**
     * Task 3. It opens the external login activity and leaves the request open for the resume
     * path. Only a launch exception fails it, with fail type 1 and a stat flag report.
     */
    fun jumpToOnePlusLoginActivity(plugin: Activity, callback: IToken.ReqLoginCallback) {
        GameLogger.logDebug(TAG, "jumpToOnePlusLoginActivity")
        DeviceChecker.setTokenRequested(true)
        try {
            OnePlusAccountHelper.jumpToOnePlusLoginActivity(plugin)
        } catch (e: Exception) {
            GameLogger.logError(TAG, "mJumpToOnePlusLoginActivityTask jumpToOnePlusLoginActivity:", e)

            val reportMap = HashMap<String, String>()
            reportMap["err"] = "0x000101"
            onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error),
                    "0x03: jumpToOnePlusLoginActivity 2 error.", reportMap, 1)
            StatUtil.reportFlag(ContextHolder.getContext(), "10007", "1000712",
                    if (e.cause == null) "" else e.cause?.message, false)
        }
    }

    /**
     * Acts only on request code 1002 from chooseAccountTask. OK remembers the choice in memory and
     * in preferences, then reads the token. Cancel fails with code 1004 and detail 0x10. Any other
     * result clears the choice, then either runs getOPAccount again or, when DeviceChecker reports
     * an account switch, fails with detail 0x05.
     */
    override fun onActivityResult(plugin: Context, callback: IToken.ReqLoginCallback, requestCode: Int,
                         resultCode: Int, data: Intent?) {
        if (requestCode == 1002) {
            GameLogger.logDebug(TAG, "onActivityResult::start OP account result.resultCode = $resultCode")
            when (resultCode) {
                Activity.RESULT_OK -> {
                    DeviceChecker.setChosenAccount(true)
                    SharedPrefsHelper.getInstance().putBoolean("SP_KEY_OP_V8_CHOSEN_ACCOUNT", true)
                    val activity = BaseActivity.getTopBaseActivity()
                    getOPAccountOld(activity, callback)

                    GameLogger.logDebug(TAG, "onActivityResult::start OP account result::RESULT_OK")
                }
                Activity.RESULT_CANCELED -> {
                    val reportMap = HashMap<String, String>()
                    reportMap["err"] = "0x010103"
                    reportMap["msg"] = "REQ_CODE_START_ACCOUNT_ATY error:RESULT_CANCELED"
                    onReqTokenFailed(callback, 1004, plugin.getString(R.string.gcsdk_global_cancel), "0x10", reportMap, 2)

                    GameLogger.logDebug(TAG, "onActivityResult::start OP account result::CANCEL_BY_USER")
                }
                else -> {
                    DeviceChecker.setChosenAccount(false)
                    SharedPrefsHelper.getInstance().putBoolean("SP_KEY_OP_V8_CHOSEN_ACCOUNT", false)
                    if (!DeviceChecker.isAccountSwitched()) {
                        // plugin is cast to Activity, so the caller must pass an Activity here.
                        // With the choice cleared, getOPAccount on O and later posts the chooser
                        // again.
                        getOPAccount(plugin as Activity, callback)
                        // pendingAccount is set after getOPAccount has only posted the chooser
                        // task, so it is already true when the chooser appears.
                        DeviceChecker.setPendingAccount(true)
                    } else {
                        val reportMap = HashMap<String, String>()
                        reportMap["err"] = "0x010103"
                        reportMap["msg"] = "REQ_CODE_START_ACCOUNT_ATY error:other"
                        onReqTokenFailed(callback, 1010, plugin.getString(R.string.gcsdk_login_error), "0x05", reportMap, 2)

                        GameLogger.logDebug(TAG, "onActivityResult::start OP account result::FAILED_ACCOUNT_LOGOUT")
                    }
                }
            }
        }
    }

    /**
     * Only records denials. Each non-granted entry sets permissionDenied and toggles the request
     * timestamp of the permission at the same index, for example a single DENIED result for
     * GET_ACCOUNTS. The request continues when reCheckTokenWhenResume consumes
     * fromReqPermissionResult.
     */
    override fun onRequestPermissionsResult(plugin: Context, callback: IToken.ReqLoginCallback, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        var index = 0
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                DeviceChecker.setPermissionDenied(true)
                PermissionUtil.toggleRequestTimestamp(permissions[index])
            }
            ++index
        }

    }

    /**
     * Both outcomes are only logged under the OnePlusTokenImpl tag.
     */
    public class ReqTokenCallback() : IDataCallback<LoginInfo, GameException> {

        override fun onSuccess(info: LoginInfo?) {
            GameLogger.logDebug("OnePlusTokenImpl", "getReqTokenCallback onSuccess：$info")
        }

        override fun onFailed(e: GameException?) {
            GameLogger.logDebug("OnePlusTokenImpl", "getReqTokenCallback onFailed：$e")
        }

    }
}
