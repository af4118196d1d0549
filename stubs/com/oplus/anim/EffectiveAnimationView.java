/*
 * Stand-in for the outside animation view com.oplus.anim.EffectiveAnimationView (a vector
 * animation player, not served): an ImageView that takes the animation, loop and play calls and
 * renders no animation frames.
 */
package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EffectiveAnimationView extends ImageView {

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The animation in a raw resource.
     */
    public void setAnimation(int rawRes) {
    }

    public void loop(boolean loop) {
    }

    public void playAnimation() {
    }

    public void cancelAnimation() {
    }
}
