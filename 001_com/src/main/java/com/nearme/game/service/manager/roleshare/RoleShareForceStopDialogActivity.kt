/*
 * Shows a dialog over the game telling the user that role sharing has stopped, with a single
 * button that exits the game. onCreate reads the dialog type, account id, package name and popup
 * text from intent extras. If a package name was given, it records the stop for that package, then
 * builds and shows the dialog and reports the show event. Only the force type builds a dialog, and
 * any other type finishes the activity with no dialog. The exit button dismisses the dialog and
 * finishes the activity. 600 ms later on the main thread, it closes all SDK activities and asks
 * the game process service to exit the current game.
 */
package com.nearme.game.service.manager.roleshare

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.talmerel.base.inter.GameProcessInterface
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder
import com.nearme.gamecenter.sdk.base.widget.dialog.GCCustomHintDialog
import com.belraren.ServiceLocator

class RoleShareForceStopDialogActivity : BaseActivity() {

    private var dialog: GCCustomHintDialog? = null
    private var dialogType: String? = null
    private var sharedAccountID: String = ""
    var dialogPackageName: String = ""
        private set
    private var popUpText: String = ""

    /**
     * 是否为强制退出的弹窗
     *
     * @return 是否为强制退出的弹窗
     */
    val isForceDialogType: Boolean
        get() = "BUNDLE_DIALOG_TYPE_FORCE" == dialogType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent background with no dimming leaves the dialog as the only visible part of
        // this activity.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setDimAmount(0.0f)

        initVariables()
        if (dialogPackageName.isNotEmpty()) {
            RoleShareStopRecorder.record(dialogPackageName)
        }
        initDialog()
        // For a non-force type the dialog is null and nothing is shown, yet the show event below
        // is still reported.
        dialog?.show()
        RoleShareAccountReporter.reportForceStopDialogShow()
    }

    private fun initVariables() {
        GameLogger.logDebug(TAG, "initVariables")
        // If reading extras throws, fields not yet set keep their defaults, and a null dialogType
        // makes initDialog finish the activity.
        try {
            val intent = intent
            dialogType = intent?.getStringExtra("BUNDLE_DIALOG_TYPE")
            sharedAccountID = intent?.getStringExtra("BUNDLE_DIALOG_ACCOUNT_ID") ?: ""
            dialogPackageName = intent?.getStringExtra("BUNDLE_DIALOG_PACKAGE_NAME") ?: ""
            popUpText = intent?.getStringExtra("BUNDLE_DIALOG_POPUP_TEXT") ?: ""
        } catch (e: Throwable) {
            GameLogger.logError(TAG, "getBundle error: " + e.message)
        }
    }

    private fun initDialog() {
        GameLogger.logDebug(TAG, "initDialog")
        when (dialogType) {
            "BUNDLE_DIALOG_TYPE_FORCE" -> dialog = showRoleShareForceDialog(this, popUpText)
            else -> {
                GameLogger.logDebug(TAG, "error dialog type")
                finish()
            }
        }
    }

    private fun showRoleShareForceDialog(
        activity: Activity,
        popupText: String
    ): GCCustomHintDialog {
        val title: String = activity.getString(R.string.gcsdk_role_share_has_stop_title)
        val exitButtonText: String = activity.getString(R.string.gcsdk_role_share_has_stop_button_exit_game)
        val mBuilder = DialogBuilder(activity)
        mBuilder.setShowTitle(true)
        mBuilder.setTitle(title)
        mBuilder.setMessage(popupText)
        mBuilder.setPositiveButton(
            exitButtonText
        ) { _ ->
            GameLogger.logDebug(TAG, "showRoleShareForceDialog setPositiveButton exit games")
            dialog?.dismiss()
            finish()
            // The game exit runs after the dialog is dismissed and the activity finished, not
            // inside the click handler itself.
            Handler(Looper.getMainLooper()).postDelayed({
                exitGame()
            }, 600)
        }
        // Back press and outside touches cannot close the dialog, so the exit button is the only
        // way out.
        mBuilder.setCancelable(false)
        mBuilder.setCanceledOnTouchOutside(false)
        mBuilder.setSingleButton(true)

        return mBuilder.build()
    }

    private fun exitGame() {
        // SDK activities are destroyed before the game process service is asked to exit the game.
        BaseActivity.destoryAllSdkActivities()
        ServiceLocator.getService(GameProcessInterface::class.java)
            .internalExitCurrentGame()
    }


    companion object {

        private const val TAG = "RoleShareDialogActivity"
    }
}
