package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency.GameAccountOperationsPopupFreqRecorder
import com.oppo.cdo.common.domain.dto.ResultDto
import com.oppo.game.sdk.domain.dto.popup.PriorityPopupDto

/**
 * Turns the server's priority popup answer into the operations popups to show: the activity group
 * (rebate, voucher shop, sign-in), the announcement and the assistant reactivation popup. Each gets
 * the frequency recorder of this game and account and is prepared; those that may be shown are kept
 * in ascending priority, up to and including the first final popup.
 */
class OperationsPopupLoader {

    private val tag = "OperationsPopupLoader"
    private val popups = ArrayList<AbstractOperationsPopup>()

    fun load(gamePkg: String, accountId: String, apiDto: PriorityPopupDto) {
        val candidates = ArrayList<AbstractOperationsPopup>()

        val activityGroup = OperationsActivityPopupGroup()
        val activities = apiDto.sdkActivityPopupDto
        addActivity(activityGroup, activities.rebatePopup)
        addActivity(activityGroup, activities.voucherShopPopup)
        addActivity(activityGroup, activities.signinIndexPopup)
        candidates.add(activityGroup)

        apiDto.operationPopup?.let { candidates.add(OperationsAnnouncementPopup(it)) }
        apiDto.helperRecallPopup?.let { candidates.add(OperationsAssistantUserReactivationPopup(it)) }

        val recorder = GameAccountOperationsPopupFreqRecorder(gamePkg, accountId)
        val ready = ArrayList<AbstractOperationsPopup>()
        for (popup in candidates) {
            if (!popup.isValid()) {
                continue
            }
            popup.frequencyRecorder = recorder
            popup.prepare()
            if (popup.allowDisplay()) {
                ready.add(popup)
            } else {
                SdkLogger.log(tag, "${popup.getBusinessType()} not allowed to display")
            }
        }
        ready.sortBy { it.getPriority() }
        for (popup in ready) {
            popups.add(popup)
            if (popup.isFinalPopup()) {
                break
            }
        }
        SdkLogger.log(tag, "load() popups:${popups.map { it.getBusinessType() }}")
    }

    fun getPopups(): List<AbstractOperationsPopup> = popups

    private fun addActivity(group: OperationsActivityPopupGroup, dto: ResultDto?) {
        // Like the combined popup list, an activity counts only when its own answer is "200".
        if (dto != null && "200" == dto.code) {
            group.addData(dto)
        }
    }
}
