package app.ui;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

public class AnimatorUtils {

    /**
     * Control points of the cubic Bezier easing shared by both animators, so changing them changes
     * both curves.
     */
    private static final float X1 = 0.3f;
    private static final float Y1 = 0.0f;
    private static final float X2 = 0.0f;
    private static final float Y2 = 1.0f;

    /**
     * create a animator to rotation;
     * @return Animator
     */
    public static ValueAnimator createRotationAnimator(){
        // Values run from 0 to -180 over 250 ms, while the int animator uses the same curve over
        // 400 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 180 * -1);
        PathInterpolator interpolator = new PathInterpolator(X1, Y1, X2, Y2);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(250);
        return valueAnimator;
    }

    /**
     * create a animatoir to range;
     * @param start start value
     * @param end end value
     * @return Animator
     */
    public static ValueAnimator createIntAnimator(int start,int end){
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        PathInterpolator interpolator = new PathInterpolator(X1, Y1, X2, Y2);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(400);
        return valueAnimator;
    }
}
