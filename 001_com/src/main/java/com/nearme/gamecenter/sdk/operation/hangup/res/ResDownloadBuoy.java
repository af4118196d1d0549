/*
 * Shows a floating window buoy that reports resource download progress, lets the user drag it,
 * snaps it back to the right screen edge and folds it into a thin strip at that edge after a
 * delay. Progress values enter through updateProgress and reach setProgressText, which picks the
 * progress, complete or error text and expands the buoy for the last two. A touch listener built
 * in the constructor turns taps into expand or click actions and drags into window moves through
 * recordViewPos and updateWindowLayout, with a close area shown while dragging. The folded flag,
 * the shared params and the single autoHideRunnable tie fold, expand, drag and orientation
 * handling together: folded changes only when an animation ends, and each scheduling call cancels
 * the pending fold first.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.widget.RoundedImageView;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.hangup.anim.EaseInInterpolator;
import com.nearme.gamecenter.sdk.operation.hangup.anim.EaseInOutStrongInterpolator;
import com.nearme.gamecenter.sdk.operation.hangup.anim.EaseOutInterpolator;
import com.nearme.gamecenter.sdk.operation.hangup.util.DisplayUtils;
import com.nearme.gamecenter.sdk.operation.hangup.buoy.HangupBuoyManagerImpl;
import com.nearme.plugin.framework.LogUtils;

public class ResDownloadBuoy extends ResDownloadBuoyBaseView {

    private final String tag = "ResDownloadBuoy";
    /**
     * Left corner radius the fold animation ends at; foldFloat and expandFloat animate between
     * this 12dp value and the 40dp largeRadius.
     */
    private final int smallRadius = DisplayUtils.dp2px(getContext(), 12); //最小圆角
    /**
     * When folded, params.x is the screen width minus this inset, so only a 14dp strip of the buoy
     * stays on screen.
     */
    private final int foldedInset = DisplayUtils.dp2px(getContext(), 14); //折叠显示成功后，大圆角距离屏幕右边缘的距离
    private final int edgeMargin = DisplayUtils.dp2px(getContext(), 16);

    private ResDownloadRoundLeftCornerFrameLayout labelExtentLayout;
    private ResDownloadRoundLeftCornerLinearLayout labelRootLayout;
    private TextView progressText;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or any other action; nothing in this class reads
     * it.
     */
    private boolean pressed = false;
    /**
     * Pixel distance a finger must move before a touch counts as a drag; set once by
     * initTouchSlop.
     */
    private int touchSlop;
    private ResDownloadBuoyHideGuideView hideGuideView;
    private final HangupBuoyManagerImpl buoyManager;

    private RoundedImageView gameIcon;
    private View.OnClickListener clickListener;

    /**
     * True only after foldFloat's animation set has finished, false again once expandFloat's set
     * finishes; it stays unchanged while either animation runs.
     */
    private boolean folded = false;
    private final int largeRadius = DisplayUtils.dp2px(getContext(), 40); //大圆角
    private final int topMargin = DisplayUtils.dp2px(getContext(), 56); //竖屏时浮标距顶部的最小距离
    /**
     * Gap kept between the expanded buoy's right side and the screen edge, used by edge snapping,
     * expansion and orientation refresh alike.
     */
    private final int rightEdgeMargin = edgeMargin; //大圆角距离屏幕右边缘的距离,横屏也要使用

    /**
     * Folds the buoy when it fires; posted by the autoHide methods and removed while dragging.
     * Exceptions from the fold are logged so a failing fold does not escape the posted callback.
     */
    private final Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                foldFloat();
            } catch (Exception e){
                GameLogger.logError(tag , "foldFloat exception!" + e.getMessage());
            }
        }
    };

    /**
     * Last value given to updateProgress; starts at 0 so the buoy shows the in-progress text at 0%
     * after construction.
     */
    private int progress = 0;

    public ResDownloadBuoy(Context context, WindowManager.LayoutParams params, WindowManager manager,
            HangupBuoyManagerImpl buoyManager) {
        // The base view must be built before params is assigned and before initViews runs, because
        // inflation and setProgressText use the context and the layout children.
        super(context, manager);
        this.params = params;
        this.buoyManager = buoyManager;
        initViews();
        // initViews must run before setProgressText or the touch handlers touch labelRootLayout,
        // labelExtentLayout or progressText; the listener is attached last.
        initTouchSlop();
        initTouchListener();
        LogUtils.log(tag, "create new ResDownloadBuoy.");
    }


    public int getRightEdgeMargin() {
        return rightEdgeMargin;
    }

    public void setHideGuideView(ResDownloadBuoyHideGuideView guideView) {
        hideGuideView = guideView;
    }

    /**
     * Making the buoy INVISIBLE also disables touch, because the touch listener returns false for
     * an invisible view.
     */
    public void setVisibilityAndNotTouch(boolean visibilityAndNotTouch) {
        if (visibilityAndNotTouch) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
        GameLogger.logDebug(tag, "setVisibilityAndNotTouch:" + visibilityAndNotTouch);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameLogger.logDebug(tag , "onConfigurationChanged " + newConfig.toString());
    }


    public void setListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Resets the inner views to the expanded look before the buoy is added to the window: both
     * layouts get the 40dp radius, the label is opaque, the extent layer is transparent and gone,
     * and folded is cleared so taps go to the click listener.
     */
    public void initInnerViewPropertyWhenAddView(){
        labelRootLayout.setLeftRadius(largeRadius);
        labelExtentLayout.setLeftRadius(largeRadius);
        labelRootLayout.setAlpha(1.0f);
        labelExtentLayout.setAlpha(0f);
        folded = false;
        labelExtentLayout.setVisibility(GONE);
    }


    /**
     * Shows the icon of the given installed package; any failure, such as an unknown package name,
     * falls back to the bundled default drawable.
     */
    public void setDrawable(String packageName) {
        try{
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Drawable gameIconBackGround =  pm.getApplicationIcon(applicationInfo);
            gameIcon.setImageDrawable(gameIconBackGround);
        } catch (Throwable e){
            gameIcon.setImageResource(R.drawable.gcsdk_float_label);
        }
    }

    /**
     * 更新浮标窗口的位置参数。
     */
    public void recordViewPos(int x, int y) {
        //更新浮动窗口位置参数
        this.params.x = x;
        this.params.y = y;
    }

    /**
     * 记录系统触摸阈值。
     */
    private void initTouchSlop() {
        //记录系统常量
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Integer division makes dragging start much earlier; for example a system slop of 24px
        // becomes a 4px threshold.
        touchSlop = vc.getScaledTouchSlop() / 5; // 缩小touchSlop，使拖动判定更灵敏
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.gcsdk_layout_res_download_buoy, this, true);
        this.labelRootLayout = (ResDownloadRoundLeftCornerLinearLayout) findViewById(R.id.float_label_root);
        this.gameIcon = (RoundedImageView) findViewById(R.id.float_game_icon);
        // 显示左圆角的扩展圆环
        this.labelExtentLayout = (ResDownloadRoundLeftCornerFrameLayout) findViewById(R.id.float_label_extent_icon);

        this.progressText = (TextView) labelRootLayout.findViewById(R.id.float_res_progress);
        // Progress is 0 at this point, so this only sets the in-progress text and does not trigger
        // expandFloat.
        setProgressText(this.progress);
    }


    /**
     *     如果当前buoy已经显示，那么buoyWidth是buoy本身的宽度，否则需要代用方法 measureWidth。
     * 主要是在宽度的计算中，一定是需要buoy本身的宽度的，但是部分位置也没有add 到 windowManger 就需要计算宽度，所以采用两者结合的方式
     */
    public int getBuoyWidth() {
        // Uses the laid out width when there is one and a measured width otherwise, so callers get
        // a usable value even before the buoy is attached.
        int buoyWidth = getBuoyWidthCompat();
        LogUtils.log(tag, "buoyWidth is " + buoyWidth + " parent is " + getWidth());
        return buoyWidth;
    }

    public int getBuoyWidthByMeasure(){
        // Always measures instead of reading getWidth, so it reflects the current content even
        // when the laid out width is stale; edge snapping, expansion and orientation refresh use
        // this one.
        int buoyWidthByMeasure = ViewAnimHelper.measureWidth(labelRootLayout);
        LogUtils.log(tag, "buoyWidth by measure " + buoyWidthByMeasure);
        return buoyWidthByMeasure;
    }

    public int getBuoyHeight() {
        return getBuoyHeightCompat();
    }

    /**
     * 存在显示出的结果和 getWidth 不一样的兼容情况
     */
    public int getBuoyWidthCompat() {
        // A width of 0 means the label has not been laid out yet, so the measured width stands in
        // for it; getBuoyHeightCompat below does the same for height.
        int width = labelRootLayout.getWidth();
        return width == 0 ? ViewAnimHelper.measureWidth(labelRootLayout) : width;
    }
    public int getBuoyHeightCompat() {
        int height = labelRootLayout.getHeight();
        return height == 0 ? ViewAnimHelper.measureHeight(labelRootLayout) : height;
    }

    private void initTouchListener() {
        // 监听触摸事件
        OnTouchListener globalTouchListener = new OnTouchListener() {
            //上一次触摸点的屏幕坐标
            int rawX, rawY;
            //按下时相对于buoy左上角的位置
            int startX, startY;
            //是否移动了
            boolean isMove;
            // startTime and endTime hold the last two ACTION_DOWN times; endTime starts at 0, so
            // the first tap is never treated as a double click.
            long startTime = 0;
            long endTime = 0;
            boolean isDoubleClick = false;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 不可见，则浮标点击无效
                if (v.getVisibility() == View.INVISIBLE) {
                    return false;
                }

                int currentX;
                int currentY;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recordRawDown(event);
                        //获取相对于buoy左上角的x和y坐标
                        startX = (int) event.getX();
                        startY = (int) event.getY();
                        //手指按下时记录必要数据
                        isMove = false;
                        pressed = true;
                        startTime = System.currentTimeMillis();
                        // Compares this press with the previous press, not with the previous
                        // release; two presses less than 1000ms apart set isDoubleClick, which
                        // only suppresses expanding from the folded state.
                        isDoubleClick = startTime - endTime < 1000;
                        endTime = startTime;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        //相对上一次触摸点的位移
                        currentX = (int) event.getRawX() - rawX;
                        currentY = (int) event.getRawY() - rawY;
                        recordRawDown(event);
                        // 如果为hide状态禁止拖动
                        if (labelExtentLayout.getVisibility() == VISIBLE && folded) {
                            GameLogger.logDebug(tag , "hide状态禁止拖动");
                        } else {
                            checkDragStart(currentX, currentY);
                            dragBuoy(v, event, currentX, currentY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        pressed = false;
                        if (!isMove) {
                            //没有移动，则触发点击事件
                            LogUtils.log(tag, "sdkBuoy clicked!");
                            // A tap on a folded buoy expands it and then schedules the 3200ms auto
                            // fold; a tap on an expanded buoy goes to the click listener, so
                            // setListener must be called before the buoy can be tapped while
                            // expanded.
                            if (folded) {
                                if (!isDoubleClick) {
                                    expandFloat(new ExpandCallback() {
                                        @Override
                                        public void onExpanded() {
                                            autoHideFloat();
                                        }
                                    });
                                } else {
                                    GameLogger.logDebug(tag , "检测到快速点击");
                                }
                            } else {
                                clickListener.onClick(v);
                                GameLogger.logDebug(tag , "展开状态下触发点击事件");
                            }
                        } else {
                            // Only a touch that became a drag reaches this branch, which may
                            // remove the buoy, hides the close area and snaps back to the edge.
                            finishTouch();
                        }
                        break;
                    default:
                        pressed = false;
                        break;
                }
                return true;
            }



            private void finishTouch() {
                // Checks the hide area before hiding the close area, since the check relies on the
                // guide view's area and the last recorded raw position; the edge snap runs
                // afterwards in both cases.
                removeByUser();
                hideCloseArea();
                onTouchReleased();
            }

            private void dragBuoy(View v, MotionEvent event, int currentX, int currentY) {
                // Nothing moves until checkDragStart has set isMove, so small jitters below the
                // slop leave the window in place.
                if (isMove) {
                    // 拖动中取消自动收起
                    ResDownloadBuoy.this.removeCallbacks(autoHideRunnable);
                    updateHideHighlight();
                    // The window's left edge follows the finger minus the offset where it first
                    // pressed inside the buoy, clamped to the screen; for example with a 1080px
                    // screen, a 300px buoy, rawX 1000 and startX 50, xAxis is 950 and is clamped
                    // to 780.
                    int xAxis = (int) event.getRawX() - startX;
                    int currentMaxXAxis = getScreenWidth() - getBuoyWidth();
                    int floatLeft = Math.min(xAxis, currentMaxXAxis);
                    floatLeft = Math.max(0, floatLeft);
                    int yAxis = (int) event.getRawY() - startY;
                    // The same clamp applies vertically, keeping the buoy between 0 and the screen
                    // height minus its height.
                    int currentYAxis = Math.min(yAxis, getScreenHeight() - getBuoyHeight());
                    currentYAxis = Math.max(0, currentYAxis);
                    recordViewPos(floatLeft, currentYAxis);
                    updateWindowLayout();
                }
            }

            private void checkDragStart(int currentX, int currentY) {
                // isMove only goes from false to true here, and it does so once per touch, so the
                // close area is shown a single time per drag.
                if (!isMove && (touchSlop <= Math.abs(currentX) || touchSlop <= Math.abs(currentY))) {
                    //如果移动的距离大于指定值，表示有移动
                    isMove = true;
                    showCloseArea();
                }
            }

            /**
             * 记录当前触摸点的屏幕坐标
             */
            private void recordRawDown(MotionEvent event) {
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
            }


            private boolean isInHideArea() {
                // True when the last raw touch point is below the hide area's top and strictly
                // between its left and right bounds, with coordinates taken from the guide view.
                return rawY > hideGuideView.getHideAreaTopPosY() && rawX < hideGuideView.getHideAreaRightPosX() && rawX > hideGuideView.getHideAreaLeftPosX();
            }

            /**
             * 判断是否由用户删除
             */
            private void removeByUser() {
                // 判断点当前坐标位置，如果在删除区域，将浮标去除掉。
                if (isInHideArea()) {
                    LogUtils.log(tag, "sdkBuoy removed by user.");
                    hide();
                    // Reports a close statistics event after hiding when the drop landed inside
                    // the hide area.
                    StatHelper.reportResult(context, "120904", "1003", null, "close");
                }
            }

            private void updateHideHighlight() {
                // 判断当前坐标位置，处理Hide高亮
                if (isInHideArea()) {
                    //如果移动到删除区域，就变色
                    LogUtils.log(tag, "sdkBuoy moved into Hide Area.");
                    hideGuideView.setHighLight(true);
                } else {
                    hideGuideView.setHighLight(false);
                }
            }

        };

        this.setOnTouchListener(globalTouchListener);
    }

    @Override
    protected void refreshOrientation() {
        super.refreshOrientation();
        GameLogger.logDebug(tag , "refreshOrientation");
        // Each orientation keeps its own saved x and y; -1 means no saved value. A saved x is used
        // only when expanded, because a folded buoy must sit at the edge with just foldedInset
        // showing.
        if(mIsLandScapeMode){// 横屏
            if (mLastRefreshParamXInGameMode != -1 && !folded) {
                params.x = mLastRefreshParamXInGameMode;
            } else {
                int buoyWidth = getBuoyWidthByMeasure(); // 校正宽度值
                if(folded){
                    params.x = getScreenWidth() - foldedInset;
                } else {
                    // Puts the expanded buoy against the right edge; for example a 1080px screen,
                    // a 300px measured width and a 48px margin give x = 732.
                    params.x = getScreenWidth() - buoyWidth - rightEdgeMargin;
                }
            }

            if (mLastRefreshParamYInGameMode != -1) {
                params.y = mLastRefreshParamYInGameMode;
            } else {
                // No saved y in landscape, so a fixed 131dp offset from the top is used.
                params.y = DisplayUtils.dp2px(getContext(), 131);
            }
        } else{// 竖屏
            if (mLastRefreshParamXInNotGameMode != -1&& !folded) {
                params.x = mLastRefreshParamXInNotGameMode;
            } else {
                int buoyWidth = getBuoyWidthByMeasure();// 校正宽度值
                if(folded){
                    params.x = getScreenWidth() - foldedInset;
                } else {
                    params.x = getScreenWidth() - buoyWidth - rightEdgeMargin;
                }
            }

            if (mLastRefreshParamYInNotGameMode != -1){
                params.y = mLastRefreshParamYInNotGameMode;
            } else {
                // No saved y in portrait, so a fixed 236dp offset from the top is used.
                params.y = DisplayUtils.dp2px(getContext(), 236);
            }
        }

        updateWindowLayout();
        GameLogger.logDebug(tag , "refreshOrientation updateWindowLayout");
    }

    private void showCloseArea(){
        // The close area is only shown when a guide view has been set, since dropping on the hide
        // area depends on it.
        if (hideGuideView != null) {
            // float close
            buoyManager.showCloseBuoy();
        }
    }

    private void hideCloseArea() {
        if (hideGuideView != null) {
            // float close
            buoyManager.removeCloseBuoy();
        }
    }

    private void onTouchReleased() {
        moveToRightEdge();
    }

    public boolean isExceptionOrSuccess() {
        // Matches setProgressText's cases: 100 and above, or any negative value, count as finished
        // or failed; note that values above 100 show the error text.
        return this.progress >= 100 || this.progress < 0;
    }

    public void autoHideFloat() {
        // Each of these three methods cancels any pending fold before posting a new one, so
        // repeated calls restart the timer and only one fold is queued: 3200ms after a tap or
        // snap, 5000ms when first added, or a caller given delay.
        ResDownloadBuoy.this.removeCallbacks(autoHideRunnable);
        ResDownloadBuoy.this.postDelayed(autoHideRunnable, 3200);
    }

    public void autoHideFloatWhenFirstAdd() {
        ResDownloadBuoy.this.removeCallbacks(autoHideRunnable);
        ResDownloadBuoy.this.postDelayed(autoHideRunnable, 5000);
    }

   public void autoHideFloatSpecificTime(int time) {
        ResDownloadBuoy.this.removeCallbacks(autoHideRunnable);
        ResDownloadBuoy.this.postDelayed(autoHideRunnable, time);
    }

    /**
     * 停止活动时，自动贴边
     */
    private void moveToRightEdge() {
        LogUtils.log(tag, "buoyMoveToRightEdge: ");
        // Uses the measured width so the snapped position matches the buoy's current content
        // width.
        int x = getScreenWidth() - getBuoyWidthByMeasure() - rightEdgeMargin;
        GameLogger.logDebug(tag , "buoyMoveToRightEdge endx " +  x);
        animateToX(x);
    }


    private void animateToX(final int destinationX) {
        final int startX = params.x;
        int y = params.y;
        // The vertical limit depends on orientation: at least 16dp from the top in landscape or
        // 56dp in portrait, and at least 16dp above the bottom; a y outside that range is pulled
        // back to it.
        final int paramsTopY = mIsLandScapeMode?edgeMargin:topMargin;
        if(y < paramsTopY){
            y = paramsTopY;
        } else if(y > getScreenHeight() - getHeight() - edgeMargin) {
            y = getScreenHeight() - getHeight() - edgeMargin;
        }

        final int destinationY = y;
        GameLogger.logDebug(tag , "buoyMoveToRightEdgeAnimation from " + startX + " to " + destinationX
                + " y is:" + params.y + " destinationY is:" + destinationY);
        // Only x is animated over 450ms; y jumps to the clamped destinationY on the first frame
        // and stays there.
        ValueAnimator animator = ValueAnimator.ofInt(startX, destinationX);
        animator.setDuration(450);
        animator.setInterpolator(new EaseInOutStrongInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int destX = (int) animation.getAnimatedValue();
                recordViewPos(destX, destinationY);
                updateWindowLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A finished snap always schedules the 3200ms auto fold, so a buoy released after
                // dragging folds itself unless touched again.
                autoHideFloat();
            }

        });
        animator.start();
    }


    int debugX = -1;


    AnimatorSet animatorSetFold = null;
     /**
      * Returns early when already folded or when a fold animation is still running, since folded
      * only becomes true after the animation ends; without the second check repeated triggers
      * would start overlapping folds.
      */
     void foldFloat() {
        if (folded) {
            GameLogger.logDebug(tag, "检测到已经收缩 不再执行动画");
            return;
        }
        if (animatorSetFold != null && animatorSetFold.isRunning()) {
            GameLogger.logDebug(tag, "animatorSetFold.isRunning()");
            return;
        }
        animatorSetFold = new AnimatorSet();
        LogUtils.log(tag, "testWrapperFloat");
        final int startX = params.x;
        // This end x equals screen width minus foldedInset, leaving the 14dp strip that
        // refreshOrientation also restores for a folded buoy.
        int endX = getScreenWidth() - DisplayUtils.dp2px(getContext(), 14);
        GameLogger.logDebug( tag , "foldFloat startX:" + startX + " endX:" + endX);
        ValueAnimator animatorTranslate = ValueAnimator.ofInt(startX, endX);

        animatorTranslate.setInterpolator(new EaseInOutStrongInterpolator());
        animatorTranslate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(isDebugMode){
                    GameLogger.logDebug(tag ,  "expandFloat onAnimationUpdate" + animation.getAnimatedValue() + " params.y" + params.y);
                }
                // Keeps whatever y is current on each frame and only moves x.
                recordViewPos((int) animation.getAnimatedValue() , params.y);
                updateWindowLayout();

            }
        });

        // Shrinks the left corner radius of both layers from 40dp to 12dp together so their shapes
        // stay matched during the fold.
        ValueAnimator animatorRadius = ValueAnimator.ofInt(DisplayUtils.dp2px(getContext(),40), DisplayUtils.dp2px(getContext(), 12));
        animatorRadius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                labelRootLayout.setLeftRadius((int) valueAnimator.getAnimatedValue());
                labelExtentLayout.setLeftRadius((int) valueAnimator.getAnimatedValue());
            }
        });


        ObjectAnimator animatorLabelHide = ObjectAnimator.ofFloat(labelRootLayout, "alpha", 1.0f, 0f);
        animatorLabelHide.setInterpolator(new EaseOutInterpolator());
        ObjectAnimator animatorExtent = ObjectAnimator.ofFloat(labelExtentLayout, "alpha", 0f, 1.0f);
        animatorExtent.setInterpolator(new EaseInInterpolator());
        // The extent layer is made visible at alpha 0 only when its fade starts, so it never
        // flashes at full opacity before fading in.
        animatorExtent.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                labelExtentLayout.setAlpha(0f);
                labelExtentLayout.setVisibility(VISIBLE);
            }
        });


        animatorSetFold.setDuration(500);
        // All four animations share the 500ms duration and run together; folded is set only after
        // the whole set has ended.
        animatorSetFold.playTogether(animatorTranslate, animatorExtent, animatorLabelHide ,animatorRadius);
        animatorSetFold.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                folded = true;
            }
        });

        animatorSetFold.start();
    }

    void expandFloat() {
        expandFloat(null);
    }

    interface ExpandCallback {
        void onExpanded();
    }

    /**
     * Reverses foldFloat: slides back to the expanded edge position, grows the radius from 12dp to
     * 40dp, fades the label in and the extent layer out. folded is cleared and the optional
     * callback runs only after the whole 500ms set has ended.
     */
    void expandFloat(final ExpandCallback callback){
        LogUtils.log(tag , "testExtentFloat");
        final AnimatorSet animatorSet = new AnimatorSet();
        final int startX = params.x;
        final int startY = params.y;
        // The target is computed once from the measured width, the same formula as moveToRightEdge
        // and refreshOrientation.
        int endX = getScreenWidth() - getBuoyWidthByMeasure() - rightEdgeMargin;

        ValueAnimator animatorTranslate = ValueAnimator.ofInt(startX, endX);
        animatorTranslate.setInterpolator(new EaseInOutStrongInterpolator());
        animatorTranslate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDebugMode) {
                    GameLogger.logDebug(tag, "expandFloat onAnimationUpdate" + animation.getAnimatedValue() + " params.y" + params.y);
                }

                // Holds y at its value from the start of the expansion rather than reading
                // params.y on each frame.
                recordViewPos((int) animation.getAnimatedValue(), startY);
                updateWindowLayout();
            }
        });


        ValueAnimator animatorRadius = ValueAnimator.ofInt( DisplayUtils.dp2px(getContext(), 12), DisplayUtils.dp2px(getContext(), 40));
        animatorRadius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                labelRootLayout.setLeftRadius((int) valueAnimator.getAnimatedValue());
                labelExtentLayout.setLeftRadius((int) valueAnimator.getAnimatedValue());
            }
        });
        ObjectAnimator animatorLogoHide = ObjectAnimator.ofFloat(labelExtentLayout, "alpha", 1.0f, 0f);
        animatorLogoHide.setInterpolator(new EaseOutInterpolator());
        animatorLogoHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The extent layer is set to GONE once faded out, so the folded state's drag block
                // no longer applies and only the label is laid out.
                labelExtentLayout.setVisibility(GONE);
            }
        });
        ObjectAnimator animatorLabel = ObjectAnimator.ofFloat(labelRootLayout, "alpha", 0f, 1.0f);
        animatorLabel.setInterpolator(new EaseInInterpolator());
        animatorSet.setDuration(500);
        animatorSet.playTogether(animatorTranslate, animatorLabel, animatorLogoHide ,animatorRadius);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                folded = false;
                if (callback != null){
                    callback.onExpanded();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Every update shows the buoy; completed or failed values also expand it, through
     * setProgressText.
     */
    public void updateProgress(int progress) {
        this.progress = progress;
        setProgressText(progress);

        show();
    }

    @Override
    public void show() {
        LogUtils.log(tag, "show");
        super.show();
    }

    @Override
    public void hide() {
        // The close area is removed first, then the base view hides, and the manager is told to
        // drop the progress buoy.
        hideCloseArea();
        LogUtils.log(tag, "hide");
        super.hide();
        buoyManager.removeProgressBuoy(true);
    }

    private void setProgressText(int progress) {
        // Out of range values show the error text and 100 shows the completion text; both also
        // expand the buoy so a folded buoy reveals the final state.
        if (progress < 0 || progress > 100) {
            showErrorText();
            expandFloat();
        } else if (progress == 100) {
            showCompleteText();
            expandFloat();
        } else {
            SpannableString span = buildProgressText(progress);
            this.progressText.setText(span);
        }


    }

    private void showErrorText() {
        SpannableString span = new SpannableString("资源更新异常，点击查看");
        // The span covers all 11 characters of the text, so the whole message takes one color.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C61")), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.progressText.setText(span);
    }

    private void showCompleteText() {
        SpannableString span = new SpannableString("资源更新完成，去启动游戏");
        // The span covers all 12 characters of the text, so the whole message takes one color.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#24B232")), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.progressText.setText(span);
    }

    private SpannableString buildProgressText(int progress) {
        String str = String.valueOf(progress);
        String progressPercent = str + "%";
        // The first four characters, including the space, form the label and the rest is the
        // percentage; for progress 42 the text is 7 characters, with the label colored over 0 to 4
        // and "42%" over 4 to 7.
        SpannableString span = new SpannableString("更新中 " + progressPercent);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#24B232")), 4, progressPercent.length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isDebugMode) {
            try {
                // Debug only: records the window x from the layout params for logging; the cast is
                // inside the try, so a failure is just logged.
                WindowManager.LayoutParams lP = (WindowManager.LayoutParams) getLayoutParams();
                if (lP != null) {
                    debugX = lP.x;
                }
                GameLogger.logDebug(tag, "onLayout debugX" + debugX + " left:" + left + " right:" + top + " right" + right + "bottom" + bottom);
            } catch (Exception e) {
                GameLogger.logDebug(tag, "e:" + e.getMessage());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDebugMode) {
            try {
                // Same debug logging as onLayout, taken at draw time together with the view's
                // left, right and width.
                WindowManager.LayoutParams lP = (WindowManager.LayoutParams) getLayoutParams();
                if (lP != null) {
                    debugX = lP.x;
                }
                GameLogger.logDebug(tag, "onDraw debugX" + debugX + " left:" + getLeft() + " right:" + getRight() + " width" + getWidth());
            } catch (Exception e) {
                GameLogger.logDebug(tag, "e:" + e.getMessage());
            }
        }
    }


}
