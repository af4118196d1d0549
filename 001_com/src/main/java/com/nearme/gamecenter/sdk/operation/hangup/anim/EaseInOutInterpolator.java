/*
 * Symmetric Bézier curve (0.33, 0, 0.67, 1): slow at both ends.
 */
package com.nearme.gamecenter.sdk.operation.hangup.anim;

import android.view.animation.PathInterpolator;

public class EaseInOutInterpolator extends PathInterpolator {
    public EaseInOutInterpolator() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}
