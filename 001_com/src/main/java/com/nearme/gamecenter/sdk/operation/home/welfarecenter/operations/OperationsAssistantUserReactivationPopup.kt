/*
 * Offers a game assistant reactivation popup only on three-brand phones where none of the three
 * game space packages is installed. prepare runs the device and package checks first and then
 * checkLimit against the "assistant" name and the DTO's configId. If both pass, it sets
 * popupToBeDisplayed and starts loading the horizontal image. allowDisplay depends on that field.
 * showSinglePopup reads the field, records the display and shows an AssistantView in a
 * SinglePopupDialogFragment, whose dismissal moves on to the next popup. Showing is capped at one
 * per day and three per week.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import android.content.DialogInterface
import android.text.TextUtils
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.AssistantView
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.SinglePopupDialogFragment
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.LifecycleStateActivity
import com.oppo.game.sdk.domain.dto.popup.PopupDto
import com.belraren.imageloader.DisplayOptions
import com.nearme.imageloader.base.FailReason
import com.nearme.imageloader.base.ImageLoadingListener
import android.graphics.Bitmap

class OperationsAssistantUserReactivationPopup(dto: PopupDto) : OperationsPopupSingle<PopupDto>(dto) {

    private val _tag = "OperationsAssistantUserReactivationPopup"

    /**
     * Returning early at any step leaves popupToBeDisplayed null, so allowDisplay reports false
     * and the popup is left out.
     */
    override fun prepare() {
        val popup = data ?: return
        val isThreeBrandsPhone = DeviceUtil.isThreeBrandsPhone()
        val gameSpacePkgInstalled = SdkUtil.isAssistantInstalled(
            SdkUtil.getApplicationContext(),
            "com.oplus.games"
        )
        val gameSpaceOS11Installed = SdkUtil.isAssistantInstalled(
            SdkUtil.getApplicationContext(),
            "com.coloros.gamespaceui"
        )
        val gameSpaceOS6Installed = SdkUtil.isAssistantInstalled(
            SdkUtil.getApplicationContext(),
            "com.coloros.gamespace"
        )
        SdkLogger.debug(
            _tag,
            "check info -- isThreeBrandsPhone:$isThreeBrandsPhone" +
                    ",gameSpacePkgInstalled:$gameSpacePkgInstalled" +
                    ",gameSpaceOS11Installed:$gameSpaceOS11Installed" +
                    ",gameSpaceOS6Installed:$gameSpaceOS6Installed"
        )
        // Only offered on three-brand phones that have no game space app installed
        if (!isThreeBrandsPhone) return
        if (gameSpacePkgInstalled || gameSpaceOS11Installed || gameSpaceOS6Installed) return

        // 检查前置条件
        val pair =
            checkLimit(this::getPopupName,
                ConfigIdGetter(dto = popup)
            )
        if (pair.first) {
            SdkLogger.debug(
                _tag,
                "prepare() OperationsPicturePopup 不可展示, reason:" + pair.second
            )
            return
        }
        // Set only after every check has passed, and before the image load, so a failed image load
        // does not stop the popup from counting as displayable.
        popupToBeDisplayed = popup
        val imgUrl = popup.horizontalUrl
        // Starts fetching the horizontal image ahead of display with no target view; the listener
        // only logs start, failure and completion.
        if (!imgUrl.isNullOrEmpty()) {
            val displayOptions = DisplayOptions.Builder()
                .setLoadingListener(object : ImageLoadingListener {
                    override
                    fun onLoadingStarted(s: String?) {
                        SdkLogger.debug(_tag, "Assistant-onLoadingStarted:$s")
                    }

                    override
                    fun onLoadingFailed(s: String?, failReason: FailReason?) {
                        SdkLogger.debug(_tag,
                            "Assistant-onLoadingFailed:$s, reason:$failReason"
                        )
                    }

                    override
                    fun onLoadingComplete(s: String?, bitmap: Bitmap?) {
                        SdkLogger.debug(_tag, "Assistant-onLoadingComplete:$s")
                    }
                }).build()
            ImageLoaderHelper.getInstance().loadImage(imgUrl, null, displayOptions)
        }
    }

    /**
     * Uses the DTO's own priority when data is present, else the ASSISTANT default.
     */
    override fun getPriority(): Int =
        data?.priority ?: AbstractOperationsPopup.Priority.ASSISTANT.value()

    override fun allowDisplay(): Boolean = popupToBeDisplayed != null

    /**
     * For example, after one showing today the day limit of 1 is reached, and three showings in a
     * week reach the week limit of 3.
     */
    override fun getDisplayFrequencyLimit(): AbstractOperationsPopup.DisplayFrequencyLimit =
        AbstractOperationsPopup.DisplayFrequencyLimit(
            DISPLAYED_TIMES_PER_DAY,
            DISPLAYED_TIMES_PER_WEEK
        )

    override fun getBusinessType(): AbstractOperationsPopup.BusinessType =
        AbstractOperationsPopup.BusinessType.ASSISTANT

    override fun showSinglePopup(
        activity: LifecycleStateActivity,
        action: IOperationsPopupsAction
    ) {
        // A missing popup or an empty horizontal image URL passes control to the next popup
        // instead of showing an empty dialog.
        val popup = popupToBeDisplayed
        if (popup == null) {
            action.showNextPopup()
            return
        }
        if (TextUtils.isEmpty(popup.horizontalUrl)) {
            action.showNextPopup()
            return
        }
        val assistantView = AssistantView(activity)
        assistantView.setData(popup)
        assistantView.setDismissListener { _: DialogInterface -> notifyActionOnFinish(action) }
        val builderMap = BuilderMap()
        builderMap.put_("content_id", popup.configId)
        builderMap.put_(
            DialogQueueManager.getContentTypeForPopup(
                popup.popupType
            )
        )
        if (!activity.isFinishing && activity.isActive()) {
            // The display is recorded under the same name and configId that prepare hands to
            // checkLimit, and only when the dialog is actually about to be shown.
            recordDisplay(getPopupName(), popup.configId)
            SinglePopupDialogFragment.newInstance(6)
                .setBuilderMap(builderMap)
                .setOnDismissListener { _: DialogInterface -> notifyActionOnDismiss(action) }
                .setPopupView(assistantView)
                .show(activity.fragmentManager, "assistant_dialog")
        }
    }

    /**
     * Returns true here, whereas the announcement popup returns false.
     */
    override fun isFinalPopup(): Boolean = true

    private fun notifyActionOnFinish(action: IOperationsPopupsAction) = action.showNextPopup()

    private fun notifyActionOnDismiss(
        action: IOperationsPopupsAction
    ) {
        action.showNextPopup()
    }

    private fun getPopupName(): String = POPUP_ASSISTANT

    companion object {
        private const val POPUP_ASSISTANT = "assistant"
        private const val DISPLAYED_TIMES_PER_DAY = 1
        private const val DISPLAYED_TIMES_PER_WEEK = 3
    }
}
