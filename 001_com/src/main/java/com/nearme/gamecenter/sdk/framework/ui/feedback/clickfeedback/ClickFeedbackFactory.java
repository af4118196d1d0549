/*
 * Picks a feedback effect by comparing the argument with class literals by reference.
 * TextView.class gets a ripple and ClickFeedbackTarget.class gets the alpha fade. Anything else,
 * including Button.class, View.class, a subclass's class or a view instance, gets scaling.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Factory to provide ClickFeedbackEffects.
 */
public class ClickFeedbackFactory {

    public static <T> ClickFeedbackEffect createFeedback(final T widget) {
        if (widget == TextView.class) {
            return new TextViewRippleFeedback();
        } else if (widget == Button.class) {
            return new ScaleClickFeedback();
        } else if (widget == View.class) {
            return new ScaleClickFeedback();
        } else if (widget == ClickFeedbackTarget.class) {
            return new AlphaClickFeedback();
        } else {
            return new ScaleClickFeedback();
        }
    }
}
