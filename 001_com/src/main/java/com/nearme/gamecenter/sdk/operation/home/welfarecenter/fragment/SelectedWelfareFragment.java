/*
 * Builds a welfare page in a lazily loaded fragment by stacking module views in one vertical
 * container. View models are fetched from the plugin's factory before the layout is inflated. Each
 * emission of the account LiveData triggers `requestData()`, which asks all five content view
 * models to load. When the base class calls `onLoadData()`, the fragment binds the speaker and
 * banner views and observes the welfare module map. For each map emission it appends one view per
 * non-empty module in ascending priority-key order, then a gift list view.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.ui.fragment.LazyLoadDataFragment;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.banner.view.HomeBannerItem;
import com.nearme.gamecenter.sdk.operation.home.banner.viewmodel.ActivityBannerViewModel;
import com.nearme.gamecenter.sdk.operation.home.gamegift.view.HomeGiftListItem;
import com.nearme.gamecenter.sdk.operation.home.gamegift.viewmodel.GameGiftViewModel;
import com.nearme.gamecenter.sdk.operation.home.mine.personal.viewmodel.PersonalAccountViewModel;
import com.nearme.gamecenter.sdk.operation.home.secondkill.item.HomeSecondKillListView;
import com.nearme.gamecenter.sdk.operation.home.secondkill.viewmodel.SecondKillViewModel;
import com.nearme.gamecenter.sdk.operation.home.speaker.view.SpeakerNoticeView;
import com.nearme.gamecenter.sdk.operation.home.speaker.viewmodel.SpeakerNoticeViewModel;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.view.HomeTBCard;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.HomeWelfareCenterListItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareListResult;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import java.util.TreeMap;

/**
 * The fields below are filled in two steps: the view models in `initViewModel()` during layout
 * creation, and the views in `onViewCreated()`.
 */
public class SelectedWelfareFragment extends LazyLoadDataFragment {

	private final static String TAG = "SelectedWelfareFragment";
	private LinearLayout mLinearContainer;
	private HomeBannerItem mHomeBannerItem;
	private SelectedWelfareViewModel mSelectedWelfareViewModel;
	private ActivityBannerViewModel mActivityBannerViewModel;
	private SpeakerNoticeViewModel mSpeakerNoticeViewModel;
	private SpeakerNoticeView mSpeakerNoticeView;
	private GameGiftViewModel mGameGiftViewModel;
	private WelfareCenterViewModel mWelfareCenterViewModel;
	private PersonalAccountViewModel mPersonalAccountViewModel;

	@Override
	public View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = R.layout.gcsdk_selected_welfare_frag;
		// Portrait uses its own layout; every other orientation keeps the default one.
		if (ScreenUtil.isPortrait()) {
			layoutId = R.layout.gcsdk_selected_welfare_frag_port;
		}
		// Runs before inflation, so every view model field is set before `onViewCreated()`
		// registers its observer on the account view model.
		initViewModel();
		View view = inflater.inflate(layoutId, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// These lookups come before the super call, so the fields are already set for any handling
		// the base class does with the view.
		mLinearContainer = view.findViewById(R.id.gcsdk_operation_home_selected_container_ll);
		mSpeakerNoticeView = view.findViewById(R.id.gcsdk_operation_home_selected_speaker_notice_view);
		mHomeBannerItem = view.findViewById(R.id.gcsdk_operation_home_selected_activity_banner_view);
		super.onViewCreated(view, savedInstanceState);
		GameLogger.logInfo(TAG, "onViewCreated:request account info");
		// The emitted value is ignored and only its arrival matters. Every emission reloads all
		// content, so an account change refreshes the page.
		mPersonalAccountViewModel.getLiveData().observe(this, unUse -> {
			requestData();
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onLoadData() {
		// Binding happens here rather than in `onViewCreated()`, so the module observers attach
		// only when the base class decides to load.
		bindViewModel();
	}

	private void initViewModel() {
		mSelectedWelfareViewModel = ViewModelFactory.of(getPlugin()).get(SelectedWelfareViewModel.class);
		mActivityBannerViewModel = ViewModelFactory.of(getPlugin()).get(ActivityBannerViewModel.class);
		mSpeakerNoticeViewModel = ViewModelFactory.of(getPlugin()).get(SpeakerNoticeViewModel.class);
		mGameGiftViewModel = ViewModelFactory.of(getPlugin()).get(GameGiftViewModel.class);
		mWelfareCenterViewModel = ViewModelFactory.of(getPlugin()).get(WelfareCenterViewModel.class);
		mPersonalAccountViewModel = ViewModelFactory.of(getPlugin()).get(PersonalAccountViewModel.class);
	}

	private void requestData() {
		GameLogger.logInfo(TAG, "requestData");
		mSpeakerNoticeViewModel.refreshNotices();
		mActivityBannerViewModel.loadBanner();
		// `loadWelfare()` returns at once if its LiveData already holds a response, so repeated
		// account emissions do not re-request welfare data after a success.
		mSelectedWelfareViewModel.loadWelfare();
		mGameGiftViewModel.loadGiftList();
		mWelfareCenterViewModel.requestWelfare();
	}

	private void bindViewModel() {
		mSpeakerNoticeView.setViewModel(this, mSpeakerNoticeViewModel);
		mHomeBannerItem.setViewModel(this, mActivityBannerViewModel);
		// `getWelfareModules()` returns a newly mapped LiveData, so this observer receives the map
		// built from each welfare response. A null map comes from a null response, as set when the
		// request is ignored.
		mSelectedWelfareViewModel.getWelfareModules().observe(this, moduleMap -> {
			if (moduleMap == null) {
				// With no welfare modules, the gift list is still appended so the page is not
				// empty.
				addGiftViewAndBindVM();
				return;
			}
			addWelfareModuleView(moduleMap);
			// The gift list always goes after the welfare modules, below them in the container.
			addGiftViewAndBindVM();
		});
	}

	private void addGiftViewAndBindVM() {
		GameLogger.logDebug(TAG, "addGiftViewAndBindVM");
		// A new gift view is created and appended on every call; earlier ones are not removed
		// here.
		HomeGiftListItem giftListItem = new HomeGiftListItem(getPlugin());
		giftListItem.setViewModel(this, mGameGiftViewModel);
		mLinearContainer.addView(giftListItem);
	}

	private void addWelfareModuleView(TreeMap<Integer, ResultDto> moduleMap) {
		// `TreeMap.values()` iterates in ascending key order. For example, priorities treasure box
		// 1, welfare center 3 and seckill 2 give treasure box, seckill, then welfare center.
		for (ResultDto data : moduleMap.values()) {
			// Modules that `CollectionUtils` reports as empty are skipped, including a
			// welfare-center entry with no items.
			if (CollectionUtils.isEmpty(data)) {
				continue;
			}
			BaseView baseView = createWelfareView(data);
			mLinearContainer.addView(baseView);
			// The seckill view receives its data through `SecondKillViewModel`, not `postData()`.
			// The DTO is set before `setViewModel()`, so the binding sees a value already present.
			if (baseView instanceof HomeSecondKillListView) {
				SecondKillViewModel secondKillViewModel = ViewModelFactory.of(getPlugin())
						.get(SecondKillViewModel.class);
				// This cast holds because `createWelfareView()` returns a `HomeSecondKillListView`
				// only for a `VoucherShopDTO`.
				secondKillViewModel.getMutableVoucherShopData().setValue((VoucherShopDTO) data);
				baseView.setViewModel(this, secondKillViewModel);
				continue;
			}
			baseView.postData(data);
		}
	}

	/**
	 * Chooses the view by the runtime type of the DTO.
	 */
	private BaseView createWelfareView(ResultDto data) {
		if (data instanceof TreasureBoxResp) {
			return new HomeTBCard(getPlugin());
		} else if (data instanceof VoucherShopDTO) {
			return new HomeSecondKillListView(getPlugin());
		} else if (data instanceof WelfareListResult) {
			return new HomeWelfareCenterListItem(getPlugin());
		}

		// Fallback for any other DTO type: the view creates no child view and binds nothing, so
		// such a module is added without visible content.
		return new BaseView(getPlugin()) {
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container) {
				return null;
			}

			@Override
			public void onBindData(View view, Object data) {

			}
		};
	}
}
