/*
 * Stand-in for the outside animation view com.oplus.anim.EffectiveAnimationView (a vector
 * animation player, not served): an ImageView that keeps the animation it was given and whether it
 * loops and plays, without rendering the animation's frames.
 */
package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EffectiveAnimationView extends ImageView {

    private int mAnimationResId;
    private String mAnimationName;
    private boolean mLoop;
    private boolean mAnimating;

    public EffectiveAnimationView(Context context) {
        super(context);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The animation in a raw resource.
     */
    public void setAnimation(int rawRes) {
        mAnimationResId = rawRes;
        mAnimationName = null;
    }

    /**
     * The animation in an asset file.
     */
    public void setAnimation(String assetName) {
        mAnimationName = assetName;
        mAnimationResId = 0;
    }

    public int getAnimationResId() {
        return mAnimationResId;
    }

    public String getAnimationName() {
        return mAnimationName;
    }

    public void loop(boolean loop) {
        mLoop = loop;
    }

    public boolean isLooping() {
        return mLoop;
    }

    public void playAnimation() {
        mAnimating = true;
    }

    public void pauseAnimation() {
        mAnimating = false;
    }

    public void cancelAnimation() {
        mAnimating = false;
    }

    public boolean isAnimating() {
        return mAnimating;
    }
}
