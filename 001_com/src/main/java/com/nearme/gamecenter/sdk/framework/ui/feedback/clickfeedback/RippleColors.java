/*
 * Builds the two-entry ColorStateList used as a ripple colour.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.content.res.ColorStateList;

class RippleColors {

    private static final int[] EMPTY_STATES = {};

    /**
     * 创建ColorStateList
     *
     * @param rippleColor   Ripple的颜色
     * @param maskColor     禁用状态下的颜色
     * @return              ColorStateList
     */
    public static ColorStateList createColorStateList(final int rippleColor, final int maskColor) {
        // A ColorStateList uses the first spec that matches, so the not-enabled spec, written as a
        // negated attribute, must come first. The empty spec matches any state and catches
        // everything else.
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        EMPTY_STATES,
                },
                new int[]{
                        maskColor,
                        rippleColor,
                });
    }
}
