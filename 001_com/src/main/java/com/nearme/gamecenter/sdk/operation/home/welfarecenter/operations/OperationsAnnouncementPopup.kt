/*
 * Shows an announcement popup as a text dialog inside the operations popup sequence. prepare
 * copies the DTO into popupToBeDisplayed, allowDisplay tests that field, and showSinglePopup reads
 * it again. Priority comes from the DTO, falling back to DEFAULT. An empty title or content skips
 * straight to the next popup. Once the dialog is shown, its dismissal advances the queue.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import android.content.DialogInterface
import android.text.TextUtils
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.OS14TextPopupDialogFragment
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.TextPopupView
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.LifecycleStateActivity
import com.oppo.game.sdk.domain.dto.popup.PopupDto

class OperationsAnnouncementPopup(announcementPopup: PopupDto) :
    OperationsPopupSingle<PopupDto>(announcementPopup) {

    override fun prepare() {
        data?.let { popupToBeDisplayed = it }
    }

    override fun getPriority(): Int =
        data?.priority ?: AbstractOperationsPopup.Priority.DEFAULT.value()

    override fun allowDisplay(): Boolean = null != popupToBeDisplayed


    /**
     * No frequency limit object is given, unlike the assistant popup's one-per-day, three-per-week
     * limit.
     */
    override fun getDisplayFrequencyLimit(): AbstractOperationsPopup.DisplayFrequencyLimit? = null

    override fun getBusinessType(): AbstractOperationsPopup.BusinessType =
        AbstractOperationsPopup.BusinessType.ANNOUNCEMENT

    override fun showSinglePopup(activity: LifecycleStateActivity, action: IOperationsPopupsAction) {
        val popup = popupToBeDisplayed ?: return
        // TextUtils.isEmpty treats null and "" alike, so either field being missing gives nothing
        // worth showing and hands control to the next popup.
        if (TextUtils.isEmpty(popup.title) || TextUtils.isEmpty(popup.content)) {
            action.showNextPopup()
            return
        }

        // Tags the dialog's statistics with content_id set to configId, plus the content type
        // derived from popupType.
        val builderMap = BuilderMap()
        builderMap.put_("content_id", popup.configId)
        builderMap.put_(DialogQueueManager.getContentTypeForPopup(popup.popupType))

        val popupView = TextPopupView(activity, TextPopupView.TYPE_INDIVIDUAL_DIALOG)
        popupView.setDisAllowScrollTouch()
        popupView.setData(popup)
        // If the activity is finishing or inactive, no dialog is created, and this path does not
        // call showNextPopup.
        if (!activity.isFinishing && activity.isActive()) {
            OS14TextPopupDialogFragment.newInstance()
                .setStatisticsMap(builderMap)
                .setDismissListener { _: DialogInterface -> notifyActionOnFinish(action) }
                .setPopupView(popupView)
                .show(activity.fragmentManager, "text_dialog")
        }
    }

    override fun isFinalPopup(): Boolean = false

    override fun hasReminderSwitch(): Boolean = false

    private fun notifyActionOnFinish(action: IOperationsPopupsAction) = action.showNextPopup()
}
