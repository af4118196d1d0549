/*
 * Keeps a time-ordered queue of pending popup models on the current game login info object and
 * shows them inside CombineDialogListActivity, either one at a time or merged into one combined
 * dialog. showAllPopups fills the queue through enqueuePopups, which checks daily counters in
 * shared preferences for sign-in and picture popups and queues only the lowest-level picture
 * popup. showNextPopup then peeks at the head, and showPopupByPriority chooses between a single
 * dialog and the combined one. Each single-dialog handler checks its model's data and either shows
 * a dialog fragment with the callback as its dismiss callback, or skips by polling the head and
 * trying the next one. Statistics maps, per-type "no more show" records and the daily counters all
 * live in shared preferences.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.base.collection.ObjectQueue;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.model.CombineDialogModel;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkNestedOnScrollViewTopListener;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.NetworkImageLoader;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.StringUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.dialog.CombineDialogListActivity;
import com.nearme.gamecenter.sdk.operation.home.dialog.request.MonthRebateDeleteRequest;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.VipChargeRebateFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.BasePopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.LadderRebateView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.MonthRebatePopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14ChargeRebateView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14VoucherStoreView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.PicPopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.TextPopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.TimeLimitWelfareView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.VipBirthdayPopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.VipLevelUpPopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.VipLevelUpPopupViewCloudConfig;
import com.nearme.gamecenter.sdk.operation.welfare.sign.OS14SignWelfareView;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.syterex.network.internal.NetWorkError;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * All members are static. The queue, the first-dialog flag and the showing flag live on the login
 * info object, so only mainHandler is held in this class itself.
 */
public class DialogQueueManager {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    /**
     * Created lazily on the main looper the first time showPicPopup needs a retry, then reused for
     * every later retry.
     */
    private static Handler mainHandler;
    /**按时间倒序排列*/
    private static final Comparator<CombineDialogModel> DTO_PRIORITY_COMPARATOR
            =(first,second)->{
        // Compares by time only: the model with the later time compares as smaller. For example,
        // times 200 and 100 give -1, and equal times give 0.
        return comparePriority(first,second);
    };
    /**是否已显示过第一个弹窗*/
    public static boolean hasShowedFirstDialog() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowedFirstDialog();
    }
    /**
     * Set to true by the sign-in, voucher, rebate, text, limited-welfare and picture handlers once
     * their data passes validation. Once it is true, showPopupOrCombine combines from two queued
     * models instead of three, and level 10 no longer bypasses combining.
     */
    public static void setHasShowedFirstDialog(boolean hasShowedFirstDialog) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowedFirstDialog(hasShowedFirstDialog);
    }
    /**
     * Creates and stores an empty queue with the time comparator when the login info object holds
     * none, so callers get a queue and later calls return that same stored one.
     */
    public static ObjectQueue<CombineDialogModel<Object>> getPopupDtoQueue() {
        ObjectQueue<CombineDialogModel<Object>> popupDtoQueue = GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().getPopupDtoQueue();
        if(popupDtoQueue==null) {
            popupDtoQueue=new ObjectQueue<CombineDialogModel<Object>>(DTO_PRIORITY_COMPARATOR);
            setPopupDtoQueue(popupDtoQueue);
        }
        return popupDtoQueue;
    }

    /**
     * showAllPopups uses this to swap in a fresh queue before refilling it.
     */
    public static void setPopupDtoQueue(ObjectQueue<CombineDialogModel<Object>> popupDtoQueue) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setPopupDtoQueue(popupDtoQueue);
    }

    public static synchronized void setPopupShowing(boolean popupShowing) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setPopupShowing(popupShowing);
    }

    public static boolean isPopupShowing() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().isPopupShowing();
    }

    /**
     * This class calls onNoDialog when the queue is empty or the combined dialog is suppressed for
     * today. The same object is handed to every fragment as its dismiss callback, so the
     * implementer decides what runs after a dialog closes.
     */
    public interface DialogCallback extends DialogCallbacks.DismissCallback {
        void onDialogShown();
        void onNoDialog();
    }
    /**按等级显示单个弹窗：7生日弹窗 8升级弹窗 9月返利 10限时福利 11文字公告
     * 12繁星会员 13异形图公告 14消费返利 15可币券抢购 16签到送*/
    public static void showIndividualDialog(CombineDialogModel model, CombineDialogListActivity activity, final DialogCallback callback) {
        // The model stays at the queue head while its handler runs. A handler that skips calls
        // showNextDialog, which polls this head before showing the next one. An unknown level is
        // polled here directly; for example, a level 5 model is dropped and the new head is tried.
        GameLogger.logInfo("DialogQueueManager", "showIndividualDialog() " + "realLevel:" + model.getLevel() + ",dialogName:" + DialogQueueManager.getDialogName(model.getLevel()));
        switch (model.getLevel()) {
            case 7:
                showBirthdayPopup(model, activity, callback);
                return;
            case 8:
                showLevelUpPopup(model, activity, callback);
                return;
            case 9:
                showMonthRebatePopup(model, activity, callback);
                return;
            case 10:
                showLimitedWelfareDialog(model, activity, callback,0);
                return;
            case 11:
                showTextPopupDialog(model, activity, callback);
                return;
            case 12:
            case 13:
                showPicPopup(model,activity,callback,0);
                return;
            case 14:
                showRebateDialog(model,activity,callback);
                return;
            case 15:
                showVoucherStoreDialog(model,activity,callback);
                return;
            case 16:
                showSignInDialog(model,activity,callback);
                return;
            default:
                getPopupDtoQueue().poll();
                showNextPopup(activity,callback);
                return;
        }
    }

    /**
     * Skips when the sign-in data is missing, has no units, or the user chose not to see this
     * activity id again under the SIGN_WELFARE key. The daily sign-in counter is written only
     * after the activity check passes, right before the fragment is shown.
     */
    private static void showSignInDialog(CombineDialogModel model,CombineDialogListActivity activity,final DialogCallback callback) {
        SigninIndexDto signInDto = (SigninIndexDto) model.getData();
        // Concatenating with "" turns the activity id into text, so a null id becomes "null"
        // instead of throwing.
        if (signInDto == null || CollectionUtils.isEmpty(signInDto.getUnitList())||isNoMoreShow("SIGN_WELFARE",signInDto.getActivityId()+"")) {
            showNextDialog(activity,callback);
            return;
        }
        // The first-dialog flag is set as soon as the data passes, ahead of the activity check
        // below.
        setHasShowedFirstDialog(true);
        BuilderMap builderMap = new BuilderMap();
        builderMap.put_("content_id", signInDto.getActivityId() + "");
        builderMap.put_(BuilderMap.LOGIN_WELFARE_CONTENT_TYPE);
        OS14SignWelfareView signWelfareView = new OS14SignWelfareView(activity,true);
        signWelfareView.setData(signInDto);
        // A finishing or hidden activity ends the call without showing anything or calling the
        // callback, so the model stays at the queue head.
        if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
            return;
        }
        saveSignPopupShown();
        OS14SinglePopupDialogFragment singlePopupDialogFragment = OS14SinglePopupDialogFragment.newInstance().setTitle(signInDto.getTabName()).setData(signInDto).
                setActivityType(16).setStatisticsMap(builderMap).setDismissCallback(callback).setPopupView(signWelfareView);
        View scrollView = signWelfareView.findViewById(
                R.id.gcsdk_charge_rebate_scrollview);
        // The top line follows the scroll view found by this id: it is hidden while scrolled to
        // the top and shown otherwise.
        signWelfareView.setOnViewVerticalScrollToShowTopLine(createScrollTopListener(singlePopupDialogFragment), scrollView);
        // The model time is appended to the tag so that repeated shows get distinct fragment tags.
        singlePopupDialogFragment.show(activity.getFragmentManager(), "signinindex_dialog"+model.getTime());
    }

    /**
     * Shared by the sign-in, voucher store and non-VIP rebate dialogs. The listener only toggles
     * the fragment's scroll line: hidden at the top, visible once the content has scrolled away
     * from it.
     */
    private static GcsdkNestedOnScrollViewTopListener createScrollTopListener(OS14SinglePopupDialogFragment singlePopupDialogFragment) {
        return new GcsdkNestedOnScrollViewTopListener() {
            @Override
            public void onViewScrollToTop() {
                singlePopupDialogFragment.setScrollLineVisible(false);
            }

            @Override
            public void onViewDoesNotScrollToTop() {
                singlePopupDialogFragment.setScrollLineVisible(true);
            }
        };
    }

    /**
     * Skips only when both voucher lists are null, so an empty but non-null list still shows. The
     * "no more show" check uses the VOUSTORE key with the raw activity id. Unlike sign-in, this
     * handler records no daily counter.
     */
    private static void showVoucherStoreDialog(CombineDialogModel model,CombineDialogListActivity activity,final DialogCallback callback) {
        VoucherShopDTO voucherShopDTO = (VoucherShopDTO) model.getData();
        if ((voucherShopDTO.getVoucherList() == null && voucherShopDTO.getSpecialVoucherList() == null)
                ||isNoMoreShow("VOUSTORE",voucherShopDTO.getActivityId())) {
            showNextDialog(activity,callback);
            return ;
        }
        setHasShowedFirstDialog(true);
        BuilderMap builderMap = new BuilderMap();
        builderMap.put_("content_id", voucherShopDTO.getActivityId() + "");
        builderMap.put_(BuilderMap.VOUCHER_CONTENT_TYPE);
        Bundle bundle=new Bundle();
        bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE",6);
        bundle.putString("BUNDLE_KEY_DIALOG_TITTLE",voucherShopDTO.getTabName());
        if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
            return ;
        }
        OS14VoucherStoreView os14VoucherStoreView = new OS14VoucherStoreView(activity);
        os14VoucherStoreView.setData(voucherShopDTO);
        OS14SinglePopupDialogFragment singlePopupDialogFragment = OS14SinglePopupDialogFragment.newInstance().setTitle(voucherShopDTO.getTabName()).setData(voucherShopDTO).
                setActivityType(15).setStatisticsMap(builderMap).setDismissCallback(callback).setPopupView(os14VoucherStoreView);
        View scrollView = os14VoucherStoreView.findViewById(
                R.id.gcsdk_charge_rebate_scrollview);
        os14VoucherStoreView.setOnViewVerticalScrollToShowTopLine(createScrollTopListener(singlePopupDialogFragment), scrollView);
        singlePopupDialogFragment.show(activity.getFragmentManager(), "voustore_dialog"+model.getTime());
    }

    /**
     * Checks "no more show" under REBATE with the act id as text; for example, an id of 42 becomes
     * "42". A VIP status of 1 uses VipChargeRebateFragment. Otherwise a percent ladder status of 1
     * picks LadderRebateView and any other value picks OS14ChargeRebateView, both shown in the
     * single fragment with activity type 14.
     */
    private static void showRebateDialog(CombineDialogModel model,CombineDialogListActivity activity,final DialogCallback callback) {
        RebateResp rebateResp = (RebateResp) model.getData();
        if (isNoMoreShow("REBATE",rebateResp.getActId()+"")) {
            showNextDialog(activity,callback);
            return ;
        }
        setHasShowedFirstDialog(true);
        BuilderMap builderMap = new BuilderMap();
        builderMap.put_("content_id", rebateResp.getActId() + "");
        builderMap.put_(BuilderMap.SHOPPING_REBATE_CONTENT_TYPE);
        if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
            return;
        }
        if(rebateResp.getVipStatus() == 1) {
            VipChargeRebateFragment.getInstance(activity,rebateResp,builderMap).
                    setDismissCallback(callback).show(activity.getFragmentManager(),"rebate_dialog"+model.getTime());
        }else {
            // Both candidate views are typed on RebateResp, so one variable can hold either choice
            // before it is wrapped.
            BasePopupView<RebateResp> popup;
            if(rebateResp.getPercentLadderStatus()==1){
                popup=new LadderRebateView(activity,LadderRebateView.TYPE_INDIVIDUAL_DIALOG);
            }else {
                popup=new OS14ChargeRebateView(activity,OS14ChargeRebateView.TYPE_INDIVIDUAL_DIALOG);
            }
            popup.setData(rebateResp);
            OS14SinglePopupDialogFragment singlePopupDialogFragment = OS14SinglePopupDialogFragment.newInstance().setTitle(rebateResp.getTabName()).setData(rebateResp).
                    setActivityType(14).setStatisticsMap(builderMap).setDismissCallback(callback).setPopupView(popup);
            View scrollView = popup.findViewById(
                    R.id.gcsdk_charge_rebate_scrollview);
            popup.setOnViewVerticalScrollToShowTopLine(createScrollTopListener(singlePopupDialogFragment), scrollView);
            singlePopupDialogFragment.show(activity.getFragmentManager(), "rebate_dialog"+model.getTime());
        }
    }

    /**
     * Requires both title and content to be non-empty. The statistics content type comes from the
     * popup type, not from the model level.
     */
    private static void showTextPopupDialog(CombineDialogModel model,CombineDialogListActivity activity,final DialogCallback callback) {
        PopupDto popupDto = (PopupDto) model.getData();

        if (TextUtils.isEmpty(popupDto.getTitle()) || TextUtils.isEmpty(popupDto.getContent())) {
            showNextDialog(activity,callback);
            return;
        }
        setHasShowedFirstDialog(true);
        BuilderMap builderMap = new BuilderMap();
        builderMap.put_("content_id", popupDto.getConfigId());
        builderMap.put_(getContentTypeForPopup(popupDto.getPopupType()));
        TextPopupView textPopupView = new TextPopupView(activity, TextPopupView.TYPE_INDIVIDUAL_DIALOG);
        textPopupView.setDisAllowScrollTouch();
        textPopupView.setData(popupDto);
        if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
            return ;
        }
        // Text popups use OS14TextPopupDialogFragment instead of the single-popup fragment, with
        // no title or activity type set.
        OS14TextPopupDialogFragment.newInstance().setStatisticsMap(builderMap).setDismissCallback(callback).setPopupView(textPopupView)
                .show(activity.getFragmentManager(), "text_dialog"+model.getTime());
    }

    /**
     * Assumes the current model is the queue head: it polls that head and starts over with the new
     * head, or reports onNoDialog when nothing is queued. The image listeners also call it, so it
     * can run after the handler that started the load has returned.
     */
    private static void showNextDialog(CombineDialogListActivity activity,final DialogCallback callback) {
        ObjectQueue<CombineDialogModel<Object>> popupDtoQueue = DialogQueueManager.getPopupDtoQueue();
        if (popupDtoQueue == null || popupDtoQueue.isNotEmpty() == false) {
            callback.onNoDialog();
            return ;
        }
        popupDtoQueue.poll();
        showNextPopup(activity,callback);
    }

    /**
     * Uses the vertical image in portrait and the horizontal one otherwise, and builds the dialog
     * only after that image has loaded. An empty URL, a cancelled load or a failed load each move
     * on to the next model. Neither VIP popup sets the first-dialog flag.
     */
    private static void showBirthdayPopup(CombineDialogModel model, CombineDialogListActivity activity,
                                          final DialogCallback callback) {
        PopupDto popupDto = (PopupDto) model.getData();
        GameLogger.logDebug("HighPriorityPopup", "birthday");
        String imageUrl = ScreenUtil.isPortrait() ? popupDto.getVerticalUrl() : popupDto.getHorizontalUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderHelper.loadImage(imageUrl, new ImageLoaderHelper.ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView imageView) {
                    GameLogger.logDebug("HighPriorityPopup", "birthday popup image loading start!");
                }

                @Override
                public void onLoadingCancelled(String imageUri, ImageView imageView) {
                    GameLogger.logDebug("HighPriorityPopup", "birthday popup image loading cancelled, show next dialog.");
                    DialogQueueManager.showNextDialog(activity, callback);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView imageView, String failReason) {
                    GameLogger.logDebug("HighPriorityPopup", "birthday popup image loading failed, show next dialog.");
                    DialogQueueManager.showNextDialog(activity,callback);
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                    GameLogger.logDebug("HighPriorityPopup", "birthday popup image loading complete!");
                    VipBirthdayPopupView vipBirthdayPopupView = new VipBirthdayPopupView(activity, loadedImage);
                    vipBirthdayPopupView.setData(popupDto);

                    BuilderMap builderMap = new BuilderMap();
                    builderMap.put_("content_id", "1");
                    builderMap.put_(BuilderMap.BIRTHDAY_DIALOG_CONTENT_TYPE);
                    // If reading the VIP level throws, the statistic records -1 so the dialog
                    // still shows.
                    try {
                        builderMap.put_("vip_lv", String.valueOf(popupDto.getVipLevel()));
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                        GameLogger.logDebug("HighPriorityPopup", "VIP等级类型转换失败，已将VIP等级填写为-1");
                        builderMap.put_("vip_lv", "-1");
                    }
                    if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
                        return;
                    }
                    GameLogger.logDebug("HighPriorityPopup", "LEVEL_VIP_BIRTHDAY_POPUP");
                    VIPBirthdayAndLvUpDialogFragment.newInstance().setBuilderMap(builderMap)
                            .setDismissCallback(callback).setPopupView(vipBirthdayPopupView)
                            .show(activity.getFragmentManager(), "vip_birthday"+model.getTime());
                }
            });
            return;
        }
        GameLogger.logDebug("HighPriorityPopup", "birthday popup imageUrl is null, show next dialog.");
        showNextDialog(activity,callback);
    }

    /**
     * Follows the same flow as the birthday popup, but is also skipped when
     * VipLevelUpPopupViewCloudConfig says so. Its statistics carry content id "0" and no content
     * type entry.
     */
    private static void showLevelUpPopup(CombineDialogModel model, CombineDialogListActivity activity,
                                         final DialogCallback callback) {
        final PopupDto popupDto = (PopupDto) model.getData();
        GameLogger.logDebug("HighPriorityPopup", "level up");
        String imageUrl = ScreenUtil.isPortrait() ? popupDto.getVerticalUrl() : popupDto.getHorizontalUrl();
        if (!VipLevelUpPopupViewCloudConfig.shouldSkipPopUp(popupDto)&&!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderHelper.loadImage(imageUrl, new ImageLoaderHelper.ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView imageView) {
                    GameLogger.logDebug("HighPriorityPopup", "LevelUp popup image loading start!");
                }

                @Override
                public void onLoadingCancelled(String imageUri, ImageView imageView) {
                    GameLogger.logDebug("HighPriorityPopup", "LevelUp popup image loading cancelled, show next dialog.");
                    DialogQueueManager.showNextDialog(activity, callback);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView imageView, String failReason) {
                    GameLogger.logDebug("HighPriorityPopup", "LevelUp popup image loading failed, show next dialog.");
                    DialogQueueManager.showNextDialog(activity,callback);
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                    GameLogger.logDebug("HighPriorityPopup", "LevelUp popup image loading complete!");
                    VipLevelUpPopupView vipLevelUpPopupView = new VipLevelUpPopupView(activity, loadedImage);
                    vipLevelUpPopupView.setData(popupDto);

                    BuilderMap builderMap = new BuilderMap();
                    builderMap.put_("content_id", "0");
                    try {
                        builderMap.put_("vip_lv", String.valueOf(popupDto.getVipLevel()));
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                        GameLogger.logDebug("HighPriorityPopup", "VIP等级类型转换失败，已将VIP等级填写为-1");
                        builderMap.put_("vip_lv", "-1");
                    }
                    if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
                        return;
                    }
                    GameLogger.logDebug("HighPriorityPopup", "LEVEL_VIP_UPDATE_POPUP");
                    VIPBirthdayAndLvUpDialogFragment.newInstance().setBuilderMap(builderMap)
                            .setDismissCallback(callback).setPopupView(vipLevelUpPopupView)
                            .show(activity.getFragmentManager(), "vip_level_up"+model.getTime());
                }
            });
            return;
        }
        GameLogger.logDebug("HighPriorityPopup", "LevelUp popup imageUrl is null, show next dialog.");
        showNextDialog(activity,callback);
    }

    /**
     * Loads the image for the current orientation like the VIP popups and shows it in
     * SinglePopupDialogFragment type 3. Only after that does it send MonthRebateDeleteRequest with
     * the current game or SDK token. If the activity check fails, no request is sent.
     */
    private static void showMonthRebatePopup(CombineDialogModel model, CombineDialogListActivity activity,
                                             final DialogCallback callback) {
        final PopupDto popupDto = (PopupDto) model.getData();
        GameLogger.logDebug("HighPriorityPopup", "month rebate");
        String imageUrl = ScreenUtil.isPortrait() ? popupDto.getVerticalUrl() : popupDto.getHorizontalUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderHelper.loadImage(imageUrl, new ImageLoaderHelper.ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView imageView) {
                    GameLogger.logDebug("HighPriorityPopup", "month rebate popup image loading start!");
                }

                @Override
                public void onLoadingCancelled(String imageUri, ImageView imageView) {
                    GameLogger.logDebug("HighPriorityPopup",
                            "month rebate popup image loading cancelled, show next dialog.");
                    DialogQueueManager.showNextDialog(activity, callback);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView imageView, String failReason) {
                    GameLogger.logDebug("HighPriorityPopup",
                            "month rebate popup image loading failed, show next dialog.");
                    DialogQueueManager.showNextDialog(activity,callback);
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                    GameLogger.logDebug("HighPriorityPopup", "month rebate popup image loading complete!");
                    MonthRebatePopupView monthRebatePopupView = new MonthRebatePopupView(activity, loadedImage);
                    monthRebatePopupView.setData(popupDto);

                    BuilderMap builderMap = new BuilderMap();
                    builderMap.put_(BuilderMap.MONTH_RECHARGE_REBATE_CONTENT_TYPE);
                    if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
                        return;
                    }
                    GameLogger.logDebug("HighPriorityPopup", "show month rebate popup");
                    SinglePopupDialogFragment.newInstance(3)
                            .setBuilderMap(builderMap)
                            .setDismissCallback(callback).setPopupView(monthRebatePopupView)
                            .show(activity.getFragmentManager(), "month_rebate"+model.getTime());

                    String token = ServiceLocator
                            .getService(AccountInterface.class).getGameOrSdkToken();
                    // The log records only whether the token is empty; the token itself is masked.
                    GameLogger.logDebug("HighPriorityPopup", "get token: " + (TextUtils.isEmpty(token) ? "empty" : "******"));
                    // 弹窗显示后通知服务端删除月返利弹窗
                    GcSdkNetBizManager.getInstance().sendRequest(new MonthRebateDeleteRequest(token), new NetCallback() {
                        @Override
                        public void onResponse(Object resultDto) {
                            // The response is cast to ResultDto, and its code and message are only
                            // logged, so a failed delete changes nothing locally.
                            handleDeleteResult((ResultDto) resultDto);
                        }

                        public void handleDeleteResult(ResultDto resultDto) {
                            GameLogger.logDebug("HighPriorityPopup",
                                    "succeed in deleting month rebate popup");
                            GameLogger.logDebug("HighPriorityPopup", "result code: " + resultDto.getCode());
                            GameLogger.logDebug("HighPriorityPopup", "result msg: " + resultDto.getMsg());
                        }

                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            GameLogger.logDebug("HighPriorityPopup", "failed in deleting month rebate popup");
                        }
                    });
                }
            });
            return;
        }
        GameLogger.logDebug("HighPriorityPopup", "month rebate popup imageUrl is null, show next dialog.");
        showNextDialog(activity,callback);
    }

    /**
     * Requires the image URL for the current orientation and at least one voucher or gift entry;
     * for example, a portrait screen with only a horizontal URL is skipped. The dialog is shown in
     * SinglePopupDialogFragment type 8.
     */
    private static void showLimitedWelfareDialog(CombineDialogModel model, CombineDialogListActivity activity,
                                                 final DialogQueueManager.DialogCallback callback,final int startTimeCount) {
        GameLogger.logDebug("DialogQueueManager", new Object[]{"showLimitedWelfareDialog showDTO=" + model});
        final PopupDto popupDto = (PopupDto) model.getData();
        if ((ScreenUtil.isPortrait() && TextUtils.isEmpty(popupDto.getVerticalUrl()))
                || (!ScreenUtil.isPortrait() && TextUtils.isEmpty(popupDto.getHorizontalUrl()))
                ||(CollectionUtils.isEmpty(popupDto.getVoucherList())&&CollectionUtils.isEmpty(popupDto.getGiftList()))) {
            showNextDialog(activity,callback);
            return;
        }

        setHasShowedFirstDialog(true);

        BuilderMap builderMap = new BuilderMap();
        builderMap.put_("content_id", popupDto.getConfigId());
        builderMap.put_(getContentTypeForPopup(popupDto.getPopupType()));
        TimeLimitWelfareView popupView = new TimeLimitWelfareView(activity);
        popupView.setData(popupDto);
        GameLogger.logDebug("DialogQueueManager", new Object[]{"showLimitedWelfareDialog activity.isFinishing=" + activity.isFinishing() + " isEnable=" + activity.isVisible()});
        if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
            return;
        }
        SinglePopupDialogFragment.newInstance(8)
                .setBuilderMap(builderMap)
                .setDismissCallback(callback).setPopupView(popupView)
                .show(activity.getFragmentManager(), "welfare_dialog"+model.getTime());
    }

    /**
     * Uses the horizontal URL in both orientations, matching what preloadPopupImage fetches for
     * levels 12 and 13. Counts 0 through 9 may each schedule another call, so there are up to
     * eleven synchronous loads over about two seconds before the popup is skipped.
     */
    private static void showPicPopup(CombineDialogModel model, CombineDialogListActivity activity,
                                     final DialogCallback callback,final int startTimeCount) {
        final PopupDto popupDto = (PopupDto) model.getData();
        if(TextUtils.isEmpty(popupDto.getHorizontalUrl())) {
            showNextDialog(activity,callback);
            return;
        }
        // 图片尚未加载好时每200ms重试一次，最多10次
        Bitmap bitmap=ImageLoaderHelper.loadImageSync(popupDto.getHorizontalUrl(), null);
        if(bitmap==null&&startTimeCount<10) {
            final int nextTimeCount=startTimeCount+1;
            // Posting to the main looper means the retried call, and any fragment it shows, run on
            // the main thread.
            if(mainHandler==null) {
                mainHandler=new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed((new Runnable() {
                @Override
                public void run() {
                    showPicPopup(model,activity,callback,nextTimeCount);
                }
            }),200L);
            return;
        }
        // At count 10 the popup is skipped only if this last synchronous load returned no bitmap.
        // The bitmap is only a readiness check and is not handed to PicPopupView.
        if(bitmap==null) {
            showNextDialog(activity,callback);
            return;
        }
        setHasShowedFirstDialog(true);

        BuilderMap builderMap = new BuilderMap();
        builderMap.put_("content_id", popupDto.getConfigId());
        builderMap.put_(getContentTypeForPopup(popupDto.getPopupType()));
        PicPopupView popupView = new PicPopupView(activity);
        popupView.setData(popupDto);
        if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
            return ;
        }
        // The shown count is written only after the activity check, so a hidden activity does not
        // use up the daily allowance.
        savePicPopupShown(popupDto);
        SinglePopupDialogFragment.newInstance(6)
                .setBuilderMap(builderMap)
                .setDismissCallback(callback).setPopupView(popupView)
                .show(activity.getFragmentManager(), "announced_dialog"+model.getTime());
    }

    /**
     * Levels 12 and 13 count as picture popups only when their data is a PopupDto. A null model
     * gives false.
     */
    private static boolean isPicPopupModel(CombineDialogModel model){
        if(model==null) return false;
        Object mObj=model.getData();
        if(mObj instanceof PopupDto==false) return false;
        return model.getLevel()==13
                || model.getLevel()==12;
    }

    /**
     * Level 16 counts as a sign-in popup only when its data is a SigninIndexDto.
     */
    private static boolean isSignInModel(CombineDialogModel model){
        if(model==null) return false;
        return (model.getData() instanceof SigninIndexDto)&&(model.getLevel()==16);
    }

    /**
     * Drains the whole queue into a list in poll order and drops null entries. Afterwards the
     * queue is empty, and every remaining model belongs to the combined dialog.
     */
    private static List<CombineDialogModel> getNextDialogList(CombineDialogModel model){
        GameLogger.logDebug("getNextDialogList");
        List<CombineDialogModel> list=new ArrayList<CombineDialogModel>();
        while(getPopupDtoQueue().isNotEmpty()) {
            CombineDialogModel nextModel=getPopupDtoQueue().poll();
            if(nextModel==null) continue;
            list.add(nextModel);
        }
        return list;
    }

    /**
     * Allows a picture popup when nothing was recorded, when the record is not from today, or when
     * today's count is at most 1. Together with savePicPopupShown this allows two shows a day:
     * counts 1 and then 2 are written, and at 2 the check fails until the day changes.
     */
    private static boolean shouldShowPicPopupToday() {
        long time = SharedPrefsHelper.getInstance().getLong("SHOW_PIC_POPUP_TIME");
        GameLogger.logDebug("DialogQueueManager", new Object[]{"今天显示过异形图吗：" + StringUtil.isSameDay(time)});
        GameLogger.logDebug("DialogQueueManager", new Object[]{"今天显示异形图次数：" +
                SharedPrefsHelper.getInstance().getInt("TODAY_SHOW_PIC_POPUP_TIMES")});
        return time <= 0 || !StringUtil.isSameDay(time)
                || SharedPrefsHelper.getInstance().getInt("TODAY_SHOW_PIC_POPUP_TIMES") <= 1;
    }

    /**
     * Applies the same rule as the picture check but with the sign-in keys, so sign-in popups also
     * get two shows a day.
     */
    private static boolean shouldShowSignPopupToday() {
        long time = SharedPrefsHelper.getInstance().getLong("SHOW_SIGN_POPUP_TIME");
        GameLogger.logDebug("DialogQueueManager", new Object[]{"今天显示过签到送吗：" + StringUtil.isSameDay(time)});
        GameLogger.logDebug("DialogQueueManager", new Object[]{"今天显示签到送次数：" +
                SharedPrefsHelper.getInstance().getInt("TODAY_SHOW_SIGN_POPUP_TIMES")});
        return time <= 0 || !StringUtil.isSameDay(time)
                || SharedPrefsHelper.getInstance().getInt("TODAY_SHOW_SIGN_POPUP_TIMES") <= 1;
    }

    /**保存异形图弹窗show状态*/
    public static void savePicPopupShown(final PopupDto dto) {
        GameLogger.logDebug("saveShowingPicDialog");
        // A record judged to be from today increments the counter; any other record restarts it at
        // 1. For example, a count of 1 from this morning becomes 2.
        if (StringUtil.isSameDay(SharedPrefsHelper.getInstance().getLong(
                "SHOW_PIC_POPUP_TIME"))) {
            SharedPrefsHelper.getInstance().putInt("TODAY_SHOW_PIC_POPUP_TIMES",
                    SharedPrefsHelper.getInstance().getInt(
                            "TODAY_SHOW_PIC_POPUP_TIMES") + 1);
        } else {
            SharedPrefsHelper.getInstance().putInt("TODAY_SHOW_PIC_POPUP_TIMES", 1);
        }
        SharedPrefsHelper.getInstance().putLong("SHOW_PIC_POPUP_TIME",
                System.currentTimeMillis());
        // Also sets a flag for this config id under its own key, separate from the daily counter.
        SharedPrefsHelper.getInstance().putBoolean("SHOWED_PIC_POPUP_ID"
                + dto.getConfigId(), true);
        GameLogger.logDebug("saveShowingPicDialog:" + SharedPrefsHelper.getInstance().getInt(
                "TODAY_SHOW_PIC_POPUP_TIMES"));
    }

    /**保存签到送弹窗show状态*/
    public static void saveSignPopupShown() {
        GameLogger.logDebug("saveShowingSignDialog");
        // Applies the same counter update as savePicPopupShown on the sign-in keys, without a
        // per-id flag.
        if (StringUtil.isSameDay(SharedPrefsHelper.getInstance().getLong(
                "SHOW_SIGN_POPUP_TIME"))) {
            SharedPrefsHelper.getInstance().putInt("TODAY_SHOW_SIGN_POPUP_TIMES",
                    SharedPrefsHelper.getInstance().getInt("TODAY_SHOW_SIGN_POPUP_TIMES") + 1);
        } else {
            SharedPrefsHelper.getInstance().putInt("TODAY_SHOW_SIGN_POPUP_TIMES", 1);
        }
        SharedPrefsHelper.getInstance().putLong("SHOW_SIGN_POPUP_TIME",
                System.currentTimeMillis());
        GameLogger.logDebug("saveShowingSignDialog:" + SharedPrefsHelper.getInstance().getInt(
                "TODAY_SHOW_SIGN_POPUP_TIMES"));
    }

    /**
     * With an empty queue, a fresh queue is installed, filled and shown from its head. With models
     * still queued, new ones are only added and no show starts here, so they wait for a later
     * showNextPopup.
     */
    public static void showAllPopups(CombineDialogListActivity activity, SparseArray<CombineDialogModel> array,
                                     final DialogCallback callback) {
        SdkLogger.info("DialogQueueManager", "showAllPopupDto:" + array);
        ObjectQueue<CombineDialogModel<Object>> popupDtoQueue = getPopupDtoQueue();
        if (popupDtoQueue == null || popupDtoQueue.isNotEmpty() == false) {
            SdkLogger.info("DialogQueueManager", "popupDtoQueue:new");
            setPopupDtoQueue(new ObjectQueue<CombineDialogModel<Object>>(DTO_PRIORITY_COMPARATOR));
            enqueuePopups(array);
            showNextPopup(activity,callback);
        } else {
            SdkLogger.info("DialogQueueManager", "popupDtoQueue:add");
            enqueuePopups(array);
        }
    }

    /**
     * Peeks rather than polls, so the head stays queued and a skipping handler can remove it
     * through showNextDialog.
     */
    public static void showNextPopup(CombineDialogListActivity activity,final DialogCallback callback) {
        ObjectQueue<CombineDialogModel<Object>> popupDtoQueue = getPopupDtoQueue();
        if (popupDtoQueue == null || popupDtoQueue.isNotEmpty() == false) {
            callback.onNoDialog();
            return;
        }
        CombineDialogModel model=popupDtoQueue.peek();
        GameLogger.logDebug("showDto:" + model);
        if (model == null) {
            callback.onNoDialog();
            return;
        }
        showPopupByPriority(activity, callback, model);
    }

    /**
     * Levels below 10 (birthday, level-up, month rebate) always show alone. Level 10 shows alone
     * only while the first-dialog flag is false, and every other level may be combined. For
     * example, a level 10 head after a birthday popup still goes alone, because the VIP handlers
     * never set the flag.
     */
    private static void showPopupByPriority(CombineDialogListActivity activity, DialogCallback callback, CombineDialogModel model) {
        if (model.getLevel() < 10) {
            showIndividualDialog(model,activity,callback);
            return;
        } else if (model.getLevel() == 10 && !hasShowedFirstDialog()) {
            showIndividualDialog(model,activity,callback);
            return;
        }
        showPopupOrCombine(activity, callback, model);
    }

    /**
     * Combines when at least two models are queued after a first dialog, or at least three before
     * one. For example, with the flag false and two models queued, the head is shown alone.
     */
    private static void showPopupOrCombine(CombineDialogListActivity activity, DialogCallback callback, CombineDialogModel model) {
        GameLogger.logDebug("hasShowedFirstDialog:" + hasShowedFirstDialog());
        GameLogger.logDebug("popupDtoQueue.getSize():" + getPopupDtoQueue().size());
        if ((hasShowedFirstDialog() && getPopupDtoQueue().size() >= 2) ||
                (!hasShowedFirstDialog() && getPopupDtoQueue().size() >= 3)) {
            List<CombineDialogModel> modelList = getNextDialogList(model);
            if (modelList != null && modelList.size() > 1) {
                showCombinePopup(activity, callback, modelList);
                return;
            } else if (modelList.size() == 1) {
                GameLogger.logDebug("modelList:" + modelList.size());
                // With exactly one model drained, that model replaces the original head while the
                // queue is now empty, so a skip from it ends in onNoDialog.
                model = modelList.get(0);
            }
        }
        showIndividualDialog(model,activity,callback);
    }

    /**
     * If the combine "no more show" date is today, the whole drained list is dropped and
     * onNoDialog is called. Otherwise the fragment gets the list and the activity and is shown
     * under one fixed tag.
     */
    private static void showCombinePopup(CombineDialogListActivity activity, DialogCallback callback,
                                         List<CombineDialogModel> modelList) {
        GameLogger.logDebug("modelList:" + modelList.size());
        if (StringUtil.isSameDay(SharedPrefsHelper.getInstance().getLong("COMBINE_NO_MORE_SHOW_DATE"))) {
            callback.onNoDialog();
            return;
        }
        if (activity == null || activity.isFinishing()||activity.isVisible()==false) {
            return;
        }
        OS14CombinePopupDialogFragment fragment = OS14CombinePopupDialogFragment.newInstance(modelList, activity);
        fragment.setDismissCallback(callback).show(activity.getFragmentManager(),
                "combine_dialog");
    }

    /**
     * Non-picture models are offered as collectPopups visits them. Picture models are held back,
     * and only the one with the lowest level is offered, with the first one seen winning ties. For
     * example, if levels 13 and 12 both pass the daily check, only the 12 is queued. A null array
     * adds nothing.
     */
    public static void enqueuePopups(SparseArray<CombineDialogModel> array) {
        ensureQueue();
        if(array!=null) {
            List<CombineDialogModel> picModelList=new ArrayList<CombineDialogModel>();
            collectPopups(array, picModelList);
            CombineDialogModel firstPicModel = null;
            if (picModelList.size() > 0) {
                for (CombineDialogModel picModel : picModelList) {
                    if (firstPicModel == null || picModel.getLevel() < firstPicModel.getLevel()) {
                        firstPicModel = picModel;
                    }
                }
            }
            if (firstPicModel != null) {
                GameLogger.logDebug("DialogQueueManager", new Object[]{"添加:" + firstPicModel});
                getPopupDtoQueue().offer(firstPicModel);
            }
        }
    }

    /**
     * Visits entries in SparseArray key order and starts an image preload for each one before
     * filtering. The daily checks run here, at enqueue time, and not when the dialog is shown.
     * Sign-in models that fail the check are dropped.
     */
    private static void collectPopups(SparseArray<CombineDialogModel> array,List<CombineDialogModel> picModelList) {
        for (int i = 0; i < array.size(); i++) {
            CombineDialogModel model = array.get(array.keyAt(i));
            GameLogger.logDebug("DialogQueueManager", new Object[]{"遍历:" + model});
            preloadPopupImage(model);
            if(isSignInModel(model)) {
                GameLogger.logDebug(getDialogName(model.getLevel()) + "是签到送弹窗");
                if (shouldShowSignPopupToday()) {
                    getPopupDtoQueue().offer(model);
                }
            }else if (isPicPopupModel(model)) {
                if (shouldShowPicPopupToday()) {
                    picModelList.add(model);
                }
            } else {
                if (model != null) {
                    GameLogger.logDebug("DialogQueueManager", new Object[]{"添加:" + model});
                    getPopupDtoQueue().offer(model);
                }
            }
        }
    }

    /**
     * Only PopupDto data is preloaded. Picture popups and landscape screens use the horizontal
     * URL, and portrait screens use the vertical one. The loader is created with the current top
     * activity.
     */
    private static void preloadPopupImage(CombineDialogModel model) {
        if(model.getData() instanceof PopupDto) {
            PopupDto dto = (PopupDto) model.getData();
            String url=null;
            if(isPicPopupModel(model)||!ScreenUtil.isPortrait()) {//异形图只使用横屏图
                url=dto.getHorizontalUrl();
            }else{
                url=dto.getVerticalUrl();
            }
            if(!TextUtils.isEmpty(url)) {
                NetworkImageLoader loader = new NetworkImageLoader(BaseActivity.getTopActivity());
                loader.loadBitmap(url);
            }
        }
    }

    private static void ensureQueue() {
        if (getPopupDtoQueue() == null) {
            setPopupDtoQueue(new ObjectQueue<CombineDialogModel<Object>>(DTO_PRIORITY_COMPARATOR));
        }
    }

    /**
     * For example, first=100 and second=200 returns 1, so under ascending comparator order the
     * model with time 200 ranks ahead. Level plays no part in queue order.
     */
    private static int comparePriority(CombineDialogModel first, CombineDialogModel second) {
        if(first.getTime()==second.getTime()) return 0;
        return first.getTime() < second.getTime() ? 1:-1;
    }

    /**
     * These codes are the PopupDto popup type, not the model level used by showIndividualDialog.
     * For example, popup type 14 is a text notice while model level 14 is the purchase rebate
     * popup.
     */
    public static BuilderMap.FieldEntry getContentTypeForPopup(int popupType) {
        switch (popupType) {
            case 14:
                return BuilderMap.OPERATION_NOTICE_TEXT_CONTENT_TYPE;
            case 16:
                return BuilderMap.OPERATION_NOTICE_PIC_CONTENT_TYPE;
            case 11:
                return BuilderMap.LIMIT_WELFARE_CONTENT_TYPE;
            case 12:
                return BuilderMap.COMEBACK_OPERATION_CONTENT_TYPE;
            case 3:
                return BuilderMap.MONTH_RECHARGE_REBATE_CONTENT_TYPE;
            case 15:
                return BuilderMap.VIP_STAR_CONTENT_TYPE;
            case 20:
                return BuilderMap.ASSISTANT_TYPE;
            // Any other popup type, such as 13, falls back to the generic other-popup content
            // type.
            default:
                return BuilderMap.OTHER_POPUP_CONTENT_TYPE;
        }
    }

    /**
     * Reads three keys suffixed with the type. Returns true only when id equals the stored id and
     * either the stored time is within the last day or the whole-activity flag is set. For
     * example, a stored id "42" from three hours ago hides id "42" but not "43". The id must be
     * non-null.
     */
    public static boolean isNoMoreShow(String type,String id) {
        String preId = SharedPrefsHelper.getInstance().getString("NO_MORE_SHOW_ID" + type);
        long preDateTimeStamp = SharedPrefsHelper.getInstance().getLong("NO_MORE_SHOW_DATE" + type);
        boolean noMoreShowThisActivity = SharedPrefsHelper.getInstance().getBoolean("NO_MORE_SHOW_THIS_ACTIVITY" + type);
        return id.equals(preId) &&
                (DateUtil.isWithinLastDay(preDateTimeStamp) || noMoreShowThisActivity);
    }
    /**
     * Removes the head with poll and returns it, or returns null when no queue is available.
     */
    public static CombineDialogModel peekNextDialog(){
        CombineDialogModel model=null;
        ObjectQueue<CombineDialogModel<Object>> queue= getPopupDtoQueue();
        if(queue!=null) {
            model=queue.poll();
        }
        return model;
    }

    /**将弹窗类型换算为排序用的优先级*/
    public static int getDialogPriority(int level){
        // Maps a popup type to a rank scaled by ten: 1 gives 70, 2 gives 80, 3 gives 90, 11 to 13
        // give 100, 14 and 17 give 110, 15 gives 120, 16 gives 130, and any other type gives 200.
        // Divided by ten, these ranks match the levels 7 to 13 that showIndividualDialog switches
        // on.
        int priority;
        switch (level) {
            case 1:
                priority =7;
                break;
            case 2:
                priority =8;
                break;
            case 3:
                priority =9;
                break;
            case 11:
            case 12:
            case 13:
                priority =10;
                break;
            case 14:
            case 17:
                priority =11;
                break;
            case 15:
                priority =12;
                break;
            case 16:
                priority =13;
                break;
            default:
                priority =20;
                break;
        }
        return priority*10;
    }

    /**
     * In this class the name only feeds log messages. Levels outside 7 to 16 get the unknown-popup
     * label.
     */
    public static String getDialogName(int level) {
        switch (level) {
            case 7:
                return "生日弹窗";
            case 8:
                return "升级弹窗";
            case 9:
                return "月返利";
            case 10:
                return "限时福利";
            case 11:
                return "文字公告";
            case 12:
                return "繁星会员";
            case 13:
                return "异形图公告";
            case 14:
                return "消费返利";
            case 15:
                return "可币券抢购";
            case 16:
                return "签到送";
            default:
                return "未知弹窗";
        }
    }


}
