/*
 * Base FrameLayout that turns window attach and detach into a fixed sequence of hooks for
 * subclasses. Attaching runs onCreateLayout, then onBindView, then onBindData; detaching runs
 * onReleaseData, then onReleaseView. The default hooks only log, so subclasses override the steps
 * they need.
 */
package com.nearme.gamecenter.sdk.voucher.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.nearme.gamecenter.sdk.base.logger.GameLogger

abstract class BaseCustomView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tag = BaseCustomView::class.java.simpleName

    /**
     * Runs on every attach, so a view that is removed and added again goes through layout creation
     * and binding again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        GameLogger.logDebug(tag, "onAttachedToWindow")
        // 初始化布局
        onCreateLayout()

        // 绑定view
        onBindView()

        // 绑定数据
        onBindData()
    }

    open fun onCreateLayout() {
        GameLogger.logDebug(tag, "onCreateLayout")
    }

    open fun onBindView() {
        GameLogger.logDebug(tag, "onBindView")

    }

    open fun onBindData() {
        GameLogger.logDebug(tag, "onBindData")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        GameLogger.logDebug(tag, "onDetachedFromWindow")

        onReleaseData()
        onReleaseView()
    }

    open fun onReleaseData() {
        GameLogger.logDebug(tag, "onReleaseData")
    }

    open fun onReleaseView() {
        GameLogger.logDebug(tag, "onReleaseView")
    }

}
