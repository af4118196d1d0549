/*
 * Hosts the SDK home screen, which has a ViewPager of tab pages built from a navigation response
 * and a content frame that receives routed pages. onCreate picks a portrait or landscape layout,
 * registers on the event bus, wires the views and requests the navigation. The request's callback
 * either applies the response or falls back to three built-in tabs. applyNavigation then sorts the
 * tabs by priority, builds one fragment and one tab view per entry, and replays any "tab" intent
 * extra. Jumps arriving through subscript either select an existing tab or are routed into the
 * content frame. The shared game config flag is set true in onCreate and false in onDestroy.
 */
package com.nearme.gamecenter.sdk.operation.home;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.NoDataFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.OutsideFragment;
import com.nearme.gamecenter.sdk.framework.ui.tab.BaseTabView;
import com.nearme.gamecenter.sdk.framework.ui.tab.TabBindable;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.adapter.QuickPagerAdapter;
import com.nearme.gamecenter.sdk.operation.home.navigationbar.HomeTabView;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepositoryInterface;
import com.nearme.gamecenter.sdk.operation.home.speaker.viewmodel.SpeakerNoticeViewModel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.SelectedWelfareFragment;
import com.oppo.game.sdk.domain.dto.navigation.NavigationDto;
import com.oppo.game.sdk.domain.dto.navigation.NavigationResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

public class HomeActivity extends BaseActivity implements EventSubscriber, NoDataFragment.RetryListener, OutsideFragment.PluginCallback {
    private ViewPager viewPager;
    private ViewGroup tabLayout;
    private QuickPagerAdapter pagerAdapter;
    private FrameLayout contentLayout;

    private ViewGroup homeContainer;
    /**
     * Holds the sorted tabs last applied; positions here match pager positions, because setupPager
     * builds fragments in this order and indexOfTab relies on that.
     */
    private List<NavigationDto> tabList;

    /**
     * Both services are looked up once, at construction; loadNavigation copes with either being
     * null by leaving the token empty or skipping the request.
     */
    private AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
    private HomeRepositoryInterface homeRepository = ServiceLocator.getService(HomeRepositoryInterface.class);
    /**
     * 设置后，下次 onResume 时切回第一个页签
     */
    private boolean shouldResetPage;

    //region public
    @Override
    protected boolean isNeedFitDeviceHole() {
        return true;
    }

    /**
     * 查询home是否显示
     */
    public static boolean isHomeShown() {
        return GameConfigUtils.INSTANCE.getCurrentGameConfigBean().isHomeShown();
    }

    /**
     * 设置home状态
     *
     * @param show 是否显示
     */
    public static void setHomeShown(boolean show) {
        GameConfigUtils.INSTANCE.getCurrentGameConfigBean().setHomeShown(show);
    }

    //endregion

    //region override
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is read only here, so the chosen layout stays until the activity is
        // recreated.
        if (ScreenUtil.isPortrait()) {
            setContentView(R.layout.gcsdk_operation_home_layout);
        } else {
            setContentView(R.layout.gcsdk_operation_home_layout_land);
        }
        // Stretches the window to full width and height after the content view is set.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        StatHelper.reportFlag(this, "100157", "5711", null, false);
        // Registration lets subscript receive jump parameters; onDestroy unregisters it.
        EventBus.getInstance().register(this);

        initViews();
        // Runs after initViews because loadNavigation and its callbacks use tabLayout and
        // viewPager.
        loadNavigation();
        setHomeShown(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntentExtras reads the new extras, not the launch
        // ones.
        setIntent(intent);
        handleIntentExtras();
    }

    /**
     * 处理home携带的intent属性信息
     */
    private void handleIntentExtras() {
        if (getIntent() != null) {
            // Only a non-empty tab extra triggers a jump; absent extras are copied as 0, false or
            // null, so subscript's unboxing of jump_page, gift_id, jump_origin and the boolean
            // finds values.
            String tabName = getIntent().getStringExtra("tab");
            int giftId = getIntent().getIntExtra("gift_id", 0);
            int jumpOrigin = getIntent().getIntExtra("jump_origin", 0);
            String title = getIntent().getStringExtra("BUNDLE_KEY_DIALOG_TITTLE");
            String enterMod = getIntent().getStringExtra("BUNDLE_KEY_ENTER_MOD");
            if (!TextUtils.isEmpty(tabName)) {
                // handleIntentExtras also runs at the end of every applyNavigation; removing the
                // extra keeps the same jump from firing again after a reload or retry.
                getIntent().removeExtra("tab");
                HashMap<String, Object> map = new HashMap<>();
                map.put("tab", tabName);
                map.put("jump_page", getIntent().getIntExtra("jump_page", 0));
                map.put("param_jump_page_on_back", getIntent().getBooleanExtra("param_jump_page_on_back", false));
                map.put("gift_id", giftId);
                map.put("jump_origin", jumpOrigin);
                map.put("BUNDLE_KEY_DIALOG_TITTLE", title);
                map.put("BUNDLE_KEY_ENTER_MOD", enterMod);
                // Goes through subscript's HashMap branch, which always routes to the tab URL with
                // these values as extras, rather than selecting an existing page.
                subscript(map);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DensityUtil.applyDensity(this);
        // Set by onPluginReady; cleared before posting so each signal resets the page once.
        if (shouldResetPage) {
            shouldResetPage = false;
            if (viewPager != null) {
                // Posting defers the page switch to a later pass of the main message queue, after
                // resume has finished.
                viewPager.post(() -> scrollToFirstPage());
            }
        }
    }

    /**
     * 将首页切回到第一个页签
     */
    private void scrollToFirstPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void activityInAnim() {
        // mContentView comes from BaseActivity; without it no entry animation runs.
        if (mContentView == null) {
            return;
        }
        // Content stays hidden for 200 ms, then is shown and animated with gcsdk_activity_in, so
        // it does not appear before the animation starts.
        mContentView.setVisibility(View.GONE);
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Animator mAnimator = AnimatorInflater.loadAnimator(HomeActivity.this, R.animator.gcsdk_activity_in);
                mAnimator.setTarget(mContentView);
                mContentView.setVisibility(View.VISIBLE);
                mAnimator.start();
            }
        }, 200);
    }

    @Override
    protected boolean activityOutAnim() {
        Animator mAnimator = AnimatorInflater.loadAnimator(this, R.animator.gcsdk_activity_out);
        mAnimator.setTarget(mContentView);
        mAnimator.start();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a launch carrying PARAM_FIRST_OPEN_HOME_ACTIVITY calls next() on AutoShowInterface
        // when the activity is destroyed.
        if (getIntent() != null && getIntent().getBooleanExtra("PARAM_FIRST_OPEN_HOME_ACTIVITY", false)) {
            AutoShowInterface autoShowInterface = ServiceLocator.getService(AutoShowInterface.class);
            autoShowInterface.next();
        }
        EventBus.getInstance().unregister(this);
        // 释放引用
        this.viewPager = null;
        this.tabLayout = null;
        this.homeRepository = null;
        setHomeShown(false);
    }
    //endregion

    //region private

    /**
     * View 的初始化
     */
    private void initViews() {
        homeContainer = findViewById(R.id.gcsdk_home_container);

        tabLayout = findViewById(R.id.gcsdk_operation_home_tab_layout);
        contentLayout = findViewById(R.id.gcsdk_frag_content);
        //防止内容区域被点透
        contentLayout.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
        viewPager = findViewById(R.id.gcsdk_home_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                //清除不需要的fragment
                clearExtraPages();
                // Switching to the page that holds SelectedWelfareFragment refreshes notices
                // through the activity-scoped SpeakerNoticeViewModel.
                if (pagerAdapter.getFragment(i) instanceof SelectedWelfareFragment) {
                    ViewModelFactory.of(HomeActivity.this).get(SpeakerNoticeViewModel.class).refreshNotices();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 加载navigation
     */
    private void loadNavigation() {
        // Clears tab views left from an earlier load, such as before a retry.
        tabLayout.removeAllViews();
        String token = "";
        if (null != accountInterface) {
            token = accountInterface.getGameOrSdkToken();
        }
        // With no repository, because none was registered or onDestroy has cleared it, no request
        // is sent and no tabs appear.
        if (homeRepository == null) {
            return;
        }
        homeRepository.requestNavigationResp(token, new DtoCallback() {
            @Override
            public void onDtoResponse(Object data) {
                // The data is cast to NavigationResp; onNavigationResp below is a plain helper on
                // this callback, not an override.
                NavigationResp resp = (NavigationResp) data;
                onNavigationResp(resp);
            }

            @Override
            public void onDtoIgnore(String errCode, String errInfo) {
                // Results can arrive after the activity has finished; both paths return early
                // then, so no views or fragments are touched.
                if (isFinishing() || getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                showDefaultNavigation();
            }

            public void onNavigationResp(NavigationResp resp) {
                if (isFinishing() || getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                applyNavigation(resp);
            }
        });
    }

    /**
     * 接口无数据时显示默认tab：1 福利 2 社区 3 设置
     */
    public void showDefaultNavigation() {

        // Icons hold drawable resource ids turned into strings, with the same id for the clicked
        // and the normal state; priorities 1 to 3 keep this order after sorting.
        NavigationDto one = new NavigationDto();
        one.setName(getString(R.string.gcsdk_operation_home_tab_name_welfare));
        one.setPriority(1);
        one.setJumpUrl("games://sdk/home/selected");
        one.setClickedIcon(String.valueOf(R.drawable.gcsdk_operation_home_tab_unclicked_welfare));
        one.setIcon(String.valueOf(R.drawable.gcsdk_operation_home_tab_unclicked_welfare));

        NavigationDto two = new NavigationDto();
        two.setName(getString(R.string.gcsdk_operation_home_tab_name_community));
        two.setPriority(2);
        two.setJumpUrl("games://sdk/home/community");
        two.setClickedIcon(String.valueOf(R.drawable.gcsdk_operation_home_tab_unclicked_community));
        two.setIcon(String.valueOf(R.drawable.gcsdk_operation_home_tab_unclicked_community));

        NavigationDto three = new NavigationDto();
        three.setName(getString(R.string.gcsdk_operation_home_tab_name_setting));
        three.setPriority(3);
        // This URL is the game space one, so removeHiddenTabs drops this tab when game space UI is
        // unsupported, leaving two tabs.
        three.setJumpUrl("games://sdk/frag/game_space");
        three.setClickedIcon(String.valueOf(R.drawable.gcsdk_operation_home_tab_setting));
        three.setIcon(String.valueOf(R.drawable.gcsdk_operation_home_tab_setting));

        tabList = new ArrayList<>();
        tabList.add(one);
        tabList.add(two);
        tabList.add(three);

        NavigationResp resp = new NavigationResp();
        resp.setTabList(tabList);
        // The list has two or three entries after removeHiddenTabs, so applyNavigation does not
        // call back into this method.
        this.applyNavigation(resp);
    }

    /**
     * 应用navigation响应数据
     *
     * @param resp 接口响应
     */
    private void applyNavigation(NavigationResp resp) {
        // A null or empty list falls back to the default tabs.
        if (resp == null || resp.getTabList() == null || resp.getTabList().isEmpty()) {
            showDefaultNavigation();
            return;
        }

        // Hidden tabs are removed from the response's list in place, before sorting and before
        // pages are built, so they get neither a page nor a tab view.
        removeHiddenTabs(resp.getTabList());
        tabList = resp.getTabList();
        // Sorts in ascending priority: priorities 3, 1, 2 become 1, 2, 3. Collections.sort is
        // stable, so equal priorities keep the server's order.
        Collections.sort(tabList, HomeActivity::comparePriority);
        // Tags navigation bar exposure and click statistics with the response's configId as
        // activity_id.
        StatisticsEnum.addMapField(new BuilderMap.FieldEntry("activity_id", String.valueOf(resp.getConfigId()))
                , StatisticsEnum.NAVIGATION_BAR_EXPOSED, StatisticsEnum.NAVIGATION_BAR_CLICKED);
        setupPager(tabList);

        List<BaseTabView> tabViewList = createTabViews(tabList);
        // Tab views are bound only when the layout implements TabBindable; otherwise the pager
        // still has its pages but no tabs are bound to it.
        if (tabLayout instanceof TabBindable) {
            TabBindable indicator = (TabBindable) tabLayout;
            indicator.bindClickViewPager(viewPager, tabViewList);
        }
        // Replays a tab jump from the current intent now that tabs exist.
        handleIntentExtras();
    }

    private static int comparePriority(NavigationDto a, NavigationDto b) {
        // Integer.compare avoids the overflow that subtracting extreme priorities could cause.
        return Integer.compare(a.getPriority(), b.getPriority());
    }

    private void removeHiddenTabs(List<NavigationDto> tabList) {
        // When game space UI is supported, every tab is kept.
        if (SdkUtil.checkGameSpaceUiSupport(this)) {
            return;
        }
        // Walks backwards so that removing index i does not shift entries not yet visited.
        for (int i = tabList.size() - 1; i >= 0; i--) {
            NavigationDto tab = tabList.get(i);
            if (tab.getJumpUrl() != null && "games://sdk/frag/game_space".equals(tab.getJumpUrl())){
                tabList.remove(i);
            }
        }
    }

    private List<BaseTabView> createTabViews(List<NavigationDto> tabList) {
        List<BaseTabView> viewList = new ArrayList<>(tabList.size());
        for (NavigationDto nav : tabList) {
            HomeTabView v = new HomeTabView(this);
            v.setData(nav);
            viewList.add(v);
        }
        return viewList;
    }

    private void setupPager(List<NavigationDto> tabList) {
        List<Fragment> fragmentList = new ArrayList<>(tabList.size());
        for (NavigationDto nav : tabList) {
            // A URL with no fragment gets a NoDataFragment placeholder, which keeps the page count
            // equal to the tab count.
            Fragment fragment = ServiceLocator.createFragment(nav.getJumpUrl());
            if (fragment == null) {
                fragment = new NoDataFragment();
            }
            fragmentList.add(fragment);
        }
        pagerAdapter = new QuickPagerAdapter(getFragmentManager(), fragmentList);
        // An offscreen limit equal to the tab count keeps every page alive once created, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(tabList.size());
        viewPager.setAdapter(pagerAdapter);
    }

    //endregion

    @Override
    public void onRetry() {
        // Drops the pager's views and adapter before reloading, so loadNavigation builds
        // everything afresh.
        viewPager.removeAllViews();
        pagerAdapter = null;
        viewPager.setAdapter(null);
        loadNavigation();
    }

    @Override
    public void onPluginReady() {
        // Only sets a flag; the switch to the first tab waits for the next onResume.
        shouldResetPage = true;
    }

    /**
     * @param jumpParams 实际类型为 String、ActivityRouter 或 HashMap<String,Object>
     */
    @Override
    public void subscript(Object jumpParams) {
        if (jumpParams instanceof String && ServiceLocator.hasFragment((String) jumpParams)) {
            String tabUrl = (String) jumpParams;
            int index = indexOfTab(tabUrl);
            if (index < 0) {
                navigate(new ActivityRouter(HomeActivity.this, tabUrl));
            } else {
                selectPage(index);
            }
        } else if (jumpParams instanceof ActivityRouter) {
            navigate((ActivityRouter) jumpParams);
        } else if (jumpParams instanceof HashMap) {
            // Expects the keys built by handleIntentExtras; the int and boolean values are
            // unboxed, so the map must hold them.
            HashMap<String, Object> map = ((HashMap<String, Object>) jumpParams);
            String tabUrl = (String) map.get("tab");
            int jumpPage = (int) map.get("jump_page");
            int giftId = ((int) map.get("gift_id"));
            int jumpOrigin = ((int) map.get("jump_origin"));
            String enterMode = ((String) map.get("BUNDLE_KEY_ENTER_MOD"));
            String title = ((String) map.get("BUNDLE_KEY_DIALOG_TITTLE"));

            ActivityRouter router = new ActivityRouter(HomeActivity.this, tabUrl);
            Bundle bundle = new Bundle();
            bundle.putInt("jump_page", jumpPage);
            bundle.putBoolean("param_jump_page_on_back", (Boolean) map.get("param_jump_page_on_back"));
            bundle.putInt("gift_id", giftId);
            bundle.putInt("jump_origin", jumpOrigin);
            bundle.putString("BUNDLE_KEY_DIALOG_TITTLE", title);
            bundle.putString("BUNDLE_KEY_ENTER_MOD", enterMode);
            router.putExtras(bundle);
            navigate(router);
        }
    }

    private void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    private void navigate(ActivityRouter params) {
        // A router whose URI path is /home/remove only clears the extra pages and opens nothing.
        if ("/home/remove".equals(params.getUri().getPath())) {
            clearExtraPages();
            return;
        }
        // Routes without a container id go into the content frame, whose children past the first
        // are what clearExtraPages removes.
        if (params.getContainerId() <= 0) {
            params.setContainerId(R.id.gcsdk_frag_content);
        }

        // Tags each request with jump_scene "/home" and copies the router's extras onto it before
        // starting.
        params.buildRequest().setUrl(params.getUri().toString()).putExtra("jump_scene", "/home").putExtras(params.getExtras()).start();
    }

    private int indexOfTab(String urlOfTab) {
        if (tabList == null) {
            return -1;
        }
        for (int i = 0; i < tabList.size(); ++i) {
            // Appending "" turns a null jump URL into "null", so equals can be called; a match
            // must be exact.
            String tabUrl = tabList.get(i).getJumpUrl() + "";
            if (tabUrl.equals(urlOfTab)) {
                return i;
            }
        }
        return -1;
    }

    public void clearExtraPages() {
        // Removes index 1 until one child remains: 4 children take three removals, and 0 or 1
        // children take none.
        while (contentLayout.getChildCount() > 1) {
            contentLayout.removeViewAt(1);
        }
    }

    /**
     * Ignores both arguments and returns true for every event, so the listener in initViews claims
     * each touch.
     */
    private static boolean consumeTouch(View view, MotionEvent ev) {
        return true;
    }

}
