/*
 * One node of the treasure box progress bar: it shows a box image, a minutes label and a node dot,
 * and claims the task's award when tapped while claimable. The parent view calls the setters first
 * and then binds data, because onBindData reads receiveEnabled to decide whether to highlight the
 * node and start its looping rotation. A successful claim clears the local wait record, posts a
 * "treasure_box_received" event, shows the reward dialog and rewrites local play time on a
 * background task. Every bound node subscribes to the event bus, so the node whose task id matches
 * the event swaps to its opened image and stops animating.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TimeKeeperHelper;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TreasureBoxStats;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TreasureBoxTimeKeeper;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.fragment.TBAnimatorFragment;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.task.TreasureBoxAwardRequest;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxAwardResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxTask;
import com.syterex.network.internal.NetWorkError;

/**
 * 宝箱 进度条的节点
 */
public class TBTimeKeeperProcessNodeView extends BaseView<TreasureBoxTask> implements EventSubscriber {

    private ImageView nodeImage;
    private ImageView boxImage;
    private TextView timeText;

    /**
     * Only ever set to true, by setReceiveEnable, and read once per bind to decide whether a
     * claimable node animates and gets the theme-coloured label.
     */
    private boolean receiveEnabled = false;
    /**
     * Loop flag for the rotation listener: each animation end restarts the set while true. It is
     * cleared by a successful claim, a matching receive event or onDestroy, so the next end shows
     * the opened image instead.
     */
    private boolean animating = true;
    /**
     * Drawable id of the opened box; 0 means none was set, and then the closed image is kept after
     * a claim.
     */
    private int openImg;
    /**
     * Activity id sent with the award request and used as part of the local play-time record keys.
     */
    private int actId;

    public TBTimeKeeperProcessNodeView(Context context) {
        super(context);
    }

    public TBTimeKeeperProcessNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TBTimeKeeperProcessNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.gcsdk_tb_progress_box_node_item, this, true);
        timeText = findViewById(R.id.gcsdk_tb_progress_box_tv);
        nodeImage = findViewById(R.id.gcsdk_tb_progress_box_node_img);
        boxImage = findViewById(R.id.gcsdk_tb_progress_box_img);
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return v;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setNodeGray() {
        nodeImage.setImageResource(R.drawable.gcsdk_tb_progress_gray_node);
    }

    public void setNodeRed() {
        nodeImage.setImageResource(R.drawable.gcsdk_tb_progress_red_node);
    }

    public void setImg(int img) {
        boxImage.setImageResource(img);
    }

    public void setOpenImg(int img) {
        this.openImg = img;
    }

    public void setReceiveEnable() {
        this.receiveEnabled = true;
    }

    /**
     * Records an exposure statistic on every bind, with award type -1 when the task has no award.
     * It then sets the label, picks the highlight, installs the click handler and subscribes to
     * events; the subscription is removed in onDestroy.
     */
    @Override
    public void onBindData(final View parent, final TreasureBoxTask data) {
        TreasureBoxStats.addBoxLevelStatistics(data, data.getAward() != null ? data.getAward().getAwardType() : -1, StatisticsEnum.TREASURE_BOX_EXPOSED);
        // The same task content is treated as minutes elsewhere in this code (multiplied by 60 *
        // 1000 to get milliseconds).
        timeText.setText(getString(R.string.gcsdk_treasure_time, String.valueOf(data.getTaskContent())));
        timeText.setTextColor(getResources().getColor(R.color.gcsdk_white_100));
        // Status 0 means claimable. Without receiveEnabled such a node stays static and white, yet
        // setClick below still makes it claimable by tap.
        if (null != data.getAward() && data.getAward().getAwardStatus() == 0) {
            if (receiveEnabled) {
                startAnim();
                timeText.setTextColor(getResources().getColor(R.color.gcsdk_framework_main_theme));
            }
        }
        setClick();

        EventBus.getInstance().register(this);
    }

    /**
     * 设置点击事件
     */
    public void setClick() {
        // Also called by the parent on the main thread after it flips a node to claimable. With no
        // data bound yet, no listener is installed.
        if (mData == null) {
            return;
        }
        // Any other status, or a null award, gets the empty handler, which also replaces a
        // previously installed claim handler.
        if (null != mData.getAward() && mData.getAward().getAwardStatus() == 0) {
            setOnClickListener(this::onNodeClick);
        } else {
            setOnClickListener(TBTimeKeeperProcessNodeView::onLockedClick);
        }
    }

    private static void onLockedClick(View view) {
    }

    private void onNodeClick(View view) {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        // Without an account service the token is an empty string and the request is still sent.
        String loginToken = accountInterface != null ? accountInterface.getGameToken() : "";
        final TreasureBoxTask task = mData;
        sendAwardRequest(task, loginToken, accountInterface);
    }

    private void sendAwardRequest(final TreasureBoxTask task, String loginToken, final AccountInterface accountInterface) {
        // The request reads id and type from mData, which at this point is the same object as
        // task.
        GcSdkNetBizManager.getInstance().sendRequest(
                new TreasureBoxAwardRequest(loginToken, ScreenUtil.getScreenInfo(), actId, mData.getTaskId(), mData.getTaskType()),
                new NetCallback() {
                    @Override
                    public void onResponse(Object object) {
                        TreasureBoxAwardResp resp = (TreasureBoxAwardResp) object;
                        // Only the code "200" counts as success; any other code shows the server's
                        // message as a toast and leaves the node unchanged.
                        if ("200".equals(resp.getCode())) {

                            GameLogger.logDebug("TBTimeKeeperProcessNode", "删除掉" + task.getTaskName() + "的本地缓存");
                            // A one-element array lets the background Runnable below reassign the
                            // uid, because locals captured by anonymous classes must be
                            // effectively final.
                            final String[] uid = {""};
                            try {
                                // If the account service or its login info is null, the exception
                                // is logged, uid stays empty and the rest of the success path
                                // still runs.
                                uid[0] = accountInterface.getGameLoginInfo().getUid();
                                TimeKeeperHelper.deleteWaitReceiveRecord(uid[0], actId, task.getTaskId());
                            } catch (Exception e) {
                                ExceptionLogger.log(e);
                            }
                            animating = false;

                            // Types 1 and 2 are the timed tasks whose local play time is also
                            // overwritten below.
                            if (mData.getTaskType() == 1 || mData.getTaskType() == 2) {
                                TreasureBoxTimeKeeper.refreshTasks();
                            }

                            // Every subscribed node receives this, including this one; the payload
                            // is the task id, which subscript casts back to Integer.
                            EventMessage msg = new EventMessage();
                            msg.setType("treasure_box_received");
                            msg.setData(task.getTaskId());
                            EventBus.getInstance().post(msg);

                            String boxLevel = TreasureBoxStats.getTaskTypeCode(task);
                            // Assumes the view's context is an Activity; the dialog is skipped if
                            // that Activity is finishing.
                            if (!((Activity) getContext()).isFinishing()) {
                                DialogFragment fragment = TBAnimatorFragment.newInstance(boxLevel, resp);
                                fragment.show(((Activity) getContext()).getFragmentManager(), "tb");
                            }

                            // Off the UI thread, overwrites the stored play time with the task's
                            // threshold, e.g. 30 minutes becomes 30 * 60 * 1000 = 1,800,000 ms.
                            // Type 1 writes the cumulative total and type 2 the current day; the
                            // wait record is then deleted again using the freshest uid.
                            TaskExecutor.INSTANCE.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (null != accountInterface && null != accountInterface.getGameLoginInfo()) {
                                            uid[0] = accountInterface.getGameLoginInfo().getUid();
                                        }
                                        if (null != mData && mData.getTaskType() == 1) {
                                            TimeKeeperHelper.coverAddUpPlayTime(uid[0], actId, task.getTaskContent() * 60 * 1000L);
                                        } else if (null != mData && mData.getTaskType() == 2) {
                                            TimeKeeperHelper.coverCurDayPlayTime(uid[0], actId, task.getTaskContent() * 60 * 1000L);
                                        }
                                        TimeKeeperHelper.deleteWaitReceiveRecord(uid[0], actId, task.getTaskId());
                                    } catch (Exception e) {
                                        ExceptionLogger.log(e);
                                    }
                                }
                            });

                            // The click statistic uses the award type from the response, not from
                            // the task.
                            TreasureBoxStats.addBoxLevelStatistics(mData, resp.getAwardType(), StatisticsEnum.TREASURE_BOX_CLICKED);

                        } else {
                            ToastUtil.showToast(getContext(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onErrorResponse(NetWorkError netWorkError) {
                        ToastUtil.showToast(TBTimeKeeperProcessNodeView.this.getContext(), TBTimeKeeperProcessNodeView.this.getString(R.string.gcsdk_network_error));
                    }
                });
    }

    /**
     * Always turns the dot red; only on API 21 and later does it also load the rotate animator and
     * loop it on the box image through the end listener.
     */
    public void startAnim() {
        setNodeRed();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animating = true;
            final AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.gcsdk_rotate_tb);
            animatorSet.setTarget(boxImage);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Restarting on each end makes the set loop until animating is cleared; once
                    // stopped, the opened image is shown if one was set.
                    if (animating) {
                        animatorSet.start();
                    } else {
                        if (openImg != 0) {
                            boxImage.setImageResource(openImg);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The running rotation finishes its current cycle and then stops instead of restarting.
        animating = false;
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void subscript(Object msg) {
        // Ignores events before data is bound and anything that is not an EventMessage.
        if (null == mData) {
            return;
        }
        if (!(msg instanceof EventMessage)) {
            return;
        }
        EventMessage message = (EventMessage) msg;
        if ("treasure_box_received".equals(message.getType())) {
            if (((Integer) message.getData()).intValue() == mData.getTaskId()) {
                // Only when an opened image is known does the node swap images, stop looping and
                // replace its listener with the empty one, so the same box cannot be claimed again
                // from this node.
                if (openImg != 0) {
                    boxImage.setImageResource(openImg);
                    animating = false;
                    setOnClickListener(TBTimeKeeperProcessNodeView::onReceivedClick);
                }
            }
        }
    }

    private static void onReceivedClick(View view) {
    }

}
