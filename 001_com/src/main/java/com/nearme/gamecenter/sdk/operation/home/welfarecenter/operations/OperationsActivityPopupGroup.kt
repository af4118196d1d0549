/*
 * Picks, filters and shows the welfare-center activity popups for rebate, voucher shop and
 * sign-in, either as a single dialog or as one combined dialog. prepare() walks originData, drops
 * entries that fail their display-limit check, and appends the rest to popupsToBeDisplayed.
 * allowDisplay, canCombineDisplay and both show methods then read that list, so prepare must run
 * before them. showSinglePopup shows only the first queued entry through a type-specific dialog
 * fragment, while showCombinePopup hands the whole list to one combined fragment. Every dismiss
 * listener calls action.showNextPopup so the outer popup sequence moves on, and displays and
 * reminder choices are recorded per activity id.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.OS14CombineActivityPopupFragment
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.OS14SinglePopupDialogFragment
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.VipChargeRebateFragment
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.BasePopupView
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.LadderRebateView
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14ChargeRebateView
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14VoucherStoreView
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.LifecycleStateActivity
import com.nearme.gamecenter.sdk.operation.welfare.sign.OS14SignWelfareView
import com.oppo.cdo.common.domain.dto.ResultDto
import com.oppo.game.sdk.domain.dto.SigninIndexDto
import com.oppo.game.sdk.domain.dto.rebate.RebateResp
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO

/**
 * Popup group for the Activity business type, whose data items are ResultDto subclasses told apart
 * at runtime with is-checks.
 */
class OperationsActivityPopupGroup: OperationsPopupGroup<ResultDto>() {

    override fun getBusinessType(): AbstractOperationsPopup.BusinessType {
        return AbstractOperationsPopup.BusinessType.Activity
    }

    private val _tag = "OperationsActivityPopupGroup"

    /**
     * Returns a fixed size of 1, however many entries prepare() queued.
     */
    override fun popupSize(): Int = 1

    override fun hasReminderSwitch(): Boolean = true

    override fun getDisplayFrequencyLimit(): AbstractOperationsPopup.DisplayFrequencyLimit = AbstractOperationsPopup.DisplayFrequencyLimit(2, 0)

    override fun isFinalPopup(): Boolean = true

    /**
     * True only if prepare() kept at least one entry after the limit checks.
     */
    override fun allowDisplay(): Boolean = popupsToBeDisplayed.isNotEmpty()

    override fun showSinglePopup(activity: LifecycleStateActivity, index: Int, action: IOperationsPopupsAction) {
        // With nothing queued, the group hands control straight to the next popup so the outer
        // sequence does not wait on a dialog that never opens.
        if(popupsToBeDisplayed.isEmpty()) {
            action.showNextPopup()
            return
        }
        // Only element 0 is shown here, dispatched on its runtime type. The three show methods
        // each end by calling showNextPopup from their dismiss listener.
        popupsToBeDisplayed.get(0).let {
            if(it is RebateResp) {
                showRebatePopup(it, activity, action)
            } else if(it is VoucherShopDTO) {
                showVoucherPopup(it, activity, action)
            } else if(it is SigninIndexDto) {
                showSignInBenefitsPopup(it, activity, action)
            }
        }
    }

    override fun showCombinePopup(activity: LifecycleStateActivity, action: IOperationsPopupsAction) {
        // If the activity is finishing or inactive, it returns without showing anything and
        // without calling showNextPopup.
        if(activity.isFinishing || !activity.isActive()) {
            return
        }
        // popups is the same list instance, not a copy, and the no-more listener below captures it
        // for later.
        val popups = popupsToBeDisplayed
        // A display is recorded for every entry in the list before the combined fragment is shown,
        // whether or not the user looks at each one.
        recordCombineDisplayOnce(popups)
        OS14CombineActivityPopupFragment.newInstance(popups, activity)
                .setDismissListener(DialogInterface.OnDismissListener {
                    onCombineDismissed(action, it)
                })
                .setNoMoreListener (object : PopupRemindSwitchListener{
                    override fun onPopupRemindSwitch(checked: Boolean) {
                        SdkLogger.log(_tag, "onPopupRemindSwitch - ${checked}")
                        // One checkbox in the combined dialog sets the same reminder switch value
                        // for every activity in the list.
                        recordCombineReminderSwitchChange(popups, checked)
                    }
                })
                .show(activity.fragmentManager, "combine_dialog")
    }

    private fun onCombineDismissed(action: IOperationsPopupsAction, it: DialogInterface?) {
        action.showNextPopup()
    }

    /** 赋予多个活动同一个提醒开关**/
    private fun recordCombineReminderSwitchChange(list: ArrayList<ResultDto>, checked: Boolean) {
        // Each type keys its records by its own id field. Rebate converts actId to a string,
        // voucher passes activityId as is, and sign-in converts activityId.
        list.forEach {
            if (it is RebateResp) {
                recordReminderSwitch(getRebatePopupName(), it.actId.toString(), checked)
            } else if (it is VoucherShopDTO) {
                recordReminderSwitch(getVoucherShopPopupName(), it.activityId, checked)
            } else if (it is SigninIndexDto) {
                recordReminderSwitch(getSignInPopupName(), it.activityId.toString(), checked)
            }
        }
    }

    /** 合并弹窗均记录一次弹出统计**/
    private fun recordCombineDisplayOnce(list: ArrayList<ResultDto>) {
        // Uses the same per-type names and ids as the reminder records and prepare(), so the
        // counts checked later line up with what is recorded here.
        list.forEach {
            if (it is RebateResp) {
                recordDisplay(getRebatePopupName(), it.actId.toString())
            } else if (it is VoucherShopDTO) {
                recordDisplay(getVoucherShopPopupName(), it.activityId)
            } else if (it is SigninIndexDto) {
                recordDisplay(getSignInPopupName(), it.activityId.toString())
            }
        }
    }

    private fun showRebatePopup(rebateResp: RebateResp, activity: LifecycleStateActivity?
                                , action: IOperationsPopupsAction) {
        // 合并统计参数
        val statisticsMap = BuilderMap()
        // The id is turned into a string by concatenation, so for example an actId of 42 becomes
        // "42".
        statisticsMap.put_("content_id", "" + rebateResp.actId)
        statisticsMap.put_(BuilderMap.SHOPPING_REBATE_CONTENT_TYPE)
        // The statistics map is built first, but nothing is shown or recorded if the activity is
        // null, finishing or inactive. In that case showNextPopup is not called either.
        if (activity == null || activity.isFinishing || !activity.isActive()) {
            return
        }
        val listener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener {
            onRebateDismissed(action, it)
        }
        // 折扣回馈
        if (rebateResp.vipStatus == 1) {
            recordDisplay(getRebatePopupName(), rebateResp.actId.toString())
            VipChargeRebateFragment.getInstance(activity, rebateResp, statisticsMap)
                    .setDismissListener(listener)
                    .show(activity.fragmentManager, "rebate_dialog")
        } else {
            val popup: BasePopupView<RebateResp>
            // When percentLadderStatus is 1, the ladder view is chosen; any other value falls back
            // to the charge rebate view. Both are built in individual-dialog mode.
            if (rebateResp.percentLadderStatus == 1) { // 阶梯充值
                popup = LadderRebateView(activity, LadderRebateView.TYPE_INDIVIDUAL_DIALOG)
            } else {
                popup = OS14ChargeRebateView(activity, OS14ChargeRebateView.TYPE_INDIVIDUAL_DIALOG)
            }
            // The view gets its data before the fragment is built, so its layout, including the
            // scroll view looked up below, is ready to wire.
            popup.setData(rebateResp)
            recordDisplay(getRebatePopupName(), rebateResp.actId.toString())
            val fragment = OS14SinglePopupDialogFragment.newInstance()
                    .setTitle(rebateResp.tabName)
                    .setData(rebateResp)
                    .setActivityType(14)
            .setActionListener(object : PopupRemindSwitchListener {
                override fun onPopupRemindSwitch(checked: Boolean) {
                    recordReminderSwitch(getRebatePopupName(), rebateResp.actId.toString(), checked)
                }
            })
                    .setStatisticsMap(statisticsMap)
                    .setDismissListener(listener)
                    .setPopupView(popup)
            // All three single popups look up the same scroll view id. The vertical-scroll
            // callback is bound to this fragment, so it must be wired after the fragment exists
            // and before show().
            val scrollView = popup.findViewById<View>(R.id.gcsdk_charge_rebate_scrollview)
            popup.setOnViewVerticalScrollToShowTopLine(RebateScrollTopListener(fragment), scrollView)
            fragment.show(activity.fragmentManager, "rebate_dialog")

        }
    }

    /**
     * These three names are passed to checkLimit, recordDisplay and recordReminderSwitch alike.
     * Changing one changes which records those calls match.
     */
    private fun getRebatePopupName(): String = "rebate"

    private fun getVoucherShopPopupName(): String = "voucherShop"
    private fun getSignInPopupName(): String = "signIn"

    private fun onRebateDismissed(action: IOperationsPopupsAction, it: DialogInterface?) {
        action.showNextPopup()
    }

    private fun showVoucherPopup(voucherShopDTO: VoucherShopDTO, activity: LifecycleStateActivity?
                                 , action: IOperationsPopupsAction) {
        val statisticsMap = BuilderMap()
        statisticsMap.put_("content_id", voucherShopDTO.activityId)
        statisticsMap.put_(BuilderMap.VOUCHER_CONTENT_TYPE)
        val args = Bundle()
        args.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 6)
        args.putString("BUNDLE_KEY_DIALOG_TITTLE", voucherShopDTO.tabName)
        if (activity == null || activity.isFinishing || !activity.isActive()) {
            return
        }
        // The display is recorded only after the activity check passes, so a popup that never
        // opens is not counted.
        recordDisplay(getVoucherShopPopupName(), voucherShopDTO.activityId)
        val popup = OS14VoucherStoreView(activity)
        popup.setData(voucherShopDTO)
        // The activity type passed here (15) differs from the rebate (14) and sign-in (16) popups,
        // giving each kind a distinct value.
        val fragment = OS14SinglePopupDialogFragment.newInstance()
        fragment.setTitle(voucherShopDTO.tabName)
                .setData(voucherShopDTO)
                .setActivityType(15)
                .setStatisticsMap(statisticsMap)
                .setActionListener(object: PopupRemindSwitchListener {
                    override fun onPopupRemindSwitch(checked: Boolean) {
                        recordReminderSwitch(getVoucherShopPopupName(), voucherShopDTO.activityId.toString(), checked)
                    }
                })
                .setDismissListener(DialogInterface.OnDismissListener {
                    onVoucherDismissed(action, it)
                })
                .setPopupView(popup);
        val scrollView = popup.findViewById<View>(R.id.gcsdk_charge_rebate_scrollview)
        popup.setOnViewVerticalScrollToShowTopLine(
                VoucherScrollTopListener(fragment), scrollView)
        fragment.show(activity.fragmentManager, "voustore_dialog")
    }

    private fun onVoucherDismissed(action: IOperationsPopupsAction, it: DialogInterface?) {
        action.showNextPopup()
    }

    private fun showSignInBenefitsPopup(signinIndexDto: SigninIndexDto, activity: LifecycleStateActivity?
                                        , action: IOperationsPopupsAction) {
        val statisticsMap = BuilderMap()
        statisticsMap.put_("content_id", signinIndexDto.activityId.toString())
        statisticsMap.put_(BuilderMap.LOGIN_WELFARE_CONTENT_TYPE)
        // activity must be non-null here, because the !! throws a NullPointerException before the
        // finishing check is reached. The view is also built before that check, unlike in the
        // other two popups.
        val popup = OS14SignWelfareView(activity!!, true)
        popup.setData(signinIndexDto)
        if (activity.isFinishing || !activity.isActive()) {
            return
        }
        recordDisplay(getSignInPopupName(), signinIndexDto.activityId.toString())
        // Only the sign-in path also reports its display to DialogQueueManager, and it does so
        // only after the activity check passes.
        DialogQueueManager.saveSignPopupShown()
        val fragment = OS14SinglePopupDialogFragment.newInstance()
        fragment.setTitle(signinIndexDto.tabName)
                .setData(signinIndexDto)
                .setActivityType(16)
                .setStatisticsMap(statisticsMap)
                .setActionListener(object : PopupRemindSwitchListener {
                    override fun onPopupRemindSwitch(checked: Boolean) {
                        recordReminderSwitch(getSignInPopupName(), signinIndexDto.activityId.toString(), checked)
                    }
                })
                .setDismissListener(DialogInterface.OnDismissListener { onSignInDismissed(action, it) })
                .setPopupView(popup)
        val scrollView = popup.findViewById<View>(R.id.gcsdk_charge_rebate_scrollview)
        popup.setOnViewVerticalScrollToShowTopLine(
                SignInBenefitsScrollTopListener(fragment), scrollView)
        // The fragment is shown with its own tag, separate from the rebate and voucher tags.
        fragment.show(activity.fragmentManager, "signinindex_dialog")
    }

    private fun onSignInDismissed(action: IOperationsPopupsAction, it: DialogInterface?) {
        action.showNextPopup()
    }

    /**
     * Each supported entry is tested with checkLimit, which receives suppliers for the popup name
     * and the id. The first value of the returned pair means "limited" and the second holds the
     * reason. For example, a RebateResp with actId 7 that gets (true, reason) is logged and
     * skipped, while one that gets (false, …) is appended. The order from originData is kept, and
     * entries of other types are dropped without a log.
     */
    override fun prepare() {
        originData.forEach {
            if(it is RebateResp) {
                val pair = this.checkLimit(::getRebatePopupName) {
                    it.actId.toString()
                }
                if(pair.first) {
                    SdkLogger.log(_tag, "${getRebatePopupName()} limit display- reason:${pair.second}")
                    return@forEach
                }
                popupsToBeDisplayed.add(it as ResultDto)
            } else if(it is VoucherShopDTO) {
                val pair = this.checkLimit(::getVoucherShopPopupName) {
                    it.activityId
                }
                if(pair.first) {
                    SdkLogger.log(_tag, "${getVoucherShopPopupName()} limit display- reason:${pair.second}")
                    return@forEach
                }
                popupsToBeDisplayed.add(it as ResultDto)
            } else if(it is SigninIndexDto) {
                val pair = this.checkLimit(::getSignInPopupName) {
                    it.activityId.toString()
                }
                if(pair.first) {
                    SdkLogger.log(_tag, "${getSignInPopupName()} limit display- reason:${pair.second}")
                    return@forEach
                } else {
                    popupsToBeDisplayed.add(it as ResultDto)
                }
            }
        }
    }

    /**
     * Combining needs at least two surviving entries. For example, rebate plus sign-in gives true,
     * while a rebate alone gives false and goes through showSinglePopup.
     */
    override fun canCombineDisplay(): Boolean {
        return popupsToBeDisplayed.size > 1
    }

    override fun getPriority(): Int {
        // Priority comes from the first entry of originData, not from the filtered list, so an
        // entry removed by prepare() can still set it. An empty list gives null, which matches no
        // is-check and falls through to DEFAULT.
        return originData.firstOrNull().let {
            if(it is RebateResp) {
                return@let it.priority
            } else if(it is VoucherShopDTO) {
                return@let it.priority
            } else if(it is SigninIndexDto) {
                return@let it.priority
            }
            return@let AbstractOperationsPopup.Priority.DEFAULT.value()
        }
    }
}
