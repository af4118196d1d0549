/*
 * Shows the detail dialog for one VIP-exclusive game welfare, following the same flow as the
 * birthday detail. An id from the saved-state bundle is matched against the shared welfare list by
 * a fragment-scoped view model, and the posted entry fills the image, the texts, the rule text and
 * a claim button. This screen has no content list. A click always sends a click statistic, then
 * requests the reward whenever the view model and welfare are non-null, with no status branch. The
 * button handles statuses 0 to 3 only.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl.VipUserWelfareViewModel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto;
import com.belraren.imageloader.DisplayOptions;

import androidx.lifecycle.Observer;

/**
 * vip专属游戏福利专二级页面
 */
public class VIPExclusiveFragment
        extends AbstractDialogFragment {

	/**
	 * Bundle key for the welfare id, the same string the birthday fragment uses.
	 */
	public static final String KEY_VIP_EXCLUSIVE_ID = "KEY_VIP_EXCLUSIVE_ID";
	private ImageView mVipIv;
	private TextView mVipTitleTv;
	private TextView mVipTimeTv;
	private TextView mVipAwardTv;
	private TextView mVipRuleTv;
	private TextView mVipGetTv;

	/**
	 * When this stays empty, onBindData skips the list observer and nothing is matched from here.
	 */
	private String vipWelfareId = "";

	private DisplayOptions loadImageOptions;

	private WelfareCenterViewModel welfareCenterViewModel;
	private VipUserWelfareViewModel vipUserWelfareViewModel;

	/**
	 * Statistics map, built on the first bind and reused by every click report.
	 */
	private BuilderMap mMap;

	@Override
	protected void onLoadData(Bundle savedInstanceState) {
		if(savedInstanceState != null){
			// A missing key yields null, which TextUtils.isEmpty treats as empty.
			vipWelfareId = savedInstanceState.getString(KEY_VIP_EXCLUSIVE_ID);
		}
		welfareCenterViewModel = ViewModelFactory.of(getPlugin()).get(WelfareCenterViewModel.class);
		vipUserWelfareViewModel = ViewModelFactory.of(VIPExclusiveFragment.this).get(VipUserWelfareViewModel.class);
		loadImageOptions = new DisplayOptions.Builder()
				.setCacheInMemory(true)
				.build();
	}

	@Override
	protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gcsdk_wel_cent_vip_frag, container, false);
	}

	@Override
	protected void onBindView(View contentView) {
		mVipIv = contentView.findViewById(R.id.gcsdk_wel_vip_iv);
		mVipTitleTv = contentView.findViewById(R.id.gcsdk_wel_vip_title_tv);
		mVipTimeTv = contentView.findViewById(R.id.gcsdk_wel_vip_time_tv);
		mVipAwardTv = contentView.findViewById(R.id.gcsdk_wel_vip_award_tv);
		mVipRuleTv = contentView.findViewById(R.id.gcsdk_wel_vip_rule_tv);
		mVipGetTv = contentView.findViewById(R.id.gcsdk_tv_get);
	}

	@Override
	protected void onBindData() {
		if(!TextUtils.isEmpty(vipWelfareId)){
			// Each list emission is re-matched against the id, so refreshed lists re-post the
			// entry.
			welfareCenterViewModel.getWelfareList().observe(VIPExclusiveFragment.this, welfareList -> {
				try {
					vipUserWelfareViewModel.postMatchingWelfare(welfareList, vipWelfareId);
				} catch (Exception e) {
					// Errors are printed and swallowed so that later lists are still handled.
					e.printStackTrace();
				}
			});
		}

		vipUserWelfareViewModel.getLiveData().observe(this,  new Observer(){
			@Override
			public void onChanged(Object data){
				// The observer is raw, so the posted object is cast here.
				bindExclusiveWelfare((VipUserWelfareDto) data);
			}

			public void bindExclusiveWelfare(VipUserWelfareDto welfare) {
				//绑定部分数据做统计
				if(mMap == null){
					// For example, ids 12, 3 and 5 give the content id "12:3:5"; the content type
					// reported next is the welfare type plus 6.
					String content_id = welfare.getWelfareId() + ":" + welfare.getWelfareModelId() + ":" + welfare.getWelfareLevelId();
					mMap = new BuilderMap().put_("content_id", content_id)
							.put_("content_type", (welfare.getWelfareType() +6)+"").put_(BuilderMap.VIP_LV_PAIR);
					// Sent once per fragment, because mMap is non-null after the first bind.
					StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED, mMap);
				}
				ImageLoaderHelper.getInstance().loadImage(welfare.getPicUrl(), mVipIv, loadImageOptions);
				mVipTitleTv.setText(welfare.getAward());
				mVipTimeTv.setText(welfare.getCondition());
				mVipAwardTv.setText(welfare.getName());
				// Only this screen shows the rule text; it comes from the welfare's description.
				mVipRuleTv.setText(welfare.getDescription());
				mVipGetTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sent before the null checks, so it fires even when nothing else happens.
						StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_CLICKED, mMap);

						if(welfareCenterViewModel==null || welfare == null){
							return;
						}
						BuilderMap.setPageIdPair(BuilderMap.SECOND_PAGE_ID_PAIR);
						// Here content_id is getId, not the colon-joined triple stored in mMap.
						BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", welfare.getId()+""));
						BuilderMap.setContentTypeTempPair(new BuilderMap.FieldEntry("content_type", (welfare.getWelfareType() + 6)+""));
						// The three ids are passed as they are, whatever the click status.
						welfareCenterViewModel.receiveVipWelfare(welfare.getWelfareId(), welfare.getWelfareModelId(),
								welfare.getWelfareLevelId());
					}
				});

				//设置全局按钮样式
				switch (welfare.getClickStatus()){
					// Only status 1 enables the button. Any other value leaves the text and
					// enabled state from the previous bind.
					case 0://暂无奖励
						mVipGetTv.setText(R.string.gcsdk_wel_entry_no_reward);
						mVipGetTv.setEnabled(false);
						break;
					case 1://领取
						mVipGetTv.setText(R.string.gcsdk_get);
						mVipGetTv.setEnabled(true);
						break;
					case 2://已领取
						mVipGetTv.setText(R.string.gcsdk_ranking_received_reward);
						mVipGetTv.setEnabled(false);
						break;
					case 3://抢完了
						mVipGetTv.setText(R.string.gcsdk_get_over);
						mVipGetTv.setEnabled(false);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Neither release hook does any work.
	 */
	@Override
	protected void onReleaseData() {

	}

	@Override
	protected void onReleaseView() {

	}

}
