/*
 * Guide overlay that marks a hide area at the bottom of the screen. The area is a strip whose
 * height comes from a dimension resource and which spans one third to two thirds of the screen
 * width. setHighLight animates between the normal and highlighted look over 250 ms. Highlighting
 * fades in the label, tints the icon from white to the highlight color, and tints the circle
 * outline from transparent to it; clearing runs the reverse. The base display listener is switched
 * off, and orientation and size arrive through the overridden setIsGameModeByDisplayListener.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.hangup.anim.EaseInOutStrongInterpolator;

public class ResDownloadBuoyHideGuideView extends ResDownloadBuoyBaseView {

    private static final long ANIMATION_DURATION = 250;
    private static final int HIGHLIGHT_COLOR = 0xFFFF6C61;

    /**
     * Starts false, so a first setHighLight(false) does nothing.
     */
    boolean lastHighLight = false;
    private ImageView guideImage;
    private TextView guideText;
    private ResDownloadBuoyHideGuideStokeFrameLayout guideBackground;
    private ObjectAnimator textFadeOutAnimator;

    /**
     * initViews runs after super so the context field it inflates with is already set.
     */
    public ResDownloadBuoyHideGuideView(Context context, WindowManager.LayoutParams params, WindowManager windowManager) {
        super(context, windowManager);
        initViews();
        this.params = params;
    }

    private int getHideAreaHeight() {
        return (int) context.getResources().getDimension(R.dimen.gcsdk_buoy_hide_view_height);
    }

    /**
     * Example: screen height 1080 with a 200 px area height gives a top of 880, and width 2400
     * gives x bounds 800 to 1600.
     */
    public int getHideAreaTopPosY() {
        return getScreenHeight() - getHideAreaHeight();
    }

    public int getHideAreaLeftPosX() {
        return getScreenWidth() / 3;
    }

    public int getHideAreaRightPosX() {
        return getScreenWidth() * 2 / 3;
    }

    /**
     * No DisplayRotationListener is created, so onAttachedToWindow registers nothing and
     * orientation arrives only through setIsGameModeByDisplayListener.
     */
    @Override
    protected boolean enableListener() {
        return false;
    }

    @Override
    protected void refreshOrientation() {
        GameLogger.logDebug("ResDownloadBuoyHideGuid", "refreshOrientation do nothing!");
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.gcsdk_res_download_buoy_hide_guide_layout, this, true);
        guideBackground = findViewById(R.id.guide_bg);
        guideImage = findViewById(R.id.guide_img);
        guideText = findViewById(R.id.guide_text);
    }

    public void setHighLight(boolean highLight) {
        // Repeated calls with the same state start no animations.
        if (highLight == lastHighLight) {
            return;
        }
        lastHighLight = highLight;

        EaseInOutStrongInterpolator interpolator = new EaseInOutStrongInterpolator();

        if (highLight) {
            ObjectAnimator textAnimator = ObjectAnimator.ofFloat(guideText, "alpha", 0f, 1f);
            textAnimator.setDuration(ANIMATION_DURATION);
            textAnimator.setInterpolator(interpolator);
            textAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The label is made visible when the fade starts, since the fade-out leaves it
                    // INVISIBLE.
                    guideText.setVisibility(VISIBLE);
                    try {
                        // Haptic failures are logged and do not stop the animation.
                        guideText.performHapticFeedback(302);
                    } catch (Throwable e) {
                        GameLogger.logError("setHighLight " + "perform haptic error: " + e.getMessage());
                    }
                }
            });

            ValueAnimator iconTintAnim = ObjectAnimator.ofArgb(Color.WHITE, HIGHLIGHT_COLOR);
            iconTintAnim.setEvaluator(new ArgbEvaluator());
            iconTintAnim.setDuration(ANIMATION_DURATION);
            iconTintAnim.setInterpolator(interpolator);
            iconTintAnim.addUpdateListener(this::onHighLightIconTint);

            ValueAnimator bgTintAnim = ValueAnimator.ofArgb(0, HIGHLIGHT_COLOR);
            bgTintAnim.setDuration(ANIMATION_DURATION);
            bgTintAnim.setInterpolator(interpolator);
            bgTintAnim.addUpdateListener(this::onHighLightBackgroundTint);

            // A running fade-out is cancelled before the fade-in starts. Cancelling still runs its
            // end listener, which hides the text, and the fade-in's start listener then shows it
            // again.
            if (textFadeOutAnimator != null) {
                textFadeOutAnimator.cancel();
                textFadeOutAnimator = null;
            }
            iconTintAnim.start();
            bgTintAnim.start();
            textAnimator.start();

        } else {
            ObjectAnimator textAnimator = null;
            // The fade-out is skipped when the label is already hidden; textFadeOutAnimator then
            // becomes null.
            if (guideText.getVisibility() == VISIBLE) {
                textAnimator = ObjectAnimator.ofFloat(guideText, "alpha", 1f, 0f);
                textAnimator.setDuration(ANIMATION_DURATION);
                textAnimator.setInterpolator(interpolator);
                textAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        guideText.setVisibility(INVISIBLE);
                    }
                });

            }

            textFadeOutAnimator = textAnimator;

            ValueAnimator iconTintAnim = ObjectAnimator.ofArgb(HIGHLIGHT_COLOR, Color.WHITE);
            iconTintAnim.setEvaluator(new ArgbEvaluator());
            iconTintAnim.setDuration(ANIMATION_DURATION);
            iconTintAnim.setInterpolator(interpolator);
            iconTintAnim.addUpdateListener(this::onHideIconTint);

            ValueAnimator bgTintAnim = ValueAnimator.ofArgb(HIGHLIGHT_COLOR, 0);
            bgTintAnim.setDuration(ANIMATION_DURATION);
            bgTintAnim.setInterpolator(interpolator);
            bgTintAnim.addUpdateListener(this::onHideBackgroundTint);

            bgTintAnim.start();
            iconTintAnim.start();
            if (textAnimator != null) {
                textAnimator.start();
            }
        }
    }

    /**
     * ColorMatrix.setScale multiplies each channel: white gives 1, 1, 1 and leaves the icon
     * unchanged, while 0xFFFF6C61 gives about 1, 0.42, 0.38, turning white pixels the highlight
     * color.
     */
    private void onHighLightIconTint(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(Color.red(value) / 255f, Color.green(value) / 255f, Color.blue(value) / 255f, 1.0f);
        ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        guideImage.setColorFilter(colorFilter);
    }

    /**
     * setCurrentColor only changes the outline paint, so invalidate() is needed to redraw.
     */
    private void onHighLightBackgroundTint(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        guideBackground.setCurrentColor(value);
        guideBackground.invalidate();
    }

    /**
     * Same channel scaling as onHighLightIconTint, run from the highlight color back to white.
     */
    private void onHideIconTint(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(Color.red(value) / 255f, Color.green(value) / 255f, Color.blue(value) / 255f, 1.0f);
        ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        guideImage.setColorFilter(colorFilter);
    }

    private void onHideBackgroundTint(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        guideBackground.setCurrentColor(value);
        guideBackground.invalidate();
    }

    /**
     * Unlike the base version, this needs no parent, saves no position and calls no
     * refreshOrientation. On a mode change it adopts the given width and height as they are, so
     * callers must pass real sizes rather than the -1 sentinel.
     */
    @Override
    public void setIsGameModeByDisplayListener(boolean mIsGameMode, int width, int height) {
        GameLogger.logDebug("ResDownloadBuoyHideGuid", "setIsGameModeByDisplayListener Sync information " + "mIsGameMode" + mIsGameMode + " width" + width + " height" + height);
        if (this.mIsLandScapeMode != mIsGameMode) {
            this.mIsLandScapeMode = mIsGameMode;
            this.widthInner = width;
            this.heightInner = height;
        }
    }
}
