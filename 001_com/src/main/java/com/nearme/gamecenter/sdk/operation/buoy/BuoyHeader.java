package com.nearme.gamecenter.sdk.operation.buoy;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.BuoyBean;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ServiceInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.redpoint.BubbleMessageEnum;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.redpoint.RedPointListener;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.WindowManagerHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.buoy.animation.AnimationManager;
import com.nearme.gamecenter.sdk.operation.buoy.presenter.AssistantBuoyPresenter;
import com.nearme.gamecenter.sdk.operation.buoy.presenter.BaseBuoyPresenter;
import com.nearme.gamecenter.sdk.operation.buoy.presenter.LegacyBuoyPresenter;
import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo;
import com.oppo.game.sdk.domain.dto.reddot.SDKReddotDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself with EventBus and RedDotManager in the constructor, so subscript and
 * onGetRedPointMessage start receiving updates as soon as the view is built.
 */
public class BuoyHeader extends BuoyBaseView implements EventSubscriber, RedPointListener {
    private static final String TAG = "BuoyHeader";

    /**
     * The four fringe sizes are raw pixel values with no density conversion: FRINGE_WIDTH and
     * FRINGE_WIDTH_TOTAL are vertical spans centred on the screen height, FRINGE_HEIGHT is the
     * horizontal inset beside the notch, and FRINGE_ROUND_WIDTH is the rounded part at each end of
     * the total span.
     */
    private static final int FRINGE_WIDTH = 180;
    private static final int FRINGE_WIDTH_TOTAL = 324;
    private static final int FRINGE_HEIGHT = 80;
    private static final int FRINGE_ROUND_WIDTH = 72;
    // 竖屏的时候，浮标的位置，适配刘海屏和非刘海屏
    private static final float PORTRAIT_BUOY_POS_Y_SCALE = 0.464F;
    /**
     * Not final. setHideEdgeTime overwrites it, and every TASK_HIDE_EDGE run sets it back to 3000,
     * so a custom time affects only the hide tasks scheduled before that reset.
     */
    private static int HIDE_EDGE_DELAY_TIME = 3000;
    /**
     * A zero delay means the snap to the edge is posted to run on the next pass of uiHandler's
     * loop.
     */
    private static final int MOVE_EDGE_DELAY_TIME = 0;
    private static final int FADE_DELAY_TIME = 500;
    /**
     * Milliseconds between two steps of EdgeRunnable.
     */
    private static final int WELT_ANIMATION_REFRESH_OERIOD = 10;
    // When my bubble shows out, then I gonna auto hide on the right/left/top edge taking the delay time;
    private static final int TASK_HIDE_EDGE = 3;
    // When it finished showing out,then I gonna fade after the time.
    private static final int TASK_FADE = 2;
    /**
     * Task ids are multiplied by 10 and added to the side (0 to 2) in execDelayTask, so every id
     * and side pair gets its own cache slot.
     */
    private static final int TASK_MOVE_EDGE = 1;
    private static final int TASK_HIDE_BUBBLE = 4;
    // I am always showing on the edge, which mode do I stand? it requires me to draw outwards
    // always refering to the edge
    public static final int MODE_NORMAL = 0;
    /**
     * The half modes record which edge the buoy last collapsed against; showHalf reads them to
     * choose the slide-out animation and then resets to MODE_NORMAL.
     */
    public static final int MODE_LEFT_HALF = 1;
    public static final int MODE_RIGHT_HALF = 2;
    public static final int MODE_TOP_HALF = 3;
    /**
     * The side values double as animator selectors for AnimationManager.createBubbleAnimator and
     * as the pos argument of execDelayTask.
     */
    public static final int BUOY_TOP = 0;
    public static final int BUOY_LEFT = 1;
    public static final int BUOY_RIGHT = 2;
    /**
     * Static, so it is shared by every BuoyHeader; execDelayTask and moveToXEdge write it, while
     * refreshRedDotOnEdge and EdgeRunnable read it to decide left or right placement.
     */
    public static int sBuoyPosition = BUOY_LEFT;

    public static final float ALPHA_1F = 1F;

    /**
     * setParamY reads BUOY_POS_TOP and BUOY_POS_BOTTOM, whose values 1 and 2 match what
     * yInFringeRoundArea returns; the hide task compares pos against BUOY_POS_NORMAL, which has
     * the same value as BUOY_TOP.
     */
    public static final int BUOY_POS_NORMAL = 0;
    public static final int BUOY_POS_TOP = 1;
    public static final int BUOY_POS_BOTTOM = 2;
    public static final int BUOY_POS_RIGHT = 3;

    /**
     * Written by yInHoleArea as the hole's vertical range for the current rotation; EdgeRunnable
     * reads them right after calling yInHoleArea to place the buoy above or below the hole.
     */
    private int holeStartY = 0;
    private int holeEndY = 0;

    /**
     * needShowBubble moves from NORMAL to NEED_SHOW_BUBBLE when a bubble is shown, then to
     * BUBBLE_SHOWED once the collapse starts or the red dot is removed. showTheBubbleMsg only
     * advances it from NORMAL, so after the first collapse later bubbles are hidden directly by
     * hideBubbleAndShowRedDot without the animation.
     */
    public static final int NEED_SHOW_BUBBLE_NORMAL = 0;
    public static final int NEED_SHOW_BUBBLE = 1;
    public static final int BUBBLE_SHOWED = 2;

    /**
     * Screen size is refreshed by initHideArea on every touch down, so rotation or resize is
     * picked up at the next drag.
     */
    private int halfScreenWidth;
    private int screenWidth;
    private int screenHeight;
    /**
     * One fifth of the system touch slop, rounded down. It is the drag threshold, half of it is
     * the layout update threshold, and twenty times it is the EdgeRunnable step.
     */
    private int mTouchSlop;

    private ImageView redDotLeft;
    private ImageView redDotRight;
    private ImageView redDotBottom;
    private TextView bubble;
    private RelativeLayout buoyHeaderRoot;
    private ImageView buoyHeader;
    /**
     * Intrinsic width of the buoy drawable. Area checks also use it as the buoy's height (y to y +
     * width), treating the buoy as square.
     */
    private int buoyHeaderWidth;

    /**
     * Created lazily in subscript and used only there.
     */
    private MainThreadHandler mHandler;

    private int needShowBubble = NEED_SHOW_BUBBLE_NORMAL;

    /**
     * I have to use a global Animator to cancel the last animation
     */
    private Animator hideBubbleAnim;

    /**
     * One instance is reused; configure overwrites its target, so a new snap redirects any steps
     * still pending rather than starting a second mover.
     */
    private EdgeRunnable mModeEdgeRunnable;
    /**
     * Backs the overridden post and postDelayed; cancelHeaderAnimator clears all of its queue at
     * once.
     */
    private MainThreadHandler uiHandler = new MainThreadHandler();

    // Task related
    private SparseArray<Runnable> taskCache = new SparseArray<>();
    /**
     * Every scheduled task is appended and each run removes one entry of itself, so
     * removeAllCallbacks can cancel the ones still waiting.
     */
    private List<Runnable> activeTasks = new ArrayList<>();

    /**
     * Clears the red dots and bubble, then pushes the layout; subscript removes any pending copy
     * of it from mHandler before posting a new message.
     */
    private final Runnable mHideMsgTask = () -> {
        removeBuoyRedPoint();
        updateViewLayout();
    };

    /**
     * Created on the first drag that passes the slop and reused afterwards.
     */
    private BuoyHideGuideView hideGuideView;

    /**
     * Bubble currently displayed; the left-side hide task hands it to startReadBubbleTask and then
     * sets it to null.
     */
    private BubbleMessageEnum bubbleMsg;

    /**
     * Whether the last touch down found the buoy half-hidden; while it is true a tap only expands
     * the buoy and does not open a page.
     */
    boolean halfMode;

    /**
     * Hide area bounds: below two thirds of the height and within the middle third of the width.
     * On a 1080 x 2400 screen that gives top 1600, left 360 and right 720.
     */
    private int hideAreaLeft;
    private int hideAreaRight;
    private int hideAreaTop;
    // Startup or Flip, which, so-called mode, I render you in.
    private int mode;


    /**
     * Chosen once in the constructor; it handles clicks and answers checkCanShow before the buoy
     * is shown or a hide is scheduled.
     */
    private BaseBuoyPresenter mBasePresenter;

    /**
     * Builds window layout params at x 0 with the y from initBuoyPosY, all from the application
     * context.
     */
    public BuoyHeader() {
        this(SdkUtil.getApplicationContext(), WindowManagerHelper.getWindowManager(SdkUtil.getApplicationContext()),
                WindowManagerHelper.createBuoyLayoutParams(SdkUtil.getApplicationContext(), 0,
                        initBuoyPosY(SdkUtil.getApplicationContext())));
    }

    /**
     * Portrait places the buoy at 46.4 % of the screen height, e.g. 2400 * 0.464 = 1113.6,
     * truncated to 1113; landscape uses a fixed 40 dp converted to pixels.
     */
    private static int initBuoyPosY(Context context) {
        int yPoint = DensityUtil.getScreenHeight(context);
        int fitYPoint = (int) (ScreenUtil.isPortrait() ? (yPoint * PORTRAIT_BUOY_POS_Y_SCALE)
                : DensityUtil.dip2px(context, 40f));
        GameLogger.debug(TAG, "posY is " + fitYPoint + ", " + ScreenUtil.isPortrait());
        return fitYPoint;
    }

    public BuoyHeader(Context context, WindowManager windowManager,
            WindowManager.LayoutParams params) {
        super(context, windowManager, params);
        // The presenter type depends only on DeviceUtil.isOversea().
        if (DeviceUtil.isOversea()) {
            mBasePresenter = new LegacyBuoyPresenter(this);
        } else {
            mBasePresenter = new AssistantBuoyPresenter(this);
        }
        // Just in case,the application didnt finish the previous setup
        screenWidth = DensityUtil.getScreenWidth(context);
        halfScreenWidth = screenWidth / 2;
        screenHeight = DensityUtil.getScreenHeight(context);
        initHideArea();
        // Set the current position
        crossMidline();
        // Integer division: a system slop of 24 gives 4, so a drag starts after 4 px, layout
        // updates need 2 px of change, and edge steps are 80 px.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 5;
        // An exception from inflating or registering is only logged, which can leave the child
        // view fields null.
        try {
            intViews();
            initRedDot();
        } catch (Exception e) {
            GameLogger.error(TAG, e);
        }
        GameLogger.debug("ViewChange",
                "screenWidth = " + screenWidth + ",screenHeight = " + screenHeight);
    }

    /**
     * Registers for event messages and red dot updates. When logged in, it pulls fresh data with
     * the game token and renders the current cached list at once; without an AccountInterface it
     * stops after registering.
     */
    private void initRedDot() {
        // Subscribe the red point's message
        EventBus.getInstance().register(this);
        // The first time, it initializes itself, then onGetRedPointMessage will call
        RedDotManager.getInstance().addListener(this);
        if (ScreenUtil.isLogin()) {
            AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
            if (accountInterface == null) {
                return;
            }
            String gameToken = accountInterface.getGameToken();
            RedDotManager.getInstance().pullRedDotData(gameToken);
            onGetRedPointMessage(RedDotManager.getInstance().getRedDotList());
        }
    }

    @Override
    public void subscript(Object object) {
        GameLogger.debugAll(TAG, "subscript");
        if (object instanceof EventMessage) {
            EventMessage message = (EventMessage) object;
            if ("show_red_dot_message".equals(message.getKey())) {
                int actionId = (int) message.getValue();
                if (313 == actionId) {
                    if (mHandler == null) {
                        mHandler = new MainThreadHandler();
                    }
                    // Drops any pending mHideMsgTask so it does not clear the bubble that is about
                    // to be shown.
                    mHandler.removeCallbacks(mHideMsgTask);
                    // Posting to the main thread handler lets the resource lookup, the statistic
                    // and showMessage run on the UI thread whatever thread delivered the event.
                    mHandler.post(() -> {
                        // Showup the local message
                        String localMessage = getContext().getResources()
                                .getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_upgrade_success_toast);
                        StatHelper.reportWithMap(getContext(), "100166", "108", true,
                                null, null, true);
                        showMessage(localMessage);
                    });
                }
            }
        }
    }

    /**
     * Recomputes screen size and the hide area bounds; showHalf calls it on each touch down.
     */
    private void initHideArea() {
        // Just in case,the application didnt finish the previous setup
        // In case resize
        screenWidth = DensityUtil.getScreenWidth(getContext());
        halfScreenWidth = screenWidth / 2;
        screenHeight = DensityUtil.getScreenHeight(getContext());
        hideAreaTop = 2 * screenHeight / 3;
        hideAreaLeft = screenWidth / 3;
        hideAreaRight = screenWidth * 2 / 3;
        GameLogger.debug("ViewChange",
                "hideAreaLeft = " + hideAreaLeft + ",hideAreaRight = " + hideAreaRight);
    }

    /**
     * Inflates the buoy layout into this view, resolves its children, applies a style, measures
     * the drawable, and installs the drag and bubble click handlers.
     */
    private void intViews() {
        mLayoutInflater.inflate(R.layout.gcsdk_layout_float_label, this);
        buoyHeaderRoot = findViewById(R.id.float_label_root);
        bubble = buoyHeaderRoot.findViewById(R.id.float_msg);
        redDotLeft = buoyHeaderRoot.findViewById(R.id.float_red_dot_left);
        redDotRight = buoyHeaderRoot.findViewById(R.id.float_red_dot_right);
        redDotBottom = buoyHeaderRoot.findViewById(R.id.float_red_dot_bottom);
        buoyHeader = buoyHeaderRoot.findViewById(R.id.float_label);
        // Uses the current day of the month; on the 8th the normal style is applied.
        Calendar today = Calendar.getInstance();
        int todayNum = today.get(Calendar.DATE);
        GameLogger.debug(TAG, "今天是" + todayNum + "日");
        // 如果是8号，将浮标设置为正常风格
        if (todayNum == 8) {
            setNormalStyle();
        }
        // Read after the style is set, so the width matches the drawable now shown.
        buoyHeaderWidth = buoyHeader.getDrawable().getIntrinsicWidth();

        // buoy header related
        setOnTouchListener(new OnTouchListener() {
            /**
             * Record the X-coordinate of press
             */
            int downX;
            /**
             * record Y-coordinate of press
             */
            int downY;
            /**
             * Record the X-coordinate when moving
             */
            int tempX;
            /**
             * Record Y coordinate when moving
             */
            int tempY;

            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Offsets are measured from the down point of the current gesture; on ACTION_DOWN
                // they are still based on the previous gesture and are not used.
                int moveX = (int) event.getRawX() - downX;
                int moveY = (int) event.getRawY() - downY;
                GameLogger.debug(TAG, "downX = " + downX + " downY = " + downY
                        + " event.getRawX() = " + event.getRawX() + " event.getRawY() = " + event
                        .getRawY() + " mTouchSlop = " + mTouchSlop);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Record the X,Y when  press down
                        showHalf();
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        // Start position of the window, used as the base that finger offsets are
                        // added to.
                        tempX = mParams.x;
                        tempY = mParams.y;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Cancel removing animation
                        cancelHeaderAnimator();
                        // Once either axis passes the slop, moved stays true for the rest of the
                        // gesture, so the release is no longer treated as a tap.
                        if (!moved && (mTouchSlop <= Math.abs(moveX)
                                || mTouchSlop <= Math.abs(moveY))) {
                            moved = true;
                        }
                        int lastX = mParams.x;
                        int lastY = mParams.y;
                        // Setting the position as start plus total finger offset keeps it exact
                        // instead of adding up per-event deltas.
                        mParams.x = tempX + moveX;
                        mParams.y = tempY + moveY;
                        // Show the hide guide once dragging has started
                        if (moved) {
                            showHideGuideView();
                        }
                        // Pushes the window only when x or y changed by at least half the slop,
                        // e.g. 2 px when mTouchSlop is 4; a slop of 0 or 1 makes the threshold 0,
                        // so every move updates.
                        if (mTouchSlop / 2 <= Math.abs(mParams.x - lastX) || mTouchSlop / 2
                                <= Math.abs(mParams.y - lastY)) {
                            updateViewLayout();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Runs before the tap check, so a buoy dropped in the hide area is hidden
                        // before any click is handled.
                        hideFromActionUp();
                        GameLogger.debug(TAG, "moved = " + moved + " halfMode = " + halfMode
                                + " openActivity = " + isOpenActivity());
                        if (!moved) {
                            // 半隐藏状态下，点击隐藏，此时不能进入活动页
                            if (!halfMode && !isOpenActivity()) {
                                removeBuoyRedPoint();
                                updateViewLayout();
                                mBasePresenter.handleBuoyClick(0);
                            }
                            // Reported for every tap, with 3 when the buoy was half-hidden at
                            // touch down and 4 when it was already expanded.
                            StatHelper.reportMap(getContext(), "100159", "5906",
                                    halfMode ? "3" : "4", redDotParams(), false);
                        }
                        // Move to the nearest edge
                        execDelayTask(TASK_MOVE_EDGE, MOVE_EDGE_DELAY_TIME);
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the window receiving the full gesture.
                return true;
            }
        });
        // The tag is the bubble type set in showTheBubbleMsg. Type 1 always goes to
        // handleBuoyClick(1), even while half-hidden; other types open only when the buoy is
        // expanded and no activity is open.
        bubble.setOnClickListener(v -> {
            int msgType = (int) v.getTag();
            if (msgType == 1) {
                removeBuoyRedPoint();
                updateViewLayout();
                mBasePresenter.handleBuoyClick(1);
            } else if (!halfMode && !isOpenActivity()) {
                // Open the activity,or turn on the custom view to handle red dot actions
                removeBuoyRedPoint();
                updateViewLayout();
                mBasePresenter.handleBuoyClick(0);
            }
        });
    }

    /**
     * Synchronized on the class; the value applies to hide tasks scheduled before the next
     * TASK_HIDE_EDGE run resets it to 3000.
     */
    public synchronized static void setHideEdgeTime(int time) {
        GameLogger.debug(TAG, "showHalf:setHideEdgeTime = " + time);
        HIDE_EDGE_DELAY_TIME = time;
    }

    public synchronized static void setBuoyPosition(int buoyPos) {
        sBuoyPosition = buoyPos;
    }

    /**
     * @return pvParams, eg: <"vip_lv","0">
     */
    private Map<String, String> redDotParams() {
        RedDotManager redManager = RedDotManager.getInstance();
        Map<String, String> params = new HashMap<>();
        int spot;
        if (!redManager.hasAnyRedDot()) {
            spot = 0;
        } else {
            spot = bubbleMsg != null && !TextUtils.isEmpty(bubbleMsg.getMessage()) ? 2 : 1;
        }
        params.put("spot", String.valueOf(spot));
        params.put("spot_origin", String.valueOf(redManager.getCurrentBubbleType()));
        params.put("vip_lv", String.valueOf(BuilderMap.VIP_LV_VALUE));
        params.put("gc50", halfMode ? "3" : "4");
        return params;
    }

    /**
     * Draw the heater outwards
     */
    private void showHalf() {
        initHideArea();
        // 停止一切动画
        cancelHeaderAnimator();
        // 移除所有事件
        removeAllCallbacks();
        // 设置透明度
        if (ALPHA_1F != getAlpha()) {
            setAlpha(ALPHA_1F);
        }
        GameLogger.debug(TAG, "mode = " + getMode());
        if (MODE_LEFT_HALF == getMode()) {
            AnimationManager.getInstance().showSlideLeft(this).start();
            setMode(MODE_NORMAL);
            halfMode = true;
        } else if (MODE_RIGHT_HALF == getMode()) {
            AnimationManager.getInstance().showSlideRight(this).start();
            setMode(MODE_NORMAL);
            halfMode = true;
        } else if (MODE_TOP_HALF == getMode()) {
            AnimationManager.getInstance().showSlideUp(this).start();
            // Reverses the top-half hide task, which had moved the dot to the bottom; the side dot
            // is shown again by refreshRedDotOnEdge.
            redDotBottom.setVisibility(GONE);
            refreshRedDotOnEdge();
            setMode(MODE_NORMAL);
            halfMode = true;
        } else {
            hideBubbleAndShowRedDot();
            halfMode = false;
        }
    }

    /**
     * Skipped while the buoy is marked hidden from remote; otherwise the guide is shown and its
     * highlight follows isInHideArea on every drag event.
     */
    private void showHideGuideView() {
        if (!getHideFromRemote().get()) {
            if (hideGuideView == null) {
                hideGuideView = new BuoyHideGuideView(getContext(), mWindowManager);
            }
            hideGuideView.show();
            if (isInHideArea()) {
                hideGuideView.setHighLight(true);
            } else {
                hideGuideView.setHighLight(false);
            }
        }
    }

    // 判断当前浮标是否在隐藏的范围内
    private boolean isInHideArea() {
        GameLogger.debug("TAG",
                "::isInHideArea:mParams.y = " + mParams.y + " mParams.x = " + mParams.x
                        + " buoyHeaderWidth = " + buoyHeaderWidth);
        return (mParams.y > hideAreaTop) && (mParams.x < hideAreaRight) && (mParams.x
                > hideAreaLeft - buoyHeaderWidth / 2);
    }

    /**
     * Set the float view with vip theme
     */
    private void setVipDayStyle() {
        GameLogger.debug(TAG, "将浮标设置为琥珀大玩家风格");
        buoyHeader.setImageResource(R.drawable.gcsdk_float_label_vip);
        bubble.setBackgroundResource(R.drawable.gcsdk_float_msg_vip);
        bubble.setTextColor(Color.parseColor("#826512"));
    }

    /**
     * Set the float view with normal theme
     */
    private void setNormalStyle() {
        GameLogger.debug(TAG, "将浮标设置为正常风格");
        buoyHeader.setImageResource(R.drawable.gcsdk_float_label);
        bubble.setBackgroundResource(R.drawable.gcsdk_float_msg);
        bubble.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onGetRedPointMessage(SparseArray<List<ReddotInfo>> messageMap) {
        GameLogger.debug(TAG,
                "onGetRedPointMessage::jumpToActivityAlready = " + isJumpToActivityAlready());
        SDKReddotDTO sdkReddotDTO = RedDotManager.getInstance().loadRedDotDto();
        int vipDay = (sdkReddotDTO.getVipDay() != null && sdkReddotDTO.getVipDay()
                .size() > 0) ? 1 : 0;
        if (RedDotManager.getInstance().hasRedDot(8) || vipDay
                != 0) {
            setVipDayStyle();
        } else {
            setNormalStyle();
        }
        // 更新气泡消息
        showBubbleMessage();
    }

    /**
     * Update the bubble
     */
    private void showBubbleMessage() {
        if (RedDotManager.getInstance().hasAnyRedDot()) {
            getNeedShowRedDot().set(true);
            showBubbleMsg();
        }
    }

    private void showBubbleMsg() {
        bubbleMsg = RedDotManager.getInstance().nextBubbleMessage();
        showTheBubbleMsg();
    }

    /**
     * Public entry for showing arbitrary text; unlike red dot bubbles it sets the need-show flag
     * without checking RedDotManager.
     */
    public void showMessage(String message) {
        bubbleMsg = BubbleMessageEnum.getInstance(message);
        getNeedShowRedDot().set(true);
        showTheBubbleMsg();
    }

    /**
     * With no text it only refreshes the edge dots. Otherwise it shows the text, prepares but does
     * not start the collapse animator, expands a half-hidden buoy, and asks the presenter before
     * scheduling the edge hide.
     */
    private void showTheBubbleMsg() {
        if (bubbleMsg == null || TextUtils.isEmpty(bubbleMsg.getMessage())) {
            refreshRedDotOnEdge();
            return;
        }
        GameLogger.debug(TAG, "onGetRedPointMessage::bubbleMsg = " + bubbleMsg);
        bubble.setText(bubbleMsg.getMessage());
        // The click handler reads this tag to choose between the two click actions.
        bubble.setTag(RedDotManager.getInstance().getCurrentBubbleType());
        bubble.setVisibility(VISIBLE);
        try {
            hideBubbleAnim = AnimationManager.getInstance().collapseMessage(this);
        } catch (Exception e) {
            GameLogger.warn(TAG, e);
        }
        if (needShowBubble == NEED_SHOW_BUBBLE_NORMAL) {
            needShowBubble = NEED_SHOW_BUBBLE;
        }
        // 此时判断用户的状态是否为半隐藏状态，如果是就将浮标置为展开状态
        if (getMode() != MODE_NORMAL) {
            showHalf();
        }
        if (mBasePresenter != null) {
            mBasePresenter.checkCanShow(canShow -> {
                if (canShow) {
                    // Defer removing bubble
                    execDelayTask(TASK_HIDE_EDGE, HIDE_EDGE_DELAY_TIME, BUOY_LEFT);
                }
            });
        }
    }

    /**
     * Cancel the red dot display
     */
    private void removeBuoyRedPoint() {
        GameLogger.debug(TAG, "removeBuoyRedPoint");
        // Animation needs to be run on the UI thread
        uiHandler.post(() -> {
            if (hideBubbleAnim != null && hideBubbleAnim.isRunning()) {
                hideBubbleAnim.cancel();
            }
        });
        redDotLeft.setVisibility(GONE);
        redDotRight.setVisibility(GONE);
        bubble.setVisibility(GONE);
        getNeedShowRedDot().compareAndSet(true, false);
        needShowBubble = BUBBLE_SHOWED;
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on uiHandler, including
     * EdgeRunnable steps and delayed tasks, while activeTasks keeps its entries until
     * removeAllCallbacks clears them.
     */
    private void cancelHeaderAnimator() {
        // Release the previous task
        // Cancel the animation
        uiHandler.removeCallbacksAndMessages(null);
        // Asks AnimationManager for the bubble animator of each of the three sides and cancels it,
        // posted so the cancels run on the UI thread.
        uiHandler.post(() -> {
            AnimationManager.getInstance()
                    .createBubbleAnimator(BuoyHeader.this, BUOY_LEFT).cancel();
            AnimationManager.getInstance()
                    .createBubbleAnimator(BuoyHeader.this, BUOY_RIGHT).cancel();
            // Top collapse,pivotX
            AnimationManager.getInstance()
                    .createBubbleAnimator(BuoyHeader.this, BUOY_TOP).cancel();
        });
        // Below API 23 the visible bubble is hidden here
        if (bubble.getVisibility() == VISIBLE && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            bubble.setVisibility(GONE);
        }
    }

    /**
     * Hide the bubble,then show the red dot
     */
    private void hideBubbleAndShowRedDot() {
        // Red dot displays in default
        if (getNeedShowRedDot().get()) {
            GameLogger.debug(TAG, "hideBubbleAndShowRedDot::needShowRedDot::hideBubbleAnim = "
                    + hideBubbleAnim + " needShowBubble = " + needShowBubble);
            if (hideBubbleAnim != null && needShowBubble != BUBBLE_SHOWED) {
                needShowBubble = BUBBLE_SHOWED;
                hideBubbleAnim.start();
                AnimationManager.getInstance().playAfterDelay(redDotRight);
            } else {
                if (bubble.getVisibility() == VISIBLE) {
                    GameLogger.errorAll(TAG, "小尾巴为什么置灰了？");
                    bubble.setVisibility(GONE);
                }
                refreshRedDotOnEdge();
            }
        }
    }

    /**
     * Move to the top
     */
    private void moveToTopEdge() {
        GameLogger.debug(TAG, "moveToTopEdge");

        if (mParams.y != BUOY_TOP) {
            if (mModeEdgeRunnable == null) {
                mModeEdgeRunnable = new EdgeRunnable(mParams.y, false, false);
            } else {
                mModeEdgeRunnable.configure(mParams.y, false, false);
            }
            mModeEdgeRunnable.schedule();
            // 更新红点的位置
            refreshRedDotOnEdge();
        } else {
            execDelayTask(TASK_HIDE_EDGE, HIDE_EDGE_DELAY_TIME, BUOY_TOP);
        }
    }


    /**
     * The mode of X-edge move, gonna call updateViewLayout()
     */
    private void moveToXEdge() {
        GameLogger.debug(TAG, "moveToXEdge");
        int moveDelta;
        if (!onScreenEdge()) {
            GameLogger.debug(TAG, "moveToXEdge::!onScreenEdge()");
            boolean snapToFringe = false;
            boolean yInFringeArea = yInFringeArea();
            if (crossMidline()) {
                // fit to the right
                if (yInFringeArea && fringeOnRight()) {
                    moveDelta = screenWidth - mParams.x - FRINGE_HEIGHT;
                    snapToFringe = true;
                } else if (yInHoleArea() > 0 && fringeOnRight()) {
                    moveDelta = screenWidth - mParams.x - DensityUtil.getNotchHeight();
                    snapToFringe = true;
                } else {
                    moveDelta = screenWidth - mParams.x;
                }
                setBuoyPosition(BUOY_RIGHT);
            } else {
                // fit to the left
                if (yInFringeArea && !fringeOnRight()) {
                    moveDelta = -mParams.x + FRINGE_HEIGHT;
                    snapToFringe = true;
                } else if (yInHoleArea() > 0 && !fringeOnRight()) {
                    moveDelta = -mParams.x + DensityUtil.getNotchHeight();
                    snapToFringe = true;
                } else {
                    moveDelta = -mParams.x;
                }
                setBuoyPosition(BUOY_LEFT);
            }
            GameLogger.debug(TAG, "moveToEdge:x=" + mParams.x + "moveDelta=" + moveDelta);
            // 横向移动
            if (mModeEdgeRunnable == null) {
                mModeEdgeRunnable = new EdgeRunnable(moveDelta, true, snapToFringe);
            } else {
                mModeEdgeRunnable.configure(moveDelta, true, snapToFringe);
            }
            mModeEdgeRunnable.schedule();
        } else {
            // Already at an edge, so it goes straight to hiding; onScreenLeftEdge decides between
            // left and right.
            execDelayTask(TASK_HIDE_EDGE, HIDE_EDGE_DELAY_TIME, onScreenLeftEdge());
        }
    }

    /**
     * Check if it is on the edge?
     */
    private boolean onScreenEdge() {
        boolean ret = false;
        boolean yInFringeArea = yInFringeArea();
        if (yInFringeArea) {
            if (fringeOnRight()) {
                // 在右侧边缘
                ret = mParams.x == 0 || screenWidth - buoyHeaderWidth - FRINGE_HEIGHT
                        == mParams.x;
            } else {
                // 在左侧边缘
                ret = FRINGE_HEIGHT == mParams.x || screenWidth - buoyHeaderWidth
                        == mParams.x;
            }
        } else if (yInHoleArea() > 0) {
            if (fringeOnRight()) {
                // 在右侧边缘
                ret = mParams.x == 0 || screenWidth - buoyHeaderWidth - DensityUtil.getNotchHeight()
                        == mParams.x;
            } else {
                // 在左侧边缘
                ret = DensityUtil.getNotchHeight() == mParams.x || screenWidth - buoyHeaderWidth
                        == mParams.x;
            }
        } else {
            ret = mParams.x == 0 || screenWidth - buoyHeaderWidth == mParams.x;
        }
        return ret;
    }

    /**
     * Left when x is 0, the notch height or, inside the fringe range, FRINGE_HEIGHT; any other x
     * counts as right.
     */
    private int onScreenLeftEdge() {
        boolean ret = false;
        boolean yInFringeArea = yInFringeArea();
        if (yInFringeArea) {
            ret = mParams.x == 0 || FRINGE_HEIGHT == mParams.x
                    || DensityUtil.getNotchHeight() == mParams.x;
        } else {
            ret = mParams.x == 0 || DensityUtil.getNotchHeight() == mParams.x;
        }
        return ret ? BUOY_LEFT : BUOY_RIGHT;
    }

    /**
     * 悬浮球是否在刘海Y轴区域内
     */
    private boolean yInFringeArea() {
        boolean ret;
        // 横屏且没有挖孔区域时按刘海处理
        if (ScreenUtil.isNotchScreen() && screenHeight < screenWidth
                && DensityUtil.getHoleRect() == null) {
            float showStartY = (screenHeight - FRINGE_WIDTH) / 2;// 刘海起始位置
            float headerStartY = mParams.y;// 悬浮球起始位置
            float headerEndY = mParams.y + buoyHeaderWidth;// 悬浮球结束位置
            ret = headerStartY >= showStartY
                    && headerEndY <= FRINGE_WIDTH + showStartY;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 悬浮球是否在刘海圆角区域内
     */
    private int yInFringeRoundArea() {
        int ret = 0;
        if (ScreenUtil.isNotchScreen() && screenHeight < screenWidth
                && DensityUtil.getHoleRect() == null) {
            float headerStartY = mParams.y;// 悬浮球起始位置
            float headerEndY = mParams.y + buoyHeaderWidth;// 悬浮球结束位置
            float fringeStartY = (screenHeight - FRINGE_WIDTH_TOTAL) / 2;// 刘海起始位置
            float fringeEndY = FRINGE_WIDTH_TOTAL + fringeStartY;// 刘海结束位置
            float fringeStartRoundY =
                    (screenHeight - FRINGE_WIDTH_TOTAL) / 2 + FRINGE_ROUND_WIDTH;// 刘海弧度起始位置
            float fringeEndRoundY = fringeEndY - FRINGE_ROUND_WIDTH;
            if (fringeStartY < headerEndY && fringeStartY > headerStartY
                    || fringeStartRoundY < headerEndY && fringeStartRoundY
                    > headerStartY) {
                // 进入刘海圆角
                ret = 1;
            } else if (fringeEndRoundY < headerEndY && fringeEndRoundY
                    > headerStartY
                    || fringeEndY < headerEndY && fringeEndY > headerStartY) {
                // 进入刘海圆角
                ret = 2;
            }
        }
        return ret;
    }

    /**
     * 悬浮球是否在挖孔Y轴区域内
     */
    private int yInHoleArea() {
        int ret = 0;
        if (ScreenUtil.isNotchScreen()) {
            float headerStartY = mParams.y;// 悬浮球起始位置
            float headerEndY = mParams.y + buoyHeaderWidth;// 悬浮球结束位置
            Rect holeRect = DensityUtil.getHoleRect();
            // The range is worked out only when the rect is non-empty and its right lies within
            // the screen height; otherwise the result stays 0.
            if (holeRect != null && holeRect.left > 0 && holeRect.right > holeRect.left
                    && holeRect.right < screenHeight) {
                Display mDisplay = mWindowManager.getDefaultDisplay();
                int rotation = mDisplay.getRotation();
                switch (rotation) {
                    case Surface.ROTATION_0: {
                        holeStartY = holeRect.top;
                        holeEndY = holeRect.bottom;
                        break;
                    }
                    case Surface.ROTATION_90: {
                        holeStartY = screenHeight - holeRect.right;
                        holeEndY = screenHeight - holeRect.left;
                        break;
                    }
                    case Surface.ROTATION_180: {
                        holeStartY = screenHeight - holeRect.bottom;
                        holeEndY = screenHeight - holeRect.top;
                        break;
                    }
                    case Surface.ROTATION_270: {
                        holeStartY = holeRect.left;
                        holeEndY = holeRect.right;
                        break;
                    }
                }
                if (holeStartY > headerStartY && holeEndY < headerEndY) {
                    // 悬浮球在空洞Y轴区域内
                    ret = 3;
                } else if (headerEndY > holeStartY && headerEndY < holeEndY || fringeOnRight()
                        && headerStartY < 0) {
                    ret = holeStartY >= buoyHeaderWidth ? BUOY_LEFT : BUOY_RIGHT;
                } else if (headerStartY > holeStartY && headerStartY < holeEndY || !fringeOnRight()
                        && headerEndY > screenHeight) {
                    int bottomHole = screenHeight - holeEndY;
                    ret = bottomHole <= buoyHeaderWidth ? BUOY_LEFT : BUOY_RIGHT;
                }
            }
        }
        GameLogger.debug(TAG, "yInHoleArea = " + ret);
        return ret;
    }

    /**
     * when the notchScrren placed at right
     */
    private boolean fringeOnRight() {
        boolean ret = false;
        if (mWindowManager != null) {
            Display mDisplay = mWindowManager.getDefaultDisplay();
            if (mDisplay != null) {
                ret = mDisplay.getRotation() == Surface.ROTATION_270;
            }
        }
        return ret;
    }

    //_______________! Task Related

    /**
     * Delay execute the task
     *
     * @param id    The task naming sequence number
     * @param delay Delay in milliseconds
     */
    private void execDelayTask(final int id, final long delay) {
        execDelayTask(id, delay, BUOY_LEFT);
    }

    /**
     * Delay execute the task
     *
     * @param taskId The task naming sequence number
     * @param delay  Delay in milliseconds
     * @param pos    Turn on the position, 0Top/1Left/2Right
     */
    private void execDelayTask(final int taskId, final long delay, final int pos) {
        GameLogger.debug(TAG, "execDelayTask " + "---- id = " + taskId);
        setBuoyPosition(pos);
        int cacheIdx = taskId * 10 + pos;
        Runnable task = taskCache.get(cacheIdx);
        if (task == null) {
            task = new Runnable() {
                @Override
                public void run() {
                    switch (taskId) {
                        case TASK_MOVE_EDGE:
                            // 优先Y轴，而后X轴
                            if (mParams.x >= mParams.y && (DensityUtil.getScreenWidth(getContext())
                                    - mParams.x >= mParams.y)) {
                                moveToTopEdge();
                            } else {
                                moveToXEdge();
                            }
                            break;
                        // After counted time,then fade out
                        case TASK_HIDE_EDGE:
                            try {
                                // Collapses the bubble first, then delays the edge animation by
                                // getDelayHideTime so it starts after the collapse.
                                int hideCostTime = getDelayHideTime();
                                hideBubbleAndShowRedDot();

                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GameLogger.debug(TAG, "buoy_pos = " + pos);
                                        if (pos == BUOY_LEFT) {
                                            // Only the left side hands the shown bubble to
                                            // startReadBubbleTask and clears it.
                                            if (bubbleMsg != null) {
                                                RedDotManager.getInstance()
                                                        .startReadBubbleTask(bubbleMsg);
                                                bubbleMsg = null;
                                            }
                                            AnimationManager.getInstance()
                                                    .createBubbleAnimator(BuoyHeader.this, pos)
                                                    .start();
                                            setMode(MODE_LEFT_HALF);
                                        } else if (pos == BUOY_RIGHT) {
                                            AnimationManager.getInstance()
                                                    .createBubbleAnimator(BuoyHeader.this, pos)
                                                    .start();
                                            setMode(MODE_RIGHT_HALF);
                                        } else if (pos == BUOY_POS_NORMAL) {
                                            AnimationManager.getInstance()
                                                    .createBubbleAnimator(BuoyHeader.this, pos)
                                                    .start();
                                            if (getNeedShowRedDot().get()) {
                                                redDotRight.setVisibility(GONE);
                                                redDotBottom.setVisibility(VISIBLE);
                                            }
                                            setMode(MODE_TOP_HALF);
                                        }
                                    }
                                }, hideCostTime);
                            } catch (RuntimeException e) {
                                StatHelper.reportThrowable(getContext(), e);
                            }
                            // Runs after every TASK_HIDE_EDGE, so any custom hide time lasts only
                            // until the next hide.
                            setHideEdgeTime(3000);
                            break;
                        case TASK_HIDE_BUBBLE:
                            hideBubbleAndShowRedDot();
                            break;
                        default:
                            break;
                    }
                    // Removes a single occurrence, so a task posted twice keeps one entry until
                    // its second run.
                    activeTasks.remove(this);
                }
            };
            taskCache.put(cacheIdx, task);
        }
        activeTasks.add(task);
        postDelayed(task, delay);
    }

    /**
     * Gives 520 ms when a red dot is wanted and a collapse animator exists, otherwise 0.
     */
    private int getDelayHideTime() {
        int hideCostTime = 0;
        if (getNeedShowRedDot().get() && hideBubbleAnim != null) {
            hideCostTime = 520;
        }
        return hideCostTime;
    }

    /**
     * Routing View.post through uiHandler keeps all of this view's posted work in one queue that
     * removeCallbacks and cancelHeaderAnimator can clear.
     */
    @Override
    public boolean post(Runnable action) {
        return postDelayed(action, 0);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return uiHandler.postDelayed(action, delayMillis);
    }

    /**
     * Moves the buoy just above a span of topSize centred on the screen for BUOY_POS_TOP, or just
     * below it for BUOY_POS_BOTTOM; e.g. height 1080, span 324 and width 100 give 278 or 702.
     */
    private void setParamY(int pos, int topSize) {
        if (pos == BUOY_POS_TOP) {
            mParams.y = (screenHeight - topSize) / 2 - buoyHeaderWidth;
        } else if (pos == BUOY_POS_BOTTOM) {
            mParams.y = (screenHeight - topSize) / 2 + topSize;
        }
    }

    /**
     * Puts the dot on the side away from the edge: right for left or top placement, left for right
     * placement; it changes nothing unless a red dot is wanted.
     */
    private void refreshRedDotOnEdge() {
        if (getNeedShowRedDot().get()) {
            if (sBuoyPosition == BUOY_POS_NORMAL || sBuoyPosition == BUOY_LEFT) {
                redDotLeft.setVisibility(GONE);
                redDotRight.setVisibility(VISIBLE);
            } else {
                redDotLeft.setVisibility(VISIBLE);
                redDotRight.setVisibility(GONE);
            }
        }
        invalidate();
    }

    /**
     * The related locations have been updated,on the screen to update the floating ball.
     */
    private void updateViewLayout() {
        try {
            mWindowManager.updateViewLayout(this, mParams);
        } catch (IllegalArgumentException e) {
            GameLogger.debug(TAG, e.getMessage());
        } catch (RuntimeException e) {
            String errMsg = "Only the original thread that created a view hierarchy can touch its "
                    + "views.";
            if (errMsg.equals(e.getMessage())) {
                post(() -> {
                    try {
                        mWindowManager.updateViewLayout(BuoyHeader.this, mParams);
                    } catch (RuntimeException e2) {
                        StatHelper.reportThrowable(getContext(), e2);
                    }
                });
            }
        }
    }

    /**
     * 浮标是否穿越中线，
     *
     * @return true 属于右半边，false属于左半边
     */
    private boolean crossMidline() {
        return halfScreenWidth < mParams.x + getContentWidth() / 2;
    }

    @Override
    public void show() {
        GameLogger.debug("buoy", "buoyHeader show()");
        // 检测游戏是否在前台
        ActivityUtils.checkForeground(getContext(), true, 3, 50L,
                new ActivityUtils.ForegroundCallback() {
                    @Override
                    public void onResult(boolean running) {
                        if (!running) {
                            GameLogger.debug("buoy", "buoyheader: game not foreground, do hide()");
                            hide();
                        } else {
                            GameLogger.debug("buoy", "buoyheader: game foreground, continue show()");
                            getHideFromRemote().set(false);
                            mBasePresenter.checkCanShow(canShow -> onCanShow(canShow));
                        }
                    }

                    private void onCanShow(boolean canShow) {
                        if (canShow) {
                            doShow();
                        }
                    }
                }
        );
    }

    /**
     * After super.show, a buoy at x 0 plays the entry animation, and any other position is forced
     * into the left half mode so showHalf slides it out. It then resets openActivity and the mode
     * and queues the snap to the edge.
     */
    private void doShow() {
        GameLogger.debug(TAG, "showBuoyView()");
        super.show();
        if (mParams.x == 0) {
            AnimationManager.getInstance().selectAnimation(this, -1).start();
        } else {
            setMode(MODE_LEFT_HALF);
            showHalf();
        }
        //The status of the activity is false everytime for float icon showing.
        setOpenActivity(false);
        GameLogger.debug(TAG, "show::openActivity = " + isOpenActivity());
        setMode(MODE_NORMAL);
        if (isShow && ALPHA_1F != getAlpha()) {
            setAlpha(ALPHA_1F);
        }
        execDelayTask(TASK_MOVE_EDGE, MOVE_EDGE_DELAY_TIME);
    }

    @Override
    public void hide() {
        getHideFromRemote().set(true);
        GameLogger.debug(TAG, "hideBuoyView()");
        removeAllCallbacks();
        if (buoyHeaderRoot == null) {
            return;
        }
        buoyHeaderRoot.clearAnimation();
        if (hideGuideView != null) {
            hideGuideView.hide();
        }
        super.hide();
        StatHelper.reportFlag(getContext(), "100159", "5910", "", false);
    }

    /**
     * This gonna be executed in actionUp,check if it gonna be hided
     */
    private void hideFromActionUp() {
        if (hideGuideView != null) {
            hideGuideView.hide();
        }
        //Check if it should be removed from the screen
        if (isInHideArea()) {
            hide();
            ServiceInterface serviceInterface = ServiceLocator.getService(ServiceInterface.class);
            if (serviceInterface != null) {
                serviceInterface.hideBuoy();
            }
        }
        getHideFromRemote().set(false);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        GameLogger.debug(TAG, "removeCallbacks");
        uiHandler.removeCallbacks(action);
        return true;
    }

    /**
     * Cancels only tasks from execDelayTask; EdgeRunnable steps are not in activeTasks and stay
     * queued.
     */
    private synchronized void removeAllCallbacks() {
        GameLogger.debug(TAG, "removeAllCallbacks() " + "---- activeTasks.size() = " + activeTasks
                .size());
        try {
            for (Runnable r : activeTasks) {
                removeCallbacks(r);
            }
            activeTasks.clear();
        } catch (Exception e) {
            GameLogger.error(TAG, e);
        }
    }

    @Override
    public float getAlpha() {
        if (buoyHeaderRoot != null) {
            return buoyHeaderRoot.getAlpha();
        }
        return super.getAlpha();
    }

    @Override
    public void setAlpha(final float alpha) {
        try {
            setAlpha_(alpha);
        } catch (RuntimeException e) {
            String errMsg = "Only the original thread that created a view hierarchy can touch its " +
                    "views.";
            if (errMsg.equals(e.getMessage())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setAlpha_(alpha);
                        } catch (RuntimeException e2) {
                            StatHelper.reportThrowable(getContext(), e2);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to the root when it exists, otherwise to this view.
     */
    private void setAlpha_(float alpha) {
        if (buoyHeaderRoot != null) {
            buoyHeaderRoot.setAlpha(alpha);
        } else {
            super.setAlpha(alpha);
        }
    }

    public int getXPos() {
        return mParams.x;
    }

    public int getYPos() {
        return mParams.y;
    }


    /**************************************Getter & Setter***************************************/

    private int getMode() {
        return mode;
    }

    private void setMode(int mode) {
        GameLogger.debug(TAG, "setMode = " + mode);
        this.mode = mode;
    }

    /**
     * Set to true/false to indicate if the activity page is open.
     *
     * @param openActivity true to indicate, open to activity page
     */
    public synchronized static void setOpenActivity(boolean openActivity) {
        getBuoyBean().setOpenActivity(openActivity);
    }

    /**
     * Check if the activity page is open.
     *
     * @return true if user clicking on buoy or knotification to open activity
     */
    public static boolean isOpenActivity() {
        return getBuoyBean().isOpenActivity();
    }

    /**
     * Set to true/false to indicate if the jumping to the page is clicking.
     *
     * @param openActivity true to indicate, jumping to activity page
     */
    public synchronized static void setJumpToActivityAlready(boolean openActivity) {
        getBuoyBean().setJumpToActivityAlready(openActivity);
    }

    /**
     * @return Return to true to indicate, User hit enter the page
     */
    public static boolean isJumpToActivityAlready() {
        return getBuoyBean().isJumpToActivityAlready();
    }

    /**
     * Returns the shared AtomicBoolean itself, so callers that set it change the state that
     * showHideGuideView and show read.
     */
    public static AtomicBoolean getHideFromRemote() {
        return getBuoyBean().getHideFromRemote();
    }

    public static void setHideFromRemote(final AtomicBoolean hideFromRemote) {
        getBuoyBean().setHideFromRemote(hideFromRemote);
    }

    /**
     * 是否需要显示红点（或者气泡）
     */
    public AtomicBoolean getNeedShowRedDot() {
        return getBuoyBean().getNeedShowRedDot();
    }

    public void setNeedShowRedDot(AtomicBoolean needShowRedDot) {
        getBuoyBean().setNeedShowRedDot(needShowRedDot);
    }

    private static BuoyBean getBuoyBean() {
        return GameConfigUtils.INSTANCE.getBuoyBean();
    }

    /**************************************Getter & Setter***************************************/

    /**************************************INNER CLASS BEGIN**************************************/

    /**
     * Moves the buoy step by step to the nearest edge, running on the UI thread.
     */
    class EdgeRunnable implements Runnable {
        private boolean horizontal;
        private boolean snapToFringe;

        private int remaining;

        private int step;

        public EdgeRunnable(int moveDelta, boolean horizontal, boolean snapToFringe) {
            configure(moveDelta, horizontal, snapToFringe);
        }

        /**
         * The step is 20 times mTouchSlop with the sign of moveDelta, e.g. 80 or -80 for a slop of
         * 4; a zero delta leaves the previous step and schedule does not post.
         */
        public void configure(int moveDelta, boolean isHorizontal, boolean isSnapToFringe) {
            this.remaining = moveDelta;
            this.horizontal = isHorizontal;
            this.snapToFringe = isSnapToFringe;
            if (moveDelta < 0) {
                this.step = -20 * mTouchSlop;
            } else if (moveDelta > 0) {
                this.step = 20 * mTouchSlop;
            }
        }

        /**
         * Attach to the UI thread
         */
        public void schedule() {
            if (remaining != 0) {
                post(this);
            }
        }

        @Override
        public void run() {
            // Stops stepping once the buoy is hidden; the remaining distance is kept for a later
            // configure.
            if (!isShow) {
                return;
            }
            if (horizontal) {
                mParams.x += step;
            } else {
                // Vertical moves subtract the step, because the distance given is the current y
                // and the target is 0.
                mParams.y -= step;
            }
            updateViewLayout();
            remaining -= step;
            // Continues while more than one step remains; the final placement below sets exact
            // coordinates instead of taking a partial step.
            if (Math.abs(step) < Math.abs(remaining)) {
                postDelayed(this, WELT_ANIMATION_REFRESH_OERIOD);
            } else {
                // 根据当前的位置判断它适合的模式
                if (horizontal) {
                    // Moves y clear of a fringe curve or a partly covered hole before x is fixed,
                    // so the buoy does not sit across the cut-out.
                    int fringeRound = yInFringeRoundArea();
                    int hole = yInHoleArea();
                    if (fringeRound > 0) {
                        setParamY(fringeRound, FRINGE_WIDTH_TOTAL);
                    } else if (DensityUtil.getHoleRect() != null) {
                        if (hole == 1) {
                            mParams.y = holeStartY - buoyHeaderWidth;
                        } else if (hole == 2) {
                            mParams.y = holeEndY;
                        }
                    }
                    if (sBuoyPosition == BUOY_LEFT) {
                        if (snapToFringe) {
                            // A hole fully inside the buoy range in landscape puts the buoy beside
                            // the notch; otherwise it goes beside the fringe or to x 0.
                            if (hole == 3 && screenHeight < screenWidth) {
                                mParams.x = DensityUtil.getNotchHeight();
                            } else if (yInFringeArea()) {
                                mParams.x = FRINGE_HEIGHT;
                            } else {
                                mParams.x = 0;
                            }
                        } else {
                            // 不贴齐刘海区域
                            mParams.x = 0;
                        }
                        // The pivot sets the x that pulseScaleX and later scale animations scale
                        // around: buoyHeaderWidth on the left, 0 on the right.
                        buoyHeaderRoot.setPivotX((float) buoyHeaderWidth);
                    } else {
                        if (snapToFringe) {
                            if (hole == 3 && screenHeight < screenWidth) {
                                mParams.x = screenWidth - (DensityUtil.getNotchHeight() > buoyHeaderWidth ?
                                        DensityUtil.getNotchHeight()
                                        : buoyHeaderWidth);
                            } else if (yInFringeArea()) {
                                mParams.x =
                                        screenWidth - (FRINGE_HEIGHT > buoyHeaderWidth ? FRINGE_HEIGHT :
                                                buoyHeaderWidth);
                            } else {
                                mParams.x = screenWidth;
                            }
                        } else {
                            mParams.x = screenWidth;
                        }
                        // Right placement leaves room for the view width plus 9 dp: width 1080,
                        // view 150 and 27 px give x 903.
                        mParams.x -= getWidth() + DensityUtil.dip2px(getContext(), 9f);
                        buoyHeaderRoot.setPivotX(0);
                    }
                    refreshRedDotOnEdge();
                    updateViewLayout();
                    AnimationManager.getInstance().pulseScaleX(BuoyHeader.this).start();
                    // On the right, x is not 0 or a notch inset, so onScreenLeftEdge returns
                    // BUOY_RIGHT and the right-side hide runs.
                    execDelayTask(TASK_HIDE_EDGE, HIDE_EDGE_DELAY_TIME, onScreenLeftEdge());
                } else {
                    // The vertical move ends exactly at the top edge and schedules the top hide.
                    mParams.y = 0;
                    refreshRedDotOnEdge();
                    updateViewLayout();
                    execDelayTask(TASK_HIDE_EDGE, HIDE_EDGE_DELAY_TIME, BUOY_TOP);
                }
            }
        }
    }

    /**************************************INNER CLASS END**************************************/
}
