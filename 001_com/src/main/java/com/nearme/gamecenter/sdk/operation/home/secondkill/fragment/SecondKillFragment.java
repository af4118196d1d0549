/*
 * Hosts the seckill voucher store dialog. onLoadData reads the jump index and back-behaviour flag
 * from the arguments, clears red dot 9 and speaker message "4", then asks SecondKillViewModel to
 * load. onBindView links the tab strip to the ViewPager and observes the view model's result.
 * initTabView then builds one tab and one page for each section that is present, in a fixed order:
 * current shop, next shop, more rounds. The jump index is applied twice: once from a posted
 * runnable and again right after the adapter is set, so the pager is moved once pages exist. The
 * back image either finishes the host activity or dismisses only this dialog.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.tab.BaseTabView;
import com.nearme.gamecenter.sdk.framework.ui.tab.TabWithLineIndicatorLinearLayout;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.adapter.QuickPagerAdapter;
import com.nearme.gamecenter.sdk.operation.home.secondkill.model.SecondKillResult;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.SecondKillCurrentVoucherFragment;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.SecondKillMoreTimeVoucherFragment;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.SecondKillNextVoucherFragment;
import com.nearme.gamecenter.sdk.operation.home.secondkill.tab.SecondKillTabView;
import com.nearme.gamecenter.sdk.operation.home.secondkill.viewmodel.SecondKillViewModel;
import com.nearme.gamecenter.sdk.operation.home.speaker.viewmodel.SpeakerNoticeViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

public class SecondKillFragment extends AbstractDialogFragment {

    private SecondKillViewModel mSecondKillViewModel;
    /**
     * Formats a round's start time as its two-digit hour followed by literal text. initTabView
     * uses it when the round has already started.
     */
    private static SimpleDateFormat sCurrentDateFormat = new SimpleDateFormat("HH点场进行中");
    /**
     * Same hour format with a different literal suffix. It is used for a round whose start time is
     * still in the future, and for every next-shop tab.
     */
    private static SimpleDateFormat sNextDateFormat = new SimpleDateFormat("HH点场预览");
    private ViewPager mViewPager;
    private TabWithLineIndicatorLinearLayout mTabLayout;
    private int mJump2Index;
    /**
     * When true, the back image finishes the whole host activity instead of just dismissing the
     * dialog. It stays false unless the arguments set it.
     */
    private boolean mBackToJump = false;

    @Override
    protected void onLoadData(Bundle bundle) {
        if (bundle != null) {
            // A page index into the pages actually added, not a fixed page kind. If
            // result.getVoucherShop() is null, index 0 is the page for result.getNextVoucherShop().
            mJump2Index = bundle.getInt("jump_page", 0);
            mBackToJump = bundle.getBoolean("param_jump_page_on_back", false); //默认在弹窗页面内点击返回是关闭
        }

        // 消除小红点
        RedDotManager.getInstance().removeRedDot(9);
        // 消除动态广播中的消息
        ViewModelFactory.of(getPlugin()).get(SpeakerNoticeViewModel.class).removeMessages(new String[]{"4"});

        mTittleString = getContext().getString(R.string.gcsdk_vou_store_tittle);

        // The detail pages request SecondKillViewModel from the same
        // ViewModelFactory.of(getPlugin()) call, and they observe their data on it.
        mSecondKillViewModel = ViewModelFactory.of(getPlugin()).get(SecondKillViewModel.class);
        mSecondKillViewModel.loadSecondKillData();
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gcsdk_operation_home_seckill_layout, container, false);
        return root;
    }

    @Override
    protected void onBindView(View view) {
        mTabLayout = (TabWithLineIndicatorLinearLayout) view
                .findViewById(R.id.gcsdk_operation_home_second_kill_tab_ll);
        mViewPager = (ViewPager) view.findViewById(R.id.gcsdk_operation_home_second_kill_vp);

        // Keeps the line indicator in step with paging: drag offsets move the line, and a selected
        // page recalculates the line's target position.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabLayout.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.calculateDistance(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // There are at most three pages, so a limit of 3 keeps every page within the offscreen
        // range.
        mViewPager.setOffscreenPageLimit(3);
        
        // initTabView runs on each emission, but its child-count guard turns every emission after
        // the first successful build into a no-op.
        mSecondKillViewModel.getResultData().observe(this, result -> initTabView(result));

        // Runs after the current layout pass. Until initTabView sets an adapter, this call has no
        // pages to move to, which is why initTabView applies the index again.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mJump2Index);
            }
        });
        // mBackImage comes from AbstractDialogFragment. The click replaces whatever back handling
        // was set there.
        mBackImage.setOnClickListener(v -> {
            if (mBackToJump) {
                getActivity().finish();
            } else {
                dismiss();   
            }
        });
    }

    /**
     * Builds tabs and pages only once. Each section adds a tab and a page only when present.
     * Example: with no current shop, a next shop and non-empty round infos, there are two pages,
     * index 0 for the next shop and index 1 for more rounds, and the strip stays visible. With
     * only one section the strip is hidden. With none, the adapter gets an empty list.
     */
    private void initTabView(SecondKillResult result) {

        //这里防止重复加载
        if (mTabLayout.getChildCount() != 0) {
            return;
        }

        statisticsTab(result); //统计

        List<Fragment> fragments = new ArrayList<>();
        List<BaseTabView> tabViews = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // All tabs share this one params object. Weight 1 with WRAP_CONTENT splits the strip's
        // spare width evenly between the tabs.
        params.weight = 1;
        if (result.getVoucherShop() != null) {
            SecondKillTabView tab = new SecondKillTabView(getContext());
            // Despite its name, "now" holds the shop's start time. If it is at or before the
            // current clock, the round counts as running; otherwise it counts as upcoming.
            long now = result.getVoucherShop().getStartTime();
            if (now <= System.currentTimeMillis()) {
                tab.setData(sCurrentDateFormat.format(now));
            } else {
                tab.setData(sNextDateFormat.format(now));
            }
            tab.setLayoutParams(params);
            tabViews.add(tab);
            fragments.add(new SecondKillCurrentVoucherFragment());
        }
        if (result.getNextVoucherShop() != null) {
            SecondKillTabView tab = new SecondKillTabView(getContext());
            tab.setData(sNextDateFormat.format(result.getNextVoucherShop().getStartTime()));
            tab.setLayoutParams(params);
            tabViews.add(tab);
            fragments.add(new SecondKillNextVoucherFragment());
        }
        if (!CollectionUtils.isEmpty(result.getRoundInfos())) {
            SecondKillTabView tab = new SecondKillTabView(getContext());
            tab.setData(getContext().getString(R.string.gcsdk_vou_store_more_round));
            tab.setLayoutParams(params);
            tabViews.add(tab);
            fragments.add(new SecondKillMoreTimeVoucherFragment());
        }

        // The clickable tabs are bound in the same order as the fragments list, so tab i selects
        // page i.
        mTabLayout.bindClickViewPager(mViewPager, tabViews);
        // A single section, or no section at all, needs no tab strip, so the strip is removed from
        // layout.
        if (tabViews.size() <= 1) {
            mTabLayout.setVisibility(View.GONE);
        }

        mViewPager.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), fragments));
        // ViewPager clamps an index past the last page to the last page, so a jump index larger
        // than the number of present sections lands on the final page.
        mViewPager.setCurrentItem(mJump2Index);

        mSecondKillViewModel.getResultData().removeObserver(o -> {
            initTabView(o);
        });
    }

    /**
     * Chooses the page id of the first section present, checked in the same order as the tabs, so
     * the id describes the page shown at index 0. The ids 1, 2 and 3 match those the detail pages
     * report; "0" means no section was present.
     */
    private void statisticsTab(SecondKillResult result) {
        String pageId;
        if (result.getVoucherShop() != null) {
            pageId = "1";
        } else if (result.getNextVoucherShop() != null) {
            pageId = "2";
        } else if (!CollectionUtils.isEmpty(result.getRoundInfos())) {
            pageId = "3";
        } else {
            pageId = "0";
        }
        // 统计
        BuilderMap map = new BuilderMap()
                .put_(BuilderMap.SELECTED_MODULE_ID_PAIR)
                .put_(BuilderMap.SECKILL_PRE_CARD_ID_PAIR)
                .put_("page_id", pageId);
        StatisticsEnum.statistics(StatisticsEnum.SECKILL_DETAIL_EXPOSED, map);

    }

    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseView() {
        // The views are released with the view hierarchy; the view model reference lives until
        // onReleaseData.
        mTabLayout = null;
        mViewPager = null;
    }

    @Override
    protected void onReleaseData() {
        mSecondKillViewModel = null;
    }
}
