/*
 * Builds and caches the property animators for a floating bubble view. Fly-in animators move the
 * window by editing its WindowManager layout params, slide animators use translation and alpha,
 * and there are also pulse, bounce and text-collapse effects. Every cached animator is stored on
 * the GameLoginOnceBean returned by GameConfigUtils, not in this singleton, and resetAnimations
 * clears them all along with the cached icon width. Most builders return the cached instance when
 * one exists, so later calls reuse an animator still bound to the view it was first built for.
 * Direction codes differ: createBubbleAnimator uses 1 left, 2 right, 0 up, while selectAnimation
 * uses 0 left, 1 right, 3 up.
 */
package com.nearme.gamecenter.sdk.operation.buoy.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.GameLoginOnceBean;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.WindowManagerHelper;
import com.nearme.gamecenter.sdk.operation.R;

public class AnimationManager {
    private static AnimationManager instance;

    public static synchronized AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }

    private AnimationManager() {
    }

    /**
     * Returns the cached icon width, measuring it the first time from the intrinsic width of the
     * float_label image's drawable. 0 marks "not yet measured", so a measured width of 0 is
     * re-read on every call. The view must contain float_label with a drawable set, or this throws
     * a NullPointerException.
     */
    private int resolveIconWidth(View bubbleView) {
        if (getIconWidth() == 0) {
            ImageView label = bubbleView.findViewById(R.id.float_label);
            setIconWidth(label.getDrawable().getIntrinsicWidth());
        }
        return getIconWidth();
    }

    /**
     * Returns the cached fly-in animator for the direction if one exists, without checking that it
     * targets bubbleView. Otherwise it builds a set that plays two animations together: a linear
     * float animation through three positions, written into the layout params' x (left and right)
     * or y (up), and an alpha fade from 1 to 0.5. Any direction other than 1 or 2 takes the up
     * branch.
     */
    public Animator createBubbleAnimator(View bubbleView, int appearDirection) {
        Animator bubbleAnimator;
        if (appearDirection == 1 && getFlyInLeftAnimator() != null) {
            bubbleAnimator = getFlyInLeftAnimator();
            return bubbleAnimator;
        } else if (appearDirection == 2 && getFlyInRightAnimator() != null) {
            bubbleAnimator = getFlyInRightAnimator();
            return bubbleAnimator;
        } else if (appearDirection == 0 && getFlyInUpAnimator() != null) {
            bubbleAnimator = getFlyInUpAnimator();
            return bubbleAnimator;
        }
        int iconWidth = resolveIconWidth(bubbleView);
        bubbleView.getWidth();
        AnimatorSet bubbleSet = new AnimatorSet();
        AnimatorSet flyAlphaAnimatorSet = new AnimatorSet();
        // The view must have WindowManager.LayoutParams or no params at all; any other params type
        // makes this cast throw ClassCastException.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) bubbleView
                .getLayoutParams();
        ValueAnimator flyAnimator;
        if (appearDirection == 1) {
            float startX = 0;
            // Left: x goes from 0 to -(icon + 9dp), then back to -(icon/2 + 9dp), so the bubble
            // overshoots and settles half off the edge. For example, a 40 px icon at density 3
            // (9dp = 27 px) gives 0 → -67 → -47.
            float centerX = -1 * iconWidth - DensityUtil.dpToPx(bubbleView.getContext(), 9);
            float endX = iconWidth * -0.5f - DensityUtil.dpToPx(bubbleView.getContext(),
                    9);
            flyAnimator = ValueAnimator.ofFloat(
                    startX, centerX, endX);
            flyAnimator.addUpdateListener(animation -> updateLayoutXLeft(layoutParams, bubbleView,
                    animation));
        } else if (appearDirection == 2) {
            // Right: edgeX is the screen width less 9dp. For example, a 1080 px screen, 27 px
            // margin and 40 px icon give edgeX 1053, and x goes 1013 → 1053 → 1033.
            int edgeX = DensityUtil.getScreenWidth(bubbleView.getContext())
                    - DensityUtil.dpToPx(bubbleView.getContext(), 9);
            float startX = edgeX - iconWidth;
            float centerX = edgeX;
            flyAnimator = ValueAnimator.ofFloat(
                    startX, centerX, centerX - iconWidth * 0.5f);
            flyAnimator.addUpdateListener(animation -> updateLayoutXRight(layoutParams, bubbleView,
                    animation));
        } else {
            float startY = 0;
            // Up: same shape as left, but on y with a 15dp margin. For example, a 40 px icon with
            // a 45 px margin gives 0 → -85 → -65.
            float centerY = -1 * iconWidth - DensityUtil.dpToPx(bubbleView.getContext(), 15);
            float endY = iconWidth * -0.5f - DensityUtil.dpToPx(bubbleView.getContext(),
                    15);
            flyAnimator = ValueAnimator.ofFloat(startY, centerY, endY);
            flyAnimator.addUpdateListener(animation -> updateLayoutY(layoutParams, bubbleView,
                    animation));
        }
        flyAnimator.setInterpolator(new LinearInterpolator());
        // fade out
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bubbleView,
                "alpha", 1, 0.5f);
        // The duration set on the AnimatorSet overrides both children's durations, so the move and
        // the fade each take 500 ms.
        flyAlphaAnimatorSet.setDuration(500L);
        flyAlphaAnimatorSet.playTogether(flyAnimator, alphaAnimator);
        bubbleSet.playSequentially(flyAlphaAnimatorSet);
        // The set is cached only when layout params exist. Without them the update listeners
        // return early, only the fade runs, and the next call builds a new set.
        if (layoutParams != null) {
            if (appearDirection == 1) {
                setFlyInLeftAnimator(bubbleSet);
            } else if (appearDirection == 2) {
                setFlyInRightAnimator(bubbleSet);
            } else {
                setFlyInUpAnimator(bubbleSet);
            }
        }
        return bubbleSet;
    }

    /**
     * Each frame writes the animated value, truncated to int, into the window params and pushes
     * them through WindowManagerHelper; with no params nothing moves.
     */
    private static void updateLayoutXLeft(WindowManager.LayoutParams layoutParams, View bubbleView,
            ValueAnimator animation) {
        if (layoutParams == null) {
            return;
        }
        layoutParams.x = ((Float) animation.getAnimatedValue()).intValue();
        WindowManagerHelper.updateViewSafely(bubbleView.getContext(), bubbleView, layoutParams);
    }

    /**
     * Identical to updateLayoutXLeft; both write layoutParams.x.
     */
    private static void updateLayoutXRight(
            WindowManager.LayoutParams layoutParams,
            View bubbleView,
            ValueAnimator animation
    ) {
        if (layoutParams == null) {
            return;
        }
        layoutParams.x = ((Float) animation.getAnimatedValue()).intValue();
        WindowManagerHelper.updateViewSafely(bubbleView.getContext(), bubbleView, layoutParams);
    }

    /**
     * Same as the x updaters but writes layoutParams.y, which the up fly-in uses.
     */
    private static void updateLayoutY(WindowManager.LayoutParams layoutParams, View bubbleView,
            ValueAnimator animation) {
        if (layoutParams == null) {
            return;
        }
        layoutParams.y = ((Float) animation.getAnimatedValue()).intValue();
        WindowManagerHelper.updateViewSafely(bubbleView.getContext(), bubbleView, layoutParams);
    }

    /**
     * Codes 0, 1 and 3 pick the left, right and up slides; every other value, including 2, falls
     * back to showCenter.
     */
    public Animator selectAnimation(View bubbleView, int direction) {
        Animator slideAnimator;
        switch (direction) {
            case 0:
                slideAnimator = showSlideLeft(bubbleView);
                break;
            case 1:
                slideAnimator = showSlideRight(bubbleView);
                break;
            case 3:
                slideAnimator = showSlideUp(bubbleView);
                break;
            default:
                slideAnimator = showCenter(bubbleView);
                break;
        }
        return slideAnimator;
    }

    /**
     * Slides translationX from -(icon/2 + 9dp) to 0 in 100 ms while alpha rises from 0.5 to 1.
     * With the numbers above it starts at -47, the same offset the left fly-in ends on. The alpha
     * animator gets the platform default duration, since none is set.
     */
    public Animator showSlideLeft(View bubbleView) {
        if (getSlideLeftAnimator() == null) {
            int width = resolveIconWidth(bubbleView);
            float startX = width * -0.5f - DensityUtil.dpToPx(bubbleView.getContext(), 9);
            float endX = 0;
            ObjectAnimator slideLeftObjAnimator =
                    ObjectAnimator.ofFloat(bubbleView, "translationX", startX, endX);
            slideLeftObjAnimator.setDuration(100);
            slideLeftObjAnimator.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator slideLeftAlphaAnimator =
                    ObjectAnimator.ofFloat(bubbleView, "alpha", 0.5f, 1);
            AnimatorSet slideLeftAnimatorSet = new AnimatorSet();
            slideLeftAnimatorSet.playTogether(slideLeftObjAnimator, slideLeftAlphaAnimator);
            setSlideLeftAnimator(slideLeftAnimatorSet);
        }
        return getSlideLeftAnimator();
    }

    /**
     * Mirror of the left slide: translationX starts at +(icon/2 + 9dp), e.g. +47, and reaches 0 in
     * 100 ms.
     */
    public Animator showSlideRight(View bubbleView) {
        if (getSlideRightAnimator() == null) {
            int width = resolveIconWidth(bubbleView);
            float startX = width * 0.5f + DensityUtil.dpToPx(bubbleView.getContext(), 9);
            float endX = 0;
            ObjectAnimator slideRightAnimatorX =
                    ObjectAnimator.ofFloat(bubbleView, "translationX", startX, endX);
            slideRightAnimatorX.setDuration(100);
            slideRightAnimatorX.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator slideRightAnimatorAlpha =
                    ObjectAnimator.ofFloat(bubbleView, "alpha", 0.5f, 1);
            AnimatorSet slideRightAnimatorSet = new AnimatorSet();
            slideRightAnimatorSet.playTogether(slideRightAnimatorX, slideRightAnimatorAlpha);
            setSlideRightAnimator(slideRightAnimatorSet);
        }
        return getSlideRightAnimator();
    }

    /**
     * Duration 0 makes translationX jump straight from icon/2 to 0, leaving the alpha rise from
     * 0.5 to 1 as the visible effect.
     */
    public Animator showCenter(View bubbleView) {
        if (getSlideCenterAnimator() == null) {
            int width = resolveIconWidth(bubbleView);
            float startX = width * 0.5f;
            float endX = 0;
            ObjectAnimator slideCenterAnimatorX =
                    ObjectAnimator.ofFloat(bubbleView, "translationX", startX, endX);
            slideCenterAnimatorX.setDuration(0);
            slideCenterAnimatorX.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator slideCenterAnimatorAlpha =
                    ObjectAnimator.ofFloat(bubbleView, "alpha", 0.5f, 1);
            AnimatorSet slideCenterSet = new AnimatorSet();
            slideCenterSet.playTogether(slideCenterAnimatorX, slideCenterAnimatorAlpha);
            setSlideCenterAnimator(slideCenterSet);
        }
        return getSlideCenterAnimator();
    }

    /**
     * Vertical version using translationY and the 15dp margin, e.g. from -65 to 0 in 100 ms.
     */
    public Animator showSlideUp(View bubbleView) {
        if (getSlideUpAnimator() == null) {
            int width = resolveIconWidth(bubbleView);
            float startY = width * -0.5f - DensityUtil.dpToPx(bubbleView.getContext(), 15);
            float endY = 0;
            ObjectAnimator slideUpAnimatorY =
                    ObjectAnimator.ofFloat(bubbleView, "translationY", startY, endY);
            slideUpAnimatorY.setDuration(100);
            slideUpAnimatorY.setInterpolator(new AccelerateInterpolator());
            ObjectAnimator slideUpAnimatorAlpha =
                    ObjectAnimator.ofFloat(bubbleView, "alpha", 0.5f, 1);
            AnimatorSet slideUpSet = new AnimatorSet();
            slideUpSet.playTogether(slideUpAnimatorY, slideUpAnimatorAlpha);
            setSlideUpAnimator(slideUpSet);
        }
        return getSlideUpAnimator();
    }

    /**
     * Squeezes scaleX to 0.95 and back over 100 ms; scaleY is untouched.
     */
    public Animator pulseScaleX(final View bubble) {
        if (getPulseAnimator() == null) {
            final ObjectAnimator animatorX =
                    ObjectAnimator.ofFloat(bubble, "scaleX", 1, 0.95f, 1);
            animatorX.setDuration(100);
            setPulseAnimator(animatorX);
        }
        return getPulseAnimator();
    }

    /**
     * Unlike the other builders, this always builds a new animator and overwrites the cached one.
     * It returns null when the float_msg text is empty. Otherwise it pins the text view's width to
     * the measured text width plus horizontal padding, then shrinks that width to 0 in 280 ms. For
     * example, 120 px of text with 12 px padding on each side animates 144 → 0.
     */
    public Animator collapseMessage(final View bubbleView) {
        final TextView textMsg = bubbleView.findViewById(R.id.float_msg);
        String bubbleText = textMsg.getText().toString();
        GameLogger.logDebug("SDKAnimationManager", "bubble text is " + bubbleText);
        if (TextUtils.isEmpty(bubbleText)) {
            return null;
        }
        final float measuredWidth = textMsg.getPaint().measureText(bubbleText)
                + textMsg.getPaddingLeft() + textMsg.getPaddingRight();
        final int initWidth = (int) measuredWidth;
        ViewGroup.LayoutParams textParams = textMsg.getLayoutParams();
        // Setting an explicit width first makes the layout start from the same value the animator
        // begins at.
        textParams.width = initWidth;
        GameLogger.logDebug("SDKAnimationManager", "bubble width = ", measuredWidth);
        textMsg.requestLayout();
        ValueAnimator collapseAnimator = ValueAnimator.ofInt(initWidth, 0);
        collapseAnimator.setDuration(280);
        collapseAnimator.addUpdateListener(animation -> {
            int cur = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = textMsg.getLayoutParams();
            params.width = cur;
            // Requests layout on the whole bubble so its container shrinks along with the text.
            bubbleView.requestLayout();
        });
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When done, shows the right-hand red dot and removes the text from layout with
                // GONE.
                super.onAnimationEnd(animation);
                bubbleView.findViewById(R.id.float_red_dot_right).setVisibility(View.VISIBLE);
                textMsg.setVisibility(View.GONE);
            }
        });
        setCollapseAnimator(collapseAnimator);
        return getCollapseAnimator();
    }

    /**
     * Grows scaleX and scaleY to 1.5 in 80 ms, then back to 1 in 160 ms, 240 ms in total, each
     * phase with ease-in-out.
     */
    public Animator bounceScale(View view) {
        if (getBounceAnimator() == null) {
            ObjectAnimator objAnimatorX0 = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f);
            ObjectAnimator objAnimatorY0 = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.5f);
            AnimatorSet scaleAnimatorSet0 = new AnimatorSet();
            scaleAnimatorSet0.playTogether(objAnimatorX0, objAnimatorY0);
            scaleAnimatorSet0.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimatorSet0.setDuration(80);
            ObjectAnimator objAnimatorX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1);
            ObjectAnimator objAnimatorY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1);
            AnimatorSet scaleAnimatorSet1 = new AnimatorSet();
            scaleAnimatorSet1.playTogether(objAnimatorX1, objAnimatorY1);
            scaleAnimatorSet1.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimatorSet1.setDuration(160);
            AnimatorSet bubbleAnimatorSet = new AnimatorSet();
            bubbleAnimatorSet.playSequentially(scaleAnimatorSet0, scaleAnimatorSet1);
            setBounceAnimator(bubbleAnimatorSet);
        }
        return getBounceAnimator();
    }

    /**
     * The bounce animator is fetched now and started 200 ms later through the view's post queue,
     * so a reset during the delay still starts the instance fetched here.
     */
    public void playAfterDelay(final View bubbleView) {
        final Animator bubbleAnimator = bounceScale(bubbleView);
        bubbleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                bubbleAnimator.start();
            }
        }, 200);
    }

    /**
     * Backing store for every cached animator and the icon width; each getter and setter below
     * delegates to it.
     */
    private GameLoginOnceBean getCache() {
        return GameConfigUtils.INSTANCE.getCurrentOnceLoginInfoBean();
    }

    public Animator getSlideLeftAnimator() {
        return getCache().getSlideLeftAnimator();
    }

    public void setSlideLeftAnimator(Animator animator) {
        getCache().setSlideLeftAnimator(animator);
    }

    public Animator getSlideRightAnimator() {
        return getCache().getSlideRightAnimator();
    }

    public void setSlideRightAnimator(Animator animator) {
        getCache().setSlideRightAnimator(animator);
    }

    public Animator getSlideUpAnimator() {
        return getCache().getSlideUpAnimator();
    }

    public void setSlideUpAnimator(Animator animator) {
        getCache().setSlideUpAnimator(animator);
    }

    public Animator getSlideCenterAnimator() {
        return getCache().getSlideCenterAnimator();
    }

    public void setSlideCenterAnimator(Animator animator) {
        getCache().setSlideCenterAnimator(animator);
    }

    public Animator getFlyInLeftAnimator() {
        return getCache().getFlyInLeftAnimator();
    }

    public void setFlyInLeftAnimator(Animator animator) {
        getCache().setFlyInLeftAnimator(animator);
    }

    public Animator getFlyInRightAnimator() {
        return getCache().getFlyInRightAnimator();
    }

    public void setFlyInRightAnimator(Animator animator) {
        getCache().setFlyInRightAnimator(animator);
    }

    public Animator getFlyInUpAnimator() {
        return getCache().getFlyInUpAnimator();
    }

    public void setFlyInUpAnimator(Animator animator) {
        getCache().setFlyInUpAnimator(animator);
    }

    public Animator getPulseAnimator() {
        return getCache().getPulseAnimator();
    }

    public void setPulseAnimator(Animator animator) {
        getCache().setPulseAnimator(animator);
    }

    public Animator getCollapseAnimator() {
        return getCache().getCollapseAnimator();
    }

    public void setCollapseAnimator(Animator animator) {
        getCache().setCollapseAnimator(animator);
    }

    public Animator getBounceAnimator() {
        return getCache().getBounceAnimator();
    }

    public void setBounceAnimator(Animator animator) {
        getCache().setBounceAnimator(animator);
    }

    public int getIconWidth() {
        return getCache().getIconWidth();
    }

    public void setIconWidth(int iconWidth) {
        getCache().setIconWidth(iconWidth);
    }

    /**
     * Nulls every cached animator and sets the icon width to 0, so the next builder call measures
     * again and builds new animators.
     */
    public void resetAnimations(String activityHashCode) {
        setSlideLeftAnimator(null);
        setSlideRightAnimator(null);
        setSlideUpAnimator(null);
        setSlideCenterAnimator(null);
        setFlyInLeftAnimator(null);
        setFlyInRightAnimator(null);
        setFlyInUpAnimator(null);
        setPulseAnimator(null);
        setCollapseAnimator(null);
        setBounceAnimator(null);
        setIconWidth(0);
    }
}
