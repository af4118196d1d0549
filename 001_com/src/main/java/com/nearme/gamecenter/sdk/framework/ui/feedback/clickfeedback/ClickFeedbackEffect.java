/*
 * Contract for an effect that attaches press feedback to a given view.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.view.View;

public interface ClickFeedbackEffect {
    void apply(final View widget);
}
