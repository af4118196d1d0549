/*
 * Turns the treasure-box data passed in as JSON into a dialog page. onLoadData parses the
 * "treasure_box_data" argument and reorders the task groups so fully claimed groups come last.
 * onCreateLayout inflates the page and a separate rule block. onBindView then calls refreshView,
 * which fills the container in this order: one row per task group, a process view for type 1
 * tasks, the award explanations, and the rule text at the bottom.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.CountDownLayout;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.view.TBDetailIntroduceView;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.view.TBPlayCountDownItem;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.view.TBTimeKeeperProcessView;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxMsg;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxTask;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * 宝箱任务Fragment
 */
public class TreasureBoxFragment extends AbstractDialogFragment {

	/** CountDownLayout，用于显示宝箱活动倒计时 */
	private CountDownLayout mCountDownTv;
	/** 用于显示各任务项 */
	private LinearLayout mContainer;
	/** 活动说明 */
	private View mRuleContainer;
	/** 活动说明文本 */
	private TextView mRuleTv;
	/** 宝箱任务数据 */
	private TreasureBoxResp mTreasureBoxResp;

	/**
	 * The key "treasure_box_data" matches the extra that HomeTBCard.onJumpClick puts on its route.
	 * If parsing yields null, mTreasureBoxResp stays null and refreshView draws nothing.
	 */
	@Override
	protected void onLoadData(Bundle argument) {
		String arg = argument.getString("treasure_box_data");
		mTreasureBoxResp = JSON.parseObject(arg, TreasureBoxResp.class);
		if(mTreasureBoxResp == null){
			return;
		}

		//重新排序
		List<List<TreasureBoxTask>> treasureBoxTasks = mTreasureBoxResp.getTreasureBoxTasks();
		// With no groups there is nothing to reorder, so the parsed list is kept as it came.
		if(treasureBoxTasks == null || treasureBoxTasks.size() == 0){
			return;
		}

		//含类型1任务或有未领取奖励的任务组
		List<List<TreasureBoxTask>> pendingGroups = new ArrayList<>();
		//奖励均已领取的任务组
		List<List<TreasureBoxTask>> claimedGroups = new ArrayList<>();

		//分组
		for(List<TreasureBoxTask> list : treasureBoxTasks){
			// 0 means every award is claimed or absent and the group goes to claimedGroups. 1 means a task
			// has an award whose status is not 1. -1 means the group was already added as type 1,
			// so it is skipped below and not added twice. An empty group stays 0.
			int type = 0;
			for(TreasureBoxTask item : list){
				if(item.getTaskType() == 1){
					pendingGroups.add(list);
					type = -1;
					break;
				}else {
					// A task with a null award never marks its group as pending, so a group whose
					// awards are all null or all status 1 ends up in claimedGroups.
					if(item.getAward()!=null && item.getAward().getAwardStatus() != 1){
						type = 1;
					}
				}
			}
			if(type == 1){
				pendingGroups.add(list);
			}else if(type == 0){
				claimedGroups.add(list);
			}
		}

		// Both lists keep the server order, so only claimed groups move. Example: groups A (all
		// status 1), B (has a type 1 task), C (one award status 0) become B, C, A.
		pendingGroups.addAll(claimedGroups);

		mTreasureBoxResp.setTreasureBoxTasks(pendingGroups);
	}

	/**
	 * The rule block is inflated with attachToRoot false, so it has no parent yet and can be
	 * appended as the last child in refreshView.
	 */
	@Override
	protected View onCreateLayout(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gcsdk_wel_cent_tb_detail_frag, viewGroup, false);
		mCountDownTv = view.findViewById(R.id.gcsdk_wel_cent_tb_detail_cdtv);
		mContainer = view.findViewById(R.id.gcsdk_container);

		mRuleContainer = inflater.inflate(R.layout.gcsdk_item_tb_rule, viewGroup, false);
		mRuleTv = mRuleContainer.findViewById(R.id.gcsdk_item_tb_rule_tv);
		return view;
	}

	/**
	 * 刷新视图，填充数据：倒计时、各任务项、宝箱获得说明、底部活动说明
	 */
	public void refreshView() {
		if(mTreasureBoxResp == null){
			return;
		}
		// The countdown is started before any rows are added, so it runs even when there are no
		// task groups.
		mCountDownTv.setCountDownTime(mTreasureBoxResp.getCountDownTime());
		List<List<TreasureBoxTask>> treasureBoxTaskList = mTreasureBoxResp.getTreasureBoxTasks();
		if(treasureBoxTaskList == null){
			treasureBoxTaskList = new ArrayList<>();
		}
		for(List<TreasureBoxTask> list : treasureBoxTaskList){
			if(list == null || list.size() == 0){
				continue;
			}
			// Chooses which task in the group the row shows. Any task type other than 1 or 2 keeps
			// the first item.
			TreasureBoxTask task = list.get(0);
			if(task.getTaskType() == 1) {
				// 取第一个奖励未领取的任务，没有则保留首项
				for(TreasureBoxTask treasureBoxTask : list){
					if(treasureBoxTask.getAward()!=null && treasureBoxTask.getAward().getAwardStatus()!=1){
						task = treasureBoxTask;
						break;
					}
				}
			} else if (task.getTaskType() == 2){
				// 取第一个奖励未领取的任务，没有则取末项
				task = list.get(list.size() - 1);
				for(TreasureBoxTask treasureBoxTask : list){
					if(treasureBoxTask.getAward()!=null && treasureBoxTask.getAward().getAwardStatus() != 1){
						task = treasureBoxTask;
						break;
					}
				}
			}

			if(task!=null){
				TBPlayCountDownItem tbPlayCountDownItem = new TBPlayCountDownItem(getPlugin());
				tbPlayCountDownItem.setTreasureBoxTaskList(list);
				mContainer.addView(tbPlayCountDownItem);
				tbPlayCountDownItem.setActId(mTreasureBoxResp.getActId());
				tbPlayCountDownItem.setData(task);
			}

			// Type 1 groups get a second view, built from the whole list, under their row.
			if(task!=null && task.getTaskType() == 1){
				TBTimeKeeperProcessView view = new TBTimeKeeperProcessView(getPlugin());
				mContainer.addView(view);
				view.setActivityId(mTreasureBoxResp.getActId());
				view.setData(list);
			}
		}

		//宝箱获得说明标题
		LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_item_tb_introduce_title, mContainer, true);
		// One explanation view is added per message, in list order, after the title inflated just
		// above.
		List<TreasureBoxMsg> msgList = mTreasureBoxResp.getTreasureBoxMsgList();
		for(TreasureBoxMsg msg : msgList){
			TBDetailIntroduceView tbDetailIntroduceView = new TBDetailIntroduceView(getPlugin());
			mContainer.addView(tbDetailIntroduceView);
			tbDetailIntroduceView.setData(msg);
		}
		// mRuleContainer is added after all other children, which keeps the rules at the bottom.
		mContainer.addView(mRuleContainer);
		mRuleTv.setText(mTreasureBoxResp.getActRule());
	}

	/**
	 * Views are filled here rather than in onCreateLayout, so the data and the inflated views are
	 * both available.
	 */
	@Override
	protected void onBindView(View view) {
		refreshView();
	}

	@Override
	protected void onBindData() {
	}

	@Override
	protected void onReleaseData() {
	}

	@Override
	protected void onReleaseView() {
	}
}
