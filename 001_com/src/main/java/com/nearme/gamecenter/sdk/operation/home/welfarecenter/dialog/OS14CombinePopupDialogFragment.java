/*
 * Shows several popups as tabbed pages of one dialog: each CombineDialogModel becomes a tab and a
 * ViewPager page, and the model's type code picks the DTO cast and the view class. newInstance
 * supplies the models and the host screen. initViews binds the views in onViewCreated, and onStart
 * builds the tabs and pager once. A single "don't show again" checkbox sets or clears per-type
 * preference keys for every model; when a picType 1 page has been built, it also asks the server
 * to store the choice and puts the box back if the call fails. One shared statistics map gathers
 * page, close-type and checkbox values and is sent on exposure and on dismiss.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.BaseCheckBox;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.model.CombineDialogModel;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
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
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.dialog.CombineDialogListActivity;
import com.nearme.gamecenter.sdk.operation.home.dialog.request.PopupPreferenceRequest;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.CombineLimitedWelfareItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.CombinePicPopupItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.LadderRebateView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14ChargeRebateView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14VoucherStoreView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.TextPopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.VipRebatePopupItem;
import com.nearme.gamecenter.sdk.operation.welfare.sign.OS14SignWelfareView;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.syterex.network.internal.NetWorkError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Instances come from newInstance, so the host screen and the wide-screen flag are set before any
 * view exists; the flag is measured only in the constructor and is not recomputed later.
 */
public class OS14CombinePopupDialogFragment extends BaseDialogFragment {
    /**
     * Host screen passed to every page view constructor; it stays null on an instance made by the
     * public no-argument constructor.
     */
    private CombineDialogListActivity activity;
    /**
     * One entry per tab and page, in display order; tab tags, pager positions and exposure
     * positions all index into this list, so its order must not change once setupTabs has run.
     */
    private List<CombineDialogModel> dialogModels;
    private DialogCallbacks.DismissCallback dismissCallback;
    /**
     * Shared by every report this dialog sends: page exposures add content keys and position, the
     * close paths add how it was closed, and onDismiss adds the checkbox result before the final
     * report.
     */
    private BuilderMap statisticsParams = new BuilderMap();
    private View scrollLine;
    private BaseCheckBox noMoreCheckBox;
    private ImageView closeButton;
    private TextView titleText;
    private PagerSlidingBaseView tabLayout;
    /**
     * Last page built by the pager adapter; the pager can build pages other than the visible one,
     * so this is not guaranteed to be the selected page.
     */
    private BaseView currentPageView;
    /**
     * True when the screen is at least 600 dp wide; it chooses the wide layout, vertical tabs and
     * where the scroll line is looked up.
     */
    private boolean isLandscape;
    /**
     * Ensures the sign-in page saves its shown state at most once, even though the adapter
     * rebuilds pages that come back into range.
     */
    private boolean signWelfareShown = false;
    /**
     * Set once a picType 1 page has been built; the checkbox only contacts the server after this.
     */
    private boolean popupPicShown = false;
    /**
     * The picType 1 popup sent in the no-more request.
     */
    private PopupDto picPopupDto = null;
    /**
     * Guards setupTabs so a later onStart, after the dialog returns from the background, adds no
     * second set of tabs or page listener.
     */
    private boolean tabsCreated = false;

    /**
     * The private constructor reads the screen width through the host, so the host must already be
     * usable as a Context here.
     */
    public static OS14CombinePopupDialogFragment newInstance(
        List<CombineDialogModel> dialogModels,
        CombineDialogListActivity activity) {
        OS14CombinePopupDialogFragment fragment =
            new OS14CombinePopupDialogFragment(activity);
        fragment.setDialogModels(dialogModels);
        return fragment;
    }

    /**
     * For the framework, which recreates a shown dialog (rotation, restored process) through a
     * public no-argument constructor. Such an instance has no models and closes in onStart.
     */
    public OS14CombinePopupDialogFragment() {
    }

    private OS14CombinePopupDialogFragment(CombineDialogListActivity activity) {
        this.activity = activity;
        this.isLandscape = isWideScreen(activity);
        GameLogger.logDebug("OS14CombinePopupDialogFragment isLandscapeDialog = " + isLandscape);
    }

    private LinearLayout mainPart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // No title bar, a transparent window background so only the layout's own panel shows, and
        // centred placement.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        View dialogView = null;
        // Both layouts must contain every id looked up in initViews; the wide one hosts the
        // vertical tab column.
        if (isLandscape) {
            dialogView =
                LayoutInflater.from(getContext())
                    .inflate(R.layout.gcsdk_os14_combine_popup_dialog_fragment_wide, container, false);
        } else {
            dialogView =
                LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_os14_combine_popup_dialog_fragment, container,
                    false);
        }
        return dialogView;
    }

    private boolean isWideScreen(Context context) {
        // The pixel width is converted to dp; 600 dp or more counts as wide.
        return DensityUtil.px2dip(context, DensityUtil.getScreenWidth(context)) >= 600;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the base class handles the view, so the fields are set before
        // anything else here runs.
        initViews(view);
        super.onViewCreated(view, savedInstanceState);
        // Runs in a posted runnable after the view is attached; getOutline reads mainPart's
        // current size each time the outline is computed, and setClipToOutline clips the children
        // to the 24 dp rounded rectangle.
        view.post(new Runnable() {
            @Override
            public void run() {
                mainPart.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, mainPart.getWidth(), mainPart.getHeight(),
                            DensityUtil.dip2px(view.getContext(), 24.0F));
                    }
                });
                mainPart.setClipToOutline(true);
            }
        });
        // Dialog-wide exposure report; it runs before onStart, so on a fresh instance the map
        // holds no page content keys yet.
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_COMBINE_DIALOG_EXPOSED, statisticsParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A recreated dialog has none of the models newInstance set, and its screen either shows
        // the popups again or finishes, so it closes.
        if (dialogModels == null) {
            dismiss();
            return;
        }
        // dialogModels is known to be non-null here, so the tabs and pages can be built.
        setupTabs();
    }

    private void initViews(View v) {
        mainPart = (LinearLayout) v.findViewById(R.id.gcsdk_os14_combine_popup_main_part);
        titleText = (TextView) v.findViewById(R.id.gcsdk_os14_combine_popup_title_text);
        closeButton = (ImageView) v.findViewById(R.id.gcsdk_os14_combine_popup_close_button);
        tabLayout = (PagerSlidingBaseView) v.findViewById(R.id.gcsdk_os14_combine_popup_tab_and_viewpager);
        noMoreCheckBox = (BaseCheckBox) v.findViewById(R.id.gcsdk_os14_combine_popup_no_more_checkbox);
        scrollLine = v.findViewById(R.id.gcsdk_os14_combine_popup_scroll_line);

        // Only the key-up of Back is consumed and treated like a tap outside; key-down and every
        // other key pass through.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBlankAreaClicked();
                    return true;
                }
                return false;
            }

        });

        closeButton.setOnClickListener(this::onCloseButtonClick);

        // The box only moves between states 0 and 2. Turning it on stores the current time under a
        // global key, and turning it off removes that key. Then every model's per-type keys are
        // set or cleared to match, and, if a picType 1 page was built, the server is told as well.
        noMoreCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noMoreCheckBox.getState() < 2) {
                    noMoreCheckBox.setState(2);
                    SharedPrefsHelper.getInstance().putLong("COMBINE_NO_MORE_SHOW_DATE", new Date().getTime());
                } else {
                    noMoreCheckBox.setState(0);
                    SharedPrefsHelper.getInstance().remove("COMBINE_NO_MORE_SHOW_DATE");
                }
                // Example: tapping an unchecked box sets state 2, so resetSinglePopupStates(true)
                // stamps the date keys for each model of type 14, 15 or 16.
                resetSinglePopupStates(noMoreCheckBox.getState() == 2);
                if (popupPicShown) {
                    requestNoMoreSamePic(noMoreCheckBox.isChecked());
                }
            }
        });

        // Both the sliding mode and the scroll animation follow the same ScreenUtil switch.
        tabLayout.setSlidingEnable(ScreenUtil.isTabSlidingEnabled() ? 3 : 1);
        tabLayout.setHasScrollAnim(ScreenUtil.isTabSlidingEnabled());
    }

    private void onCloseButtonClick(View v) {
        onCloseClicked();
    }

    private void resetSinglePopupStates(boolean checked) {
        // Only models whose data is a ResultDto are passed on; saveNoMoreShowState then ignores
        // any type other than 14, 15 and 16.
        for (CombineDialogModel dialogModel : dialogModels) {
            if (dialogModel.getData() != null && dialogModel.getData() instanceof ResultDto) {
                saveNoMoreShowState(dialogModel.getType(), (ResultDto) dialogModel.getData(), checked);
            }
            GameLogger.logDebug("OS14CombinePopupDialogFragment",
                new Object[]{"resetSinglePopupStateSp current dialogModel is " + dialogModel});
        }
    }

    /**
     * <pre>
     * tagSuffix:
     *   * 充值返利  REBATE  14
     *   * 代金券    VOUSTORE   15
     *   * 登录福利  SIGN_WELFARE 16
     * </pre>
     */
    public void saveNoMoreShowState(int combineModelType, ResultDto resultDto, boolean checked) {
        String tagSuffix = "";
        String activityId = "";
        // Each case casts the data to the DTO its type carries; a model whose data doesn't match
        // its type throws ClassCastException here.
        switch (combineModelType) {
            case 14:
                activityId = String.valueOf(((RebateResp) resultDto).getActId());
                tagSuffix = "REBATE";
                break;
            case 15:
                activityId = ((VoucherShopDTO) resultDto).getActivityId();
                tagSuffix = "VOUSTORE";
                break;
            case 16:
                activityId = String.valueOf(((SigninIndexDto) resultDto).getActivityId());
                tagSuffix = "SIGN_WELFARE";
                break;
            default:
        }
        // Keys are "NO_MORE_SHOW_" + field + suffix; for type 14 they are NO_MORE_SHOW_DATEREBATE,
        // NO_MORE_SHOW_THIS_ACTIVITYREBATE and NO_MORE_SHOW_IDREBATE.
        String tag = "NO_MORE_SHOW_";
        GameLogger.logDebug("OS14CombinePopupDialogFragment",
            new Object[]{"doNotShowAnyMore tagSuffix=" + tagSuffix + " activityId=" + activityId + " needSavePre="
                + checked});
        // An empty or null activity id, or a type outside 14 to 16 (which leaves the suffix
        // empty), writes nothing and returns after the log.
        if (TextUtils.isEmpty(tagSuffix) || TextUtils.isEmpty(activityId)) {
            return;
        }
        if (checked) {
            SharedPrefsHelper.getInstance().putLong(tag + "DATE" + tagSuffix, System.currentTimeMillis());
            // THIS_ACTIVITY compares against the id stored by an earlier check before that id is
            // overwritten, so this order matters. Example: stored ID "7" with current activity "7"
            // gives true, then "7" is stored again; a new activity "8" gives false and stores "8".
            if (resultDto != null) {
                SharedPrefsHelper.getInstance().putBoolean(tag + "THIS_ACTIVITY" + tagSuffix,
                    activityId.equals(SharedPrefsHelper.getInstance().getString(tag + "ID" + tagSuffix)));
                SharedPrefsHelper.getInstance().putString(tag + "ID" + tagSuffix, activityId);
            }
        } else {
            // Unchecking removes all three keys for the type, whatever they held.
            SharedPrefsHelper.getInstance().remove(tag + "DATE" + tagSuffix);
            if (resultDto != null) {
                SharedPrefsHelper.getInstance().remove(tag + "THIS_ACTIVITY" + tagSuffix);
                SharedPrefsHelper.getInstance().remove(tag + "ID" + tagSuffix);
            }
        }
    }

    private void setupTabs() {
        if (tabsCreated) {
            return;
        }
        tabsCreated = true;
        List<View> tabs = new ArrayList<View>();
        int index = 0;
        for (CombineDialogModel dialogModel : dialogModels) {
            GameLogger.logDebug("combineDialog:" + dialogModel);
            String tabTitle = "";
            // Tab titles follow the same type codes as the pages; any type other than 14, 15 and
            // 16 must carry a PopupDto.
            switch (dialogModel.getType()) {
                case 14:
                    tabTitle = ((RebateResp) dialogModel.getData()).getTabName();
                    break;
                case 15:
                    tabTitle = ((VoucherShopDTO) dialogModel.getData()).getTabName();
                    break;
                case 16:
                    tabTitle = ((SigninIndexDto) dialogModel.getData()).getTabName();
                    break;
                default:
                    tabTitle = ((PopupDto) dialogModel.getData()).getTabName();
            }
            OS14BaseSlidingTabItem tab;
            if (isLandscape) {
                tab = new OS14VerticalSlidingTabItem(getContext());
            } else {
                tab = new OS14HorizontalSlidingTabItem(getContext());
                // In portrait, the first tab gets padding (20, 12) and the last gets (12, 20), so
                // the row has wider outer ends; a lone tab is index 0 and takes only the first
                // branch.
                if (index == 0) {
                    ((OS14HorizontalSlidingTabItem) tab).setTabLayoutHorizontalPadding(20, 12);
                } else if (index == dialogModels.size() - 1) {
                    ((OS14HorizontalSlidingTabItem) tab).setTabLayoutHorizontalPadding(12, 20);
                }
            }
            tab.setText(tabTitle);
            // The tag is the tab's position in dialogModels and in the pager, and onTabClicked
            // reads it back.
            tab.setTag(index++);
            tab.setOnClickListener(v -> onTabClicked(tabs, v));
            tabs.add(tab);
        }
        // The first tab is marked selected before the tabs are handed to tabLayout, matching pager
        // position 0.
        selectTab(tabs, 0);
        tabLayout.setData(tabs);
        setupViewPager(tabs);
    }

    private void onTabClicked(List<View> tabs, View v) {
        // Unboxing relies on the Integer tag set in setupTabs.
        int position = (int) v.getTag();
        // Smooth scroll; when the position changes, the page listener's onPageSelected also
        // re-checks the scroll line and reports exposure for the new page.
        tabLayout.getViewPager().setCurrentItem(position, true);
        updateScrollLineVisibility();

        // 宽屏时根据选中位置切换底部块的背景
        if (isLandscape) {
            View bottomBlock = tabLayout.findViewById(R.id.gcsdk_os14_vertical_bottom_block);
            if (bottomBlock != null) {
                // When the last tab is selected, the block below the tab column uses a different
                // background; every other position uses the plain one.
                if (position == tabs.size() - 1) {
                    bottomBlock.setBackground(getContext().getDrawable(R.drawable.gcsdk_page_sliding_item_rt_bg));
                } else {
                    bottomBlock.setBackground(getContext().getDrawable(R.drawable.gcsdk_pager_sliding_bg));
                }
            }
        }
    }

    private void updateScrollLineVisibility() {
        // The line is hidden only when the current page has the scroll view and it reports being
        // at its top. A page without that scroll view shows the line, and a null currentPageView
        // leaves it untouched.
        View scrollLine = getScrollLine();
        if (currentPageView != null) {
            GcsdkNestedScrollView scrollView =
                (GcsdkNestedScrollView) currentPageView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
            if (scrollView != null && scrollView.isScrolledTop()) {
                scrollLine.setVisibility(View.INVISIBLE);
            } else {
                scrollLine.setVisibility(View.VISIBLE);
            }
        }
    }

    private void selectTab(List<View> tabs, int index) {
        // In landscape, the tab above the selected one gets bottomNeighborSelected and the tab
        // below gets topNeighborSelected. Example: index 2 of 5 gives tab 1 bottom-neighbour, tab
        // 2 selected, tab 3 top-neighbour, and tabs 0 and 4 unselected; index 0 has no tab above
        // it.
        for (int i = 0; i < tabs.size(); i++) {
            if (isLandscape) {
                // 纵向页签选中态
                if (i == index) {
                    ((OS14VerticalSlidingTabItem) tabs.get(i)).selected();
                } else if (i == (index - 1)) {
                    ((OS14VerticalSlidingTabItem) tabs.get(i)).bottomNeighborSelected();
                } else if (i == (index + 1)) {
                    ((OS14VerticalSlidingTabItem) tabs.get(i)).topNeighborSelected();
                } else {
                    ((OS14VerticalSlidingTabItem) tabs.get(i)).unSelected();
                }
            } else {
                // 横向页签选中态
                if (i == index) {
                    ((OS14HorizontalSlidingTabItem) tabs.get(i)).selected();
                } else {
                    ((OS14HorizontalSlidingTabItem) tabs.get(i)).unSelected();
                }
            }
        }
    }

    private void setupViewPager(List<View> tabs) {
        GcsdkViewPager viewPager = tabLayout.getViewPager();
        // The listener is added before the adapter is set, so every later page change is reported.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateScrollLineVisibility();
                reportPageExposure(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // ViewPager does not call onPageSelected for the initial page when the adapter is set, so
        // position 0 is reported here directly.
        reportPageExposure(0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is built each time the pager asks for a position, and destroyItem
                // discards views that leave range, so page state is not kept across rebuilds.
                CombineDialogModel model = dialogModels.get(position);
                switch (model.getType()) {
                    // Type 11 pages are added with no layout params or top margin set here.
                    case 11: {
                        final PopupDto dto = (PopupDto) model.getData();
                        currentPageView = new TextPopupView(activity, TextPopupView.TYPE_COMBINE_DIALOG);
                        View scrollView = currentPageView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
                        bindScrollTopListener(currentPageView, scrollView);
                        currentPageView.setData(dto);
                        container.addView(currentPageView);
                        break;
                    }
                    case 14: {
                        final RebateResp rebateResp = (RebateResp) model.getData();
                        // The view class depends on the VIP and ladder flags; the page itself gets
                        // an 8 dp top margin.
                        currentPageView = createRebateView(rebateResp);
                        currentPageView.setData(rebateResp);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.topMargin = DensityUtil.dip2px(getContext(), 8.0F);
                        currentPageView.setLayoutParams(lp);
                        container.addView(currentPageView);
                        break;
                    }
                    case 15: {
                        final VoucherShopDTO voucherShopDTO = (VoucherShopDTO) model.getData();
                        currentPageView = new OS14VoucherStoreView(activity);
                        View view = currentPageView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
                        // The inner scroll content gets an 8 dp top margin in portrait only, and
                        // the page gets another 8 dp in both orientations.
                        applyTopMargin(view, 8);
                        bindScrollTopListener(currentPageView, view);
                        currentPageView.setData(voucherShopDTO);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.topMargin = DensityUtil.dip2px(getContext(), 8.0F);
                        currentPageView.setLayoutParams(lp);
                        container.addView(currentPageView);
                        break;
                    }
                    case 16: {
                        final SigninIndexDto dto = (SigninIndexDto) model.getData();
                        currentPageView = new OS14SignWelfareView(activity, true);
                        View view = currentPageView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
                        applyTopMargin(view, 8);
                        bindScrollTopListener(currentPageView, view);
                        currentPageView.setData(dto);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.topMargin = DensityUtil.dip2px(getContext(), 8.0F);
                        currentPageView.setLayoutParams(lp);
                        container.addView(currentPageView);
                        // Sign-in shown state is saved only on the first build in this fragment,
                        // even if the page is destroyed and built again.
                        if (!signWelfareShown) {
                            signWelfareShown = true;
                            DialogQueueManager.saveSignPopupShown();
                        }
                        break;
                    }
                    default: {
                        final PopupDto dto = (PopupDto) model.getData();
                        // A picType 1 popup gets CombinePicPopupItem and feeds the no-more
                        // request; any other PopupDto uses CombineLimitedWelfareItem, with no
                        // scroll-line listener.
                        if (dto.getPicType() == 1) {
                            // Overwritten by each picType 1 page built, so with several such pages
                            // the last one built is the one sent.
                            picPopupDto = dto;
                            currentPageView = new CombinePicPopupItem(activity);
                            View view = currentPageView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
                            bindScrollTopListener(currentPageView, view);
                            currentPageView.setData(dto);
                            ViewGroup.MarginLayoutParams lp =
                                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            currentPageView.setLayoutParams(lp);
                            container.addView(currentPageView);
                            // Shown state is saved once per fragment, for the first picType 1 dto
                            // built.
                            if (!popupPicShown) {
                                popupPicShown = true;
                                DialogQueueManager.savePicPopupShown(dto);
                            }
                        } else {
                            currentPageView = new CombineLimitedWelfareItem(activity);
                            currentPageView.setData(dto);
                            ViewGroup.MarginLayoutParams lp =
                                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            currentPageView.setLayoutParams(lp);
                            container.addView(currentPageView);
                        }
                        break;
                    }
                }
                // The view itself is the key object, matching the identity check in
                // isViewFromObject.
                return currentPageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Read live, so the page count follows dialogModels.
                return dialogModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    /**
     * Each call creates a new listener tied to the scroll line for the current orientation.
     */
    public void bindScrollTopListener(BaseView baseView, View view) {
        baseView.setOnViewVerticalScrollToShowTopLine(createScrollTopListener(), view);
    }

    private BaseView createRebateView(RebateResp rebateResp) {
        BaseView baseView;
        // VIP status 1 takes precedence; only otherwise is percentLadderStatus checked, and with
        // neither flag at 1 the result is OS14ChargeRebateView.
        if (rebateResp.getVipStatus() == 1) {
            baseView = new VipRebatePopupItem(activity);
            View view = baseView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
            applyTopMargin(view, 8);
            bindScrollTopListener(baseView, view);
        } else {
            if (rebateResp.getPercentLadderStatus() == 1) {
                baseView = new LadderRebateView(activity, LadderRebateView.TYPE_COMBINE_DIALOG);
            } else {
                baseView = new OS14ChargeRebateView(activity, OS14ChargeRebateView.TYPE_COMBINE_DIALOG);
            }
            View view = baseView.findViewById(R.id.gcsdk_charge_rebate_scrollview);
            applyTopMargin(view, 8);
            bindScrollTopListener(baseView, view);
        }
        return baseView;
    }

    private void applyTopMargin(View view, int marginDp) {
        // The margin applies only in portrait, and only when the view is a GcsdkNestedScrollView
        // with at least one child; a null or other view is skipped. The child's layout params must
        // be FrameLayout.LayoutParams, or the cast throws.
        if (!isLandscape) {
            int margin = DensityUtil.dp2px(getContext(), marginDp);
            if (view instanceof GcsdkNestedScrollView) {
                GcsdkNestedScrollView scrollView = (GcsdkNestedScrollView) view;
                if (scrollView.getChildCount() > 0) {
                    View child = scrollView.getChildAt(0);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
                    lp.topMargin = margin;
                    child.setLayoutParams(lp);
                }
            }
        }
    }

    private GcsdkNestedOnScrollViewTopListener createScrollTopListener() {
        // The line is captured when the listener is created; it is hidden while the page is
        // scrolled to its top and shown otherwise.
        View bottomLineView = getScrollLine();
        return new GcsdkNestedOnScrollViewTopListener() {
            @Override
            public void onViewScrollToTop() {
                bottomLineView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onViewDoesNotScrollToTop() {
                bottomLineView.setVisibility(View.VISIBLE);
            }
        };
    }

    private View getScrollLine() {
        // Landscape uses the line bound in initViews; portrait looks it up inside tabLayout by the
        // same id.
        if (isLandscape) {
            return scrollLine;
        } else {
            return tabLayout.findViewById(R.id.gcsdk_os14_combine_popup_scroll_line);
        }
    }

    private void reportPageExposure(int position) {
        // An out-of-range position adds no content keys but still reports content_pos. The content
        // id comes from the config id for a PopupDto, the act id for a RebateResp and the activity
        // id otherwise. The content type is a fixed BuilderMap entry, except for a PopupDto, where
        // it is derived from the popup type.
        if (dialogModels != null && dialogModels.size() > position) {
            CombineDialogModel model = dialogModels.get(position);
            if (model.getData() instanceof PopupDto) {
                PopupDto dto = (PopupDto) model.getData();
                statisticsParams.put_("content_id", dto.getConfigId());
                statisticsParams.put_(DialogQueueManager.getContentTypeForPopup(dto.getPopupType()));
            } else if (model.getData() instanceof RebateResp) {
                RebateResp dto = (RebateResp) model.getData();
                statisticsParams.put_("content_id", dto.getActId() + "");
                statisticsParams.put_(BuilderMap.SHOPPING_REBATE_CONTENT_TYPE);
            } else if (model.getData() instanceof VoucherShopDTO) {
                VoucherShopDTO dto = (VoucherShopDTO) model.getData();
                statisticsParams.put_("content_id", dto.getActivityId() + "");
                statisticsParams.put_(BuilderMap.VOUCHER_CONTENT_TYPE);
            } else if (model.getData() instanceof SigninIndexDto) {
                SigninIndexDto dto = (SigninIndexDto) model.getData();
                statisticsParams.put_("content_id", dto.getActivityId() + "");
                statisticsParams.put_(BuilderMap.LOGIN_WELFARE_CONTENT_TYPE);
            }
        }
        statisticsParams.put_("content_pos", position + "");
        // Same event as the dialog-wide exposure in onViewCreated, now carrying this page's keys.
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_COMBINE_DIALOG_EXPOSED, statisticsParams);
    }

    /**
     * Must be called before the dialog starts, since onStart dismisses when the list is null.
     */
    public OS14CombinePopupDialogFragment setDialogModels(List<CombineDialogModel> dialogModels) {
        this.dialogModels = dialogModels;
        return this;
    }

    public OS14CombinePopupDialogFragment setDismissCallback(DialogCallbacks.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // "1" when the box is in state 2 at close, "0" otherwise; the report also carries
        // whichever close type and page keys were put into the shared map last.
        statisticsParams.put_("rel_content_type",
            noMoreCheckBox.getState() == 2 ? "1" : "0");
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_COMBINE_DIALOG_CLICKED, statisticsParams);
        if (dismissCallback != null) {
            // Runs on every dismissal, including the immediate one in onStart for an instance
            // without models.
            dismissCallback.onDialogShown();
        }
    }

    private void requestNoMoreSamePic(final boolean checked) {
        GameLogger.logDebug("OS14CombinePopupDialogFragment",
            "Combine dialog : checkbox state = " + checked + " , send NoMoreSamePicDialogRequest");
        // Nothing is sent if no picType 1 page has been built or the token is empty; in both cases
        // the box keeps its new state.
        if (picPopupDto == null) {
            return;
        }
        AccountInterface accountService = ServiceLocator.getService(AccountInterface.class);
        // A missing account service counts as no token.
        String token = (accountService != null ? accountService.getGameOrSdkToken() : null);
        if (TextUtils.isEmpty(token)) {
            GameLogger.logDebug("OS14CombinePopupDialogFragment",
                "Combine dialog : send NoMoreSamePicDialogRequest failed for token is null");
            return;
        }
        // Sends the token, the game package name, the popup's type and config id, and the new
        // checked value.
        GcSdkNetBizManager.getInstance().sendRequest(
            new PopupPreferenceRequest(token, ScreenUtil.getGamePkgName(), picPopupDto.getPopupType(),
                picPopupDto.getConfigId(), checked),
            new NetCallback() {
                @Override
                public void onResponse(Object object) {
                    handleResult((ResultDto) object);
                }

                public void handleResult(final ResultDto oPopupPreferenceDto) {
                    // A null result or a null code leaves the box as it is.
                    if (oPopupPreferenceDto == null || oPopupPreferenceDto.getCode() == null) {
                        return;
                    }
                    GameLogger.logDebug("OS14CombinePopupDialogFragment",
                        "Combine dialog : checkbox state = " + checked + ", send NoMoreSamePicDialogRequest : " +
                            oPopupPreferenceDto.getCode() + " , " + oPopupPreferenceDto.getMsg());
                    // For a rejected code, the box goes back to the state it had before the tap.
                    if (shouldRevertCheckbox(checked, oPopupPreferenceDto.getCode())) {
                        resetCheckboxState(!checked);
                    }
                }

                @Override
                public void onErrorResponse(NetWorkError error) {
                    if (error != null) {
                        GameLogger.logDebug("OS14CombinePopupDialogFragment",
                            "Combine dialog : checkbox state = " + checked +
                                ", send NoMoreSamePicDialogRequest failed : " + error.getErrorCode());
                    }
                    // Any network error reverts the box, including when error is null.
                    resetCheckboxState(!checked);
                }
            });
    }

    private boolean shouldRevertCheckbox(boolean checked, String code) {
        // When checking, success and "70003" both keep the box; when unchecking, only success
        // does. Example: checked true with "70003" returns false, so the box stays checked.
        if (checked) {
            return !(ResultDto.SUCCESS.getCode().equals(code) || "70003".equals(code));
        }
        return !ResultDto.SUCCESS.getCode().equals(code);
    }

    private void resetCheckboxState(final boolean checked) {
        // Posted so the widget is changed on the main thread, whatever thread delivers the network
        // callback. Only the box state changes; the preference keys written by the click handler
        // stay as they are.
        new MainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // Skips the update if the views were never bound.
                if (noMoreCheckBox != null) {
                    GameLogger.logDebug("OS14CombinePopupDialogFragment",
                        "Combine dialog : reset checkbox state to " + checked);
                    if (checked) {
                        noMoreCheckBox.setState(2);
                    } else {
                        noMoreCheckBox.setState(0);
                    }
                }
            }
        });
    }

    private void onBlankAreaClicked() {
        // Records the back-button close type, which onDismiss then sends with the close report.
        statisticsParams.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        GameLogger.logDebug("OS14CombinePopupDialogFragment", "点击空白处关闭聚合弹窗");
        dismiss();
    }

    private void onCloseClicked() {
        // Records the close-button type before dismissing, so the report sent by onDismiss carries
        // it.
        statisticsParams.put_(BuilderMap.CLOSE_BUTTON_TYPE);
        GameLogger.logDebug("OS14CombinePopupDialogFragment", "点击关闭按钮聚合弹窗");
        dismiss();
    }
}
