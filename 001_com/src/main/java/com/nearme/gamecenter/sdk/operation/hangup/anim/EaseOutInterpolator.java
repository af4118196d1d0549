/*
 * Bézier curve (0, 0, 0.1, 1): fastest at the start, then decelerates.
 */
package com.nearme.gamecenter.sdk.operation.hangup.anim;

import android.view.animation.PathInterpolator;

public class EaseOutInterpolator extends PathInterpolator {
    public EaseOutInterpolator() {
        super(0f, 0f, 0.1f, 1f);
    }
}
