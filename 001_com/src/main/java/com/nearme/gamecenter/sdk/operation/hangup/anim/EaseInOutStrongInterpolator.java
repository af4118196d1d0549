/*
 * Bézier curve (0.3, 0, 0.1, 1): gentle start, fast rise, long settle.
 */
package com.nearme.gamecenter.sdk.operation.hangup.anim;

import android.view.animation.PathInterpolator;

public class EaseInOutStrongInterpolator extends PathInterpolator {
    public EaseInOutStrongInterpolator() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
