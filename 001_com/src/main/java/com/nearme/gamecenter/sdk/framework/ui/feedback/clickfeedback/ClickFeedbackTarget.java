/*
 * Holds no state; its class literal selects the alpha fade in ClickFeedbackFactory.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

/**
 * 标记类型，传给 ClickFeedbackFactory 时得到透明度点击反馈<br/>
 */
public class ClickFeedbackTarget {

    public ClickFeedbackTarget() {
    }

}
