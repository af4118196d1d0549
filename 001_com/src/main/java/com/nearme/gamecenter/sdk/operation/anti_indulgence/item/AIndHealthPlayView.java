/*
 * Shows a styled text line at a settable alpha and, when built with window-manager layout params,
 * works as a floating overlay that follows the finger and disappears after an upward swipe.
 * DragTouchListener passes each touch to the gesture detector and then, on down, records the
 * finger and window positions; on move, it shifts the shared layoutParams and pushes them to the
 * window only past a small threshold. onCreateView must run before any touch arrives, because it
 * creates the gesture detector and the threshold that onTouch reads.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.item;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.WindowManagerHelper;

public class AIndHealthPlayView extends BaseView<SpannableString> {

    private TextView contentView;
    /**
     * Kept so that onBindData can apply an alpha set before the content view exists.
     */
    private float contentAlpha = 0.6f;
    /**
     * Shared with DragTouchListener, which moves the window by writing x and y straight into this
     * object.
     */
    private ViewGroup.LayoutParams layoutParams;
    private GestureDetector gestureDetector;
    private int touchSlop;

    public AIndHealthPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIndHealthPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AIndHealthPlayView(Context context, ViewGroup.LayoutParams layoutParams) {
        super(context);
        this.layoutParams = layoutParams;
        // Only window-manager params carry an x and y the window can be moved by, so any other
        // params leave the view without drag handling.
        if (this.layoutParams instanceof WindowManager.LayoutParams) {
            GameLogger.logDebug("AIndHealthPlayView", "注册浮层监听事件");
            setOnTouchListener(new DragTouchListener());
        }
    }

    @Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        View root = layoutInflater.inflate(R.layout.gcsdk_layout_aind_health_play_time, this, true);
        contentView = root.findViewById(R.id.gcsdk_aind_health_play_time_content);
        initGestureDetector();
        return root;
    }

    private void initGestureDetector() {
        // The threshold is a fifth of the system touch slop; for example, a scaled slop of 24
        // gives 4 here, and a move is then applied once it shifts the window by 2 px (4 / 2).
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() / 5;
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Removes the overlay once the current point is more than 30 px above the down
                // point, or when either event is missing.
                if (null == e1 || null == e2 || e1.getY() - e2.getY() > 30) // 向上滑动时移除浮层
                {
                    WindowManagerHelper.removeViewSafely(getContext(), AIndHealthPlayView.this);
                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    private void updateWindowPosition() {
        // A no-op for views built without window params, since there is no window position to
        // update.
        if (!(layoutParams instanceof WindowManager.LayoutParams)) return;
        final WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) layoutParams;
        try {
            WindowManagerHelper.updateViewSafely(getContext(), this, windowParams);
        } catch (IllegalArgumentException e) {
            GameLogger.logDebug("AIndHealthPlayView", e.getMessage());
        } catch (RuntimeException e) {
            // Matches the framework's wrong-thread message and retries the same params on the
            // view's own thread through post.
            if ("Only the original thread that created a view hierarchy can touch its views."
                    .equals(e.getMessage())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WindowManagerHelper.updateViewSafely(getContext(), AIndHealthPlayView.this,
                                    windowParams);

                        } catch (RuntimeException e) {
                            // A failure on the retry is reported to statistics rather than thrown
                            // out of the posted runnable.
                            StatHelper.reportThrowable(getContext(), e);
                        }
                    }
                });
            }
        }
    }

    @Override public void onBindData(View view, SpannableString data) {
        // Reapplies the stored alpha on every bind, so a value from setContentAlpha set before
        // inflation still takes effect.
        contentView.setAlpha(contentAlpha);
        contentView.setText(mData);
    }

    public void setContentAlpha(float contentAlpha) {
        // contentView is null until onCreateView runs, so the value is only stored and applied at
        // the next bind.
        if (contentView != null) {
            contentView.setAlpha(contentAlpha);
        }
        this.contentAlpha = contentAlpha;
    }

    /**
     * Turns raw finger movement into window moves by editing the view's shared layout params in
     * place.
     */
    public class DragTouchListener implements OnTouchListener {
        private int startX;
        private int startY;
        private int downX;
        private int downY;

        private WindowManager.LayoutParams layoutParams;

        public DragTouchListener() {
            // The constructor registers this listener only after its instanceof check, so the cast
            // holds.
            this.layoutParams = (WindowManager.LayoutParams) AIndHealthPlayView.this.layoutParams;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event reaches the detector first, so the upward-swipe removal sees the whole
            // gesture, including moves too small to reposition the window.
            gestureDetector.onTouchEvent(event);
            // Raw screen coordinates are used because the view itself moves; view-local
            // coordinates would shift along with it.
            int disX = (int) event.getRawX() - downX;
            int disY = (int) event.getRawY() - downY;
            GameLogger.logDebug("AIndHealthPlayView", "downX = " + downX + " downY = " + downY
                    + " event.getRawX() = " + event.getRawX() + " event.getRawY() = " + event.getRawY()
                    + " mTouchSlop = " + touchSlop);

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    // Storing the window origin lets each move set an absolute position (start
                    // plus total offset) instead of adding up per-event deltas.
                    startX = layoutParams.x;
                    startY = layoutParams.y;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int oldX = layoutParams.x;
                    int oldY = layoutParams.y;
                    // For example, with startX 100, downX 500 and a raw X of 530, x becomes 130.
                    layoutParams.x = startX + disX;
                    layoutParams.y = startY + disY;
                    // Smaller steps are still written into layoutParams and are applied together
                    // with the next move that passes the threshold; a touchSlop below 2 makes the
                    // threshold 0, so every move is applied.
                    if (touchSlop / 2 <= Math.abs(layoutParams.x - oldX) || touchSlop / 2 <= Math
                            .abs(layoutParams.y - oldY)) {
                        updateWindowPosition();
                    }
                }
                break;
            }

            // Returning false lets the view's own touch handling run after this listener.
            return false;
        }
    }
}
