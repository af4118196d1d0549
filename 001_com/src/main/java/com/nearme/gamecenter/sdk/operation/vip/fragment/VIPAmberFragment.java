/*
 * Builds the amber VIP home page. onLoadData asks three view models to fetch privilege, activity
 * and welfare data for the current package. onBindView finds the level banner and the three
 * content sections, and onBindData observes each view model's LiveData to fill them. Each observer
 * binds only its first response and returns early on later ones. The privilege response also sets
 * process-wide state: the VIP level pair in BuilderMap that statistics events carry, the account's
 * VIP name, and OperaConstants.retryCount. Selecting a banner page updates the static sLadderLevel
 * and rebuilds the icon grid for that ladder.
 */
package com.nearme.gamecenter.sdk.operation.vip.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.ClipChildrenViewPager;
import com.nearme.gamecenter.sdk.operation.OperaConstants;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.vip.adapter.VIPAmberPrivilegeLevelAdapter;
import com.nearme.gamecenter.sdk.operation.vip.item.VIPAmberActivityItem;
import com.nearme.gamecenter.sdk.operation.vip.item.VIPAmberIconLayout;
import com.nearme.gamecenter.sdk.operation.vip.item.VIPAmberWelLayout;
import com.nearme.gamecenter.sdk.operation.vip.viewmodel.VIPAmberActivityViewModel;
import com.nearme.gamecenter.sdk.operation.vip.viewmodel.VIPAmberPrivilegeViewModel;
import com.nearme.gamecenter.sdk.operation.vip.viewmodel.VIPAmberWelViewModel;
import com.oppo.game.sdk.domain.dto.amber.AmberLadderDetail;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.viewpager.widget.ViewPager;

/**
 * Function:紫签生态化主页内容
 */
public class VIPAmberFragment extends AbstractDialogFragment {
    private ClipChildrenViewPager mLevelBanner;
    private VIPAmberIconLayout mIconLayout;
    private VIPAmberWelLayout mWelLayout;
    private VIPAmberActivityItem mActivityLayout;
    private VIPAmberPrivilegeViewModel mVIPAmberPrivilegeViewModel;
    private VIPAmberActivityViewModel mVIPAmberActivityViewModel;
    private VIPAmberWelViewModel mVIPAmberWelViewModel;
    /**
     * Set by the first privilege response. It acts as the "already bound" flag for the privilege
     * observer and supplies ladder names to the page listener.
     */
    private AmberPrivilegeResp mAmberPrivilegeResp;
    /**
     * Static, so every instance shares it. It is written on each page selection and sent as
     * rel_content_id in level-exposure events.
     */
    public static int sLadderLevel; // 当前所选阶梯等级

    @Override
    protected void onLoadData(Bundle bundle) {
        mTittleString = getContext().getString(R.string.gcsdk_vip_amber_title);
        mVIPAmberPrivilegeViewModel = ViewModelFactory.of(getPlugin()).get(VIPAmberPrivilegeViewModel.class);
        // Each load passes the plugin and the current package name. Results arrive later through
        // the LiveData observed in onBindData.
        mVIPAmberPrivilegeViewModel.loadPrivilege(getPlugin(), ScreenUtil.getPkgName());
        mVIPAmberActivityViewModel = ViewModelFactory.of(getPlugin()).get(VIPAmberActivityViewModel.class);
        mVIPAmberActivityViewModel.loadActivity(getPlugin(), ScreenUtil.getPkgName());
        mVIPAmberWelViewModel = ViewModelFactory.of(getPlugin()).get(VIPAmberWelViewModel.class);
        mVIPAmberWelViewModel.loadWelfare(getPlugin(), ScreenUtil.getPkgName());
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        // The exposure event carries whatever level pair BuilderMap holds at this moment. The
        // privilege observer replaces that pair only after its data arrives.
        map.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
        StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_EXPOSED, map);
        return inflater.inflate(R.layout.gcsdk_layout_home_vip_amber, viewGroup, false);
    }

    @Override
    protected void onBindView(View view) {
        mLevelBanner = view.findViewById(R.id.gcsdk_item_vip_amber_level_banner);
        mIconLayout = view.findViewById(R.id.gcsdk_item_vip_amber_icon_layout);
        mWelLayout = view.findViewById(R.id.gcsdk_item_vip_amber_wel_layout);
        mActivityLayout = view.findViewById(R.id.gcsdk_item_vip_amber_activity_layout);

        // Must run after mLevelBanner is assigned, because the listener is attached to its inner
        // ViewPager.
        pageChangeListener();
    }

    @Override
    protected void onBindData() {
        mVIPAmberPrivilegeViewModel.getLiveData().observe(this, amberPrivilegeResp -> {
            // Only the first response is bound. A later emission would otherwise build a new
            // adapter and reset the banner position.
            if (mAmberPrivilegeResp != null) {
                return;
            }
            // 设置vip等级
            if (amberPrivilegeResp.getAmberUserMsg() != null) {
                // Replaces the global level pair, so later statistics events, including the ones
                // in this class, report this user's level.
                BuilderMap.VIP_LV_VALUE = amberPrivilegeResp.getAmberUserMsg().getUserLevel();
                BuilderMap.VIP_LV_PAIR = new BuilderMap.FieldEntry("vip_lv", String.valueOf(BuilderMap.VIP_LV_VALUE));
            }
            VIPAmberPrivilegeLevelAdapter adapter = new VIPAmberPrivilegeLevelAdapter();
            adapter.setData(amberPrivilegeResp);
            // Stored before initStatus because setCurrentItem there can fire the page listener,
            // and that listener reads ladder names from this field.
            mAmberPrivilegeResp = amberPrivilegeResp;

            mLevelBanner.setAdapter(adapter);
            // An exception while positioning the banner is swallowed, so the icon layout, VIP name
            // and level below are still set.
            try {
                initStatus(amberPrivilegeResp);
            } catch (Throwable e) {

            }
            mIconLayout.setData(amberPrivilegeResp);
            // 设置vip名称
            AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
            if (accountInterface != null && amberPrivilegeResp.getAmberUserMsg() != null) {
                accountInterface.setVipName(amberPrivilegeResp.getAmberUserMsg().getUserLevelName());
            }
            if (mAmberPrivilegeResp.getAmberUserMsg() != null) {
                OperaConstants.retryCount = mAmberPrivilegeResp.getAmberUserMsg().getUserLevel();
            }
        });

        mVIPAmberWelViewModel.getLiveData().observe(this, welfareResp -> {
            // Uses the same bind-once guard as the privilege observer, with the layout's own data
            // as the marker. A null response hides the section instead.
            if (mWelLayout.getData() != null) {
                return;
            }
            if (welfareResp == null) {
                mWelLayout.setVisibility(View.GONE);
            } else {
                mWelLayout.setData(welfareResp);
            }
        });

        mVIPAmberActivityViewModel.getLiveData().observe(this, activityResp -> {
            // As with welfare, the section is bound once and hidden when the response is null.
            if (mActivityLayout.getData() != null) {
                return;
            }
            if (activityResp == null) {
                mActivityLayout.setVisibility(View.GONE);
            } else {
                mActivityLayout.setData(activityResp);
            }
        });
    }

    /**
     * Moves the banner to the highest ladder the user has reached. level is decremented in step
     * with i, so it ends as the index of the first ladder, scanning from the end, whose level is
     * not above userLevel, or -1 if there is none. For example, with ladder levels 0, 1, 2, 3 and
     * userLevel 2, i=3 is skipped (level becomes 2) and i=2 matches. The icons then collapse and
     * page 2 is selected.
     */
    private void initStatus(AmberPrivilegeResp amberPrivilegeResp) {
        if (amberPrivilegeResp.getAmberUserMsg() == null) return;
        int userLevel = amberPrivilegeResp.getAmberUserMsg().getUserLevel();
        List<AmberLadderDetail> details = amberPrivilegeResp.getAmberLevelMsg().getAmberLadderDetails();
        int level = details.size() - 1;
        for (int i = details.size() - 1; i >= 0; i--) {
            if (details.get(i).getAmberLadderLevel() > userLevel) {
                level--;
                continue;
            }
            if (level > 0) {
                VIPAmberIconLayout.setIsShowAll(false);
            }
            mLevelBanner.getViewPager().setCurrentItem(level);
            break;
        }
        // For index 0 or no match, the banner stays on its current page, so no page-selected
        // callback reports the exposure. The exposure is sent here instead.
        if (level <= 0) { // 选择的是基础等级
            vipAmberLevelExposed();
        }
    }

    @Override
    protected void onReleaseView() {
        // no-op
    }

    @Override
    protected void onReleaseData() {
        // no-op
    }

    private void pageChangeListener() {
        mLevelBanner.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                vipAmberLevelExposed();
                VIPAmberPrivilegeLevelAdapter adapter = (VIPAmberPrivilegeLevelAdapter) mLevelBanner.getViewPager().getAdapter();
                // Looks up the ladder name by page position in the stored response, so the
                // adapter's pages must follow the order of getAmberLadderDetails().
                String levelName = adapter.formatLevelName(mAmberPrivilegeResp.getAmberLevelMsg().getAmberLadderDetails().get(position).getAmberLadderName());
                // The adapter maps the position to a ladder level. That level becomes the shared
                // selection and drives the icon grid rebuild.
                sLadderLevel = adapter.getLevel(position);
                mIconLayout.addGridView(levelName, sLadderLevel);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sends the level-exposure event with three values: the selected ladder level, whether the
     * icon layout is expanded (show_on) or collapsed (show_off), and the VIP level pair.
     */
    private void vipAmberLevelExposed() {
        Map<String, String> map = new HashMap<>();
        map.put("rel_content_id", String.valueOf(sLadderLevel));
        if (VIPAmberIconLayout.sIsShowAll) {
            map.put("status", "show_on");
        } else {
            map.put("status", "show_off");
        }
        map.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
        StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_LEVEL_EXPOSED, map);
    }

}
