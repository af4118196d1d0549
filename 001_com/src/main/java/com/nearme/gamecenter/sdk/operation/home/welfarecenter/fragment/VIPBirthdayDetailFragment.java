/*
 * Shows the detail dialog for one VIP birthday welfare. The welfare id comes from the saved-state
 * bundle. The shared welfare list is observed, and each list is passed with the id to a
 * fragment-scoped view model, which posts the matching entry. A second observer on that view
 * model's live data fills the image, the texts, a claim button and a content list. The button's
 * label and enabled state follow the entry's click status. onBindData relies on the view models
 * built in onLoadData and the views found in onBindView. The first bind sends one exposure
 * statistic, and each click sends a click statistic before it either opens the birthday picker or
 * requests the reward.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmerel.card.ui.welfarecard.BirthdayWelDetailAdapter;
import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl.VipUserWelfareViewModel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto;
import com.belraren.imageloader.DisplayOptions;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 生日福利
 */
public class VIPBirthdayDetailFragment
        extends AbstractDialogFragment {

	/**
	 * Bundle key for the welfare id read in onLoadData; it is the same string the exclusive
	 * fragment uses.
	 */
	public static final String KEY_VIP_EXCLUSIVE_ID = "KEY_VIP_EXCLUSIVE_ID";
	/**
	 * 填写生日
	 */
	private static final int TYPE_REVISE_BIRTHDAY = 10;
	private ImageView mVipIv;
	private TextView mVipTitleTv;
	private TextView mVipTimeTv;
	private TextView mVipAwardTv;
	private TextView mVipGetTv;

	/**
	 * Stays empty when no bundle is given. An empty id means onBindData registers no list
	 * observer, so this fragment never posts a match itself.
	 */
	private String vipWelfareId = "";

	/**
	 * Built once in onLoadData with in-memory caching and reused for every image load.
	 */
	private DisplayOptions loadImageOptions;

	/**
	 * Taken from the plugin scope, unlike the welfare view model below, which is scoped to this
	 * fragment.
	 */
	private WelfareCenterViewModel welfareCenterViewModel;
	private VipUserWelfareViewModel vipUserWelfareViewModel;

	private GcsdkRecyclerView mRecyclerView;
	private BirthdayWelDetailAdapter contentAdapter;
	/**
	 * Statistics map, built on the first bind and reused by every later click report; null until
	 * then.
	 */
	private BuilderMap mMap;


	@Override
	protected void onLoadData(Bundle savedInstanceState) {
		if(savedInstanceState != null){
			// getString gives null for a missing key, and TextUtils.isEmpty counts null as empty,
			// so a missing key behaves like no id.
			vipWelfareId = savedInstanceState.getString(KEY_VIP_EXCLUSIVE_ID);
		}
		welfareCenterViewModel = ViewModelFactory.of(getPlugin()).get(WelfareCenterViewModel.class);
		vipUserWelfareViewModel = ViewModelFactory.of(VIPBirthdayDetailFragment.this).get(VipUserWelfareViewModel.class);
		loadImageOptions = new DisplayOptions.Builder()
				.setCacheInMemory(true)
				.build();
	}

	@Override
	protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gcsdk_wel_cent_vip_birthday_frag, container, false);
	}

	@Override
	protected void onBindView(View contentView) {
		mVipIv = contentView.findViewById(R.id.gcsdk_wel_vip_iv);
		mVipTitleTv = contentView.findViewById(R.id.gcsdk_wel_vip_title_tv);
		mVipTimeTv = contentView.findViewById(R.id.gcsdk_wel_vip_time_tv);
		mVipAwardTv = contentView.findViewById(R.id.gcsdk_wel_vip_award_tv);
		mVipGetTv = contentView.findViewById(R.id.gcsdk_tv_get);
		mRecyclerView = contentView.findViewById(R.id.gcsdk_welfare_detail_contentlist);
	}

	@Override
	protected void onBindData() {
		if(!TextUtils.isEmpty(vipWelfareId)){
			// Every new list emission is matched against the id again, so list refreshes re-post
			// the matching entry.
			welfareCenterViewModel.getWelfareList().observe(VIPBirthdayDetailFragment.this, welfareList -> {
				try {
					vipUserWelfareViewModel.postMatchingWelfare(welfareList, vipWelfareId);
				} catch (Exception e) {
					// Matching errors are printed and swallowed, so the observer stays registered
					// for later lists.
					e.printStackTrace();
				}
			});
		}

		vipUserWelfareViewModel.getLiveData().observe(this,  new Observer(){
			@Override
			public void onChanged(Object data){
				// The observer is raw, so the posted object is cast here.
				bindBirthdayWelfare((VipUserWelfareDto) data);
			}

			public void bindBirthdayWelfare(VipUserWelfareDto welfare) {
				//绑定部分数据做统计
				if(mMap == null){
					// The three ids are joined with colons; for example, ids 12, 3 and 5 give
					// "12:3:5".
					String content_id = welfare.getWelfareId() + ":" + welfare.getWelfareModelId() + ":" + welfare.getWelfareLevelId();
					mMap = new BuilderMap().put_("content_id", content_id)
							.put_("content_type", (welfare.getWelfareType() +6)+"").put_(BuilderMap.VIP_LV_PAIR);
					mMap.put_("welfareType", String.valueOf(welfare.getWelfareType()));
					mMap.put_("click_status", welfare.getClickStatus().toString());
					// Sent only once, because mMap is non-null after this, even if later updates
					// carry a different welfare.
					StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED, mMap);
				}
				ImageLoaderHelper.getInstance().loadImage(welfare.getPicUrl(), mVipIv, loadImageOptions);
				mVipTitleTv.setText(welfare.getAward());
				mVipTimeTv.setText(welfare.getCondition());
				mVipAwardTv.setText(welfare.getName());
				// The listener is replaced on each update so that it closes over the latest
				// welfare.
				mVipGetTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This is sent before the null checks, so it fires even when the click
						// then does nothing.
						StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_CLICKED, mMap);

						if(welfareCenterViewModel==null || welfare == null){
							return;
						}
						// Static statistics pairs are set before navigating or receiving. Here
						// content_id is getId, not the colon-joined triple in mMap.
						BuilderMap.setPageIdPair(BuilderMap.SECOND_PAGE_ID_PAIR);
						BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", String.valueOf(welfare.getId())));
						BuilderMap.setContentTypeTempPair(new BuilderMap.FieldEntry("content_type", String.valueOf(welfare.getWelfareType() + 6)));

						// Status 10 opens the picker with popup_type 1; the adapter's fill
						// callback below uses popup_type 2.
						if(welfare.getClickStatus() == TYPE_REVISE_BIRTHDAY){
							new ActivityRouteBuilder(getContext(), Router.parse("/gcsdk_choose_birthday"))
									.putExtra("popup_type", 1)
									.putExtra("jump_scene","detail")
									.navigate();
						}else{
							// The receive call needs all three ids; if any is null, the click ends
							// after the statistic.
							if(welfare.getWelfareId() == null || welfare.getWelfareModelId() == null || welfare.getWelfareLevelId() == null ){
								return;
							}
							welfareCenterViewModel.receiveVipWelfare(welfare.getWelfareId(), welfare.getWelfareModelId(),
									welfare.getWelfareLevelId());
						}
					}
				});

				//设置全局按钮样式
				switch (welfare.getClickStatus()){
					// Only statuses 1 and 10 enable the button. Status 9 shows the claim label but
					// stays disabled. Any unlisted status leaves the text and state from the
					// previous bind.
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
					case 4://已过期
						mVipGetTv.setText(R.string.gcsdk_birthday_welfare_expire);
						mVipGetTv.setEnabled(false);
						break;
					case 5://待审核
						mVipGetTv.setText(R.string.gcsdk_birthday_welfare_to_check);
						mVipGetTv.setEnabled(false);
						break;
					case 6://非vip
						mVipGetTv.setText(R.string.gcsdk_birthday_welfare_non_vip);
						mVipGetTv.setEnabled(false);
						break;
					case 7://已使用
						mVipGetTv.setText(R.string.gcsdk_birthday_welfare_used);
						mVipGetTv.setEnabled(false);
						break;
					case 8://未认证
						mVipGetTv.setText(R.string.gcsdk_birthday_welfare_un_certificated);
						mVipGetTv.setEnabled(false);
						break;
					case 9:
						mVipGetTv.setText(R.string.gcsdk_get);
						mVipGetTv.setEnabled(false);
						break;
					case TYPE_REVISE_BIRTHDAY://去修改
						mVipGetTv.setText(R.string.gcsdk_fill_in_birthday);
						mVipGetTv.setEnabled(true);
						break;
					case -1://未开放
						mVipGetTv.setText(R.string.gcsdk_birthday_welfare_unavailable);
						mVipGetTv.setEnabled(false);
						break;
					case -2://暂未开通
						mVipGetTv.setText(R.string.gcsdk_birthday_welfare_un_available);
						mVipGetTv.setEnabled(false);
					default:
						break;
				}
				// A new layout manager is set on every update.
				mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
				// The adapter is created on the first update only; later updates go through
				// updateData on the same adapter.
				if (mRecyclerView.getAdapter() == null) {
					BirthdayWelDetailAdapter adapter =
							BirthdayWelDetailAdapter.Companion.create(getContext(),
									welfare, welfare.getContents());
					contentAdapter = adapter;
					mRecyclerView.setAdapter(contentAdapter);
					contentAdapter.setData(welfare, welfare.getContents());
				} else {
					contentAdapter.updateData(welfare, welfare.getContents());
				}
				// The fill-birthday callback is set again on each update, and the lambda returns
				// false.
				contentAdapter.setOnFillBirthdayClick(() -> {
					new ActivityRouteBuilder(getContext(), Router.parse("/gcsdk_choose_birthday"))
							.putExtra("popup_type", 2)
							.putExtra("jump_scene","detail")
							.navigate();
					return false;
				});
			}
		});
	}

	/**
	 * No release work is done in either hook; the observers were registered with this fragment as
	 * their lifecycle owner.
	 */
	@Override
	protected void onReleaseData() {

	}

	@Override
	protected void onReleaseView() {

	}

}
