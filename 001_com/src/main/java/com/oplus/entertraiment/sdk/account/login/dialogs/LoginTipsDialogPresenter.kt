/*
 * Shows a LoginAlertDialog on top of the given DialogsActivity and reports confirmation through an
 * IDataCallback. Pressing confirm dismisses the dialog and then calls onSuccess(true). No path
 * here calls the callback in any other case. The dialog is returned so the caller can keep a
 * reference to it.
 */
package com.oplus.entertraiment.sdk.account.login.dialogs

import android.view.View
import com.nearme.game.service.ui.dialog.LoginAlertDialog
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.basic.GameException
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity

class LoginTipsDialogPresenter {
    val TAG = "LoginTipsDialogPresenter"

    fun showLoginTipsDialog(activity: DialogsActivity, callback: IDataCallback<Boolean, GameException>): LoginAlertDialog {
        GameLogger.logInfo(TAG, "showLoginTipsDialog()")
        val dialog = LoginAlertDialog(activity as BaseActivity)
        dialog.setOnConfirmClickListener {
            confirmAndDismiss(
                dialog, callback, it
            )
        }
        dialog.show()
        return dialog
    }

    private fun confirmAndDismiss(dialog: LoginAlertDialog, callback: IDataCallback<Boolean, GameException>, v: View) {
        // The dialog is dismissed before onSuccess runs, so the callback always sees it already
        // closed.
        dialog.dismiss()
        callback.onSuccess(true)
    }
}
