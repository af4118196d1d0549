/*
 * Empty end and repeat callbacks, so a subclass only has to write onAnimationStart.
 */
package com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(final Animation animation) { }

    @Override
    public void onAnimationRepeat(final Animation animation) { }

}
