/*
 * Hosts the operations popups in a transparent, undimmed window. It fetches PriorityPopupDto for
 * the current package and account token, hands it to OperationsPopupFacade, and then starts the
 * facade's dialog queue. startDisplayPopup is called both from the network callback and from
 * onStart, and hasStart makes sure the queue starts at most once. The activity finishes itself
 * when the response is null or ignored, or when the queue reports no dialog. On destroy it clears
 * AutoShowManager's auto-show queue.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.OperationsPopupFacade
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.data.OperationsPopupsApiInterface
import com.oppo.game.sdk.domain.dto.popup.PriorityPopupDto

/**
 * 游戏运营相关弹窗入口Activity
 */
class OperationsPopupsActivity : LifecycleStateActivity() {

    private val tag = "OperationsPopupsActivity"
    /**
     * This is created before the request is sent, so the callback always finds it non-null.
     */
    private var operationsPopupFacade: OperationsPopupFacade? = null
    /**
     * Holds the result of the facade's start call, so it stays false while the facade is null or
     * start returned false, and a later startDisplayPopup call can try again.
     */
    private var hasStart: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SdkLogger.info(tag, "onCreate()")
        // The transparent background and zero dimAmount keep this activity from drawing or
        // darkening anything behind the popups.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.dimAmount = 0.0f
        window.attributes = layoutParams
        // The navigation bar colour can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.gcsdk_dialog_list_activity)
        val pkgName: String = ScreenUtil.getPackageName()
        // If no AccountInterface is registered, altid and token are both null and are passed on as
        // null.
        val accountInterface = ServiceLocator.get(AccountInterface::class.java)
        val altid = accountInterface?.altInfo?.altid
        val token = accountInterface?.gameOrSdkToken
        operationsPopupFacade = OperationsPopupFacade()
        ServiceLocator.get(OperationsPopupsApiInterface::class.java).getOperationsPopupsDto(pkgName, token, object : DtoCallback<PriorityPopupDto> {
            override fun onDtoResponse(dto: PriorityPopupDto?) {
                // With no data there is nothing to show, so the empty activity is closed.
                if (dto == null) {
                    SdkLogger.info(tag, "onDtoResponse->dto is null")
                    finish()
                    return
                }
                SdkLogger.info(tag, "onDtoResponse -> OperationsPopupFacade.prepareOperationsPopupData")
                operationsPopupFacade?.prepareOperationsPopupData(pkgName, altid, dto)
                // If isStateEnable() is false at this point, nothing starts here, and the call in
                // onStart covers the case where onStart comes afterwards.
                startDisplayPopup()
            }

            override fun onDtoIgnore(code: String?, msg: String?) {
                SdkLogger.info(tag, "onDtoIgnore: code:$code,msg:$msg")
                finish()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // This is the second entry point, for when onStart arrives after the data.
        startDisplayPopup()
    }

    private fun startDisplayPopup() {
        SdkLogger.info(tag, "startDisplayPopup() mStateEnable:${isStateEnable()},hasStart:${hasStart}")
        if (!isStateEnable()) {
            return
        }
        if (hasStart) {
            return
        }
        // The elvis operator turns a missing facade into false, so hasStart never becomes true
        // without a successful start.
        hasStart = operationsPopupFacade?.start(this, object : DialogQueueManager.DialogCallback {
            override fun onDialogShown() {
            }

            // Once the queue has no dialog left, this transparent host closes.
            override fun onNoDialog() {
                SdkLogger.info(tag, "onDialogTaskFinish")
                finish()
            }

        }) ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check matters because getInstance() may return a manager with no queue.
        if (AutoShowManager.getInstance().autoShowQueue != null) {
            AutoShowManager.getInstance().autoShowQueue.clear()
        }
    }
}
