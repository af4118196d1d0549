/*
 * Manages two floating overlay windows, a download-progress buoy and a companion close/hide-guide
 * view, and tracks the buoy's BuoyState. The first showProgressBuoy call creates the window
 * managers and layout params in initWindow, then builds both views in inflateViews; after that it
 * places the buoy at the right edge and adds it. Removing the buoy and showing or hiding the close
 * view are posted to a handler and run through animators whose end and cancel listeners detach the
 * views. Pause and resume notices hide or show the buoy depending on whether the top package
 * matches the current keep-alive record. Tapping the buoy relaunches the kept-alive package.
 */
package com.nearme.gamecenter.sdk.operation.hangup.buoy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.hangup.BuoyState;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveBean;
import com.nearme.gamecenter.sdk.framework.hangup.HangupBuoyInterface;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.operation.hangup.res.ResDownloadBuoy;
import com.nearme.gamecenter.sdk.operation.hangup.res.ResDownloadBuoyHideGuideView;
import com.nearme.gamecenter.sdk.operation.hangup.res.ViewAnimHelper;

public class HangupBuoyManagerImpl implements HangupBuoyInterface {
    private static final String TAG = "HangupBuoyManager";

    /**
     * Direction values for stickProgressBuoyToEdge, which records only the STICKED state and does
     * not read its argument.
     */
    public static final int STICK_DIRECTION_RIGHT = 0;
    public static final int STICK_DIRECTION_LEFT = 1;

    /**
     * Starts at IDLE. A show adds the view only from IDLE or REMOVED. A remove acts only on states
     * above IDLE other than STICKED. Fold and expand need a state above IDLE.
     */
    private BuoyState mProgressBuoyState = BuoyState.IDLE;

    /**
     * 下载进度浮标
     */
    private ResDownloadBuoy mProgressBuoyView;
    /**
     * 关闭进程浮标
     */
    private ResDownloadBuoyHideGuideView mCloseBuoyView;

    private WindowManager mProgressBuoyWM;
    private WindowManager.LayoutParams mProgressBuoyLP;
    private WindowManager mCloseBuoyWM;
    private WindowManager.LayoutParams mCloseBuoyLP;
    /**
     * Set from removeProgressBuoy's argument and read inside the posted runnable, so the runnable
     * uses whatever value was set last before it runs.
     */
    private boolean mUseRemoveAnim = true;
    /**
     * Wall-clock millis of the last notifyResDownloadIntoDesktop call; that method is the only
     * code in this class that touches it.
     */
    private long lastBuoyCallMoveToBackMethod = 0;

    /**
     * Drawable and the time it was added. statsData reports now minus that time, so a buoy shown
     * at 10000 and removed at 25000 reports 15000 ms.
     */
    private 	Pair<String,Long> mBuoyShownTime;

    /**
     * Runs the removal and close-view work as posted runnables instead of inline.
     */
    private final Handler mMainHandler = new MainThreadHandler();

    /**
     * Fetched once in the constructor. The pause and resume handlers skip the keep-alive check
     * when it is null, while moveToFront looks the service up again.
     */
    KeepGameAliveInterface mKeepAliveRecorder;

    public ResDownloadBuoy getProgressBuoyView() {
        return mProgressBuoyView;
    }

    public HangupBuoyManagerImpl() {
        mKeepAliveRecorder = ServiceLocator.getService(KeepGameAliveInterface.class);
    }


    @Override
    public void showProgressBuoy(final Context context, final String drawable) {
        GameLogger.logDebug(TAG, "showProgressBuoy:");
        // Window managers and layout params are created only on first use; initWindow guards each
        // field separately, so later calls change nothing.
        if (mProgressBuoyWM == null) {
            initWindow(context);
        }
        // A view left attached after an earlier removal, for example while its fade is still
        // running, is detached here. removeView nulls both view fields, so the check below
        // inflates fresh ones.
        if (mProgressBuoyState == BuoyState.REMOVED && mProgressBuoyView != null
                && mProgressBuoyView.getParent() != null) {
            removeView();
        }
        if (mProgressBuoyView == null) {
            inflateViews(context);
        }
        // The listener is replaced on every call. A tap relaunches the kept-alive package and
        // reports a click stat using the context passed to this call.
        mProgressBuoyView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameLogger.logDebug(TAG, "moveToFront onClick");
                moveToFront(v.getContext());
                StatHelper.reportFlag(context, "120904", "1002", null, false);
            }
        });
        // The view is added only when it is not already shown; calls in other states just refresh
        // the click listener.
        if (mProgressBuoyState == BuoyState.IDLE || mProgressBuoyState == BuoyState.REMOVED) {

            if (mProgressBuoyWM == null || mProgressBuoyView == null || mProgressBuoyLP == null) {
                return;
            }
            // The state becomes ADDED before addView, so a removal posted meanwhile will act on
            // it.
            updateProgressBuoyState(BuoyState.ADDED);
            mProgressBuoyView.setVisibility(View.VISIBLE);
            mProgressBuoyView.setAlpha(1);
            mProgressBuoyView.initInnerViewPropertyWhenAddView();
            // Right-aligns the buoy. With TOP|START gravity, x is the left edge, so screen width
            // 1080, measured width 150 and margin 20 give x = 910.
            int forcedX= mProgressBuoyView.getScreenWidth() - ViewAnimHelper.measureWidth(mProgressBuoyView)
                    -mProgressBuoyView.getRightEdgeMargin();
            mProgressBuoyLP.x = forcedX;
            // The vertical offset follows the close view's orientation flag; that view is always
            // built alongside the progress view in inflateViews.
            if(mCloseBuoyView.isLandScapeMode()){
                mProgressBuoyLP.y = DensityUtil.dipToPixel(context, 131);
            }else{
                mProgressBuoyLP.y = DensityUtil.dipToPixel(context, 236);
            }

            GameLogger.logDebug(TAG, "mProgressBuoyLP init params is (" + mProgressBuoyLP.x + "," + mProgressBuoyLP.y + ")");
            mProgressBuoyView.setDrawable(drawable);
            mProgressBuoyWM.addView(mProgressBuoyView, mProgressBuoyLP);
            // The exposure start is stamped only after the add succeeds, so a failing addView
            // leaves the previous time in place.
            recordExposeTime(drawable);
            mProgressBuoyView.autoHideFloatWhenFirstAdd();
        }
    }

    /**
     * @param useRemoveAnim 是否使用淡出动画
     */
    @Override
    public void removeProgressBuoy(boolean useRemoveAnim) {
        this.mUseRemoveAnim = useRemoveAnim;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // STICKED blocks removal. REMOVED is set before the null check, so a later show
                // treats the buoy as removable even when no view existed.
                if (mProgressBuoyState.getState() > BuoyState.IDLE.getState() && mProgressBuoyState != BuoyState.STICKED) {
                    updateProgressBuoyState(BuoyState.REMOVED);
                    if (mProgressBuoyWM == null || mProgressBuoyView == null) {
                        return;
                    }
                    try {
                        if (!mUseRemoveAnim) {
                            removeView();
                        } else {
                            // The faded view is captured so the listeners detach it only if it is
                            // still the current buoy. If showProgressBuoy has built a new buoy in
                            // the meantime, the old animation's end leaves the new one alone.
                            final ResDownloadBuoy fadingView = mProgressBuoyView;
                            Animator animator = ViewAnimHelper.createFadeOutScaleAnimator(mProgressBuoyView);
                            // End and cancel both detach the view, so it is removed however the
                            // animation stops.
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (fadingView == mProgressBuoyView) {
                                        removeView();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    if (fadingView == mProgressBuoyView) {
                                        removeView();
                                    }
                                }
                            });
                            animator.start();
                        }
                    } catch (Exception e) {
                        GameLogger.logException(TAG, e);
                    }
                }
            }
        });
    }

    private void recordExposeTime(String drawable) {
        mBuoyShownTime = new Pair<String,Long>(drawable, System.currentTimeMillis());
    }
    /**
     * Reports a shown-duration stat only when the buoy still has a context and a show time was
     * recorded. Any throwable is logged and swallowed.
     */
    private void statsData(){
        try{
            ResDownloadBuoy buoyProgress = getProgressBuoyView();
            if (buoyProgress != null && buoyProgress.getContext() != null ) {
                if(mBuoyShownTime != null){
                    long useTime = System.currentTimeMillis()-mBuoyShownTime.second;
                    StatHelper.reportDuration(getProgressBuoyView().getContext(), "120904", "1001", null, useTime);
                }
            }
        }catch (Throwable ex){
            GameLogger.logError(TAG, "statData error=" + ex.getMessage());
        }
    }

    /**
     * Detaches the progress buoy, reporting its duration only if it was attached, then detaches
     * the close view, and nulls both so the next show builds new views. An exception skips the
     * remaining steps and is logged.
     */
    private void removeView() {
        try {
            mProgressBuoyView.setVisibility(View.GONE);
            if (mProgressBuoyView != null && mProgressBuoyView.getParent() != null) {
                mProgressBuoyWM.removeView(mProgressBuoyView);
                statsData();
            }
            mProgressBuoyView = null;
            if (mCloseBuoyView != null && mCloseBuoyView.getParent() != null) {
                mCloseBuoyWM.removeView(mCloseBuoyView);
            }
            mCloseBuoyView = null;
        } catch (Exception e) {
            GameLogger.logError(TAG, "removeView exception:" + e.getMessage());
        }
    }

    /**
     * 展示关闭按钮
     */
    public void showCloseBuoy() {
        // Needs inflateViews to have run; otherwise the posted runnable returns without doing
        // anything.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCloseBuoyWM == null || mCloseBuoyView == null || mCloseBuoyLP == null) {
                    return;
                }
                // 同步进度浮标的横竖屏状态与屏幕宽高
                if (mProgressBuoyView != null) {
                    mCloseBuoyView.setIsGameModeByDisplayListener(mProgressBuoyView.isLandScapeMode(),
                            mProgressBuoyView.getScreenWidth(),
                            mProgressBuoyView.getScreenHeight());
                }
                // Starts fully transparent so the fade-in animator can bring it to full opacity
                // after adding.
                mCloseBuoyView.setAlpha(0f);
                mCloseBuoyView.setVisibility(View.VISIBLE);
                // The width reads 0 before the first layout pass, so the view is measured
                // explicitly.
                int w = mCloseBuoyView.getWidth();
                if (w == 0) {
                    w = ViewAnimHelper.measureWidth(mCloseBuoyView);
                }
                // Centres the view horizontally and places its top 40dp above the bottom edge.
                // With width 1080 and w 200, x = 540 - 100 = 440; with height 2340 at density 3, y
                // = 2340 - 120 = 2220.
                mCloseBuoyLP.x = mCloseBuoyView.getScreenWidth() / 2 - w / 2;
                mCloseBuoyLP.y = mCloseBuoyView.getScreenHeight() - DensityUtil.dip2px(mCloseBuoyView.getContext(), 40);
                GameLogger.logDebug(TAG, "showCloseBuoy:x:" + mCloseBuoyLP.x + " half screen:" + DensityUtil.getScreenWidth(mCloseBuoyView.getContext()) / 2 + " half view:" + w / 2);
                // A failed add is only logged; the fade-in is still attempted below.
                try {
                    mCloseBuoyWM.addView(mCloseBuoyView, mCloseBuoyLP);
                } catch (Exception e) {
                    GameLogger.logError(TAG, "mCloseBuoyWM addView exception:" + e);
                }

                try {
                    Animator fadeIn = ViewAnimHelper.createFadeInAnimator(mCloseBuoyView);
                    fadeIn.start();
                } catch (Exception e) {
                    GameLogger.logError(TAG, "animator "+e.getMessage());
                }
            }
        });
    }

    /**
     * 移除关闭按钮
     */
    public void removeCloseBuoy() {
        // Fades the close view out, then detaches it. Unlike removeView it keeps mCloseBuoyView,
        // so showCloseBuoy can add the same view again.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCloseBuoyWM == null || mCloseBuoyView == null) {
                    return;
                }
                try {
                    Animator fadeInAnimator = ViewAnimHelper.createFadeOutAnimator(mCloseBuoyView);
                    fadeInAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            safeRemoveCloseBuoy();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            safeRemoveCloseBuoy();
                        }
                    });
                    fadeInAnimator.start();
                } catch (Exception e) {
                    // If the animator cannot be built or started, the view is detached at once
                    // instead of waiting for a callback.
                    safeRemoveCloseBuoy();
                    GameLogger.logException(TAG, e);
                }
            }
        });
    }

    /**
     * WindowManager.removeView throws when the view is not attached, for example on a second end
     * or cancel callback; that exception is caught and logged at debug level.
     */
    private void safeRemoveCloseBuoy() {
        try {
            mCloseBuoyView.setVisibility(View.GONE);
            mCloseBuoyWM.removeView(mCloseBuoyView);
        } catch (Exception e) {
            GameLogger.logDebug(TAG, "inner exception" + e.getMessage());
        }
    }

    public void stickProgressBuoyToEdge(int direction) {
        // Only records STICKED, which makes removeProgressBuoy ignore the buoy until the state
        // changes.
        updateProgressBuoyState(BuoyState.STICKED);
    }


    /**
     * INVISIBLE hides the buoy but keeps its window. updateViewLayout reapplies the current
     * params, and it is called only for a buoy whose state shows it was added.
     */
    public void foldProgressBuoy() {
        if (mProgressBuoyView != null && mProgressBuoyWM != null && mProgressBuoyLP != null
                && mProgressBuoyState.state > BuoyState.IDLE.state) {
            updateProgressBuoyState(BuoyState.FOLDED);
            mProgressBuoyView.setVisibility(View.INVISIBLE);
            mProgressBuoyWM.updateViewLayout(mProgressBuoyView, mProgressBuoyLP);
        }

    }

    public void expandProgressBuoy() {
        if (mProgressBuoyView != null && mProgressBuoyWM != null && mProgressBuoyLP != null
                && mProgressBuoyState.state > BuoyState.IDLE.state) {
            // Mirrors foldProgressBuoy: makes the buoy visible again under the same conditions and
            // reapplies its params.
            updateProgressBuoyState(BuoyState.EXPANDED);
            mProgressBuoyView.setVisibility(View.VISIBLE);
            mProgressBuoyWM.updateViewLayout(mProgressBuoyView, mProgressBuoyLP);
        }
    }

    @Override
    public BuoyState getProgressBuoyState() {
        return mProgressBuoyState;
    }

    @Override
    public void updateProgress(int progress) {
        // Progress updates that arrive before the buoy exists or after it is removed are dropped.
        if(mProgressBuoyView != null){
            mProgressBuoyView.updateProgress(progress);
        }
    }

    /**
     * Both managers come from the same system service. TYPE_APPLICATION_OVERLAY is the overlay
     * type Android requires from API 26 (O); older versions use TYPE_PHONE. NOT_FOCUSABLE lets key
     * input reach the window underneath. Only the progress buoy adds LAYOUT_IN_SCREEN and
     * LAYOUT_NO_LIMITS, so it can be placed across the whole screen, including beyond its bounds.
     */
    private void initWindow(Context context) {
        if (mProgressBuoyWM == null) {
            mProgressBuoyWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (mCloseBuoyWM == null) {
            mCloseBuoyWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (mProgressBuoyLP == null) {
            int type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            mProgressBuoyLP = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            mProgressBuoyLP.gravity = Gravity.TOP | Gravity.START;
        }
        if (mCloseBuoyLP == null) {
            int type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            mCloseBuoyLP = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            mCloseBuoyLP.gravity = Gravity.TOP | Gravity.START;
        }
    }

    /**
     * Must run after initWindow, because both views take their window manager and params at
     * construction. The progress view also gets this manager and the close view as its hide guide.
     */
    private void inflateViews(Context context) {
        mProgressBuoyView = new ResDownloadBuoy(context, mProgressBuoyLP, mProgressBuoyWM, this);
        mCloseBuoyView = new ResDownloadBuoyHideGuideView(context, mCloseBuoyLP, mCloseBuoyWM);
        mProgressBuoyView.setHideGuideView(mCloseBuoyView);
    }

    /**
     * Prefers the package in the current keep-alive record and falls back to the last kept-alive
     * package, returning when both are empty. isSuccess is true only when the fallback was used.
     * Then, after a launch, a buoy that reports exception-or-success is removed without animation.
     */
    private void moveToFront(Context context) {
        try {
            KeepGameAliveInterface keepGameAliveInterface = ServiceLocator.getService(KeepGameAliveInterface.class);
            KeepGameAliveBean currentRecord = keepGameAliveInterface.getCurrentKeepAliveRecord();
            String packageName = currentRecord != null ? currentRecord.getCurrPackageName() : null;
            GameLogger.logError(TAG, "moveToFront packageName =" + packageName);
            boolean isSuccess = false;
            if (TextUtils.isEmpty(packageName)) {
                packageName = keepGameAliveInterface.getLastKeepAlivePackage();
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                isSuccess = true;
            }
            // getLaunchIntentForPackage returns null when the package has no launcher entry, and
            // then nothing happens. NEW_TASK is required when starting an activity from a
            // non-Activity context.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if(intent != null){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if(isSuccess){
                    if(mProgressBuoyView != null && mProgressBuoyView.isExceptionOrSuccess()){
                        GameLogger.logDebug(TAG, "moveToFront isExceptionOrSuccess");
                        removeProgressBuoy(false);

                    }
                }
            }
        } catch (Throwable e) {
            GameLogger.logError(TAG, "moveToFront error =" + e.getMessage());

        }
    }


    private void updateProgressBuoyState(BuoyState state) {
        this.mProgressBuoyState = state;
    }

    @Override
    public void notifyResDownloadBuoyPause() {
        ResDownloadBuoy buoyProgress = getProgressBuoyView();
        boolean checkFloatingIcon = buoyProgress != null && buoyProgress.getContext() != null;
        String stopPackageName  =ScreenUtil.getTopPackageName();
        GameLogger.logDebug(TAG, "notifyResDownloadBuoyPause package:"+stopPackageName+" flag:"+checkFloatingIcon);
        // Acts only while a buoy with a context exists; this check, unlike resume's, does not
        // require it to be attached.
        if(checkFloatingIcon){
            GameLogger.logDebug(TAG, "mProgressBuoyView attach "+(mProgressBuoyView.getParent()!=null));
            if(mKeepAliveRecorder != null) {
                KeepGameAliveBean keepAliveBean = mKeepAliveRecorder.getCurrentKeepAliveRecord();
                // When the paused top package is the kept-alive one, an asynchronous foreground
                // check decides visibility: the buoy is hidden while that process stays in front
                // and shown once it leaves. Any other package shows the buoy at once.
                if (keepAliveBean != null && stopPackageName.equals(keepAliveBean.getCurrPackageName())) {
                    ActivityUtils.checkForeground(mProgressBuoyView.getContext(), false, 7, 120, new ActivityUtils.ForegroundCallback() {
                        @Override
                        public void onResult(boolean isForeground) {
                            if (isForeground) {
                                if (mProgressBuoyView != null) {
                                    mProgressBuoyView.setVisibilityAndNotTouch(false);
                                }
                                GameLogger.logDebug(TAG, "notifyResDownloadBuoyPause 保活进程仍在前台");
                            }else{
                                if (mProgressBuoyView != null) {
                                    mProgressBuoyView.setVisibilityAndNotTouch(true);
                                }
                                GameLogger.logDebug(TAG, "notifyResDownloadBuoyPause 保活进程退出前台");
                            }
                        }
                    });
                } else {
                    mProgressBuoyView.setVisibilityAndNotTouch(true);
                    GameLogger.logDebug(TAG, "notifyResDownloadBuoyPause 非保活进程 同样设置可见");
                }
            }else{
                GameLogger.logDebug(TAG, "notifyResDownloadBuoyPause 无相关保活内容信息");
            }
        }
    }



    @Override
    public void notifyResDownloadBuoyResume() {
        ResDownloadBuoy buoyProgress = getProgressBuoyView();
        // Resume also requires the buoy to be attached to a window before changing its visibility.
        boolean checkFloatingIcon = buoyProgress != null && buoyProgress.getContext() != null && buoyProgress.getParent() != null;
        String stopPackageName  =ScreenUtil.getTopPackageName();
        GameLogger.logDebug(TAG, "notifyResDownloadBuoyResume package:"+stopPackageName +" flag:"+checkFloatingIcon);
        if(checkFloatingIcon){
            if(mKeepAliveRecorder != null) {
                KeepGameAliveBean keepAliveBean = mKeepAliveRecorder.getCurrentKeepAliveRecord();
                // 若保活进程 不要展示
                if (keepAliveBean != null && stopPackageName.equals(keepAliveBean.getCurrPackageName())) {
                    GameLogger.logDebug(TAG, "notifyResDownloadBuoyResume 命中保活进程 不展示浮标");
                    mProgressBuoyView.setVisibilityAndNotTouch(false);
                    return;
                }
            }

            GameLogger.logDebug(TAG, "notifyResDownloadBuoyResume 命中非保活进程 展示浮标");
            mProgressBuoyView.setVisibilityAndNotTouch(true);
        }
    }

    @Override
    public void notifyResDownloadIntoDesktop() {
        // Only stamps the time; this method changes no visibility or state.
        lastBuoyCallMoveToBackMethod = System.currentTimeMillis();
        GameLogger.logDebug(TAG, "notifyResDownloadIntoDesktop lastBuoyCallMoveToBackMethod:"+lastBuoyCallMoveToBackMethod);
    }
}
