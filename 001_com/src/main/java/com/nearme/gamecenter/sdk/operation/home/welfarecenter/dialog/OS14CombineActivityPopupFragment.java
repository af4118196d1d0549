/*
 * Shows a centered dialog that combines several welfare results (rebates, voucher shop, sign-in)
 * as tabs over a ViewPager, one page per result in list order. newInstance stores the results and
 * fixes the wide or narrow mode from screen width; onCreateView inflates the matching layout,
 * onViewCreated binds views and rounds the panel, and onStart builds the tabs and pager once. A
 * single statMap is shared by every statistics event: page exposure writes content id, type and
 * position, the close paths add a close type, and onDismiss reports from it before calling the
 * dismiss listener. currentView follows the pager's primary page so the divider line above the
 * content can track whether that page is scrolled to its top.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.BaseCheckBox;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.BaseDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkNestedOnScrollViewTopListener;
import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkViewPager;
import com.nearme.gamecenter.sdk.framework.ui.widget.OS14BaseSlidingTabItem;
import com.nearme.gamecenter.sdk.framework.ui.widget.OS14HorizontalSlidingTabItem;
import com.nearme.gamecenter.sdk.framework.ui.widget.OS14VerticalSlidingTabItem;
import com.nearme.gamecenter.sdk.framework.ui.widget.PagerSlidingBaseView;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.LadderRebateView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14ChargeRebateView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14VoucherStoreView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.VipRebatePopupItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.PopupRemindSwitchListener;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.LifecycleStateActivity;
import com.nearme.gamecenter.sdk.operation.welfare.sign.OS14SignWelfareView;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class OS14CombineActivityPopupFragment extends BaseDialogFragment {


    /**
     * True when the screen is at least 600 dp wide; set once in the private constructor and used
     * to pick the wide layout, vertical tab items, and which divider view to toggle. The
     * no-argument constructor leaves it false.
     */
    private boolean isLandscape;
    /**
     * The activity given to newInstance, used to build page views; a framework-recreated instance
     * has none.
     */
    private Context context;
    /**
     * Guards initTabs so that a later onStart on the same instance does not add tabs, listeners
     * and an adapter a second time.
     */
    private boolean initialized = false;



    /**
     * Divider from the dialog layout; getScrollLine returns it only in wide mode, while narrow
     * mode looks the divider up inside tabAndViewPager.
     */
    private View scrollLine;
    private TextView titleText;



    /**
     * List order fixes each tab index, pager position and reported content_pos; null marks a
     * recreated instance, which onStart closes.
     */
    private List<ResultDto> dataList;
    /**
     * Set when a page is built and then overwritten by setPrimaryItem, so after layout it is the
     * page being shown.
     */
    private BaseView currentView;



    private ImageView closeButton;

    private BaseCheckBox noMoreCheckBox;

    private LinearLayout mainPart;

    private PagerSlidingBaseView tabAndViewPager;




    /**
     * Reused for every event, so keys put by an earlier exposure or close remain in later reports
     * unless overwritten.
     */
    private BuilderMap statMap = new BuilderMap();
    private DialogInterface.OnDismissListener dismissListener;
    private PopupRemindSwitchListener noMoreListener;


    /**
     * For the framework, which recreates a shown dialog (rotation, restored process) through a
     * public no-argument constructor. Such an instance has no results and closes in onStart.
     */
    public OS14CombineActivityPopupFragment() {
    }

    /**
     * Width mode is computed here because onCreateView needs it before any view exists.
     */
    private OS14CombineActivityPopupFragment(Context context) {
        this.context = context;
        isLandscape = isLandscape(context);
        GameLogger.logDebug("OS14CombineActivityPopupFragment isLandscapeDialog = " + isLandscape);
    }



    /**
     * Entry point for callers; listeners are set afterwards through the chainable setters.
     */
    public static OS14CombineActivityPopupFragment newInstance(List<ResultDto> dataList, LifecycleStateActivity activity) {
        OS14CombineActivityPopupFragment fragment = new OS14CombineActivityPopupFragment(activity);
        fragment.setResults(dataList);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before the content view is returned, and the
        // transparent window background lets the rounded corners of mainPart show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        if (isLandscape) {
            return LayoutInflater.from(getContext()).inflate(
                    R.layout.gcsdk_os14_combine_popup_dialog_fragment_wide, container, false);
        }
        return LayoutInflater.from(getContext()).inflate(
                R.layout.gcsdk_os14_combine_popup_dialog_fragment, container, false);
    }

    /**
     * The pixel width is converted to dp so the 600 dp threshold holds across densities: a 720 dp
     * wide screen gives true, a 360 dp one false.
     */
    private boolean isLandscape(Context context) {
        int screenWidthpx = DensityUtil.getScreenWidth(context);
        int screenWidthDp = DensityUtil.px2dp(context, screenWidthpx);
        if (screenWidthDp >= 600) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the superclass call, so the listeners and sliding settings exist
        // once the view is created.
        bindViews(view);
        super.onViewCreated(view, savedInstanceState);
        // Posted because mainPart has no width or height until layout has run; the outline then
        // clips the panel to a 24 dp corner radius.
        view.post(new Runnable() {
            @Override
            public void run() {
                mainPart.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, mainPart.getWidth(),
                                mainPart.getHeight(), DensityUtil.dip2px(view.getContext(), 24.0F));
                    }
                });
                mainPart.setClipToOutline(true);
            }
        });
        // On first creation this exposure carries no content keys; onStart later reports page 0
        // with its content details.
        StatisticsEnum.statistics(StatisticsEnum
                .OPERATIONAL_COMBINE_DIALOG_EXPOSED, statMap);
    }

    @Override
    public void onStart(){
        super.onStart();
        // A recreated dialog has none of the results newInstance set, and its screen asks for the
        // popups again, so it closes.
        if (dataList == null) {
            dismiss();
            return;
        }
        // Runs on each start, but initialized lets only the first call build the tabs.
        initTabs();
    }

    private void bindViews(View view) {

        mainPart = (LinearLayout) view.findViewById(R.id.gcsdk_os14_combine_popup_main_part);
        titleText = (TextView) view.findViewById(R.id.gcsdk_os14_combine_popup_title_text);
        closeButton = (ImageView) view.findViewById(R.id.gcsdk_os14_combine_popup_close_button);
        tabAndViewPager = (PagerSlidingBaseView) view.findViewById(R.id.gcsdk_os14_combine_popup_tab_and_viewpager);





        noMoreCheckBox = (BaseCheckBox) view.findViewById(R.id.gcsdk_os14_combine_popup_no_more_checkbox);
        scrollLine = view.findViewById(R.id.gcsdk_os14_combine_popup_scroll_line);

        // A back-key release is consumed and handled like a blank-area close, so the back close
        // type is recorded before dismissing.
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 返回键抬起时关闭弹窗
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBlankAreaClick();
                    return true;
                }
                return false;
            }
        });


        closeButton.setOnClickListener(this::onCloseClick);
        // States below 2 become 2 (checked) and report true; state 2 or above becomes 0 and
        // reports false, so state 1 also moves to checked.
        noMoreCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击切换勾选状态
                if (noMoreCheckBox.getState() < 2) {
                    noMoreCheckBox.setState(2);
                    if (noMoreListener != null) {
                        noMoreListener.onPopupRemindSwitch(true);
                    }
                } else {
                    noMoreCheckBox.setState(0);
                    if (noMoreListener != null) {
                        noMoreListener.onPopupRemindSwitch(false);
                    }
                }

            }
        });
        // Both sliding mode and scroll animation follow the global animation setting: 3 when
        // animations are on, 1 when off.
        tabAndViewPager.setSlidingEnable(ScreenUtil.isAnimEnabled() ? 3 : 1);
        tabAndViewPager.setHasScrollAnim(ScreenUtil.isAnimEnabled());
    }

    private void onCloseClick(View v){
        reportCloseAndDismiss();
    }

    /**
     * Builds one tab per result, with the name read from the result's own type; any other type
     * gets an empty name. Each tab's tag holds its index for onTabClick, and the click lambda
     * captures the list, which is complete before any click can arrive.
     */
    private void initTabs() {
        if ( this.initialized){
            return;
        }
        this.initialized = true;
        List<View> tabs = new ArrayList<>();
        int i = 0;
        for (ResultDto result : dataList){
            String tabName = "";
            if (result instanceof RebateResp){
                tabName = ((RebateResp)result).getTabName();
            }
            else if  (result instanceof  VoucherShopDTO){
                tabName = ((VoucherShopDTO)result).getTabName();
            }
            else if  (result instanceof SigninIndexDto){
                tabName = ((SigninIndexDto)result).getTabName();
            }
            OS14BaseSlidingTabItem tabItem;
            if (isLandscape){
                tabItem = new OS14VerticalSlidingTabItem(getContext());
            }
            else {
                tabItem = new OS14HorizontalSlidingTabItem(getContext());
                // In narrow mode the first tab gets (20, 12) padding and the last (12, 20); with a
                // single result only the first case applies, so that tab gets (20, 12).
                if  ( i == 0 ){
                    ((OS14HorizontalSlidingTabItem)tabItem).setTabLayoutHorizontalPadding(20, 12);
                }
                else if (i == dataList.size() - 1){
                    ((OS14HorizontalSlidingTabItem)tabItem).setTabLayoutHorizontalPadding(12, 20);
                }
            }
            tabItem.setText(tabName);
            tabItem.setTag(i);
            tabItem.setOnClickListener(v -> onTabClick(tabs, v));
            tabs.add(tabItem);
            i++;
        }
        // The first tab is marked selected before the tabs are handed to the sliding view,
        // matching the pager's starting page 0.
        updateTabSelection(tabs, 0);
        tabAndViewPager.setData(tabs);


        setupPager(tabs);

    }

    /**
     * Reads the index from the tag set in initTabs and scrolls the pager there with animation.
     */
    private void onTabClick(List<View> tabs, View v) {
        int i = (int)v.getTag();
        tabAndViewPager.getViewPager().setCurrentItem(i,true);

        updateScrollLineVisibility();

        // In wide mode the block under the tab column gets a separate background when the last tab
        // is chosen, and the default one otherwise.
        if (isLandscape){
            View bottomBlock = tabAndViewPager.findViewById(R.id.gcsdk_os14_vertical_bottom_block);
            if (bottomBlock != null){
                if (i == tabs.size() - 1){
                    bottomBlock.setBackground(getContext().getDrawable(R.drawable.gcsdk_page_sliding_item_rt_bg));
                }
                else {
                    bottomBlock.setBackground(getContext().getDrawable(R.drawable.gcsdk_pager_sliding_bg));
                }
            }
        }
    }



    /**
     * 更新左上角和scrollView中间的边界线是否需要显示
     */
    private void updateScrollLineVisibility() {
        // currentView is the page the adapter last set as primary. The line is left
        // unchanged while no page has been created.
        View scrollLine = getScrollLine();
        // The line is hidden only when the page has the shared scroll view id and it is at its
        // top; a page without that scroll view shows the line.
        if  (currentView != null ){
            GcsdkNestedScrollView scrollView = (GcsdkNestedScrollView) currentView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
            if (scrollView != null && scrollView.isScrolledTop()){
                scrollLine.setVisibility(View.INVISIBLE);
            }
            else {
                scrollLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wide mode uses four states: for position 2, tab 2 is selected, tab 1 bottom-neighbor, tab 3
     * top-neighbor, and the rest unselected. Narrow mode only has selected and unselected.
     */
    private void updateTabSelection(List<View> tabs, int position) {
        for (int i = 0 ; i < tabs.size(); i++){
            if (isLandscape){
                if (i == position){
                    ((OS14VerticalSlidingTabItem)tabs.get(i)).selected();
                }
                else if (i == position - 1){
                    ((OS14VerticalSlidingTabItem)tabs.get(i)).bottomNeighborSelected();
                }
                else if (i == position + 1){
                    ((OS14VerticalSlidingTabItem)tabs.get(i)).topNeighborSelected();
                }
                else {
                    ((OS14VerticalSlidingTabItem)tabs.get(i)).unSelected();
                }
            }
            else {
                if (i == position){
                    ((OS14HorizontalSlidingTabItem)tabs.get(i)).selected();
                }
                else {
                    ((OS14HorizontalSlidingTabItem)tabs.get(i)).unSelected();
                }
            }
        }
    }

    /**
     * The page-change listener is added before the adapter, and page 0 exposure is reported
     * directly because the ViewPager does not call onPageSelected for its starting page.
     */
    private void setupPager( List<View> tabs ) {
        GcsdkViewPager vp = tabAndViewPager.getViewPager();

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateScrollLineVisibility();
                reportPageExposure(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        reportPageExposure(0);


        vp.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // One page per result, so pages and tabs stay in step by index.
                return dataList.size();
            }

            @Override
            public boolean isViewFromObject(View view,
                                            Object object) {
                // Each page view is its own key object, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container,
                                          int position) {
                // The ViewPager also builds neighbouring pages, so currentView set here may
                // briefly point at an off-screen page until setPrimaryItem runs.
                ResultDto dto = dataList.get(position);
                currentView = null;
                if (dto instanceof RebateResp){
                    RebateResp rebateResp = (RebateResp)dto;
                    currentView = createRebateView(rebateResp);
                    currentView.setData(rebateResp);
                    ViewGroup.MarginLayoutParams layoutParams =   new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Every page sits 8 dp below the tabs; in narrow mode setScrollTopMargin adds
                    // a further 8 dp inside the scroll view.
                    layoutParams.topMargin = DensityUtil.dip2px(getContext(), 8.0F);
                    currentView.setLayoutParams(layoutParams);
                    container.addView(currentView);
                }
                else if ( dto instanceof VoucherShopDTO){
                    VoucherShopDTO voucherShopDTO = (VoucherShopDTO)dto;
                    currentView = new OS14VoucherStoreView(context);
                    // Voucher and sign-in pages get the same scroll margin and divider listener as
                    // the rebate pages built in createRebateView.
                    View scrollView = currentView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
                    setScrollTopMargin(scrollView, 8);
                    bindScrollListener(currentView, scrollView);
                    currentView.setData(voucherShopDTO);
                    ViewGroup.MarginLayoutParams layoutParams =   new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = DensityUtil.dip2px(getContext(), 8.0F);
                    currentView.setLayoutParams(layoutParams);
                    container.addView(currentView);
                }
                else if ( dto instanceof SigninIndexDto){
                    SigninIndexDto signDto = (SigninIndexDto)dto;
                    currentView = new OS14SignWelfareView(context,true);
                    View scrollView = currentView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
                    setScrollTopMargin(scrollView, 8);
                    bindScrollListener(currentView, scrollView);
                    currentView.setData(signDto);
                    ViewGroup.MarginLayoutParams layoutParams =   new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = DensityUtil.dip2px(getContext(), 8.0F);
                    currentView.setLayoutParams(layoutParams);
                    container.addView(currentView);
                }
                return currentView;
            }




            @Override
            public void destroyItem(ViewGroup container,
                                    int position, Object object) {
                // Pages the ViewPager drops are removed here and rebuilt through instantiateItem
                // when they come back into range.
                container.removeView((View) object);
            }

            @Override
            public void setPrimaryItem(ViewGroup container,
                                       int position, Object object) {
                // Lets updateScrollLineVisibility inspect the page the user is on.
                currentView = (BaseView) object;
            }


        });
    }

    /**
     * The listener toggles the divider as the page's scroll view reaches or leaves its top.
     */
    public void bindScrollListener(BaseView baseView, View scrollView) {
        GcsdkNestedOnScrollViewTopListener listener = createScrollTopListener();
        baseView.setOnViewVerticalScrollToShowTopLine(listener, scrollView);
    }


    /**
     * VIP status 1 gives the VIP rebate page; otherwise ladder status 1 gives the ladder page and
     * any other value the plain charge-rebate page. Each variant gets the 8 dp margin and the
     * divider listener.
     */
    private BaseView createRebateView(RebateResp data){
        BaseView view = null;
        if (data.getVipStatus() == 1){
            view = new VipRebatePopupItem(context);
            View scrollView = view.findViewById(R.id.gcsdk_charge_rebate_scrollview);
            setScrollTopMargin(scrollView, 8);
            bindScrollListener(view, scrollView);
        }
        else {
            if (data.getPercentLadderStatus() == 1) {
                view = new LadderRebateView(context, LadderRebateView.TYPE_COMBINE_DIALOG);
            } else {
                view = new OS14ChargeRebateView(context, OS14ChargeRebateView.TYPE_COMBINE_DIALOG);
            }
            View scrollView = view.findViewById(R.id.gcsdk_charge_rebate_scrollview);
            setScrollTopMargin(scrollView, 8);
            bindScrollListener(view, scrollView);
        }
        return view;
    }

    /**
     * Applies only in narrow mode, and only to the first child of a GcsdkNestedScrollView; that
     * child's layout params must be FrameLayout params for the cast to succeed. A null or other
     * view is left unchanged.
     */
    private void setScrollTopMargin(View scrollView, int marginDp){
        if (!isLandscape){
            int margin = DensityUtil.dp2px(getContext(), marginDp);
            if (scrollView instanceof GcsdkNestedScrollView){
                GcsdkNestedScrollView nestedScrollView = (GcsdkNestedScrollView)scrollView;
                if (nestedScrollView.getChildCount() > 0) {
                    View child = nestedScrollView.getChildAt(0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)child.getLayoutParams();
                    layoutParams.topMargin = margin;
                    child.setLayoutParams(layoutParams);
                }
            }
        }
    }


    private GcsdkNestedOnScrollViewTopListener createScrollTopListener() {
        // The divider is resolved once, when the listener is made, and reused for every scroll
        // callback.
        final View scrollLine = getScrollLine();
        return new GcsdkNestedOnScrollViewTopListener() {
            @Override
            public void onViewScrollToTop() {
                scrollLine.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onViewDoesNotScrollToTop() {
                scrollLine.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Wide mode uses the divider bound from the dialog layout; narrow mode finds the one inside
     * the tab and pager view.
     */
    private View getScrollLine() {
        View scrollLine;
        if (isLandscape){
            scrollLine = this.scrollLine;
        }
        else {
            scrollLine = tabAndViewPager.findViewById(R.id.gcsdk_os14_combine_popup_scroll_line);
        }
        return scrollLine;
    }

    /**
     * Known result types set content_id and content type; for a null list or an index past the end
     * only content_pos changes, so the earlier id and type are reported again. For example, index
     * 1 holding a voucher shop with activity id 42 reports content_id "42" and content_pos "1".
     */
    private void reportPageExposure(int index){
        if  (dataList != null && dataList.size() > index) {
            ResultDto dto = dataList.get(index);
            if (dto instanceof RebateResp){
                RebateResp rebateResp = (RebateResp)dto;
                statMap.put_("content_id", "" + rebateResp.getActId());
                statMap.put_(BuilderMap.SHOPPING_REBATE_CONTENT_TYPE);
            }
            else if ( dto instanceof VoucherShopDTO){
                VoucherShopDTO voucherResp = (VoucherShopDTO)dto;
                statMap.put_("content_id", "" + voucherResp.getActivityId());
                statMap.put_(BuilderMap.VOUCHER_CONTENT_TYPE);
            }
            else if ( dto instanceof SigninIndexDto){
                SigninIndexDto signResp = (SigninIndexDto)dto;
                statMap.put_("content_id", "" + signResp.getActivityId());
                statMap.put_(BuilderMap.LOGIN_WELFARE_CONTENT_TYPE);
            }
        }
        statMap.put_("content_pos", "" + index);
        StatisticsEnum.statistics(StatisticsEnum
                .OPERATIONAL_COMBINE_DIALOG_EXPOSED, statMap);
    }


    /**
     * Chainable; the list is kept as given, and null leaves the dialog to close itself in onStart.
     */
    public OS14CombineActivityPopupFragment setResults( List<ResultDto> dataList) {
        this.dataList = dataList;
        return this;
    }

    /**
     * Called after the statistics report in onDismiss.
     */
    public OS14CombineActivityPopupFragment setDismissListener(
            DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Receives true when the checkbox becomes checked and false when it is cleared.
     */
    public OS14CombineActivityPopupFragment setNoMoreListener(
            PopupRemindSwitchListener noMoreListener) {
        this.noMoreListener = noMoreListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // rel_content_type is "1" only when the checkbox state is exactly 2. statMap still carries
        // the last page's content and the close type put before dismiss().
        statMap.put_("rel_content_type", noMoreCheckBox.getState() == 2 ? "1" : "0");
        StatisticsEnum.statistics(StatisticsEnum
                .OPERATIONAL_COMBINE_DIALOG_CLICKED, statMap);
        // Copied to a local before the null check and the call.
        DialogInterface.OnDismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Reached only from the back-key listener here; it records the back close type so the report
     * in onDismiss carries it.
     */
    private void onBlankAreaClick() {
        statMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        GameLogger.logDebug("OS14CombinePopupDialogFragment", "点击空白处关闭聚合弹窗", new Object[0]);
        dismiss();
    }

    /**
     * Records the close-button type before dismissing, so onDismiss reports it with the last
     * page's content.
     */
    private void reportCloseAndDismiss() {
        statMap.put_(BuilderMap.CLOSE_BUTTON_TYPE);
        GameLogger.logDebug("OS14CombinePopupDialogFragment", "点击关闭按钮聚合弹窗", new Object[0]);
        dismiss();
    }

}
