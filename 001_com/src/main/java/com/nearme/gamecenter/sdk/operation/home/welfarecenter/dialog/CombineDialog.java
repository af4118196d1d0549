/*
 * Shows a dialog that combines several welfare entries as tabs over a swipeable pager, with one
 * `CombineDialogModel` per tab. The type of each model decides where the tab title comes from and
 * which page view is built. `onBindData` creates the tab views once and passes them to the
 * `PagerSlidingBaseView`. `setupViewPager` then adds a page-change listener and an adapter that
 * builds pages on demand. Every selected page sends an exposure event through the shared
 * `statisticsMap`, and `onDismiss` sends that same map again with the close type and the checkbox
 * state. The "no more show" checkbox stores a timestamp locally. After a picture popup page has
 * been built, it also sends a server preference, and a rejected or failed request rolls the
 * checkbox back on the main thread.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.model.CombineDialogModel;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkViewPager;
import com.nearme.gamecenter.sdk.framework.ui.widget.PagerSlidingBaseView;
import com.nearme.gamecenter.sdk.framework.ui.widget.SlidingTabItem;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.dialog.request.PopupPreferenceRequest;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.CombineLimitedWelfareItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.CombinePicPopupItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.RebatePopupItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.SignWelfareView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.TextCombineItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.VipRebatePopupItem;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14VoucherStoreView;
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

public class CombineDialog extends AbstractDialogFragment implements View.OnClickListener {
    private static final String  TAG                                       = "CombineDialog";
    /**
     * Guards `onBindData` so tab and pager setup run only once; a second pass would add duplicate
     * tabs and another page-change listener.
     */
    private boolean dataBound = false;

    private View combineLayout;
    private View exitButton;

    /**
     * The same instance is passed to every exposure event and to the click event in `onDismiss`,
     * and nothing in this class clears it, so keys written for one event are still present for
     * later ones unless overwritten.
     */
    private BuilderMap statisticsMap = new BuilderMap();
    /**
     * Entries in tab order: index i is both the tag of tab i and pager position i. `onBindData`,
     * the adapter and `statisticsPageExposed` all read this list.
     */
    private List<CombineDialogModel> welfareItems;
    private CheckBox noMoreShowCheckBox;
    /**
     * Not a pager index: it holds 1 while the checkbox is checked and 0 after unchecking, and
     * `onDismiss` sends it as `rel_content_type`.
     */
    private int currentPage = 0;
    /**
     * 签到内容是否已经曝光过
     */
    private boolean isSignContentExposed = false;
    /*
     * 有限图片弹窗是否已经曝光
     */
    private boolean hasLimitedPicPopupShown = false;

    private PagerSlidingBaseView pagerView;
    /**
     * When non-null, receives `onNoDialog` after the dismissal's click event has been sent.
     */
    private DialogQueueManager.DialogCallback dismissCallback;

    /**
     * The picture popup (`getPicType()` == 1) whose page was built most recently.
     * `sendNoMoreShowRequest` uses it as the subject of the request and does nothing while it is
     * null.
     */
    private PopupDto popupDto = null;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        String dtoJson = savedInstanceState.getString("BUNDLE_KEY_DTO_JSON_STRING");
        if (!TextUtils.isEmpty(dtoJson)) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setBackgroundDrawable(getContext().getResources().getDrawable(com.nearme.gamecenter.sdk.framework.R.drawable.gcsdk_bg_round_transparent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `STYLE_NO_FRAME` drops the platform dialog frame, so the inflated layout and the
        // background set in `onStart` form the whole visible dialog.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Gcsdk_Dialog_Custom);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation is read once, when the layout is created. Both layouts must contain every id
        // looked up in `onBindView`, and a `RelativeLayout` parent for the checkbox.
        return inflater.inflate(ScreenUtil.isPortrait()
                        ? R.layout.gcsdk_layout_vertical_combine_dialog : R.layout.gcsdk_layout_horizontal_combine_dialog,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view must be focusable and focused to receive the BACK key events handled by
        // the listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is acted on, so one BACK press closes once instead of on
                // both down and up.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBlankAreaClick();
                    return true;
                }
                return false;
            }
        });
    }

    private void onBlankAreaClick() {
        // Marks the close as a back/blank close; `onDismiss` sends this value in the click event.
        statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        GameLogger.logDebug(TAG,"点击空白处关闭聚合弹窗");
        dismiss();
    }

    @Override
    protected void onBindView(View rootView) {
        combineLayout = rootView.findViewById(R.id.gcsdk_combine_dialog);
        exitButton = rootView.findViewById(R.id.gcsdk_button_exit);
        noMoreShowCheckBox = (CheckBox) rootView.findViewById(R.id.gcsdk_combine_popup_no_more_show);
        // Right margin is 16dp in portrait and 24dp in landscape; the cast relies on the checkbox
        // sitting in a `RelativeLayout`.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noMoreShowCheckBox.getLayoutParams();
        layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(ScreenUtil.isPortrait()
                ? R.dimen.gcsdk_16_dp : R.dimen.gcsdk_24_dp);
        noMoreShowCheckBox.setLayoutParams(layoutParams);
        noMoreShowCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `CompoundButton` toggles before calling its click listener, so `isChecked()`
                // here is already the new state. The server is told only once a picture popup page
                // has been built.
                if (hasLimitedPicPopupShown) {
                    sendNoMoreShowRequest(noMoreShowCheckBox.isChecked());
                }
            }
        });
        noMoreShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires for user taps and also for `resetCheckBox`'s `setChecked`, so a rollback
                // also restores or removes the stored date and `currentPage`.
                if (isChecked) {
                    SharedPrefsHelper.getInstance().putLong("COMBINE_NO_MORE_SHOW_DATE", new Date().getTime());
                    currentPage = 1;
                } else {
                    SharedPrefsHelper.getInstance().remove("COMBINE_NO_MORE_SHOW_DATE");
                    currentPage = 0;
                }
            }
        });

        pagerView = (PagerSlidingBaseView) rootView.findViewById(R.id.gcsdk_layout_wel_detail_container);
        pagerView.setItemLineColor(getContext().getResources().getColor(R.color.gcsdk_white_85));
        int slidingEnable = ScreenUtil.isPortrait() ? 3 : 1;
        pagerView.setSlidingEnable(slidingEnable);
        // Tabs scroll with animation only in portrait; landscape instead gets a tinted background
        // on the sliding scroll area.
        pagerView.setHasScrollAnim(ScreenUtil.isPortrait()?true:false);
        pagerView.setItemLineVisibility(View.GONE);
        if (!ScreenUtil.isPortrait()) {
            pagerView.findViewById(R.id.gcsdk_layout_pager_sliding_scroll).
                    setBackgroundColor(getContext().getResources().getColor(R.color.gcsdk_white_08));
        }

        exitButton.setOnClickListener(this);

        // A `View` keeps a single `OnKeyListener`, so whichever of this one and the
        // `onViewCreated` one is set later is the one that runs. This one only records the
        // back/blank type and lets the key pass on.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
                return false;
            }
        });
        // Taps on the root views go to `onClick` and close the dialog as a blank-area close.
        getView().setOnClickListener(this);
        rootView.setOnClickListener(this);
        // Setting even a null listener makes the content layout clickable, so taps inside the
        // dialog body are consumed there and do not reach the root's close handler.
        combineLayout.setOnClickListener(null);
    }

    @Override
    protected void onReleaseView() {


    }

    @Override
    protected void onBindData() {
        if (dataBound) {
            return;
        }
        dataBound = true;
        List<View> itemViews = new ArrayList<>();
        int pos = 0;
        // The tab title comes from the typed data: 14 is `RebateResp`, 15 is `VoucherShopDTO`, 16
        // is `SigninIndexDto`, and any other type is cast to `PopupDto`. A data object of another
        // class therefore throws `ClassCastException`.
        for (final CombineDialogModel welfareItem : welfareItems) {
            GameLogger.logDebug("combineDialog:" + welfareItem);
            SlidingTabItem slidingTabItem;
            String title = null;
            switch (welfareItem.getType()) {
                case 14:
                    RebateResp rebateResp = (RebateResp) welfareItem.getData();
                    title = rebateResp.getTabName();
                    break;
                case 15:
                    VoucherShopDTO voucherShopDTO = (VoucherShopDTO) welfareItem.getData();
                    title = voucherShopDTO.getTabName();
                    break;
                case 16:
                    SigninIndexDto signinIndexDto = (SigninIndexDto) welfareItem.getData();
                    title = signinIndexDto.getTabName();
                    break;
                default:
                    PopupDto popupItem = (PopupDto) welfareItem.getData();
                    title = popupItem.getTabName();
                    break;
            }
            slidingTabItem = new SlidingTabItem(getContext());
            if (!ScreenUtil.isPortrait()) {
                slidingTabItem.setBackGroundColor(getContext().getResources().getColor(R.color.gcsdk_black_98),
                        getContext().getResources().getColor(R.color.gcsdk_framework_bg_transparent));
            }
            slidingTabItem.setUnderLineOn(ScreenUtil.isPortrait());
            // Only the first tab starts selected, matching the pager's initial page 0.
            if (pos == 0) {
                slidingTabItem.selected();
            } else {
                slidingTabItem.unSelected();
            }
            slidingTabItem.setText(title);
            // `onTabClick` reads this tag back as the pager index.
            slidingTabItem.setTag(pos);
            slidingTabItem.setOnClickListener(v -> onTabClick(v));
            if (ScreenUtil.isPortrait()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                int margins = DensityUtil.dipToPx(getContext(), 7);
                // Trailing margin is 14dp between tabs and 44dp after the last one. For example,
                // with 3 items, pos 0 and 1 get 14dp and pos 2 gets 44dp.
                layoutParams.setMargins(0, margins, (pos + 1) < welfareItems.size()
                        ? DensityUtil.dipToPx(getContext(), 14): DensityUtil.dipToPx(getContext(), 44), margins);
                slidingTabItem.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // In landscape the size and padding go on the title view rather than the tab:
                // fixed width, full height, 24dp horizontal and 16dp vertical padding.
                layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.gcsdk_combine_popup_item_width);
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                int leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gcsdk_24_dp);
                int topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.gcsdk_16_dp);
                slidingTabItem.getTitleView().setPadding(leftMargin, topMargin, leftMargin, topMargin);
                slidingTabItem.getTitleView().setLayoutParams(layoutParams);
            }

            itemViews.add(slidingTabItem);
            pos++;
        }

        // The tab views are handed to the sliding view before the adapter exists; both use
        // `welfareItems`, so their counts and indexes match.
        pagerView.setData(itemViews);

        setupViewPager(itemViews);
    }

    private void onTabClick(View v) {
        Object tag = v.getTag();
        // The cast relies on the `Integer` tag set in `onBindData`. The smooth scroll ends in
        // `onPageSelected`, which sends the exposure for the tapped page.
        pagerView.getViewPager().setCurrentItem((int)tag, true);
    }

    private void setupViewPager(List<View> itemViews) {
        GcsdkViewPager viewPager = pagerView.getViewPager();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                statisticsPageExposed(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is reported here because `ViewPager` does not call `onPageSelected` for the
        // initial page when the adapter is set.
        statisticsPageExposed(0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public int getCount() {
                return welfareItems.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the view returned by `instantiateItem`, since `isViewFromObject`
                // compares by identity.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // `ViewPager` may destroy and rebuild off-screen pages, so this can run more than
                // once per position. The exposed flags keep the save calls to once per dialog.
                CombineDialogModel welfareItem = welfareItems.get(position);
                BaseView view;
                int type = welfareItem.getType();
                switch (type) {
                    case 11:
                        PopupDto popupDto = (PopupDto) welfareItem.getData();
                        view = new TextCombineItem(container.getContext());
                        view.setData(popupDto);
                        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        container.addView(view);
                        break;
                    case 14:
                        RebateResp rebateResp = (RebateResp) welfareItem.getData();
                        view = createRebateView(container, rebateResp);
                        view.setData(rebateResp);
                        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        container.addView(view);
                        break;
                    case 15:
                        VoucherShopDTO voucherShopDTO = (VoucherShopDTO) welfareItem.getData();
                        view = new OS14VoucherStoreView(container.getContext());
                        OS14VoucherStoreView vouStoreView = (OS14VoucherStoreView) view;
                        // The voucher view gets window type 2 before its data is set.
                        vouStoreView.setWindowType(2);
                        view.setData(voucherShopDTO);
                        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        container.addView(vouStoreView);
                        break;
                    case 16:
                        SigninIndexDto signinIndexDto = (SigninIndexDto) welfareItem.getData();
                        view = new SignWelfareView(container.getContext());
                        view.setData(signinIndexDto);
                        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        container.addView(view);
                        if (!isSignContentExposed) {
                            isSignContentExposed = true;
                            // Records that the sign-in content was shown, at most once per dialog
                            // instance.
                            DialogQueueManager.saveSignPopupShown();
                        }
                        break;
                    default:
                        PopupDto popupItem = (PopupDto) welfareItem.getData();
                        // `PopupDto` pages split on `getPicType()`: 1 builds a picture page and
                        // makes it the target of the no-more-show request, and any other value
                        // builds a limited welfare page.
                        if (popupItem.getPicType() == 1) {
                            CombineDialog.this.popupDto = popupItem;
                            view = new CombinePicPopupItem(container.getContext());
                            view.setData(popupItem);
                            view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            container.addView(view);
                            if (!hasLimitedPicPopupShown) {
                                hasLimitedPicPopupShown = true;
                                // The first picture page built records its popup as shown; later
                                // rebuilds update only `popupDto`.
                                DialogQueueManager.savePicPopupShown(popupItem);
                            }
                            break;
                        } else {
                            view = new CombineLimitedWelfareItem(container.getContext());
                            view.setData(popupItem);
                            view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            container.addView(view);
                            break;
                        }
                }
                return view;
            }
        });
    }

    private BaseView createRebateView(ViewGroup container, RebateResp rebateResp) {
        BaseView view;
        // A `getVipStatus()` of 1 picks the VIP rebate view; any other value gets the plain rebate
        // view.
        if (rebateResp.getVipStatus() == 1) {
            view = new VipRebatePopupItem(container.getContext());
        } else {
            view = new RebatePopupItem(container.getContext());
        }
        return view;
    }

    private void statisticsPageExposed(int position) {
        // An out-of-range position skips the content keys but still sends the event. For example,
        // position 2 on a 2-item list sends `content_pos` "2" with whatever content keys an
        // earlier call left.
        if (welfareItems != null && welfareItems.size() > position) {
            CombineDialogModel model = welfareItems.get(position);
            // The content type is chosen by the data's class, not by `getType()`, so type 11 and
            // every default-type item land in the `PopupDto` branch.
            if (model.getData() instanceof PopupDto) {
                PopupDto popupDto = (PopupDto) model.getData();
                statisticsMap.put_("content_id", popupDto.getConfigId());
                statisticsMap.put_(DialogQueueManager.getContentTypeForPopup(popupDto.getPopupType()));
            } else if (model.getData() instanceof RebateResp) {
                RebateResp rebateResp = (RebateResp) model.getData();
                statisticsMap.put_("content_id", rebateResp.getActId() + "");
                statisticsMap.put_(BuilderMap.SHOPPING_REBATE_CONTENT_TYPE);
            } else if (model.getData() instanceof VoucherShopDTO) {
                VoucherShopDTO voucherShopDTO = (VoucherShopDTO) model.getData();
                statisticsMap.put_("content_id", voucherShopDTO.getActivityId() + "");
                statisticsMap.put_(BuilderMap.VOUCHER_CONTENT_TYPE);
            } else if (model.getData() instanceof SigninIndexDto) {
                SigninIndexDto signinIndexDto = (SigninIndexDto) model.getData();
                statisticsMap.put_("content_id", signinIndexDto.getActivityId() + "");
                statisticsMap.put_(BuilderMap.LOGIN_WELFARE_CONTENT_TYPE);
            }
        }
        statisticsMap.put_("content_pos", position + "");
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_COMBINE_DIALOG_EXPOSED, statisticsMap);
    }

    @Override
    public void onClick(View v) {
        // The exit button is recorded as a close-button close; the root views, the only other
        // views wired to this listener, count as back/blank closes.
        if (v.getId() == R.id.gcsdk_button_exit) {
            statisticsMap.put_(BuilderMap.CLOSE_BUTTON_TYPE);
            dismiss();
        } else {
            statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal and sends the close type, the last exposure keys and the
        // checkbox state in one click event.
        statisticsMap.put_("rel_content_type", currentPage + "");
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_COMBINE_DIALOG_CLICKED, statisticsMap);
        if (dismissCallback != null) {
            dismissCallback.onNoDialog();
        }
    }

    private void sendNoMoreShowRequest(boolean isChecked) {
        GameLogger.logDebug(TAG, "Combine dialog : checkbox state = " + isChecked + " , send NoMoreSamePicDialogRequest");
        // Nothing is sent until a picture page has set `popupDto`. A missing account service or an
        // empty token logs and returns, leaving the checkbox as the user set it.
        if (popupDto != null) {
            String token;
            AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
            token = accountInterface != null ? accountInterface.getGameOrSdkToken() : null;
            if (TextUtils.isEmpty(token)) {
                GameLogger.logDebug(TAG, "Combine dialog : send NoMoreSamePicDialogRequest failed for token is null");
                return;
            }
            // The request carries the token, the game package, the popup type, the config id and
            // the requested checked state.
            PopupPreferenceRequest request = new PopupPreferenceRequest(token, ScreenUtil.getGamePackageName(), popupDto.getPopupType(),
                    popupDto.getConfigId(), isChecked);
            GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
                @Override
                public void onResponse(Object response) {
                    handleNoMoreShowResult((ResultDto) response);
                }

                public void handleNoMoreShowResult(ResultDto resultDto) {
                    // A null result or null code leaves the checkbox as it is, with no rollback.
                    if (resultDto == null || resultDto.getCode() == null) {
                        return;
                    }
                    GameLogger.logDebug(TAG,
                            "Combine dialog : checkbox state = " + isChecked + ", send NoMoreSamePicDialogRequest : "
                                    + resultDto.getCode() + " , " + resultDto.getMsg());
                    if (shouldResetCheckBox(isChecked, resultDto.getCode())) {
                        // Rolls back to the state before the tap, the opposite of the requested
                        // one.
                        resetCheckBox(!isChecked);
                    }
                }

                @Override
                public void onErrorResponse(NetWorkError error) {
                    if (error != null) {
                        GameLogger.logDebug(TAG,
                                "Combine dialog : checkbox state = " + isChecked + ", send NoMoreSamePicDialogRequest failed : "
                                        + error.getErrorCode());
                    }
                    // Any network error rolls the checkbox back, whether or not an error object
                    // was given.
                    resetCheckBox(!isChecked);
                }
            });
        }
    }

    // Whether the server answer means the checkbox has to go back to its previous state
    private boolean shouldResetCheckBox(boolean isChecked, String code) {
        // Checking accepts success or the code 70003; unchecking accepts only success. For
        // example, code 70003 keeps a checked box checked, but after an uncheck it restores the
        // check.
        if (isChecked) {
            return !(ResultDto.SUCCESS.getCode().equals(code) || "70003".equals(code));
        } else {
            return !ResultDto.SUCCESS.getCode().equals(code);
        }
    }

    private void resetCheckBox(boolean isChecked) {
        // Posted to the main thread because the network callback may run elsewhere. `setChecked`
        // fires the checked-change listener but not the click listener, so a rollback updates
        // local state without sending another request.
        new MainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (noMoreShowCheckBox != null) {
                    GameLogger.logDebug(TAG, "Combine dialog : reset checkbox state to " + isChecked);
                    noMoreShowCheckBox.setChecked(isChecked);
                }
            }
        });
    }

    @Override
    protected void onReleaseData() {

    }

}
