/*
 * Cubic Bézier curve (0.3, 0, 1, 1): slow start, quicker finish.
 */
package com.nearme.gamecenter.sdk.operation.hangup.anim;

import android.view.animation.PathInterpolator;

public class EaseInInterpolator extends PathInterpolator {
    public EaseInInterpolator() {
        super(0.3f, 0f, 1f, 1f);
    }
}
