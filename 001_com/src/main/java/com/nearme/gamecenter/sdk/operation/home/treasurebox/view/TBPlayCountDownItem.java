/*
 * Shows one treasure-box task as a list row: task image, name, award description, a countdown or
 * task text, and a claim button. setData posts the task to BaseView.setData, and onBindData hands
 * it to refreshTask. refreshTask reads the stored play time, then sets up the countdown, the
 * button label and the click listener. On a "200" response to a claim, the row clears the local
 * pending record, broadcasts "treasure_box_received" on the EventBus, rewrites stored play time
 * for types 1 and 2, may move to the next task in taskList, and shows a reward fragment. Rows
 * register on the EventBus in onCreateView and unregister in onDestroy, so every live row hears
 * each broadcast.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.SansTextView;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.widget.CountDownTextView;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TimeKeeperHelper;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TimeKeeperManager;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TreasureBoxStats;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TreasureBoxTimeKeeper;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.fragment.TBAnimatorFragment;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.task.TreasureBoxAwardRequest;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxAwardResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxTask;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;
import com.syterex.network.internal.NetWorkError;

import java.util.List;

/**
 * Row bound to one TreasureBoxTask; as an EventSubscriber it gets bus events through subscript.
 */
public class TBPlayCountDownItem extends BaseView<TreasureBoxTask> implements EventSubscriber {

    private ImageView image;
    private SansTextView title;
    private SansTextView taskDocument;
    private CountDownTextView countDownText;
    private SansTextView descText;
    private TextView actionButton;
    /**
     * Ordered tasks used to find the entry after a claimed one by index; while null, the row never
     * advances to another task.
     */
    private List<TreasureBoxTask> taskList;
    /**
     * 收取奖励后是否向左滑动并移除
     */
    private boolean showAnim = false;

    private MainThreadHandler handler = new MainThreadHandler();
    private long countDownElapsed = 0L;
    /**
     * Activity id passed to the play-time lookup, the award request and the local record calls; it
     * is 0 until setActId is called.
     */
    private int actId;

    public TBPlayCountDownItem(Context context) {
        super(context);
    }

    public TBPlayCountDownItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TBPlayCountDownItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true the layout is added under this view and inflate returns this view
        // itself.
        View view = inflater.inflate(R.layout.gcsdk_item_tb_play_count_down, this, true);
        image = findViewById(R.id.gcsdk_tb_play_count_down_img);
        title = findViewById(R.id.gcsdk_tb_play_count_down_title);
        taskDocument = findViewById(R.id.gcsdk_tb_play_count_down_timekeeper);
        countDownText = findViewById(R.id.gcsdk_wel_cent_tb_detail_cdtv);
        descText = findViewById(R.id.gcsdk_tb_play_count_down_desc);
        actionButton = findViewById(R.id.gcsdk_tb_play_count_down_btn);

        // Registration happens on each create and is undone in onDestroy; an unregistered row
        // misses the claim broadcasts.
        EventBus.getInstance().register(this);
        return view;
    }

    @Override
    public void subscript(Object event) {
        // Events are ignored until a task has been bound.
        if (mData == null) {
            return;
        }
        if (!(event instanceof EventMessage)) {
            return;
        }
        EventMessage eventMessage = (EventMessage) event;
        if ("treasure_box_received".equals(eventMessage.getKey())) {
            // The payload is the claimed task id that handleAwardResponse posts; the cast unboxes
            // it.
            int receivedTaskId = (int) eventMessage.getData();
            if (receivedTaskId == mData.getTaskId()) {
                // Only the row whose current task matches reacts; type 4 keeps its task and goes
                // back to an enabled wait-pay label.
                if (mData.getTaskType() != 4) {
                    // 其他类型的通知刷新
                    TreasureBoxTask nextTask = null;
                    if (taskList != null) {
                        int size = taskList.size();
                        // Picks the entry after the claimed id. With ids [5,6,7], receiving 6
                        // gives 7, while receiving 7 (the last) or an id not in the list leaves
                        // nextTask null.
                        for (int i = 0; i < size; i++) {
                            if (taskList.get(i).getTaskId() == receivedTaskId && i < size - 1) {
                                nextTask = taskList.get(i + 1);
                            }
                        }
                    }
                    // 如果null表示最后一个任务领取完毕
                    if (nextTask == null) {
                        actionButton.setText(getString(R.string.gcsdk_got));
                        actionButton.setEnabled(false);
                    } else {
                        // hasInterrupt true means the countdown is not reduced by the time elapsed
                        // since the TimeKeeperManager start time.
                        refreshTask(nextTask, true);
                    }
                } else {
                    // 类型4：重置按钮文案并可点击
                    actionButton.setText(getString(R.string.gcsdk_wait_pay));
                    actionButton.setEnabled(true);
                }
            }
        }
    }

    public void setTreasureBoxTaskList(List<TreasureBoxTask> taskList) {
        this.taskList = taskList;
    }

    public void setShowAnim(boolean show) {
        this.showAnim = show;
    }

    /**
     * 活动id
     * @param actId 活动id
     */
    public void setActId(int actId) {
        this.actId = actId;
    }

    private void applyData(TreasureBoxTask data) {
        super.setData(data);
    }

    @Override
    public void setData(TreasureBoxTask data) {
        // View.post defers binding to the UI thread's queue, so callers on other threads still
        // bind on the UI thread.
        post(() -> applyData(data));
    }

    /**
     * 真实的刷新任务内容
     *
     * @param data 要刷新的任务
     */
    private void refreshTask(TreasureBoxTask data, boolean hasInterrupt) {
        // Replacing mData means later clicks and subscript compare against the new task.
        mData = data;
        GameLogger.logDebug("TBPlayCountDownItem", "refresh:当前刷新的任务：" + mData.getTaskType() + mData.getTaskName());
        // Logs an exposure; -1 stands for the award type when the task has no award.
        TreasureBoxStats.addBoxLevelStatistics(mData, data.getAward() != null ? data.getAward().getAwardType() : -1,
                StatisticsEnum.TREASURE_BOX_EXPOSED);
        DisplayOptions options = new DisplayOptions.Builder().setRoundedCornerConfig(new RoundedCornerConfig.RoundedCornerConfigBuilder(8f).build()).build();
        ImageLoaderHelper.getInstance().loadImage(data.getTaskPicUrl(), image, options);
        title.setText(data.getTaskName());
        descText.setText(data.getAward().getAwardDescription());
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        // The uid is empty when there is no account service or login info. Stored play time is
        // looked up by uid, activity and task type.
        long realPlayTime = TimeKeeperHelper.getPlayTime(account != null && account.getGameLoginInfo() != null ? account.getGameLoginInfo().getUid() : "", actId, data.getTaskType());
        updateCountDown(data, realPlayTime, hasInterrupt);
        updateButtonText(data);
        bindButtonClick(data, account, realPlayTime);
    }

    /**
     * 绑定点击按钮事件
     *
     * @param data 任务信息
     * @param account 游戏用户信息
     * @param realPlayTime 时长
     */
    private void bindButtonClick(TreasureBoxTask data, AccountInterface account, long realPlayTime) {
        // Status 1 disables the button. Any other status, including -1, stays clickable so
        // onReceiveClick can toast why the award cannot be claimed yet.
        if (data.getAward().getAwardStatus() == 1) {
            actionButton.setEnabled(false);
        } else {
            actionButton.setEnabled(true);
            // 没有领取过的才可以点击
            actionButton.setOnClickListener((view) -> onReceiveClick(data, account, view));
        }
    }

    /**
     * 处理领取点击事件
     *
     * @param data 任务信息
     * @param account 游戏用户信息
     * @param view root view
     */
    private void onReceiveClick(TreasureBoxTask data, AccountInterface account, View view) {
        // 没达到领取条件，弹出Toast提示
        if (data.getAward() != null
                && data.getAward().getAwardStatus() == -1) {
            switch (data.getTaskType()) {
                case 1:
                case 2:
                    // 时长型，提示当前倒计时
                    String toast = getString(R.string.gcsdk_treasure_box_count_down_toast, countDownText.getShowedTime());
                    ToastUtil.showToast(getContext(), toast);
                    break;
                case 3:
                case 4:
                    // 充值型，提示任务名加充值提示
                    String res = data.getTaskName() + getString(R.string.gcsdk_treasure_box_pay_toast_suffix);
                    ToastUtil.showToast(getContext(), res);
                    break;
                default:
                    break;
            }
        } else {
            // 领取
            AccountInterface cachedAccountInterface = ServiceLocator.getService(AccountInterface.class);
            // The token falls back to an empty string when no account service exists.
            String util = cachedAccountInterface != null ? cachedAccountInterface.getGameToken() : "";
            // Task id and type are read from mData at click time, not from the captured data.
            GcSdkNetBizManager.getInstance().sendRequest(new TreasureBoxAwardRequest(util, ScreenUtil.getPkgName(), actId, mData.getTaskId(), mData.getTaskType()), new NetCallback() {
                @Override
                public void onResponse(Object response) {
                    onAwardResponse((TreasureBoxAwardResp) response);
                }

                public void onAwardResponse(TreasureBoxAwardResp resp) {
                    // Only the code "200" counts as success; any other code toasts the server
                    // message.
                    if ("200".equals(resp.getCode())) {
                        handleAwardResponse(resp, data, account, cachedAccountInterface);
                        // 领取奖励成功后，从列表中滑出移除
                        if (showAnim) {
                            // The slide-out runs only when the owner has called setShowAnim(true).
                            slideOutAndRemove();
                        }
                    } else {
                        ToastUtil.showToast(getContext(), resp.getMsg());
                    }
                }

                @Override
                public void onErrorResponse(NetWorkError error) {
                    // A network failure shows a generic error toast.
                    ToastUtil.showToast(getContext(), getString(R.string.gcsdk_network_error));
                }
            });
        }
    }

    /**
     * 处理奖励的响应
     */
    private void handleAwardResponse(TreasureBoxAwardResp resp, TreasureBoxTask task, AccountInterface account, AccountInterface defaultAccount) {
        // 删除本地缓存的待领取的
        GameLogger.logDebug("TBPlayCountDownItem", "删除掉" + task.getTaskName() + "的待领取本地缓存");
        // If account or its login info is null, the exception is logged and uid stays empty for
        // the cover calls below.
        String uid = "";
        try {
            uid  = account.getGameLoginInfo().getUid();
            TimeKeeperHelper.deleteWaitReceiveRecord(uid, actId, task.getTaskId());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        // Every registered row receives this, this one included; subscript reacts only where the
        // current task id matches.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setKey("treasure_box_received");
        eventMessage.setData(task.getTaskId());
        EventBus.getInstance().post(eventMessage);
        if (mData.getTaskType() == 1 || mData.getTaskType() == 2) {
            TreasureBoxTimeKeeper.refreshTasks();
        }
        // 领取成功后要重新保存时间
        if (mData.getTaskType() == 1) {
            // Stores the claimed task's minutes in ms: taskContent 30 gives 30*60*1000 =
            // 1,800,000. The 1000L literal makes the last multiply long.
            TimeKeeperHelper.coverAddUpPlayTime(uid, actId, task.getTaskContent() * 60 * 1000L);
        } else if (mData.getTaskType() == 2) {
            TimeKeeperHelper.coverCurDayPlayTime(uid, actId, task.getTaskContent() * 60 * 1000L);
        }
        // 刷新为列表中的下一个任务
        if (taskList != null &&  mData.getTaskType() == 2) {
            int size = taskList.size();
            for (int i = 0; i < size; i++) {
                if (i < size - 1 && taskList.get(i).getTaskId() == task.getTaskId()) {
                    refreshTask(taskList.get(i + 1), true);
                    break;
                }
            }
        }
        String code = TreasureBoxStats.getTaskTypeCode(task);
        TreasureBoxStats.addBoxLevelStatistics(task, resp.getAwardType(), StatisticsEnum.TREASURE_BOX_CLICKED);
        // Assumes the context is an Activity; the reward dialog is shown only while it is not
        // finishing.
        if (!((Activity) getContext()).isFinishing()) {
            TBAnimatorFragment.newInstance(code, resp).show(((Activity) getContext()).getFragmentManager(), "tb");
        }
        // A one-element array lets the lambda capture the uid while recordReceiveTime overwrites
        // its entry.
        String[] finalUid = {uid};
        TaskExecutor.INSTANCE.execute(() -> recordReceiveTime(defaultAccount, finalUid, task));
    }

    /**
     * 记录领取时的当前时间
     */
    private void recordReceiveTime(AccountInterface defaultAccount, String[] uid, TreasureBoxTask task) {
        try {
            // Uses the default account's uid when available; otherwise it keeps the uid found in
            // handleAwardResponse.
            if (defaultAccount != null && defaultAccount.getGameLoginInfo() != null) {
                uid[0] = defaultAccount.getGameLoginInfo().getUid();
            }
            if (mData != null) {
                GameLogger.logDebug("TBPlayCountDownItem", "receiveSuccess:领取了" + task.getTaskContent() + "时间覆盖为领取的时间");
            }
            // 领取成功后要重新保存时间
            if (mData != null && mData.getTaskType() == 1) {
                TimeKeeperHelper.coverAddUpPlayTime(uid[0], actId, task.getTaskContent() * 60 * 1000L);
            } else if (mData != null && mData.getTaskType() == 2) {
                TimeKeeperHelper.coverCurDayPlayTime(uid[0], actId, task.getTaskContent() * 60 * 1000L);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 向左滑动移除
     */
    private void slideOutAndRemove() {
        // Moves from 0 to minus the row width, so the row slides fully off to the left over 200
        // ms.
        TranslateAnimation anim = new TranslateAnimation(0.f, -mRootView.getWidth(), 0, 0);
        anim.setDuration(200);
        anim.setFillEnabled(true);
        // Fill-after keeps the row at its end position until it is removed, instead of jumping
        // back.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                } catch (Throwable throwable) {
                    ExceptionLogger.log(throwable);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRootView.startAnimation(anim);
    }

    private void updateButtonText(TreasureBoxTask data) {
        String buttonText;
        // 类型1和2是计时器
        if (data.getTaskType() == 1 || data.getTaskType() == 2) {
            if (data.getAward() != null) {
                // Status mapping: -1 is pending, 0 is claimable, and any other value is claimed. A
                // missing award counts as pending.
                switch (data.getAward().getAwardStatus()) {
                    case -1:
                        buttonText = getString(R.string.gcsdk_time_keeping);
                        break;
                    case 0:
                        buttonText = getString(R.string.gcsdk_get);
                        break;
                    default:
                        buttonText = getString(R.string.gcsdk_got);
                        break;
                }
            } else {
                buttonText = getString(R.string.gcsdk_time_keeping);
            }
        } else {
            if (data.getAward() != null) {
                switch (data.getAward().getAwardStatus()) {
                    case -1:
                        buttonText = getString(R.string.gcsdk_wait_pay);
                        break;
                    case 0:
                        buttonText = getString(R.string.gcsdk_get);
                        break;
                    default:
                        buttonText = getString(R.string.gcsdk_got);
                        break;
                }
            } else {
                buttonText = getString(R.string.gcsdk_wait_pay);
            }
        }
        actionButton.setText(buttonText);
    }

    private void updateCountDown(TreasureBoxTask data, long realPlayTime, boolean hasInterrupt) {
        // 刚显示的任务倒计时
        if (data.getTaskType() == 1) {
            if (data.getAward().getAwardStatus() == 0) {
                // 可以领取了则显示文案：不再计时
                taskDocument.setText(data.getTaskDocument().replace("%d", data.getTaskContent() + ""));
                countDownText.setText("");
            } else if (data.getAward().getAwardStatus() == -1) {
                // 设置为剩余时长
                countDownText.setText(getString(R.string.gcsdk_treasure_box_count_down));
                taskDocument.setText("");
                // 倒计时
                long timeLeft = data.getTaskContent() * 60 * 1000L - realPlayTime;
                // 未中断时减去从计时开始到现在的时间
                if (!hasInterrupt) {
                    long minus = System.currentTimeMillis() - (TimeKeeperManager.getInstance().getStartTime());
                    timeLeft -= minus;
                }
                // When the timer ends, the finish callback switches the row to claimable.
                countDownText.setCountDownTime(timeLeft, CountDownTextView.TimeStyle.GRAY_AND_ORANGE, () -> onTypeOneCountDownFinished(data));
            } else {
                // 已领取，还是保持接口配置的文案，且不再计时
                countDownText.setText("");
                taskDocument.setText(data.getTaskDocument().replace("%d", data.getTaskContent() + ""));
            }
        } else if (data.getTaskType() == 2) {
            // Type 2 only separates pending from every other status.
            if (data.getAward().getAwardStatus() == -1) {
                // 倒计时剩余时长
                taskDocument.setText("");
                long timeLeft = data.getTaskContent() * 60 * 1000L - realPlayTime;
                // 未中断时减去从计时开始到现在的时间
                if (!hasInterrupt) {
                    long minus = System.currentTimeMillis() - (TimeKeeperManager.getInstance().getStartTime());
                    timeLeft -= minus;
                }
                countDownText.setCountDownTime(timeLeft, CountDownTextView.TimeStyle.GRAY_AND_ORANGE, () -> onTypeTwoCountDownFinished(data));
            } else {
                // 非计时状态，显示任务文案，且不再计时
                countDownText.setText("");
                taskDocument.setText(data.getTaskDocument().replace("%d", data.getTaskContent() + ""));
            }
        } else {
            // 非计时任务，不需要倒计时，只显示任务文案
            countDownText.setText("");
            taskDocument.setText(data.getTaskDocument().replace("%d", data.getTaskContent() + ""));
        }
    }

    /**
     * 类型1倒计时结束
     */
    private void onTypeOneCountDownFinished(TreasureBoxTask data) {
        countDownText.setText("");
        taskDocument.setText(data.getTaskDocument().replace("%d", data.getTaskContent() + ""));
        // 设置为可领取
        actionButton.setText(getString(R.string.gcsdk_get));
        // Setting the shared task's status to 0 lets the next click pass the -1 check and send the
        // award request.
        data.getAward().setAwardStatus(0);
        GameLogger.logInfo("TBPlayCountDownItem", "宝箱待领取", data);
    }

    /**
     * 类型2倒计时结束
     */
    private void onTypeTwoCountDownFinished(TreasureBoxTask data) {
        countDownText.setText("");
        taskDocument.setText(data.getTaskDocument().replace("%d", data.getTaskContent() + ""));
        // 设置为可领取
        actionButton.setText(getString(R.string.gcsdk_get));
        data.getAward().setAwardStatus(0);
        GameLogger.logInfo("TBPlayCountDownItem", "宝箱待领取", data);
        // Type 2 also broadcasts the task under "treasure_box_wait_receive_play_time".
        EventMessage eventMessage = new EventMessage();
        eventMessage.setKey("treasure_box_wait_receive_play_time");
        eventMessage.setData(data);
        EventBus.getInstance().post(eventMessage);
    }

    @Override
    public void onBindData(View view, TreasureBoxTask data) {
        // The first bind passes hasInterrupt false, so time since the timekeeper started is
        // subtracted.
        refreshTask(data, false);
    }

    @Override
    public void onDestroy() {
        // Clears queued handler work, stops the timer and leaves the bus, so a destroyed row gets
        // no more events.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelCountDown();
        GameLogger.logDebug("TBPlayCountDownItem", "倒计时消耗了" + countDownElapsed + "回写到本地");
        EventBus.getInstance().unregister(this);
    }

    public void cancelCountDown() {
        // countDownText exists only after onCreateView, hence the null check.
        if (countDownText != null) {
            countDownText.cancelCountDownTime();
        }
    }

}
