/*
 * Shows amber privilege details as a tab strip over a pager, with one tab and one page per
 * privilege. onLoadData reads the privilege list already held in the privilege view model's
 * LiveData, without starting a load. It also decodes the privilege passed in the "privilegeDetail"
 * bundle argument. onBindView builds the tabs, installs the adapter and then opens the page whose
 * name matches that argument. If the view model holds no value, the list stays null and no tabs or
 * pages are built. Each page selection sends an exposure event naming the privilege.
 */
package com.nearme.gamecenter.sdk.operation.vip.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkViewPager;
import com.nearme.gamecenter.sdk.framework.ui.widget.PagerSlidingView;
import com.nearme.gamecenter.sdk.framework.ui.widget.SlidingTabItem;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.vip.item.VIPAmberDetailItem;
import com.nearme.gamecenter.sdk.operation.vip.viewmodel.VIPAmberPrivilegeViewModel;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilege;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;

/**
 * Function:紫签特权详情
 */
public class VIPAmberWelDetailFragment extends AbstractDialogFragment {
    private PagerSlidingView mPagerSlidingView;
    private VIPAmberPrivilegeViewModel mVIPAmberPrivilegeViewModel;
    private List<AmberPrivilege> mAmberPrivilegeList;
    private AmberPrivilegeMsg mAmberPrivilegeMsg;
    private AmberPrivilege mAmberPrivilege;


    @Override
    protected void onLoadData(Bundle bundle) {
        mTittleString = getContext().getString(R.string.gcsdk_vip_amber_title);
        // A JSON parse error is caught and leaves mAmberPrivilege null. In that case the pager
        // stays on the first tab.
        String privilegeDetail = bundle.getString("privilegeDetail");
        try {
            mAmberPrivilege = JSON.parseObject(privilegeDetail, AmberPrivilege.class);
        } catch (JSONException e) {
        }
        mVIPAmberPrivilegeViewModel = ViewModelFactory.of(getPlugin()).get(VIPAmberPrivilegeViewModel.class);
        // Every link is checked because this fragment only reads a value already in the LiveData
        // and never requests one.
        if (mVIPAmberPrivilegeViewModel == null || mVIPAmberPrivilegeViewModel.getPrivilegeLiveData() == null || mVIPAmberPrivilegeViewModel.getPrivilegeLiveData().getValue() == null) {
            return;
        }
        mAmberPrivilegeMsg = mVIPAmberPrivilegeViewModel.getPrivilegeLiveData().getValue();
        mAmberPrivilegeList = mAmberPrivilegeMsg.getAmberPrivilegeList();
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.gcsdk_layout_home_vip_amber_wel_detail, viewGroup, false);
    }

    @Override
    protected void onBindView(View view) {
        if (mAmberPrivilegeList == null) {
            return;
        }
        mPagerSlidingView = view.findViewById(R.id.gcsdk_layout_home_vip_amber_wel_detail_container);
        // Tabs are collected in privilege order, so a tab's position in viewList equals its tag
        // and its page index.
        List<View> viewList = new ArrayList<>();
        SlidingTabItem slidingTabItem = null;
        int index = 0;
        for (AmberPrivilege amberPrivilege : mAmberPrivilegeList) {
            slidingTabItem = new SlidingTabItem(view.getContext());
            slidingTabItem.setTextColor(Color.parseColor("#4DEBC0"), Color.parseColor("#FFFFFF"));
            slidingTabItem.setUnderLineColor(Color.parseColor("#4DEBC0"));
            slidingTabItem.setUnderLineOn(true);
            int padding = DensityUtil.dpToPx(view.getContext(), 8.0F);    // 左右padding
            slidingTabItem.setPadding(padding, 0, padding, 0);
            slidingTabItem.setText(amberPrivilege.getName());
            // The tag is the page index that the click listener below jumps to.
            slidingTabItem.setTag(index++);
            // Example with three privileges: the tags are 0, 1 and 2. Tab 0 gets an 8dp left
            // margin and starts selected, and tab 2 is reworked after the loop.
            if (viewList.size() == 0) {    // 第一项：左边距并默认选中
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.leftMargin = padding;
                slidingTabItem.setLayoutParams(param);
                slidingTabItem.selected();
            } else {
                slidingTabItem.unSelected();
            }
            slidingTabItem.setOnClickListener(v -> mPagerSlidingView.getViewPager().setCurrentItem((Integer) v.getTag(), true));
            viewList.add(slidingTabItem);
        }
        // slidingTabItem now holds the last tab, which gets 16dp padding and a right margin. The
        // new layout params replace any set earlier, so with a single privilege the first tab's
        // left margin is dropped.
        if (slidingTabItem != null) {
            int padding = DensityUtil.dpToPx(view.getContext(), 16.0F);    // 左右padding
            slidingTabItem.setPadding(padding, 0, padding, 0);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.rightMargin = padding;
            slidingTabItem.setLayoutParams(param);
        }
        mPagerSlidingView.setItemLineVisibility(View.GONE);
        mPagerSlidingView.setData(viewList);
        // setAdapter attaches the page listener before the pre-selection below, so jumping to a
        // later page reports its exposure.
        setAdapter(viewList); // 设置数据

        // Opens the first privilege whose name equals the passed one. With no match, page 0 stays
        // showing.
        for (int i = 0; mAmberPrivilege != null && i < mAmberPrivilegeList.size(); i++) {
            if (mAmberPrivilege.getName().equals(mAmberPrivilegeList.get(i).getName())) {
                mPagerSlidingView.getViewPager().setCurrentItem(i, true);
                break;
            }
        }
    }

    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseView() {
        // no-op
    }

    @Override
    protected void onReleaseData() {
        // no-op
    }

    /**
     * Registers the exposure listener, then an adapter whose page count is the number of tabs. One
     * tab is built per privilege, so positions line up with mAmberPrivilegeList.
     */
    private void setAdapter(List<View> viewList) {
        GcsdkViewPager viewPager = mPagerSlidingView.getViewPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Map<String, String> map = new HashMap<>();
                // The size check keeps an out-of-range position from throwing. The event is still
                // sent, just without content_id.
                if (mAmberPrivilegeList != null && mAmberPrivilegeList.size() > position) {
                    map.put("content_id", mAmberPrivilegeList.get(position).getName());
                }
                map.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
                StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_PRIVILEGE_DETAIL_EXPOSED, map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new detail view is built for each page the pager instantiates and is removed
                // in destroyItem, so views are not reused.
                VIPAmberDetailItem view = new VIPAmberDetailItem(container.getContext());
                view.setData(mAmberPrivilegeList.get(position));
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

}
