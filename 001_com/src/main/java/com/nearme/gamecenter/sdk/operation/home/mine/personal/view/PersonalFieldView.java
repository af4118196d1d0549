/*
 * Renders the personal header of the home screen: avatar, badge, nickname and a row of entries
 * (vouchers, gifts, messages, transactions, customer service, VIP, big customers) that lead to
 * other pages. onCreateView inflates the layout, wires the clicks, attaches a view model kept in a
 * static field when the home activity is found, and registers for red dot updates. onBindData
 * fills the views from a PersonalInfo and starts an update check and a certification welfare
 * request, whose results toggle the avatar red dot and the big-customer row. Navigation either
 * posts ActivityRouter events on the EventBus or adds an H5 fragment through the fragment manager
 * service. On Android 10 and above, holding the user area for three seconds shows a dialog with
 * the OAID, and onDestroy unregisters the listener and clears the shared view model.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.personal.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.check.LoginChecker;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.redpoint.RedPointListener;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;
import com.nearme.gamecenter.sdk.framework.update.UpgradeHelper;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.StringUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.mine.personal.model.PersonalInfo;
import com.nearme.gamecenter.sdk.operation.home.mine.personal.viewmodel.PersonalAccountViewModel;
import com.nearme.gamecenter.sdk.operation.help.ContentTextDialog;
import com.nearme.gamecenter.sdk.operation.request.FaqRequest;
import com.nearme.gamecenter.sdk.reddot.util.SpUtil;
import com.oppo.game.sdk.domain.dto.faq.FaqResp;
import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo;
import com.oppo.game.sdk.domain.dto.welfare.CertificationWelfareDto;
import com.syterex.network.internal.NetWorkError;

import java.util.List;

public class PersonalFieldView extends BaseView<PersonalInfo> implements RedPointListener {

    private View userLayout;
    private ImageView avatarImg; // 头像
    private ImageView badgeImg; // 角标
    private ImageView avatarRedDot; // 头像里面的小红点
    /**
     * Minimum SDK version for the self-service customer page; handleFaqResponse falls back to the
     * older customer route below it.
     */
    public static final int VERSION_CODE_305000 = 305000;
    private TextView nameText; // 昵称
    private TextView voucherText; // 优惠券
    private View voucherRedDot;
    private TextView giftText; // 礼包
    private TextView msgText; // 我的消息
    private TextView transactionText; // 交易记录
    private TextView customerText; // 客服
    private View nextArrow; // 尊享

    private RelativeLayout bigCustomersLayout;

    private String jumpUrl;
    private String bigCustomersUrl;
    private View bigCustomersRedDot;
    /**
     * Loaded from the "BIG_CUSTOMERS" preference with default true, so the dot shows until the
     * big-customer row has been clicked once.
     */
    private boolean bigCustomersDotShown = true;

    /**
     * Milliseconds the user area must stay pressed before the OAID dialog is posted.
     */
    public final int TIME_SHOW_OAID = 3000;
    private BaseActivity.WeakContextHandler oaidHandler;
    /**
     * Set when the OAID dialog opens and reset on each ACTION_DOWN; while true, releasing the
     * press does not open the zone.
     */
    private boolean oaidDialogShowing = false;
    private Runnable oaidRunnable;

    /**
     * Static, so every instance shares one view model and loadPersonalAccount runs only when it is
     * first created; onDestroy clears it so the next creation builds and loads a fresh one.
     */
    private static PersonalAccountViewModel viewModel;

    public PersonalFieldView(Context context) {
        super(context);
    }

    public PersonalFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.gcsdk_home_personal_field, this, true);
        initView(view);
        BaseActivity activity = BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
        if (activity != null) {
            setViewModel(activity, obtainViewModel(activity));
            setOaidDialog(activity);
        }
        RedDotManager.getInstance().addListener(this);
        onGetRedPointMessage(RedDotManager.getInstance().getRedDotList());
        return view;
    }

    /**
     * Creates and loads the view model only when the static field is empty; later calls return the
     * same instance without reloading.
     */
    private static PersonalAccountViewModel obtainViewModel(BaseActivity activity) {

        if (viewModel == null) {
            viewModel = ViewModelFactory.of(activity).get(PersonalAccountViewModel.class);
            viewModel.loadPersonalAccount();
        }
        return viewModel;
    }

    public void initView(View view) {
        badgeImg = (ImageView) view.findViewById(R.id.gcsdk_operation_home_user_badge_img);
        avatarImg = (ImageView) view.findViewById(R.id.gcsdk_operation_home_user_avatar_img);
        avatarRedDot =
                (ImageView) view.findViewById(R.id.gcsdk_operation_home_user_avatar_red_dot);
        userLayout = view.findViewById(R.id.gcsdk_operation_home_user_relative);
        nameText = (TextView) view.findViewById(R.id.gcsdk_operation_home_user_name_tv);
        voucherText = (TextView) view.findViewById(R.id.gcsdk_operation_home_user_voucher_tv);
        giftText = (TextView) view.findViewById(R.id.gcsdk_operation_home_user_gift_tv);
        msgText = (TextView) view.findViewById(R.id.gcsdk_operation_home_user_msg_tv);
        transactionText =
                (TextView) view.findViewById(R.id.gcsdk_operation_home_transaction_tv);
        customerText =
                (TextView) view.findViewById(R.id.gcsdk_operation_home_user_customer_tv);
        voucherRedDot =
                view.findViewById(R.id.gcsdk_operation_home_user_voucher_reddot);
        nextArrow = view.findViewById(R.id.gcsdk_operation_home_user_next_arrow);
        bigCustomersLayout = (RelativeLayout) view.findViewById(R.id.gcsdk_operation_home_user_big_customers_rl);
        // SpUtil must be initialised here before getInstance is used to read the big-customer
        // flag.
        SpUtil.initInstance(getContext());
        bigCustomersDotShown = SpUtil.getInstance().getBoolean("BIG_CUSTOMERS", true);
        bigCustomersRedDot =
                view.findViewById(R.id.gcsdk_operation_home_user_big_customers_reddot);

        // The four asset entries share one handler that tells them apart by view identity;
        // customer service and the arrow share the VIP handler.
        voucherText.setOnClickListener(this::onAssetClick);
        giftText.setOnClickListener(this::onAssetClick);
        msgText.setOnClickListener(this::onAssetClick);
        transactionText.setOnClickListener(this::onAssetClick);
        customerText.setOnClickListener(this::onVipClick);
        nextArrow.setOnClickListener(this::onVipClick);
        userLayout.setOnClickListener(this::onMyZoneClick);
        bigCustomersLayout.setOnClickListener(this::onBigCustomersClick);
        if (bigCustomersDotShown) {
            bigCustomersRedDot.setVisibility(VISIBLE);
        } else {
            bigCustomersRedDot.setVisibility(GONE);
        }
    }

    @Override
    public void onBindData(View parentView, PersonalInfo data) {
        if (avatarImg == null) {
            return;
        }

        if (!TextUtils.isEmpty(mData.getAvatarUrl())) {
            ImageLoaderHelper.getInstance().loadImage(mData.getAvatarUrl(), avatarImg, null);
        }

        if (!TextUtils.isEmpty(mData.getBadgeUrl())) {
            badgeImg.setVisibility(VISIBLE);
            ImageLoaderHelper.getInstance().loadImage(mData.getBadgeUrl(), badgeImg, null);
        } else {
            badgeImg.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mData.getName())) {
            nameText.setText(mData.getName());
        }

        jumpUrl = mData.getJumpUrl();
        customerText.setVisibility(VISIBLE);
        checkAppUpdate();
        getBigCustomersStatus();
    }

    /**
     * Needs the view model from onCreateView. The big-customer row is shown and its URL stored
     * only when the response code is "200"; a null response, any other code or a network error
     * hides the row.
     */
    private void getBigCustomersStatus() {
        if (viewModel == null) {
            return;
        }
        viewModel.requestCertificationWelfare(ServiceLocator.getService(AccountInterface.class).getGameOrSdkOrUCToken(),
                new NetCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleCertificationResponse((CertificationWelfareDto) response);
                    }

                    private void handleCertificationResponse(CertificationWelfareDto response) {
                        if (response == null) {
                            bigCustomersLayout.setVisibility(GONE);
                            return;
                        } else{
                            if("200".equals(response.getCode())){
                                bigCustomersUrl = response.getJumpUrl();
                                bigCustomersLayout.setVisibility(VISIBLE);
                            }else{
                                bigCustomersLayout.setVisibility(GONE);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        bigCustomersLayout.setVisibility(GONE);
                    }
                });
    }

    /**
     * A non-null update info shows the avatar red dot. A null info returns without touching the
     * dot, so it keeps its current state, and a failure hides it.
     */
    private void checkAppUpdate() {
        UpgradeHelper.checkUpdate(SdkUtil.getApplicationContext(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Object updateInfo =
                        UpgradeHelper.getUpdateInfo(SdkUtil.getApplicationContext(), data);

                if (updateInfo == null) {
                    return;
                }

                if (avatarRedDot != null) {
                    avatarRedDot.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onFailure(Object data) {
                hideAvatarRedDot((String) data);
            }


            private void hideAvatarRedDot(String msg) {
                if (avatarRedDot != null) {
                    avatarRedDot.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * A jump URL from the bound data takes precedence; without one the VIP privilege route is
     * used.
     */
    private void onVipClick(View view) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            openJumpUrl();
        } else {
            openVipPrivilege();
        }
    }

    /**
     * The dot is hidden and the preference set to false before the URL check, so the dot stays
     * gone on later creations even when no URL has been received yet.
     */
    private void onBigCustomersClick(View view) {
        bigCustomersRedDot.setVisibility(GONE);
        SpUtil.getInstance().putBoolean("BIG_CUSTOMERS", false);
        if(!TextUtils.isEmpty(bigCustomersUrl)){
            Activity activity = BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
            Bundle bundle = new Bundle();
            // Same bundle keys as openJumpUrl: target URL, full-screen flag and dialog title style
            // 2.
            bundle.putString("url", bigCustomersUrl);
            boolean isFullScreen = ScreenUtil.isFullScreen();
            bundle.putBoolean("full_screen", isFullScreen);
            bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2);
            if (activity != null) {
                FragManagerInterface fragManagerInterface =
                        ServiceLocator.getService(FragManagerInterface.class);
                if (fragManagerInterface != null) {
                    fragManagerInterface.addFragmentNewInstance(activity.getFragmentManager(),
                            H5Fragment.class, true, bundle);
                }
            }
        }
    }

    private void openVipPrivilege() {
        Activity activity = BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
        if (activity != null) {
            ActivityRouter router = new ActivityRouter((Context) activity,
                    "games://sdk/home/vip_privilege");
            EventBus.getInstance().post(router);
        }
    }

    /**
     * The fragment is added only when both the home activity and the FragManagerInterface service
     * are available; otherwise the click has no effect.
     */
    private void openJumpUrl() {
        Activity activity = BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("url", jumpUrl);
        boolean isFullScreen = ScreenUtil.isFullScreen();
        bundle.putBoolean("full_screen", isFullScreen);
        bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2);
        if (activity != null) {
            FragManagerInterface fragManagerInterface =
                    ServiceLocator.getService(FragManagerInterface.class);
            if (fragManagerInterface != null) {
                fragManagerInterface.addFragmentNewInstance(activity.getFragmentManager(),
                        H5Fragment.class, true, bundle);
            }
        }
    }

    /**
     * The avatar red dot is hidden even when the home activity is missing and no navigation
     * happens.
     */
    private void onMyZoneClick(View view) {
        Activity activity = BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
        if (activity != null) {
            ActivityRouter router = new ActivityRouter((Context) activity,
                    "games://sdk/home/my_zone");
            EventBus.getInstance().post(router);
        }

        if (avatarRedDot != null) {
            avatarRedDot.setVisibility(GONE);
        }
    }

    private void onAssetClick(View view) {

        GameLogger.logDebug("jumpToMyAsset");
        String path = "";
        String cardId = "";
        if (view == voucherText) {
            path = "/home/voucher";
            cardId = "2";
            voucherRedDot.setVisibility(GONE);
            // Red dot types 2 and 6 are the same pair that onGetRedPointMessage checks for the
            // voucher dot, so both are removed to keep it hidden.
            RedDotManager.getInstance().removeRedDot(2);
            RedDotManager.getInstance().removeRedDot(6);
        } else if (view == giftText) {
            path = "/home/gift";
            cardId = "3";
        } else if (view == msgText) {
            path = "/home/message";
            cardId = "5";
        } else if (view == transactionText) {
            path = "/home/transaction";
            cardId = "7";
        } else if (view == customerText) {
            // Returns before the shared statistics call because openCustomerService reports its
            // own click with card_id "4".
            openCustomerService("4", "/home/customer");
            return;
        } else {
            return;
        }

        StatisticsEnum.statistics(StatisticsEnum.MY_ASSET_CLICKED,
                new BuilderMap().put_("page_id", "0").put_("card_id", cardId)
                        .put_(BuilderMap.VIP_LV_PAIR));

        Activity activity = BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
        if (activity != null) {
            ActivityRouter router = new ActivityRouter((Context) activity, "games://sdk" + path);
            router.setContainerId(R.id.gcsdk_frag_content);
            router.putExtra("BUNDLE_KEY_PATH_FROM", "home_click");
            EventBus.getInstance().post(router);
        }
    }

    /**
     * Reports the click, then fetches FAQ data with ScreenUtil.getFaqKey(). An ignored response
     * only shows its message as a toast.
     */
    private void openCustomerService(String cardId, String path) {
        StatisticsEnum.statistics(StatisticsEnum.MY_ASSET_CLICKED,
                new BuilderMap().put_("page_id", "0").put_("card_id", cardId)
                        .put_(BuilderMap.VIP_LV_PAIR));
        GcSdkNetBizManager.getInstance().sendDtoRequest(
                new FaqRequest(ScreenUtil.getFaqKey()), new DtoCallback() {
                    @Override
                    public void onDtoResponse(Object response) {
                        handleFaqResponse((FaqResp) response);
                    }

                    @Override
                    public void onDtoIgnore(String code, String msg) {
                        ToastUtil.showToast(SdkUtil.getApplicationContext(), msg);
                    }

                    private void handleFaqResponse(FaqResp response) {
                        // With no application context the response is dropped. Otherwise an SDK
                        // version below 305000, or an empty self-service URL, routes to the
                        // customer path with the FAQ URL; for example, version 304999 takes that
                        // route even when a self-service URL exists. Only newer versions that have
                        // a self-service URL open it as an H5 page with the title hidden.
                        if (SdkUtil.getApplicationContext() != null) {
                            int version = SdkUtil.getSdkVersion(SdkUtil.getApplicationContext());
                            if (version < VERSION_CODE_305000 || TextUtils.isEmpty(response.getSelfServiceUrl())) {
                                Activity activity =
                                        BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
                                if (activity != null) {
                                    ActivityRouter router = new ActivityRouter((Context) activity,
                                            "games://sdk" + path);
                                    router.putExtra("BUNDLE_KEY_PATH_FROM", "home_click");
                                    router.putExtra("url", response.getUrl());
                                    EventBus.getInstance().post(router);
                                }
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putString("BUNDLE_KEY_FRAG_URL", "/frag/h5");
                                bundle.putBoolean("BUNDLE_KEY_DIALOG_HIDE_TITTLE", true);
                                bundle.putString("url", response.getSelfServiceUrl());
                                new ActivityRouter(mActivity,
                                        "games://sdk/frag/jump_h5_page").withBundle(bundle).navigate();
                            }
                        }
                    }
                });
    }

    /**
     * Only runs on Android 10 (Q) and above. The handler holds the context weakly, and the
     * runnable is posted on each press.
     */
    private void setOaidDialog(Context activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        oaidHandler = new BaseActivity.WeakContextHandler(activity);
        oaidRunnable = () -> {
            showOaidDialogDelayed(activity);
        };
        // Holding the user area shows the OAID dialog; a short tap opens the zone
        userLayout.setOnTouchListener(new OnTouchListener() {
            // Time of the previous release, used to skip zone opens that come within 1000 ms of
            // each other; for example, releases at 5000 and 5800 ms are 800 ms apart, so the
            // second one does nothing.
            long lastClickTime = 0L;
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning true on ACTION_DOWN keeps the UP event coming to this
                        // listener. Clearing pending callbacks first means a new press restarts
                        // the 3000 ms timer.
                        oaidHandler.removeCallbacksAndMessages(null);
                        oaidHandler.postDelayed(oaidRunnable, TIME_SHOW_OAID);
                        oaidDialogShowing = false;
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Releasing before 3000 ms cancels the pending dialog. The zone opens only
                        // if the dialog did not appear, the debounce has passed and
                        // LoginChecker.needLogin() is true.
                        oaidHandler.removeCallbacksAndMessages(null);
                        long clickTime = System.currentTimeMillis();
                        if (!oaidDialogShowing &&
                                clickTime - lastClickTime > 1000 &&
                                LoginChecker.needLogin()) {
                            onMyZoneClick(avatarImg);
                        }
                        // Updated on every release, including ignored ones, so the 1000 ms gap is
                        // measured between consecutive releases.
                        lastClickTime = System.currentTimeMillis();
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                    default:
                        return false;
                }
            }
        });
    }

    private void showOaidDialogDelayed(Context context) {
        showOaidDialog(context);
    }

    /**
     * The dialog is built before the context check, but it is only shown for an Activity that is
     * not finishing. oaidDialogShowing is set before showing so the following release does not
     * open the zone. Both buttons dismiss the dialog; the copy button also puts the OAID on the
     * clipboard and shows a toast. Each display is reported with the OAID value.
     */
    public void showOaidDialog(Context context) {
        final String oaid = DeviceIds.getOaid();
        ContentTextDialog contentTextDialog = new ContentTextDialog(context);
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        oaidDialogShowing = true;
        contentTextDialog.show();
        contentTextDialog.setContentText(oaid);
        contentTextDialog.setTitle("OAID");
        contentTextDialog.setOnDismissListener(null);
        contentTextDialog.setButtons(context.getString(R.string.gcsdk_global_cancel), context.getString(R.string.gcsdk_popup_copy_btn),
                (v) -> {
                    if (contentTextDialog.isShowing()) {
                        contentTextDialog.dismiss();
                    }
                },
                (v) -> {
                    StringUtil.copyToClipboard(oaid, context);
                    ToastUtil.showToastById(context, R.string.gcsdk_popup_copy_success);
                    if (contentTextDialog.isShowing()) {
                        contentTextDialog.dismiss();
                    }
                });
        StatHelper.reportFlag(mContext, "100157", "1164", oaid,
                false);
    }

    @Override
    public void onGetRedPointMessage(SparseArray<List<ReddotInfo>> redDotMap) {
        if (RedDotManager.getInstance().hasRedDot(2)
                || RedDotManager.getInstance().hasRedDot(6)) {
            voucherRedDot.setVisibility(VISIBLE);
        } else {
            voucherRedDot.setVisibility(GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RedDotManager.getInstance().removeListener(this);
        clearViewModel();
        badgeImg = null;
        avatarImg = null;
    }

    /**
     * Synchronized on the class while it resets the static field used by obtainViewModel.
     */
    private static synchronized void clearViewModel() {
        viewModel = null;
    }
}
