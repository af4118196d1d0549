/*
 * Hosts up to three children as header, content and footer, and lets the user drag the content
 * past its scroll limits along one axis before animating it back. Touch events pass through
 * onInterceptTouchEvent and onTouchEvent, which call startDragging to decide when a gesture
 * becomes a rebound drag. moveContent then shifts the views and records the shift in headerOffset,
 * contentOffset and footerOffset. onLayout re-applies those offsets, so the fields and the
 * on-screen positions must always change together. On release, startSettleAnimation runs a
 * per-frame animation that walks the content back to offset 0 and clears every offset at the end,
 * while optional hairline dividers and a bottom fade view are shown or hidden from scroll
 * listeners and drag moves.
 */
package com.nearme.gamecenter.sdk.framework.widget.rebound;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 框架回弹控件.
 */
public class ReboundLayout extends FrameLayout {
    /**
     * Values for orientation, read from the orientation attribute (default VERTICAL) or passed to
     * setOrientation; they pick both the drag axis and the layout pass.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final String logTag = "ReboundLayout";
    private boolean topVisible;//是否需要显示顶部分割线
    private boolean needTopView;//是否需要添加顶部分割线
    private boolean bottomVisible;//是否需要显示底部分割线
    private boolean needBottomLine;//是否需要显示底部部分割线
    private boolean whiteLine;//分割线是否需要显示白色
    private boolean needBottomView;//是否需要显示底部渐变白
    /**
     * Decoration views are created in onFinishInflate only when their need flags are set,
     * otherwise they stay null, and each later use checks for null first.
     */
    private View topLine;
    private View bottomLine;
    private View bottomFadeView;

    /**
     * Scroll indicators react only in VERTICAL; in HORIZONTAL, updateScrollIndicators returns at
     * once.
     */
    private int orientation;

    private View headerView;//头部回弹自定义控件

    private View footerView;//底部回弹自定义控件

    private View contentView;//主体滚动自定义控件

    private int headerOffset;//headerView offset > 0 不包含主体滚动值

    private int footerOffset;//footerView offset > 0 不包含主体滚动值

    /**
     * Positive means shifted down or right. onLayout adds it back, so a layout pass during a drag
     * keeps the content where the finger left it; the settle animation's end resets it to 0.
     */
    private int contentOffset;//contentView offset

    private boolean reachedTop = true;

    private boolean reachedBottom = false;

    private int dragDirection;//记录拖动方向,1表示向右或者向下拖动,-1表示向左或者向上拖动

    /**
     * contentOffset captured by computeSettleDuration when a settle begins; settleScroll
     * interpolates from this value to 0.
     */
    private int settleStart;

    /**
     * -1 means no tracked pointer, and an intercepted ACTION_MOVE is ignored in that state.
     */
    private int activePointerId;


    /**
     * Last position of the active pointer in this view's coordinates. It stays at the down point
     * until a drag begins, so the slop test in startDragging measures total travel; after that it
     * follows each move.
     */
    private float lastX;
    private float lastY;
    /**
     * Screen coordinates at ACTION_DOWN. updateTopLine and updateBottomView skip events whose raw
     * position along the drag axis still equals these, treating them as taps.
     */
    private float downRawX = 0F;
    private float downRawY = 0F;

    /**
     * Set by startDragging once a gesture is accepted; both touch methods return it, so it decides
     * whether this layout takes over the event stream.
     */
    private boolean beingDragged;

    /**
     * Platform distance, scaled for density, that a finger must travel before movement counts as a
     * drag.
     */
    private int touchSlop;

    private Animation scrollAnimation;

    public ReboundLayout(Context context) {
        this(context, null);
    }

    public ReboundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReboundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public ReboundLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Maps animation progress 0..1 to a target offset of settleStart*(1-state) and moves by the
     * difference from contentOffset, so each frame's shift is relative. With settleStart 120 and
     * state 0.25, offset is -30 and the target 90; if contentOffset is 100, the content moves by
     * -10. At state 1 the target is 0.
     */
    private void settleScroll(float state) {
        int offset = (int) (-settleStart * state);
        int current = offset + settleStart;
        moveContent(current - contentOffset);
    }

    /**
     * Shared by every constructor: clears drag state, reads the touch slop, builds the settle
     * animation and reads this layout's XML attributes.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {

        dragDirection = 0;
        activePointerId = -1;

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // The Transformation is left untouched, so the animation alters nothing on this view
        // itself; it only serves as a per-frame callback into settleScroll.
        scrollAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                settleScroll(interpolatedTime);
            }
        };
        scrollAnimation.setInterpolator(new DecelerateInterpolator());
        scrollAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dragDirection = 0;
                headerOffset = 0;
                contentOffset = 0;
                footerOffset = 0;
                requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReboundLayout, defStyleAttr, defStyleRes);
        // Defaults: vertical; top line added and reactive; bottom line neither added nor reactive;
        // bottom fade added; white lines.
        orientation = a.getInt(R.styleable.ReboundLayout_orientation, VERTICAL);

        topVisible = a.getBoolean(R.styleable.ReboundLayout_topVisible, true);
        needTopView = a.getBoolean(R.styleable.ReboundLayout_needTopView, true);
        bottomVisible = a.getBoolean(R.styleable.ReboundLayout_bottomVisible, false);
        needBottomLine = a.getBoolean(R.styleable.ReboundLayout_needBottomLine, false);
        needBottomView = a.getBoolean(R.styleable.ReboundLayout_needBottomView, true);
        whiteLine = a.getBoolean(R.styleable.ReboundLayout_whiteLine, true);

        a.recycle();
    }

    /**
     * Assigns roles by child position: one child is the content; two are header then content;
     * three are header, content and footer. With zero children all three stay null, and more than
     * three throw before anything is assigned.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int count = getChildCount();
        if (count > 3) {
            throw new IllegalStateException(
                    "HorizontalBoundView can host at most three children");
        }

        if (count == 1) {
            contentView = getChildAt(0);
        } else {
            if (count == 2) {
                headerView = getChildAt(0);
                contentView = getChildAt(1);
            } else {
                headerView = getChildAt(0);
                contentView = getChildAt(1);
                footerView = getChildAt(2);
            }
        }

        if (contentView != null) {
            // Turns off the platform over-scroll effect so only the rebound shows at the ends.
            contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // Decorations are added after the hosted children, so FrameLayout draws them on top; each
        // starts INVISIBLE and is revealed by scroll or drag updates.
        LayoutParams lp;
        if (needBottomView) {
            bottomFadeView = new View(getContext());
            lp = new ReboundLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 68f));
            lp.gravity = Gravity.BOTTOM;
            bottomFadeView.setBackgroundResource(R.drawable.gcsdk_bg_fadding_bottom);
            bottomFadeView.setFocusable(false);
            bottomFadeView.setClickable(false);
            bottomFadeView.setVisibility(View.INVISIBLE);
            addView(bottomFadeView, lp);
        }

        if (needTopView) {
            topLine = new View(getContext());
            lp = new ReboundLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 0.33f));
            lp.gravity = Gravity.TOP;
            if (whiteLine) {
                topLine.setBackgroundColor(getResources().getColor(R.color.gcsdk_framework_white));
            } else {
                topLine.setBackgroundColor(getResources().getColor(R.color.gcsdk_framework_black));
            }
            topLine.setAlpha(0.12f);
            topLine.setVisibility(View.INVISIBLE);
            addView(topLine, lp);
        }

        if (needBottomLine) {
            bottomLine = new View(getContext());
            lp = new ReboundLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 0.33f));
            lp.gravity = Gravity.BOTTOM;
            if (whiteLine) {
                bottomLine.setBackgroundColor(getResources().getColor(R.color.gcsdk_framework_white));
            } else {
                bottomLine.setBackgroundColor(getResources().getColor(R.color.gcsdk_framework_black));
            }
            bottomLine.setAlpha(0.12f);
            bottomLine.setVisibility(View.INVISIBLE);
            addView(bottomLine, lp);
        }
    }

    /**
     * Decides on the fade after a delay, shows the bottom line on a later message-loop pass, then
     * hooks the content's scroll events.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bottomFadeView != null) {
            // The 200 ms delay lets a measure pass run, since updateBottomFade compares the
            // measured height.
            bottomFadeView.postDelayed(() -> updateBottomFade(), 200);
        }
        if (bottomLine != null) {
            bottomLine.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            }, 0);
        }

        // Listeners are registered only here, so a content view set after attach gets none until
        // the next attach.
        registerScrollListener();
        GameLogger.logDebug(logTag, "onAttachedToWindow() ...");
    }

    /**
     * Keeps the fade only when this layout is at least as tall as the screen: measured height 2400
     * against a 2340 screen shows it, 1200 removes it. Removal nulls the field, so every later
     * fade update skips it for the rest of this view's life.
     */
    private void updateBottomFade() {
        Context context = getContext();
        DisplayMetrics displayMetrics = getScreenMetrics(context);
        if (getMeasuredHeight() >= displayMetrics.heightPixels) {
            bottomFadeView.setVisibility(View.VISIBLE);
        } else {
            removeView(bottomFadeView);
            bottomFadeView = null;
        }
    }

    /**
     * Reads metrics from the window manager's default display, falling back to resource metrics
     * when no display is returned.
     */
    private DisplayMetrics getScreenMetrics(Context context) {
        DisplayMetrics metrics;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (null != display) {
            metrics = new DisplayMetrics();
            display.getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    /**
     * Picks the scroll callback by content type; every branch ends in updateScrollIndicators. A
     * null content registers nothing.
     */
    private void registerScrollListener() {
        if (contentView == null) {
            return;
        }
        if (contentView instanceof AbsListView) {
            // AbsListView holds a single OnScrollListener, so setting one replaces any listener
            // set earlier; the RecyclerView branch adds to its listeners instead.
            AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    updateScrollIndicators();
                }
            };
            ((AbsListView) contentView).setOnScrollListener(onScrollListener);
        } else if (contentView instanceof RecyclerView) {
            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateScrollIndicators();
                }
            };
            ((RecyclerView) contentView).addOnScrollListener(onScrollListener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Plain views get scroll-change callbacks only from API 23; on older versions the
            // indicators change only through the touch handlers.
            contentView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onContentScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    private void onContentScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        GameLogger.logDebug(logTag, "view  setOnScrollChangeListener()  ...");
        updateScrollIndicators();
    }

    /**
     * Syncs the dividers and fade with the content's scroll position along the vertical axis;
     * canScrollVertically(-1) false means the content is at its top, (1) false at its bottom.
     */
    private void updateScrollIndicators() {
        //横向展示的，暂时不需要处理。
        if (orientation == HORIZONTAL) {
            return;
        }
        // The top line is hidden at the top end and shown elsewhere, only when topVisible is set.
        if (topVisible) {
            if (!contentView.canScrollVertically(-1)) {
                GameLogger.logDebug(logTag, "onScroll()  到顶部了...");
                reachedTop = true;
                if (topLine != null) {
                    topLine.setVisibility(View.GONE);
                }
            } else {
                GameLogger.logDebug(logTag, "onScroll()  其他位置...1");
                reachedTop = false;
                if (topLine != null) {
                    topLine.setVisibility(View.VISIBLE);
                }
            }
        }
        // The same rule for the bottom line at the bottom end, gated by bottomVisible.
        if (bottomVisible) {
            if (!contentView.canScrollVertically(1)) {//已经到底部了
                GameLogger.logDebug(logTag, "onScroll()  到底部了...");
                reachedBottom = true;
                if (bottomLine != null) {
                    bottomLine.setVisibility(View.GONE);
                }
            } else {
                GameLogger.logDebug(logTag, "onScroll()  其他位置...3");
                reachedBottom = false;
                if (bottomLine != null) {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs whatever bottomVisible is: the fade is hidden once nothing is left below and shown
        // otherwise.
        if (!contentView.canScrollVertically(1)) {//已经到底部了
            GameLogger.logDebug(logTag, "onScroll()  到底部了...");
            reachedBottom = true;
            if (bottomFadeView != null) {
                bottomFadeView.setVisibility(View.GONE);
            }
        } else {
            GameLogger.logDebug(logTag, "onScroll()  其他位置...2");
            reachedBottom = false;
            if (bottomFadeView != null) {
                bottomFadeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bottomFadeView != null) {
            bottomFadeView.setVisibility(View.GONE);
        }
        GameLogger.logDebug(logTag, "onDetachedFromWindow() ...");
    }

    /**
     * FrameLayout's layout is not used. The hosted children are placed by the orientation pass
     * from the stored offsets, then the decorations by gravity.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (orientation == HORIZONTAL) {
            layoutHorizontal();
        } else {
            layoutVertical();
        }
        layoutChildGravity(topLine, left, top, right, bottom, false);
        layoutChildGravity(bottomLine, left, top, right, bottom, false);
        layoutChildGravity(bottomFadeView, left, top, right, bottom, false);
    }

    /**
     * Places one decoration view by its gravity inside the padded area, using coordinates relative
     * to this view (width and height come from r - l and b - t). A null child is skipped, and
     * vertically only BOTTOM and CENTER_VERTICAL differ from the top placement.
     */
    private void layoutChildGravity(View child, int l, int t, int r, int b, boolean rightRel) {
        if (child != null) {
            final int paddingLeft = getPaddingLeft();

            final int width = r - l;
            final int paddingRight = getPaddingRight();

            final int parentLeft = paddingLeft;
            final int parentRight = width - paddingRight;

            final int paddingTop = getPaddingTop();

            final int height = b - t;
            final int paddingBottom = getPaddingBottom();

            final int parentTop = paddingTop;
            final int parentBottom = height - paddingBottom;
            FrameLayout.LayoutParams lp = (ReboundLayout.LayoutParams) child.getLayoutParams();
            int ch = child.getMeasuredWidth();
            int cv = child.getMeasuredHeight();

            int gravity = lp.gravity;
            // Gravity -1 means unset, treated as top-start.
            if (gravity == -1) {
                gravity = Gravity.TOP | Gravity.START;
            }
            int layoutDirection = getLayoutDirection();
            final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
            final int majorGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            final int hgravity = absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK;

            final int childLeft;
            final int childTop;
            switch (hgravity) {
                case Gravity.CENTER_HORIZONTAL:
                    childLeft = parentLeft + (parentRight - parentLeft - ch) / 2 +
                            lp.leftMargin - lp.rightMargin;
                    break;
                case Gravity.END:
                    if (rightRel) {
                        childLeft = 0;
                    } else {
                        childLeft = parentRight - ch - lp.rightMargin;
                    }
                    break;
                case Gravity.START:
                default:
                    childLeft = parentLeft + lp.leftMargin;
                    break;
            }
            switch (majorGravity) {
                case Gravity.BOTTOM:
                    // For example, height 1000 with no bottom padding or margin puts a 1 px line
                    // at childTop 999.
                    childTop = parentBottom - cv - lp.bottomMargin;
                    break;
                case Gravity.CENTER_VERTICAL:
                    childTop = parentTop + (parentBottom - parentTop - cv) / 2 +
                            lp.topMargin - lp.bottomMargin;
                    break;
                case Gravity.TOP:
                default:
                    childTop = parentTop + lp.topMargin;
                    break;
            }
            child.layout(childLeft, childTop, childLeft + ch, childTop + cv);
        }
    }

    /**
     * Same scheme as layoutVertical along x: the header's right edge sits at headerOffset past the
     * left padding, and the footer's left edge sits at measured width plus footerOffset.
     */
    private void layoutHorizontal() {
        int l = getPaddingLeft();
        int t = getPaddingTop();

        if (headerView != null) {
            final LayoutParams params = (LayoutParams) headerView.getLayoutParams();
            // Display mode 0 sets the offset to the full header width, so the header is laid out
            // fully in view.
            if (params.getDisplayMode() == 0) {
                headerOffset = headerView.getMeasuredWidth();
            }
            headerView.layout(headerOffset + l
                            - headerView.getMeasuredWidth(), t, headerOffset
                            + l, headerView.getMeasuredHeight()
                            + t);
        }


        if (footerView != null) {
            final LayoutParams params = (LayoutParams) footerView
                    .getLayoutParams();
            // Mode 0 pulls the footer left by its own width, so it ends flush with the right edge.
            if (params.getDisplayMode() == 0) {
                footerOffset = -footerView.getMeasuredWidth();
            }
            footerView.layout(footerOffset + l + getMeasuredWidth(),
                    t, footerOffset + l + getMeasuredWidth()
                            + footerView.getMeasuredWidth(), footerView
                            .getMeasuredHeight() + t);
        }

        if (contentView != null) {
            // The content keeps its measured size and is shifted right by contentOffset.
            contentView.layout(contentOffset + l, t,
                    contentOffset + l + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight() + t);
        }
    }

    /**
     * Places the header above the content and the footer below it, each hidden or shown by its
     * offset, with the content shifted down by contentOffset.
     */
    private void layoutVertical() {
        int l = getPaddingLeft();
        int t = getPaddingTop();

        if (headerView != null) {
            final LayoutParams params = (LayoutParams) headerView
                    .getLayoutParams();
            if (params.getDisplayMode() == 0) {
                headerOffset = headerView.getMeasuredHeight();
            }
            // With header height 80 and headerOffset 0, the header spans -80..0 relative to the
            // top padding, out of view; mode 0 sets the offset to 80, so it spans 0..80.
            headerView.layout(l, headerOffset + t
                            - headerView.getMeasuredHeight(), headerView
                            .getMeasuredWidth()
                            + l, headerOffset + t);
        }


        if (footerView != null) {
            final LayoutParams params = (LayoutParams) footerView
                    .getLayoutParams();
            if (params.getDisplayMode() == 0) {
                footerOffset = -footerView.getMeasuredHeight();
            }
            // The footer starts at the measured height, moved by footerOffset; mode 0 lifts it fully
            // into view.
            footerView.layout(l, footerOffset + t + getMeasuredHeight(),
                    footerView.getMeasuredWidth() + l, footerOffset + t
                            + getMeasuredHeight() + footerView.getMeasuredHeight());
        }

        if (contentView != null) {
            // The content keeps its measured size; only its vertical position carries
            // contentOffset.
            contentView.layout(l, contentOffset + t,
                    contentView.getMeasuredWidth() + l,
                    contentOffset + t + contentView.getMeasuredHeight());
        }
    }

    /**
     * Only watches the stream until startDragging sets beingDragged; returning true then sends the
     * rest of the gesture to onTouchEvent and cancels the child's touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }

        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int pointerId = activePointerId;
                if (pointerId == -1) {
                    // No valid pointer id.
                    return false;
                }
                final int pointerIndex;

                pointerIndex = ev.findPointerIndex(pointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);
                // Dragging can begin here, before any child has given up the gesture; the
                // indicator updates use screen coordinates to compare with the down point.
                startDragging(x, y);
                updateBottomView(ev.getRawX(), ev.getRawY());
                updateTopLine(ev.getRawX(), ev.getRawY());
                GameLogger.logDebug(logTag, "onInterceptTouchEvent() ACTION_MOVE ... isBeingDragged = " + beingDragged);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                GameLogger.logDebug(logTag, "onInterceptTouchEvent() ACTION_UP ...isBeingDragged = " + beingDragged);
                // Drag state is reset only when the active pointer is still in the event; the
                // settle itself starts in onTouchEvent.
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                beingDragged = false;
                activePointerId = -1;
                updateBottomView(ev.getRawX(), ev.getRawY());
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                GameLogger.logDebug(logTag, "onInterceptTouchEvent() ACTION_DOWN ...");
                // Records the down point in raw and local coordinates and makes pointer 0 active;
                // lastX/lastY anchor the slop test for later moves.
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                activePointerId = ev.getPointerId(0);
                beingDragged = false;

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                lastX = ev.getX(pointerIndex);
                lastY = ev.getY(pointerIndex);
                break;
            }
        }

        return beingDragged;
    }

    /**
     * Moves the content while a drag is active and starts the settle on release; the return value
     * again reports beingDragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        final int action = event.getActionMasked();

        switch (action) {

            case MotionEvent.ACTION_DOWN: {
                GameLogger.logDebug(logTag, "onTouchEvent() ACTION_DOWN ...");
                activePointerId = event.getPointerId(0);
                beingDragged = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                // Covers gestures delivered straight to this view, where no intercept ran to start
                // the drag.
                startDragging(event.getX(pointerIndex), event.getY(pointerIndex));
                updateBottomView(event.getRawX(), event.getRawY());
                updateTopLine(event.getRawX(), event.getRawY());

                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);
                final float curr = orientation == HORIZONTAL ? x : y;
                final float last = orientation == HORIZONTAL ? lastX : lastY;
                if (beingDragged) {
                    // Dividing by 1.5 gives drag resistance: a 30 px finger move shifts the
                    // content 20 px. The int cast drops the remainder on each event.
                    int offset = (int) ((curr - last) / 1.5f);
                    // Keeps the content from crossing its rest position to the other side: with
                    // dragDirection 1 and contentOffset 10, an offset of -25 becomes -10 and lands
                    // exactly at 0.
                    if ((dragDirection == 1 && contentOffset + offset < 0) ||
                            (dragDirection == -1 && contentOffset + offset > 0)) {
                        offset = -contentOffset;
                    }
                    moveContent(offset);
                    // Both coordinates advance so the next move measures only its own delta.
                    lastX = x;
                    lastY = y;
                }
                GameLogger.logDebug(logTag, "onTouchEvent() ACTION_MOVE ...isBeingDragged = " + beingDragged);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                GameLogger.logDebug(logTag, "onTouchEvent() ACTION_UP ...isBeingDragged = " + beingDragged);
                activePointerId = -1;
                if (beingDragged) {
                    beingDragged = false;
                }
                // Runs even with no drag; a zero offset gives a zero-length settle whose end
                // handler still clears the offsets.
                startSettleAnimation();
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = event.getActionIndex();
                if (index < 0) {
                    return false;
                }
                // The new finger takes over, and the last position is rebased to it so the content
                // does not jump.
                activePointerId = event.getPointerId(index);
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the active finger lifts, the other of the first two pointers takes
                    // over, with the last position rebased to it.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        return beingDragged;
    }

    /**
     * While dragging, the top line hides on a downward pull (dragDirection 1) and the bottom line
     * on an upward one, each only when its visible flag is set; when not dragging, both lines are
     * shown whatever the flags.
     */
    private void updateTopLine(float x, float y) {
        if ((orientation == HORIZONTAL && Math.abs(x - downRawX) == 0) ||
                (orientation == VERTICAL && Math.abs(y - downRawY) == 0)) {//响应点击却没滑动，不更新
            GameLogger.logDebug(logTag, "moveScrollTopGrayLine 点击未滑动...");
            return;
        }
        if (beingDragged) {
            if (topLine != null && topVisible) {
                if (dragDirection == 1) {//手指向下滑
                    topLine.setVisibility(View.GONE);
                } else {
                    topLine.setVisibility(View.VISIBLE);
                }
            }
            if (bottomLine != null && bottomVisible) {
                if (dragDirection == -1) {//手指向上滑
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (topLine != null) {
                topLine.setVisibility(View.VISIBLE);
            }
            if (bottomLine != null) {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    //头部
    public void hideTopViewLine(boolean hide) {
        // Dropping the reference makes every later visibility update and onLayout skip the line;
        // the view stays a child, set to GONE.
        if (topLine != null && hide) {
            topLine.setVisibility(GONE);
            topLine = null;
        }
    }

    /**
     * While dragging, the fade hides once the content cannot scroll further down and shows
     * otherwise; when not dragging it is shown regardless of position.
     */
    private void updateBottomView(float x, float y) {
        if ((orientation == HORIZONTAL && Math.abs(x - downRawX) == 0) ||
                (orientation == VERTICAL && Math.abs(y - downRawY) == 0)) {//响应点击却没滑动，不更新
            GameLogger.logDebug(logTag, "moveScrollBottomViewStatus 点击未滑动...");
            return;
        }
        if (beingDragged) {
            if (bottomFadeView != null) {
                if (!contentView.canScrollVertically(1)) {//已经到底部了
                    bottomFadeView.setVisibility(View.GONE);
                } else {
                    bottomFadeView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (bottomFadeView != null) {
                bottomFadeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reports whether the view under the point, or v itself, can scroll in dir (-1 toward the top
     * or left, 1 toward the bottom or right), checking the axis that matches the orientation.
     */
    private boolean canChildScroll(View v, float x, float y, int dir) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = group.getScrollX();
            final int scrollY = group.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance
            // first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                // Hit-tests from the topmost child down, converting the point into the child's
                // coordinates by adding the group's scroll and subtracting the child's left and
                // top; the first scrollable hit ends the search.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() && y + scrollY < child.getBottom() &&
                        canChildScroll(child, x + scrollX - child.getLeft(),
                                y + scrollY - child.getTop(), dir)) {
                    return true;
                }
            }
        }

        return orientation == HORIZONTAL ? v.canScrollHorizontally(dir)
                : v.canScrollVertically(dir);
    }

    /**
     * Tries to start a rebound drag from the pointer's total travel since lastX/lastY; it does
     * nothing once a drag is active.
     */
    private void startDragging(float x, float y) {
        GameLogger.logDebug(logTag, "startDragging isBeingDragged = " + beingDragged);
        if (orientation == HORIZONTAL) {
            startDraggingHorizontal(x, y);
        } else {
            startDraggingVertical(x, y);
        }
    }

    private void startDraggingHorizontal(float x, float y) {
        final float dx = x - lastX;
        final float dy = y - lastY;
        // Mostly vertical movement is left to the content.
        if (Math.abs(dx) < Math.abs(dy)) {
            return;
        }

        if (beingDragged) {
            return;
        }

        // A rightward pull starts only when nothing under the finger can scroll left any further,
        // and a leftward pull only when nothing can scroll right.
        if ((dx > touchSlop && !canChildScroll(contentView, x, y, -1))
                || (dx < -touchSlop && !canChildScroll(contentView, x, y,
                1))) {
            // Moves the anchor one slop toward the finger so the content does not jump by the
            // slop. With touchSlop 16 and dx 20, lastX advances 16 and the first shift is 4 / 1.5,
            // truncated to 2.
            lastX += dx > 0 ? touchSlop : -touchSlop;
            dragDirection = dx > 0 ? 1 : -1;
            beingDragged = true;
            // Stops ancestors from intercepting the rest of this gesture.
            requestDisallowInterceptTouchEvent(true);
        }
    }

    private void startDraggingVertical(float x, float y) {
        final float dx = x - lastX;
        final float dy = y - lastY;
        // Mostly horizontal movement is left to the content.
        if (Math.abs(dx) > Math.abs(dy)) {
            return;
        }

        if (beingDragged) {
            return;
        }

        // A downward pull counts only when the content cannot scroll up further (at its top), and
        // an upward pull only when it cannot scroll down (at its bottom).
        boolean isSorllDown = (dy > touchSlop && !canChildScroll(contentView, x, y, -1));
        boolean isSorllUp = (dy < -touchSlop && !canChildScroll(contentView, x, y, 1));
        GameLogger.logDebug(logTag, "startDraggingVertical isSorllUp = " + isSorllUp + ", isSorllDown = " + isSorllDown);
        if (isSorllUp || isSorllDown) {
            // Same slop adjustment as in startDraggingHorizontal, and dragDirection records which
            // end is being pulled.
            lastY += dy > 0 ? touchSlop : -touchSlop;
            dragDirection = dy > 0 ? 1 : -1;
            beingDragged = true;
            requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Shifts the hosted views by a relative amount along the current axis and keeps the offset
     * fields in step.
     */
    private void moveContent(int offset) {
        if (offset == 0) {
            return;
        }
        if (orientation == HORIZONTAL) {
            offsetHorizontal(offset);
        } else {
            offsetVertical(offset);
        }
    }

    /**
     * Header and footer follow the content according to display mode: mode 1 always moves, mode 2
     * moves until fully revealed, and mode 0 never moves during a drag.
     */
    private void offsetHorizontal(int offset) {
        if (headerView != null) {
            final LayoutParams params = (LayoutParams) headerView
                    .getLayoutParams();
            final int mode = params.getDisplayMode();
            // In mode 2 the header moves only while its left edge is at or left of 0, and a step
            // that would pass 0 is cut short so it stops exactly at 0.
            if (mode == 2
                    && headerView.getLeft() <= 0) {
                if (headerView.getLeft() + offset <= 0) {
                    headerOffset += offset;
                    ViewCompat.offsetLeftAndRight(headerView, offset);
                } else {
                    final int dis = headerView.getLeft();
                    headerOffset = 0;
                    ViewCompat.offsetLeftAndRight(headerView, 0 - dis);
                }
            } else if (mode == 1) {
                // Mode 1 ties the header to the content for any offset.
                headerOffset += offset;
                ViewCompat.offsetLeftAndRight(headerView, offset);
            }
        }

        if (contentView != null) {
            // The content always moves by the full offset, and contentOffset tracks the sum.
            contentOffset += offset;
            ViewCompat.offsetLeftAndRight(contentView, offset);
        }

        if (footerView != null) {
            final LayoutParams params = (LayoutParams) footerView
                    .getLayoutParams();
            final int mode = params.getDisplayMode();
            // The footer mirrors the header at the right edge: it moves while its right edge is at
            // or beyond the layout width and stops flush with that edge.
            if (mode == 2
                    && footerView.getRight() >= getMeasuredWidth()) {
                if (footerView.getRight() + offset >= getMeasuredWidth()) {
                    footerOffset += offset;
                    ViewCompat.offsetLeftAndRight(footerView, offset);
                } else {
                    final int dis = getMeasuredWidth() - footerView.getRight();
                    footerOffset = 0;
                    ViewCompat.offsetLeftAndRight(footerView, dis);
                }
            } else if (mode == 1) {
                footerOffset += offset;
                ViewCompat.offsetLeftAndRight(footerView, offset);
            }
        }
    }

    /**
     * Vertical counterpart of offsetHorizontal, applying the same display-mode rules to top and
     * bottom edges.
     */
    private void offsetVertical(int offset) {
        if (headerView != null) {
            final LayoutParams params = (LayoutParams) headerView
                    .getLayoutParams();
            final int mode = params.getDisplayMode();
            // Example: a header at top -80 with offset +50 moves to -30; a further +40 would pass
            // 0, so it moves by 30 to stop at top 0 and headerOffset is set to 0.
            if (mode == 2
                    && headerView.getTop() <= 0) {
                if (headerView.getTop() + offset <= 0) {
                    headerOffset += offset;
                    ViewCompat.offsetTopAndBottom(headerView, offset);
                } else {
                    final int dis = headerView.getTop();
                    headerOffset = 0;
                    ViewCompat.offsetTopAndBottom(headerView, 0 - dis);
                }
            } else if (mode == 1) {
                headerOffset += offset;
                ViewCompat.offsetTopAndBottom(headerView, offset);
            }
        }

        if (contentView != null) {
            contentOffset += offset;
            ViewCompat.offsetTopAndBottom(contentView, offset);
        }

        if (footerView != null) {
            final LayoutParams params = (LayoutParams) footerView
                    .getLayoutParams();
            final int mode = params.getDisplayMode();
            // Example: layout height 1000 and footer bottom 1080; an offset of -50 brings the
            // bottom to 1030, and a further -40 would reach 990, so it moves by -30 and stops at
            // 1000.
            if (mode == 2
                    && footerView.getBottom() >= getMeasuredHeight()) {
                if (footerView.getBottom() + offset >= getMeasuredHeight()) {
                    footerOffset += offset;
                    ViewCompat.offsetTopAndBottom(footerView, offset);
                } else {
                    final int dis = getMeasuredHeight() - footerView.getBottom();
                    footerOffset = 0;
                    ViewCompat.offsetTopAndBottom(footerView, dis);
                }
            } else if (mode == 1) {
                footerOffset += offset;
                ViewCompat.offsetTopAndBottom(footerView, offset);
            }
        }
    }

    /**
     * Scales duration by the length of the side being pulled: the header for a positive offset,
     * otherwise the footer, or a quarter of this layout's size when that view is absent.
     */
    private void computeSettleDuration() {
        int dur = 0;
        settleStart = contentOffset;
        if (orientation == HORIZONTAL) {
            if (contentOffset > 0) {
                dur = headerView != null ? headerView.getMeasuredWidth()
                        : getMeasuredWidth() / 4;
            } else {
                dur = footerView != null ? footerView.getMeasuredWidth()
                        : getMeasuredWidth() / 4;
            }
        } else {
            if (contentOffset > 0) {
                dur = headerView != null ? headerView.getMeasuredHeight()
                        : getMeasuredHeight() / 4;
            } else {
                dur = footerView != null ? footerView.getMeasuredHeight()
                        : getMeasuredHeight() / 4;
            }
        }
        // 250 ms per full header or footer length: a 40 px pull with an 80 px header takes
        // 40*250/80 = 125 ms; with no header in a 1000 px tall layout, dur is 250, so 100 px takes
        // 100 ms.
        scrollAnimation.setDuration((long) (Math.abs(settleStart) * 250L / (float) dur));
    }

    private void startSettleAnimation() {
        computeSettleDuration();
        // Clearing first cancels any settle still running, so a new one restarts from the current
        // contentOffset.
        clearAnimation();
        startAnimation(scrollAnimation);
    }

    /**
     * Inserted at index 0 so the header comes before the content; unlike inflation, no role
     * mapping runs here.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        addView(headerView, 0);
    }

    /**
     * Appended last, which after inflation places it after any decoration views.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        addView(footerView, getChildCount());
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        // Index 1 when a header is already set, keeping header-before-content order.
        addView(contentView, headerView == null ? 0 : 1);
    }

    /**
     * An overload rather than an override of FrameLayout's addView, so only calls whose static
     * argument type is ReboundLayout.LayoutParams reach this check; the count includes decoration
     * views.
     */
    public void addView(View child, int index, ReboundLayout.LayoutParams params) {
        if (getChildCount() > 3) {
            throw new IllegalStateException(
                    "HorizontalBoundView can host at most three children");
        }
        super.addView(child, index, params);
    }

    public void setOrientation(@OrientationMode int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            // A layout pass re-places the children for the new axis.
            requestLayout();
        }
    }

    /**
     * Any other params type is rejected, so the framework converts it through
     * generateLayoutParams; the casts to LayoutParams in the layout and offset methods rely on
     * this.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Children added without params fill this layout and get display mode 2.
     */
    @Override
    protected ReboundLayout.LayoutParams generateDefaultLayoutParams() {
        return new ReboundLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ReboundLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ReboundLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ReboundLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Copies displayMode when the source is already of this type; params from other layouts
        // get the default mode 2.
        if (lp instanceof LayoutParams) {
            return new ReboundLayout.LayoutParams((LayoutParams) lp);
        }
        return new ReboundLayout.LayoutParams(lp);
    }

    /**
     * Source-only marker for setOrientation's argument; it lists no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface OrientationMode {

    }

    /**
     * Adds displayMode to FrameLayout's params: it decides how a header or footer is laid out and
     * how it follows drags.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        /**
         * Source-only marker with no members; displayMode itself is a plain int.
         */
        @Retention(RetentionPolicy.SOURCE)
        private @interface DisplayMode {

        }

        //显示模式: 0 布局时完全展开, 1 始终随主体移动, 2 随主体移动直到完全露出
        int displayMode = 2;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.ReboundLayout);
            // Reads displayMode from the child's XML attributes, using 2 when it is absent.
            displayMode = a.getInt(R.styleable.ReboundLayout_displayMode,
                    2);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Foreign params keep their size and margins and take the default display mode.
            super(source);
        }

        public LayoutParams(ReboundLayout.LayoutParams source) {
            super(source);
            displayMode = source.displayMode;
        }

        public int getDisplayMode() {
            return displayMode;
        }
    }
}
