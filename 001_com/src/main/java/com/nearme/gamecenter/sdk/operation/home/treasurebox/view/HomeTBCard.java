/*
 * Shows the treasure-box card on the home page and keeps it current while the game runs.
 * onBindData settles awards through TreasureBoxTaskHelper, stores the response in
 * TreasureBoxTimeKeeper, and builds the process view and the task rows. refreshTaskItems rebuilds
 * the rows from the award statuses held in mData. Three event paths change those statuses in place
 * and then post refreshTaskItems to the main thread: claiming an award, a task becoming claimable,
 * and a saved accumulated play time. Tapping the header serializes mData and routes to the detail
 * page, which reads it back as "treasure_box_data".
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.redpoint.RedPointListener;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.widget.CountDownLayout;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TimeKeeperHelper;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.timekeeper.TreasureBoxTimeKeeper;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.task.TreasureBoxTaskHelper;
import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxTask;

import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * Subscribes to EventBus and RedDotManager from onCreateView until onDestroy.
 */
public class HomeTBCard extends BaseView<TreasureBoxResp> implements EventSubscriber, RedPointListener {

	private LinearLayout taskContainer;
	private FrameLayout itemContainer;
	private TextView titleView;
	private CountDownLayout countDownView;
	private ImageView moreIcon;
	private View redPointView;
	/**
	 * Holds only the most recently created process view. handleTreasureBoxReceived hides it when
	 * the last task of a type 1 group is claimed.
	 */
	private TBTimeKeeperProcessView timeKeeperView;

	public HomeTBCard(Context context) {
		super(context);
	}

	public HomeTBCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeTBCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		View v = inflater.inflate(R.layout.gcsdk_home_tb_item, this, true);
		taskContainer = v.findViewById(R.id.gcsdk_tb_items_ll);
		itemContainer = v.findViewById(R.id.gcsdk_tb_items_fl);
		titleView = v.findViewById(R.id.gcsdk_operation_home_activity_title);
		countDownView = v.findViewById(R.id.gcsdk_operation_home_activity_cwtv);
		moreIcon = v.findViewById(R.id.gcsdk_operation_home_activity_more_ic);
		redPointView = v.findViewById(R.id.gcsdk_operation_tittle_reddot_new_tv);
		bindClickListener(v);
		// These registrations are undone in onDestroy. The direct call that follows sets the red
		// dot before any change notification arrives.
		RedDotManager.getInstance().addListener(this);
		EventBus.getInstance().register(this);
		onGetRedPointMessage(RedDotManager.getInstance().getRedDotList());
		return v;
	}

	private void bindClickListener(View v) {
		v.findViewById(R.id.gcsdk_operation_tittle_jump_rl).setOnClickListener(this::onJumpClick);
	}

	/**
	 * If serialization throws, an empty string is sent, so the page still opens.
	 */
	private void onJumpClick(View v) {
		String treasureDataJson;
		try {
			treasureDataJson = JSON.toJSONString(mData);
		} catch (Exception e) {
			ExceptionLogger.log(e);
			treasureDataJson = "";
		}
		// The context is cast to HomeActivity, so the card must be hosted in that activity.
		EventBus.getInstance().post(new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/chest")
				.setContainerId(R.id.gcsdk_frag_content)
				.putExtra("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_tb_card_title))
				.putExtra("treasure_box_data", treasureDataJson));
	}

	@Override
	public void onBindData(View view, TreasureBoxResp treasureBoxResp) {
		TreasureBoxTaskHelper treasureBoxTaskHelper = new TreasureBoxTaskHelper();
		// The response returned by the helper replaces the argument from here on. It is stored in
		// TreasureBoxTimeKeeper so checkAddUpTimeReward can read the activity id from it later.
		treasureBoxResp = treasureBoxTaskHelper.checkAndClaimAwards(treasureBoxResp);
		TreasureBoxTimeKeeper.setTaskReceiveResp(treasureBoxResp);
		StatisticsEnum.addMapField(new BuilderMap.FieldEntry("activity_id", String.valueOf(treasureBoxResp.getActId())), StatisticsEnum.TREASURE_BOX_EXPOSED, StatisticsEnum.TREASURE_BOX_CLICKED);
		countDownView.setCountDownTime(treasureBoxResp.getCountDownTime());
		titleView.setText(getString(R.string.gcsdk_tb_card_title));
		for (List<TreasureBoxTask> list : treasureBoxResp.getTreasureBoxTasks()) {
			if (list == null || list.size() == 0) {
				continue;
			}
			TreasureBoxTask task = list.get(0);
			// A type 1 group gets a process view only while at least one of its awards has a
			// status other than 1. A fully claimed group shows nothing here.
			if (task.getTaskType() == 1) {
				boolean hasShow = false;
				for (TreasureBoxTask treasureBoxTask : list) {
					if (treasureBoxTask.getAward() != null && treasureBoxTask.getAward().getAwardStatus() != 1) {
						hasShow = true;
						break;
					}
				}
				if (hasShow) {
					timeKeeperView = new TBTimeKeeperProcessView(getContext());
					taskContainer.addView(timeKeeperView);
					timeKeeperView.setActivityId(treasureBoxResp.getActId());
					timeKeeperView.setData(list);
				}
			}
		}
		// refreshTaskItems reads mData, not the local treasureBoxResp returned by the helper.
		refreshTaskItems();
	}

	/**
	 * Rebuilds itemContainer from scratch on every call, so it can safely be called again after
	 * each status change.
	 */
	private void refreshTaskItems() {
		if (mData == null){
			return;
		}
		itemContainer.removeAllViews();
		List<List<TreasureBoxTask>> treasureBoxTaskList = mData.getTreasureBoxTasks();
		// In each type 1 group, tasks are scanned in order. A status 0 award stops the scan,
		// because the next pass shows that task. The first status -1 award found before that is
		// shown without animation.
		for (List<TreasureBoxTask> list : treasureBoxTaskList) {
			if (list != null && list.size() != 0 && list.get(0).getTaskType() == 1) {
				for (TreasureBoxTask treasureBoxTask : list) {
					if (treasureBoxTask.getAward() != null && treasureBoxTask.getAward().getAwardStatus() == 0){
						break;
					}
					if (treasureBoxTask.getAward() != null && treasureBoxTask.getAward().getAwardStatus() == -1) {
						TBPlayCountDownItem tbPlayCountDownItem = new TBPlayCountDownItem(getContext());
						itemContainer.addView(tbPlayCountDownItem);
						tbPlayCountDownItem.setActId(mData.getActId());
						tbPlayCountDownItem.setData(treasureBoxTask);
						break;
					}
				}
			}
		}
		// 按固定顺序取任务组下标
		int[] typeArray = {1, 3, 2, 0};
		for (int type : typeArray) {
			List<TreasureBoxTask> list = treasureBoxTaskList.get(type);
			if (list == null || list.size() == 0 ) {
				continue;
			}
			for (TreasureBoxTask treasureBoxTask : list) {
				if (treasureBoxTask.getAward() == null || treasureBoxTask.getAward().getAwardStatus() != 0) {
					continue;
				}
				TBPlayCountDownItem tbPlayCountDownItem = new TBPlayCountDownItem(getContext());
				itemContainer.addView(tbPlayCountDownItem);
				tbPlayCountDownItem.setActId(mData.getActId());
				tbPlayCountDownItem.setData(treasureBoxTask);
				tbPlayCountDownItem.setShowAnim(true);
			}
		}
		// When neither pass added a row, each group contributes its first status -1 task, so the
		// card is not left empty.
		if (itemContainer.getChildCount() == 0) {
			for (List<TreasureBoxTask> list : treasureBoxTaskList) {
				if (list == null || list.size() == 0) {
					continue;
				}
				for (TreasureBoxTask treasureBoxTask : list) {
					if (treasureBoxTask.getAward() != null && treasureBoxTask.getAward().getAwardStatus() == -1) {
						TBPlayCountDownItem tbPlayCountDownItem = new TBPlayCountDownItem(getContext());
						itemContainer.addView(tbPlayCountDownItem);
						tbPlayCountDownItem.setActId(mData.getActId());
						tbPlayCountDownItem.setData(treasureBoxTask);
						break;
					}
				}
			}
		}
	}

	/**
	 * 销毁时执行清理操作
	 */
	@Override
	public void onDestroy() {
		// The red-point listener is removed only when countDownView exists, but the EventBus
		// subscription is always dropped.
		GameLogger.logDebug("HomeTBCard", "onDestroy");
		if (countDownView != null) {
			countDownView.cancelCountDownTime();
			RedDotManager.getInstance().removeListener(this);
		}
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void onGetRedPointMessage(SparseArray<List<ReddotInfo>> reddotInfos) {
		if (RedDotManager.getInstance().hasRedDot(3)) {
			redPointView.setVisibility(View.VISIBLE);
		} else {
			redPointView.setVisibility(View.GONE);
		}
	}

	@Override
	public void subscript(Object message) {
		GameLogger.logInfo("HomeTBCard", "30s更新状态", message);
		if (mData == null){
			return;
		}
		if (message instanceof EventMessage){
			EventMessage eventMessage = (EventMessage) message;
			if ("treasure_box_received".equals(eventMessage.getType())){
				handleTreasureBoxReceived(eventMessage);
			} else if ("treasure_box_wait_receive_play_time".equals(eventMessage.getType())){
				handleWaitReceivePlayTime(eventMessage);
			}
		} else if ("treasure_box_save_add_up_time".equals(message)){
			checkAddUpTimeReward();
		}
	}

	/**
	 * Uses the current task from TreasureBoxTimeKeeper and the accumulated play time for the
	 * logged-in uid and the stored activity id. Returns early when there is no current task or the
	 * target has not been reached.
	 */
	private void checkAddUpTimeReward() {
		TreasureBoxTask treasureBoxTask = TreasureBoxTimeKeeper.getCurrentTask();
		if (treasureBoxTask == null) return;
		String sdkForAccId = "";
		AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
		if (accountInterface != null && accountInterface.getGameLoginInfo() != null) {
			sdkForAccId = accountInterface.getGameLoginInfo().getUid();
		}
		TreasureBoxResp treasureBoxResp = TreasureBoxTimeKeeper.getTaskReceiveResp();
		int activeId = 0;
		if (treasureBoxResp != null) {
			activeId = treasureBoxResp.getActId();
		}
		long addUpPlayTime = TimeKeeperHelper.getAddUpPlayTime(sdkForAccId, activeId);
		long taskContent = 0;
		if (treasureBoxTask != null) {
			// getTaskContent is taken as minutes and turned into milliseconds. For example, 30
			// becomes 30 × 60 × 1000 = 1,800,000, so the task becomes claimable once the
			// accumulated time is at least 1,800,000.
			taskContent = treasureBoxTask.getTaskContent() * 60 * 1000L;
		}
		if (taskContent > addUpPlayTime) return;
		for (List<TreasureBoxTask> list : mData.getTreasureBoxTasks()) {
			if (list == null) continue;
			for (TreasureBoxTask task : list) {
				// The break leaves only the inner loop, so a matching task is updated in every
				// group that holds it, and one refresh is posted per match.
				if (treasureBoxTask.getTaskId() == task.getTaskId() && task.getAward() != null) {
					task.getAward().setAwardStatus(0);
					GameLogger.logInfo("HomeTBCard", "宝箱待领取", treasureBoxTask);
					new MainThreadHandler().post(() -> refreshAfterAdd());
					break;
				}
			}
		}
	}

	private void refreshAfterAdd() {
		refreshTaskItems();
	}

	/**
	 * Unlike checkAddUpTimeReward, this path trusts the event and marks the task claimable (status
	 * 0) without checking play time.
	 */
	private void handleWaitReceivePlayTime(EventMessage eventMessage) {
		if (eventMessage.getData() instanceof TreasureBoxTask){
			TreasureBoxTask treasureBoxTask = (TreasureBoxTask) eventMessage.getData();
			for (List<TreasureBoxTask> list : mData.getTreasureBoxTasks()) {
				if (list == null) continue;
				for (TreasureBoxTask task : list) {
					if (treasureBoxTask.getTaskId() == task.getTaskId() && task.getAward() != null) {
						task.getAward().setAwardStatus(0);
						GameLogger.logInfo("HomeTBCard", "宝箱待领取", treasureBoxTask);
						new MainThreadHandler().post(() -> refreshAfterWait());
						break;
					}
				}
			}
		}
	}

	private void refreshAfterWait() {
		refreshTaskItems();
	}

	private void handleTreasureBoxReceived(EventMessage eventMessage) {
		// The event data must be an Integer task id; any other type fails this cast.
		int taskId = (int) eventMessage.getData();
		for (List<TreasureBoxTask> list : mData.getTreasureBoxTasks()) {
			if (list == null) continue;
			for (TreasureBoxTask treasureBoxTask : list) {
				if (treasureBoxTask.getTaskId() == taskId) {
					// Hides the process view when the claimed task is the last one in a type 1
					// group.
					if (timeKeeperView != null && treasureBoxTask.getTaskType() == 1 && treasureBoxTask == list.get(list.size() - 1)){
						timeKeeperView.setVisibility(GONE);
					}
					// Type 4 awards are set back to -1 rather than 1, and every other type is set
					// to 1.
					if (treasureBoxTask.getTaskType() == 4 && treasureBoxTask.getAward() != null) {
						treasureBoxTask.getAward().setAwardStatus(-1);
						GameLogger.logInfo("HomeTBCard", "持续消费宝箱已领取", treasureBoxTask);
						break;
					}
					if (treasureBoxTask.getAward() != null) {
						if (treasureBoxTask.getTaskType() == 4){
							treasureBoxTask.getAward().setAwardStatus(-1);
						} else{
							treasureBoxTask.getAward().setAwardStatus(1);
						}
						GameLogger.logInfo("HomeTBCard", "宝箱已领取", treasureBoxTask);
						break;
					}
				}
			}
		}
		// The refresh is posted even when no task matched the id, so the rows are rebuilt either
		// way.
		new MainThreadHandler().post(() -> refreshAfterReceive());
	}

	private void refreshAfterReceive(){
		refreshTaskItems();
	}
}
