/*
 * Base class for an operation popup type with one data item; the facade shows it at most once.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations

import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.LifecycleStateActivity

/**
 * 每个运营类型弹框有且只可能有1个子弹框
 */
abstract class OperationsPopupSingle<T> (
    val data : T?
) : AbstractOperationsPopup() {

    var popupToBeDisplayed :T ? = null

    /**
     * Checks the constructor data, while the facade decides whether to show from
     * popupToBeDisplayed.
     */
    override fun isValid(): Boolean {
        return data != null
    }

    override fun popupSize(): Int {
        return 1
    }

    abstract fun showSinglePopup(activity: LifecycleStateActivity, action: IOperationsPopupsAction)
}
