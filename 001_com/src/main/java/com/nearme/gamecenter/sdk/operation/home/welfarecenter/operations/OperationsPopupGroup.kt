/*
 * Base class for an operation popup type holding several items of data. The facade shows such a
 * group either by a combined display or one item per step, using its shown count as the item
 * index.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.LifecycleStateActivity

/**
 * 运营类型弹框分组，说明下面的运营弹框有 1~多个弹框
 * 如果有多个弹框，也有以下两种处理方式：
 * 1. 同一个业务类型，可以挨个展示用这种处理方式
 * 2. 同一个业务类型，需要合并展示用这种处理方式
 */
abstract class OperationsPopupGroup<T> : AbstractOperationsPopup() {

    /**
     * 原始的数据
     * */
    val originData = ArrayList<T>()

    /**
     * 需要展示的弹框
     * */
    val popupsToBeDisplayed = ArrayList<T>()

    /**
     * Only adds to originData, which decides validity; it does not add to the list that gets
     * displayed.
     */
    fun addData(
        dto : T
    ) {
        originData.add(dto)
    }

    /**
     * Counts popupsToBeDisplayed, not originData, so a valid group whose display list is empty is
     * dropped by the facade without showing anything.
     */
    override fun popupSize(): Int {
        return popupsToBeDisplayed.size
    }

    override fun isValid(): Boolean {
        return originData.isNotEmpty()
    }
    //单独展示第 index 个弹框
    abstract fun showSinglePopup(
        activity: LifecycleStateActivity,
        index: Int,
        action: IOperationsPopupsAction,
    )

    //单独需要合并展示的会回调每次显示完成，确定是否继续展示下一个，
    // 例如：每次展示一个弹框，处理后，最终一个闭合的回调调用通用业务等
    open fun showCombinePopup(
        activity: LifecycleStateActivity,
        action: IOperationsPopupsAction,
    ) {}

    //是否支持合并展示
    abstract fun canCombineDisplay(): Boolean

}
