/*
 * Lays out a horizontal progress bar with one TBTimeKeeperProcessNodeView per task, spaced evenly
 * across the container width, and sets the bar's fill from the locally stored cumulative play
 * time. setData defers binding through post, so the container width read in onBindData comes from
 * a later main-thread turn. After binding, the view listens for the
 * "treasure_box_save_add_up_time" string event. On that event it recomputes the fill and, once
 * play time reaches the current task's minutes, flips that task's node to claimable and starts its
 * animation.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TimeKeeperHelper;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TreasureBoxTimeKeeper;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxTask;

import java.util.List;

/**
 * 进度条
 */
public class TBTimeKeeperProcessView extends BaseView<List<TreasureBoxTask>> implements EventSubscriber {

    private ProgressBar progressBar;
    private FrameLayout container;

    /**
     * Container width in pixels, captured at bind time; all progress percentages are relative to
     * it.
     */
    private int barWidth;
    private int nodeSize;
    /**
     * Since nodeMargin + nodeSize equals nodeStep up to integer rounding, left edges and centres
     * repeat every nodeStep pixels.
     */
    private int nodeMargin; //节点之间的间隔
    private int nodeStep; //加上左边的margin
    private int activityId;

    /**
     * Row index is award type minus one (types 1 to 4); column 0 is the closed box and column 1
     * the opened box.
     */
    private int[][] nodeResources = {
            {R.drawable.gcsdk_tb_1, R.drawable.gcsdk_tb_1_1},
            {R.drawable.gcsdk_tb_2, R.drawable.gcsdk_tb_2_2},
            {R.drawable.gcsdk_tb_3, R.drawable.gcsdk_tb_3_3},
            {R.drawable.gcsdk_tb_4, R.drawable.gcsdk_tb_4_4}
    };

    public TBTimeKeeperProcessView(Context context) {
        super(context);
    }

    public TBTimeKeeperProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TBTimeKeeperProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.gcsdk_tb_progress_box_item, this, true);
        progressBar = (ProgressBar) view.findViewById(R.id.gcsdk_tb_progress_box_line);
        this.container = (FrameLayout) view.findViewById(R.id.gcsdk_tb_progress_box_container);
        return view;
    }

    private void applyData(final List<TreasureBoxTask> data) {
        super.setData(data);
    }

    @Override
    public void setData(final List<TreasureBoxTask> data) {
        // Posting delays binding to a later turn of the UI message queue instead of binding
        // synchronously.
        post(new Runnable() {
            @Override
            public void run() {
                applyData(data);
            }
        });
    }

    @Override
    public void onBindData(View parent, List<TreasureBoxTask> data) {
        // An empty list adds no nodes and does not subscribe to events.
        int count = data.size();
        if (count <= 0) {
            return;
        }
        barWidth = container.getWidth();
        nodeSize = DensityUtil.dpToPx(getContext(), 56); //节点的宽度
        // 每两个节点之间的间隔
        if (count > 1) {
            // Example: barWidth 900, nodeSize 168 and 4 nodes give nodeMargin (900 - 672) / 3 = 76
            // and nodeStep (900 - 168) / 3 = 244, so the last node ends at the right edge.
            nodeMargin = (barWidth - nodeSize * count) / (count - 1);
            nodeStep = (barWidth - nodeSize) / (count - 1);
        } else {
            // With one node the gap is unused and the step is half a node.
            nodeMargin = nodeSize / 2;
            nodeStep = nodeSize / 2;
        }

        // updateProgress reads barWidth, nodeSize and nodeStep, so it must run after they are
        // computed above.
        updateProgress();

        addNodes(data, count, nodeSize, nodeMargin);

        EventBus.getInstance().register(this);
    }

    private void addNodes(List<TreasureBoxTask> data, int count, int nodeSize, int nodeMargin) {
        for (int i = 0; i < count; ++i) {
            TBTimeKeeperProcessNodeView node = new TBTimeKeeperProcessNodeView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Node i starts at i * (nodeMargin + nodeSize); with the numbers above, node 2 sits at
            // 488 px.
            params.leftMargin = (nodeMargin + nodeSize) * i;

            container.addView(node, params);

            TreasureBoxTask task = data.get(i);

            if (task != null) {
                if (task.getAward() != null) {
                    // Status -1 shows the gray dot and status 0 marks the node claimable; status 1
                    // keeps the default dot.
                    if (task.getAward().getAwardStatus() == -1) {
                        node.setNodeGray();
                    } else if (task.getAward().getAwardStatus() == 0) {
                        node.setReceiveEnable();
                    }
                }

                boolean awarded = false;
                if (null != task.getAward() && task.getAward().getAwardStatus() == 1) {
                    awarded = true;
                }

                // Without an award the list index picks the image row; otherwise the award type
                // does.
                int picId = i;
                if (null != task.getAward()) {
                    picId = task.getAward().getAwardType() - 1;
                }

                if (awarded) {
                    node.setImg(nodeResources[picId][1]);
                } else {
                    node.setImg(nodeResources[picId][0]);
                }
                // The opened image is always supplied so the node can switch to it after a claim.
                node.setOpenImg(nodeResources[picId][1]);

                node.setActId(activityId);
                // Must follow the setters, because the node's bind step reads receiveEnabled and
                // its award status.
                node.setData(task); //添加点击事件
            }
        }
    }

    /**
     * Fill is a percentage of barWidth. Tasks are scanned from last to first, and the first one
     * that decides the fill breaks the loop; if none does, the bar's current value is kept.
     */
    private void updateProgress() {
        if (mData == null) {
            return;
        }
        int count = mData.size();
        if (count <= 0) {
            return;
        }
        int progress = progressBar.getProgress();
        for (int i = count - 1; i >= 0; --i) {
            float progressLen = 0;
            long playTime = 0;
            // When nobody is logged in, play time stays 0.
            AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
            if (accountInterface != null && accountInterface.getGameLoginInfo() != null) {
                playTime = TimeKeeperHelper.getAddUpPlayTime(accountInterface.getGameLoginInfo().getUid(), activityId);
            }

            TreasureBoxTask task = mData.get(i);
            if (null != task.getAward() && task.getAward().getAwardStatus() == 1) {
                // A claimed last task fills the whole bar (100); a claimed earlier task falls
                // through to the checks below.
                if (i == count - 1) {
                    progressLen = 1;
                    progress = (int) (progressLen * 100 + 0.5);
                    break;
                }
            }

            boolean timing = false;
            if (null != TreasureBoxTimeKeeper.getCurrentTask() && task.getTaskId() == TreasureBoxTimeKeeper.getCurrentTask().getTaskId()) {
                timing = true;
            }
            boolean check = null != task.getAward()
                    && i > 0
                    && task.getAward().getAwardStatus() == 0; //判断这个宝箱是否已经可领取

            // Fills to the centre of node i, e.g. i = 2: 2 * 244 + 84 = 572 px, 572 / 900 * 100
            // rounds to 64.
            if (check) {
                progressLen = i * nodeStep + nodeSize / 2;
                progress = (int) (progressLen / barWidth * 100 + 0.5F);
                break;
            }

            boolean isGrey = null != task.getAward() && timing && i > 0; //判断这个宝箱是否是灰色（未达成）

            // Fills between node i-1 and node i in proportion to elapsed time. Example: task
            // contents 10 and 30 minutes at i = 1, play time 20 minutes: the span is 20 minutes
            // with 10 remaining, so percent is 0.5. That gives 0.5 * 244 + 0 + 84 = 206 px, about
            // 23.
            if (isGrey) {
                TreasureBoxTask currTask = mData.get(i);
                TreasureBoxTask lastTask = mData.get(i - 1);
                double currItemTotalTime = (currTask.getTaskContent() - lastTask.getTaskContent()) * 60 * 1000.0;
                double currItemAddUpTime = currTask.getTaskContent() * 60 * 1000L -
                        (playTime >= currTask.getTaskContent() * 60 * 1000L ? currTask.getTaskContent() * 60 * 1000L : playTime);
                double percent = (currItemTotalTime - currItemAddUpTime) / currItemTotalTime;
                double greyLen = percent * nodeStep + (i - 1) * nodeStep + nodeSize / 2;
                progress = (int) (greyLen / barWidth * 100 + 0.5);
                break;
            }

            boolean checkFirst = i == 0;
            // Fills up to the first node's centre in proportion to its minutes, in integer math.
            // Example: 5 of 10 minutes gives 300000 * 100 / 600000 = 50, then 50 * 84 / 900 = 4.
            if (checkFirst) //首个节点的显示进度
            {
                int halfNode = nodeSize / 2;
                long time = mData.get(0).getTaskContent() * 60 * 1000L;  //毫秒 (ms)
                if (barWidth != 0) {
                    progress = (int) (playTime * 100L / time * halfNode / barWidth);
                } else {
                    GameLogger.logError("TBTimeKeeperProcessView", "进度条的长度为0");
                }
            }
        }
        GameLogger.logInfo("TBTimeKeeperProcessView", "进度条长度{}", progress);
        progressBar.setProgress(progress);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void subscript(Object msg) {
        // Only the plain String "treasure_box_save_add_up_time" is handled; EventMessage objects
        // are ignored.
        if (!(msg instanceof String)) {
            return;
        }
        String str = (String) msg;
        if (!"treasure_box_save_add_up_time".equals(str)) {
            return;
        }
        updateProgress();

        TreasureBoxTask task = TreasureBoxTimeKeeper.getCurrentTask();

        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        String uid = "";
        if (accountInterface != null && accountInterface.getGameLoginInfo() != null) {
            uid = accountInterface.getGameLoginInfo().getUid();
        }
        TreasureBoxResp resp = TreasureBoxTimeKeeper.getTaskReceiveResp();
        // The play time read here is keyed by the receive response's activity id, or 0 when there
        // is none, not by activityId.
        int actId = resp != null ? resp.getActId() : 0;
        long playTime = TimeKeeperHelper.getAddUpPlayTime(uid, actId);

        long taskTime = task != null ? task.getTaskContent() * 60 * 1000L : 0;
        // Example: a 30-minute task needs 1,800,000 ms; with 1,900,000 ms stored, the matching
        // node is processed.
        if (task == null || taskTime > playTime) {
            return;
        }
        for (int j = 0; j < container.getChildCount(); ++j) {
            View v = container.getChildAt(j);
            if (v instanceof TBTimeKeeperProcessNodeView) {
                TBTimeKeeperProcessNodeView node = (TBTimeKeeperProcessNodeView) v;
                if (node.getData() != null && node.getData().getTaskId() == task.getTaskId()) {
                    if (node.getData().getAward() != null) {
                        // Writing status 0 into the node's own award object lets the node's
                        // setClick, run next, install the claim handler.
                        if (node.getData().getAward().getAwardStatus() == -1
                                || node.getData().getAward().getAwardStatus() == 0) {
                            node.getData().getAward().setAwardStatus(0);
                            GameLogger.logInfo("TBTimeKeeperProcessView", "宝箱待领取", task);
                            // Animation start and listener changes are posted to the main thread.
                            new MainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    node.startAnim();
                                    node.setClick();
                                }
                            });
                        }
                    }
                }
            }
        }
    }
}
