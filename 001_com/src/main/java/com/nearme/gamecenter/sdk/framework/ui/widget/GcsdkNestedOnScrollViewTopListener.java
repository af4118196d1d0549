package com.nearme.gamecenter.sdk.framework.ui.widget;

/**
 * Told whether a scrolling view is at its top; see BaseView.setOnViewVerticalScrollToShowTopLine.
 */
public interface GcsdkNestedOnScrollViewTopListener {

    /**
     * The view shows its top.
     */
    void onViewScrollToTop();

    /**
     * The view has moved away from its top.
     */
    void onViewDoesNotScrollToTop();
}
