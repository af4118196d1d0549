/*
 * Callbacks GcsdkNestedScrollView sends after each scroll, by position.
 */
package com.nearme.gamecenter.sdk.widget;

public interface OnScrollViewTopListener {

    void onReachTop();

    void onLeaveTop();
}
