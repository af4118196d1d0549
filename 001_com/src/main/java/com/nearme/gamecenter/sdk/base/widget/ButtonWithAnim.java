/*
 * A button that scales to 92% of its size on touch down and back to full size on release or
 * cancel, animating both axes over 120 ms. A disabled button gets no animation but still receives
 * its touches.
 */
package com.nearme.gamecenter.sdk.base.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button that shrinks a little while pressed and springs back when released.
 */
public class ButtonWithAnim extends Button {
    private static final float PRESSED_SCALE = 0.92f;

    public ButtonWithAnim(Context context) {
        super(context);
    }

    public ButtonWithAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonWithAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scaleTo(PRESSED_SCALE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scaleTo(1f);
                    break;
                default:
                    break;
            }
        }
        // The event is always passed on, so clicks and the pressed state work as for any Button,
        // and the animation never consumes the event.
        return super.onTouchEvent(event);
    }

    private void scaleTo(float scale) {
        // Each animator starts from the current scale, so a quick release springs back from
        // wherever the shrink had reached.
        ObjectAnimator.ofFloat(this, "scaleX", scale).setDuration(120).start();
        ObjectAnimator.ofFloat(this, "scaleY", scale).setDuration(120).start();
    }
}
