/*
 * A Dialog base class that adds itself to its BaseActivity's dialog list when built and dims the
 * screen behind it by half once created. For the SYSTEM type, show() hooks the decor view so that
 * a scale-and-fade entrance plays once the view is attached to the window. dismiss() plays a 150
 * ms fade-out that closes the dialog at its end, with a 300 ms delayed close as a fallback. Other
 * types show and dismiss straight through. Failures in show() are logged and reported. Helper
 * methods show or hide one lazily created loading dialog, but only while the owning activity is in
 * the foreground.
 */
package com.nearme.gamecenter.sdk.framework.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;

import com.nearme.game.sdk.common.handler.DefaultHandler;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.unioncommon.common.util.ContextHolder;

public class BaseDialog extends Dialog {
    /**
     * Used as the log tag and as the first text of the failure report built in show().
     */
    private final String tag = "BaseDialog";
    private LoadingDialog loadingDialog;
    protected Context context;
    protected DialogType dialogType = DialogType.NONSYSTEM;
    /**
     * Added in show() only for SYSTEM dialogs and removed again in dismiss(), so the entrance
     * animation starts only once the decor view is in the window and cannot replay during
     * dismissal.
     */
    private View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            playInAnimation();// view附着到window窗口后开始入场动画
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };
    /**
     * Calls Dialog's own dismiss and skips the override, which would otherwise schedule this task
     * again. dismiss() posts this instance with a delay, and the fade-out end removes this same
     * instance, so it must stay one shared object.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                BaseDialog.super.dismiss();
            } catch (Exception ex) {
                ExceptionLogger.log(ex);
            }
        }
    };

    public BaseDialog(Context context) {
        super(context, R.style.Theme_Gcsdk_Dialog_Custom);
        this.context = context;
        // Every constructor ends with this call, so each new dialog is tracked by its
        // BaseActivity.
        registerToActivity();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        registerToActivity();
    }

    public BaseDialog(Context context, int theme, DialogType dialogType) {
        super(context, theme);
        this.context = context;
        this.dialogType = dialogType;
        registerToActivity();
    }

    public BaseDialog(Context context, DialogType dialogType) {
        super(context, R.style.Theme_Gcsdk_Dialog_Custom);
        this.context = context;
        this.dialogType = dialogType;
        registerToActivity();
    }

    private void registerToActivity() {
        // Only BaseActivity contexts are tracked; with any other context the dialog is not added
        // to a list.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).getDialogList().add(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dimming is applied on each creation, after the base class has set up the dialog.
        changeDialogMask();
    }

    private void changeDialogMask() {
        Window dialog = getWindow();
        if (dialog == null) {
            GameLogger.logError(tag, "changeDialogMask() dialog == null");
            return;
        }

        WindowManager.LayoutParams params = dialog.getAttributes();
        // Half dim, but the value only has an effect once FLAG_DIM_BEHIND is added below.
        params.dimAmount = 0.5f;
        dialog.setAttributes(params);
        dialog.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 播放系统弹窗出场动画
     *
     * @param dismissHandler 弹窗消失任务的Handler，播放动画的时候可以提前终止任务
     */
    private void playOutAnimation(Handler dismissHandler) {
        // Non-system dialogs get no exit animation; dismiss() only calls this for SYSTEM anyway.
        if (dialogType != DialogType.SYSTEM) {
            return;
        }
        // 播放dialog出场动画
        View decorView = getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        // Fades from opaque to invisible in 150 ms, which is shorter than the 300 ms fallback, so
        // normally this animation's end is what closes the dialog.
        Animator systemDialogOutAnimation = ObjectAnimator.ofFloat(decorView, "alpha", 1f, 0f);
        systemDialogOutAnimation.setDuration(150L);
        systemDialogOutAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    GameLogger.logDebug(tag, "SystemDialogOutAnimation end, dismiss dialog and remove postDelayed");
                    // 动画播完时，提前dismiss，这时需要移除Handler中待执行的消失任务
                    if (dismissHandler != null) {
                        // Removes the pending fallback so the dialog is not dismissed a second
                        // time about 150 ms later.
                        dismissHandler.removeCallbacks(dismissRunnable);
                    }
                    BaseDialog.super.dismiss();
                } catch (Exception ex) {
                    ExceptionLogger.log(ex);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        systemDialogOutAnimation.start();
    }

    private void playInAnimation() {
        if (dialogType != DialogType.SYSTEM) {
            return;
        }
        // 播放dialog入场动画
        View decorView = getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        // Scale from 0.8 to 1 on both axes and alpha from 0 to 1 run together over 250 ms, with a
        // curve that starts fast and eases out.
        Animator leScaleX = ObjectAnimator.ofFloat(decorView, "scaleX", 0.8f, 1f);
        Animator leScaleY = ObjectAnimator.ofFloat(decorView, "scaleY", 0.8f, 1f);
        Animator leAlpha = ObjectAnimator.ofFloat(decorView, "alpha", 0f, 1f);
        AnimatorSet systemLeAnimation = new AnimatorSet();
        systemLeAnimation.playTogether(leScaleX, leScaleY, leAlpha);
        systemLeAnimation.setDuration(250L);
        systemLeAnimation.setInterpolator(new PathInterpolator(0f, 0f, 0.1f, 1f));
        systemLeAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Window window = getWindow();
                View targetDecorView = window.getDecorView();
                if (targetDecorView != null) {
                    // Forces the view invisible at the start so it begins from the animation's
                    // first value.
                    targetDecorView.setAlpha(0f);// 动画开始时将alpha设置成0
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Window window = getWindow();
                View targetDecorView = window.getDecorView();
                if (targetDecorView != null) {
                    targetDecorView.setAlpha(1f);// 动画结束时将alpha设置成1
                }
            }

            // Restores full opacity so a cancelled entrance does not leave the dialog half
            // transparent.
            @Override
            public void onAnimationCancel(Animator animation) {
                Window window = getWindow();
                View targetDecorView = window.getDecorView();
                if (targetDecorView != null) {
                    // 动画取消时恢复alpha为1
                    targetDecorView.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        systemLeAnimation.start();
    }

    @Override
    public void show() {
        // Collects details for the failure report, which is only sent if super.show() throws.
        StringBuilder mReportText = new StringBuilder(tag);
        try {
            // This check is true for any non-Activity context as well as a finishing activity. It
            // is only logged and recorded; the dialog is still shown.
            if (isContextFinishing(context) || isContextFinishing(getContext())) {
                GameLogger.logDebug(tag, "activity is finishing");
                mReportText.append("->Context is finish").append(isContextFinishing(context)).append(isContextFinishing(getContext()));
            }
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }
        try {
            if (dialogType == DialogType.SYSTEM) {
                View decorView = getWindow().getDecorView();
                if (decorView != null) {
                    // Attached before super.show() so that the attach during showing triggers
                    // playInAnimation().
                    decorView.addOnAttachStateChangeListener(attachStateListener);
                }
            }
            super.show();
        } catch (Exception e) {
            mReportText.append("->mContext=").
                    append(isContextFinishing(context)).append("->getContext=")
                    .append(isContextFinishing(getContext())).append("->getContextName=")
                    .append(context != null ? context.getPackageName() : null).append("->getContextMethodName=")
                    .append(getContext() != null ? context.getPackageName() : null).append("error->").append(e.getMessage());
            // Reported only from the exception path, together with the context states gathered
            // above.
            StatHelper.reportFlag(ContextHolder.getAppContext(), "10007", "1000721", mReportText.toString(), false);
            ExceptionLogger.log(e);
        }
    }

    /**
     * 检测context是否不是Activity或Activity已在结束
     */
    public static boolean isContextFinishing(Context context) {
        // A non-Activity context, such as the application context, counts as finishing and returns
        // true.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * The loading dialog is built on the first call and reused afterwards, so the message passed
     * on later calls is not used. Nothing happens unless the context is a BaseActivity in the
     * foreground.
     */
    protected void showLoading(String loadingMsg) {
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isForeGround) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context, R.style.Theme_Gcsdk_Dialog_Custom, loadingMsg);
                    // The user cannot dismiss it with back; it closes only through
                    // dismissLoading().
                    loadingDialog.setCancelable(false);
                }
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }
    }

    @Override
    public void dismiss() {
        try {
            // For SYSTEM: remove the attach hook, post the 300 ms fallback close, then start the
            // fade-out. For example, the fade ends at about 150 ms, removes the fallback, and
            // closes the dialog; if the fade never ends, the fallback closes it at 300 ms.
            if (dialogType == DialogType.SYSTEM) {// 系统级弹窗，延迟dismiss
                View decorView = this.getWindow().getDecorView();
                decorView.removeOnAttachStateChangeListener(attachStateListener);
                // A new handler is created for each dismissal and passed to playOutAnimation,
                // because removeCallbacks must be called on the same handler the task was posted
                // to.
                Handler dismissHandler = new DefaultHandler();
                dismissHandler.postDelayed(dismissRunnable,300L);
                playOutAnimation(dismissHandler);// 播放出场动画
            } else {// 非系统级弹窗，直接dismiss
                super.dismiss();
            }
        } catch (Exception ex) {
            ExceptionLogger.log(ex);
        }
    }

    protected void dismissLoading() {
        // Hides the loading dialog only if it is showing and the BaseActivity is in the
        // foreground; otherwise it stays on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (context instanceof BaseActivity) {
                if (((BaseActivity) context).isForeGround) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        ExceptionLogger.log(e);
                    }
                }
            }
        }
    }

}
