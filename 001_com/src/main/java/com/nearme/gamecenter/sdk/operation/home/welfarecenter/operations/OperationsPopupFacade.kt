/*
 * Runs a queue of operation popups one after another: prepareOperationsPopupData fills the queue
 * from OperationsPopupLoader, and start then shows them in order. Each queue entry pairs a popup
 * with how many times it has been shown. A popup's completion callback bumps that count and asks
 * for the next step, so progress moves through callbacks rather than a loop. When the queue runs
 * empty, dismissCallback.onNoDialog is called.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import com.nearme.gamecenter.sdk.framework.SdkLogger
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.LifecycleStateActivity
import com.oppo.game.sdk.domain.dto.popup.PriorityPopupDto
import java.util.LinkedList

/**
 * 运营弹框阶段，整体入口
 */
class OperationsPopupFacade {

    private val tag = "OperationsPopupFacade"
    // 待展示的运营弹窗原始数据 <弹框，已展示的次数>
    private val operationsPopups = LinkedList<Pair<AbstractOperationsPopup, Int>>()
    private var endedDisplay = true
    /**
     * Gates start so nothing is shown before loading has run at least once.
     */
    private var hasPrepared = false
    /*
    * 准备好运营弹框
    * */
    fun prepareOperationsPopupData(gamePkg: String?, accountId: String?,apiDto: PriorityPopupDto) {

        val loader = OperationsPopupLoader()
        SdkLogger.log(tag, "prepareOperationsPopupData() gamePkgName:$gamePkg,accountId:$accountId")
        // Null package or account values are passed to the loader as empty strings.
        loader.load(gamePkg ?: "", accountId ?: "",apiDto)
        // 准备好了数据
        // 已展示次数先保持0
        val popups = loader.getPopups()
        // Every call appends to the queue and never clears it, so preparing twice queues the
        // loaded popups twice.
        for (popup in popups) {
            operationsPopups.add(Pair(popup, 0))
        }
        hasPrepared = true
    }

    /**
     * Returning true only means the queue was started; it does not mean any dialog was shown.
     */
    fun start(activity: LifecycleStateActivity, dismissCallback: DialogQueueManager.DialogCallback):Boolean {

        if(!hasPrepared) {
            SdkLogger.log(tag, "cannot start display popups,the popups is not prepared")
            return false
        }
        // 调用子任务的处理方法
        showNextPopup(activity, dismissCallback)


       return true
    }

    private fun showNextPopup(activity: LifecycleStateActivity,
                              dismissCallback: DialogQueueManager.DialogCallback) {
        // The entry is peeked, not removed, so showPopup and updateShowTimes still find it at the
        // head.
        val currentTask = operationsPopups.firstOrNull()
        if (currentTask == null) {
            SdkLogger.log(tag, "本次运营弹框已全部展示")
            endedDisplay = true
            dismissCallback.onNoDialog()
            return
        }

        val operationsPopup = currentTask.first
        val hasDisplayedTimes = currentTask.second
        // Example: a group with two entries to display has size 2, so counts 0 and 1 show entries
        // 0 and 1, and count 2 drops it. A single popup has size 1 and is dropped after one count.
        val popupSize = operationsPopup.popupSize()
        SdkLogger.log(tag, "${operationsPopup.getBusinessType()}-hasDisplayedTimes:$hasDisplayedTimes, popupSize:$popupSize")
        // 1、已经展示到最后一次了， 结束
        if (hasDisplayedTimes >= popupSize) {
            SdkLogger.log(tag, "${operationsPopup.getBusinessType()} 已完成展示")
            operationsPopups.poll()// 完成这次子任务
            // 展示下一次
            showNextPopup(activity, dismissCallback)
        } else { // 还有能展示的了
            // 展示本次运营弹框
            showPopup(activity, operationsPopup, hasDisplayedTimes, dismissCallback)
        }
    }

    // 可以展示了
    private fun showPopup(
        activity: LifecycleStateActivity,
        operationsPopup: AbstractOperationsPopup,
        hasDisplayedTimes: Int,
        dismissCallback: DialogQueueManager.DialogCallback
    ) {

        SdkLogger.log(tag, "showPopup() - ${operationsPopup.getBusinessType()} ")

        // Only these two subtypes can continue the queue. Any other subtype falls to the final
        // branch, which only logs, so neither the next popup nor dismissCallback is reached.
        if(operationsPopup is OperationsPopupGroup<*>) {
            val popupsToBeDisplayed = operationsPopup.popupsToBeDisplayed
            // 能合并展示
            if(operationsPopup.canCombineDisplay()) {
                SdkLogger.log(tag, "${operationsPopup.getBusinessType()} - canCombineDisplay")
                operationsPopup.showCombinePopup(activity,object : IOperationsPopupsAction {
                    override fun showNextPopup() {
                        // The count must be bumped before recursing; otherwise the same head entry
                        // would be shown again.
                        updateShowTimes()
                        // 递归，展示下一个弹框
                        this@OperationsPopupFacade.showNextPopup(activity,dismissCallback)
                    }
                })
            }else {
                // An empty display list moves on without bumping the count. Its size of 0 already
                // lets the size check drop the entry.
                if(popupsToBeDisplayed.isEmpty()) {
                    showNextPopup(activity,dismissCallback)
                    return
                }
                // 单独展示里面要展示的弹框.
                operationsPopup.showSinglePopup(activity, hasDisplayedTimes, object : IOperationsPopupsAction {
                    override fun showNextPopup() {
                        // 更新当前弹框的已展示次数
                        updateShowTimes()
                        // 递归，展示下一个弹框
                        this@OperationsPopupFacade.showNextPopup(activity,dismissCallback)
                    }
                })
            }
        }else if(operationsPopup is OperationsPopupSingle<*>) {
            if(operationsPopup.popupToBeDisplayed != null) {
                operationsPopup.showSinglePopup(activity,object : IOperationsPopupsAction {
                    override fun showNextPopup() {
                        // 更新当前弹框的已展示次数
                        updateShowTimes()
                        // 递归，展示下一个弹框
                        this@OperationsPopupFacade.showNextPopup(activity,dismissCallback)
                    }
                })
            }else {
                // 没有可展示的弹框，直接展示下一个
                updateShowTimes()
                // The count goes from 0 to 1, which equals the size of a single popup, so the next
                // call removes it.
                showNextPopup(activity,dismissCallback)
            }
        }else {
            SdkLogger.log(tag, "operationsPopup type error, cannot be display")
        }
    }

    private fun updateShowTimes() {
        // Pair is immutable, so the head is removed and a new pair with count + 1 is put back at
        // the front, keeping its place in the queue.
        val currentTask = operationsPopups.poll()
        if (currentTask != null) {
            val operationsPopup = currentTask.first
            val hasDisplayedTimes = currentTask.second
            val newHasDisplayedTimes = hasDisplayedTimes + 1
            SdkLogger.log(tag, "updateShowTimes() ${operationsPopup.getBusinessType()} - $newHasDisplayedTimes")
            operationsPopups.addFirst(Pair<AbstractOperationsPopup,Int>(operationsPopup, newHasDisplayedTimes))
        }
    }
}
