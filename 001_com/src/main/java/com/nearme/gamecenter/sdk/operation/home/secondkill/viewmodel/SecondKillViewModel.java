/*
 * Loads second-kill voucher data through two parallel repository calls: one for the current shop
 * and one for the round request's shop and round list. Each part goes out on its own LiveData as
 * it arrives. A SecondKillResult combining both goes out on resultData once both callbacks have
 * run. Buying a voucher starts a token payment, logs click and result statistics, and adds one to
 * the bought voucher's per-round count in the base LiveData. It also opens the second-kill page,
 * either through the plugin bridge or by a direct route.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.viewmodel;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.secondkill.model.SecondKillResult;
import com.nearme.gamecenter.sdk.operation.home.secondkill.repository.SecondKillDataSource;
import com.oppo.game.sdk.domain.dto.vouchershop.RoundInfo;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class SecondKillViewModel extends BaseViewModel<VoucherShopDTO> {
    protected final AccountInterface account = ServiceLocator.get(AccountInterface.class);

    private final SecondKillDataSource repository = ServiceLocator.get(SecondKillDataSource.class);

    private MutableLiveData<VoucherShopDTO> voucherShopData = new MutableLiveData<>();
    private MutableLiveData<List<RoundInfo>> roundInfos = new MutableLiveData<>();

    private MutableLiveData<SecondKillResult> resultData = new MutableLiveData<>();

    /**
     * Returns the base class LiveData, which holds the current shop, and not the voucherShopData
     * field filled by the round request.
     */
    @Override
    public MutableLiveData<VoucherShopDTO> getLiveData() {
        return getMutableVoucherShopData();
    }

    public MutableLiveData<VoucherShopDTO> getMutableVoucherShopData() {
        return super.getLiveData();
    }

    public void loadSecondKillData() {
        // both requests must finish before the combined result is published
        AtomicInteger remainingTasks = new AtomicInteger(2);
        SecondKillResult aggSecondKillResult = new SecondKillResult();

        // Both requests send the same account token and run at the same time, so either callback
        // may finish first.
        repository.requestSecondKillResp(account.getGameOrSdkOrUCToken(), new DtoCallback<VoucherShopDTO>() {
            @Override
            public void onDtoResponse(VoucherShopDTO voucherShopDTO) {
                handleVoucherShop(voucherShopDTO);
            }

            public void handleVoucherShop(VoucherShopDTO voucherShopDTO) {
                // The shop is published and its exposure logged only when it has vouchers. An
                // empty list still counts down, so the combined result goes out without a current
                // shop.
                if (!CollectionUtils.isEmpty(voucherShopDTO.getVoucherList())) {
                    StatisticsEnum.addMapField(new BuilderMap.FieldEntry("activity_id", voucherShopDTO.getActivityId()),
                            StatisticsEnum.SECKILL_DETAIL_EXPOSED);
                    // LiveData.setValue must run on the main thread, so this callback must be
                    // delivered there.
                    liveData.setValue(voucherShopDTO);

                    aggSecondKillResult.setVoucherShop(SecondKillResult.fromDto(voucherShopDTO));
                }

                notifyIfAllLoaded(remainingTasks, aggSecondKillResult);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                // A skipped response still counts down, so one failed request never blocks the
                // combined result.
                notifyIfAllLoaded(remainingTasks, aggSecondKillResult);
            }
        });

        repository.requestNextAndMoreRoundResp(account.getGameOrSdkOrUCToken(), new DtoCallback<VoucherShopRoundDTO>() {
            @Override
            public void onDtoResponse(VoucherShopRoundDTO voucherShopRoundDTO) {
                handleRoundInfo(voucherShopRoundDTO);
            }

            public void handleRoundInfo(VoucherShopRoundDTO voucherShopRoundDTO) {
                VoucherShopDTO voucherShopDTO = voucherShopRoundDTO.getVoucherShopDTO();

                // The round request's shop is published only when it is present and has vouchers;
                // otherwise voucherShopData keeps its previous value.
                if (!CollectionUtils.isEmpty(voucherShopDTO) && !CollectionUtils.isEmpty(voucherShopDTO.getVoucherList())) {
                    voucherShopData.setValue(voucherShopDTO);

                    aggSecondKillResult.setNextVoucherShop(SecondKillResult.fromDto(voucherShopDTO));
                }

                List<RoundInfo> roundInfoList = voucherShopRoundDTO.getRoundInfoList();

                // An empty or missing round list leaves roundInfos and the combined result's
                // rounds unset.
                if (!CollectionUtils.isEmpty(roundInfoList)) {
                    roundInfos.setValue(roundInfoList);

                    aggSecondKillResult.setRoundInfos(roundInfoList);
                }

                notifyIfAllLoaded(remainingTasks, aggSecondKillResult);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                notifyIfAllLoaded(remainingTasks, aggSecondKillResult);
            }
        });
    }

    /**
     * Starting from 2, the first call drops the counter to 1 and does nothing. The second drops it
     * to 0 and publishes the combined result, whichever request finished last.
     */
    private void notifyIfAllLoaded(AtomicInteger tasks, SecondKillResult aggSecondKillResult) {
        if (tasks.decrementAndGet() <= 0) {
            resultData.setValue(aggSecondKillResult);
        }
    }

    public void purchaseVoucher(Context context, String activityId, SellableVoucher sellableVoucher, int pageId, int position) {

        // Building the map also sends the pay-clicked statistic, so the click is logged before
        // payment starts.
        BuilderMap purchaseMap = buildStatisticsMap(activityId, sellableVoucher, pageId);

        PayInterface pi = ServiceLocator.get(PayInterface.class);
        // Order id is the current time in milliseconds plus a random 0 to 999. For example,
        // 1000000 plus 42 gives "Vou1000042", which is reused in the result statistics.
        long orderId = System.currentTimeMillis() + new SecureRandom().nextInt(1000);
        // The voucher price is multiplied by 100 for the amount, so a price of 6 becomes 600.
        PayInfoInner payReq = new PayInfoInner("Vou" + orderId, "自定义字段", sellableVoucher.getPrice() * 100);
        payReq.setProductDesc(context.getString(R.string.gcsdk_vou_store_product_name, String.valueOf(sellableVoucher.getAmount())));
        payReq.setProductName(context.getString(R.string.gcsdk_vou_store_product_name, String.valueOf(sellableVoucher.getAmount())));

        // Listens for the "real_pay_success" event, adds one to the bought voucher's count and
        // then unregisters itself, so it acts only once.
        EventSubscriber eventSubscriber = new EventSubscriber() {
            @Override
            public void subscript(Object event) {
                if (event instanceof String && "real_pay_success".equals(event)) {
                    recordVoucherPurchase(position);
                    EventBus.getInstance().unregister(this);
                }
            }
        };

        // Registered before payment starts, so a success event raised during payment is not
        // missed.
        EventBus.getInstance().register(eventSubscriber);
        // Attach joins the activity id and voucher config id with a dash, such as "A1-C7".
        payReq.setAttach(activityId + "-" + sellableVoucher.getConfigId());
        pi.doTokenPay(context, null, 2, payReq, null, new ResultCallback() {
            @Override
            public void onSuccess(int errorCode, String msg) {
                // put_ adds the result fields to the same map used for the click statistic.
                // Success here does not change the count; that waits for the success event above.
                StatisticsEnum.statistics(StatisticsEnum.SECKILL_PAY_RESULT,
                        purchaseMap.put_("result_code", msg).put_("status", String.valueOf(errorCode)).put_("order_id", String.valueOf(orderId)));
                ToastUtil.showToastById(SdkUtil.getApplicationContext(), R.string.gcsdk_vou_store_seckill_success);

                GameLogger.logDebug("doPay", "pay onSuccess. type = " + msg);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                ToastUtil.showToast(SdkUtil.getApplicationContext(), msg);
                StatisticsEnum.statistics(StatisticsEnum.SECKILL_PAY_RESULT,
                        purchaseMap.put_("result_code", msg).put_("status", String.valueOf(errorCode)).put_("order_id", String.valueOf(orderId)));
                GameLogger.logDebug("doPay", new Object[]{"pay onFailed:", msg});

                // On failure the event listener is removed at once, since no success event should
                // follow.
                EventBus.getInstance().unregister(eventSubscriber);

                // Error code 210 still adds one to the local count, as on a real payment success.
                if (errorCode == 210) {
                    recordVoucherPurchase(position);
                }
            }
        });
    }

    /**
     * position indexes the current shop's voucher list and must be in range; an out-of-range
     * position makes get throw. With no shop loaded, nothing changes.
     */
    private void recordVoucherPurchase(int position) {
        if (liveData.getValue() == null) return;

        List<SellableVoucher> sellableVouchers = liveData.getValue().getVoucherList();

        if (!CollectionUtils.isEmpty(sellableVouchers) && sellableVouchers.get(position) != null) {
            // Adds one to the user's count for this round, so 2 becomes 3.
            int purchaseCount = sellableVouchers.get(position).getUserSingleRoundCount();
            purchaseCount = purchaseCount + 1;
            sellableVouchers.get(position).setUserSingleRoundCount(purchaseCount);

            GameLogger.logInfo("voucherPay", "第{}张可币券已购买{}张", position, purchaseCount);
            // The list was changed in place, so setting the same object again is what tells
            // observers to redraw.
            liveData.setValue(liveData.getValue());
        }
    }

    /**
     * Adds the module, page, activity, item and a trace id of device id plus current milliseconds.
     * Page 0 gets the second-kill card id and any other page gets the preview card id. Sends the
     * pay-clicked statistic and returns the map so the pay callbacks can add result fields.
     */
    private BuilderMap buildStatisticsMap(String activityId, SellableVoucher sellableVoucher, int page) {
        BuilderMap map = new BuilderMap().put_(BuilderMap.SELECTED_MODULE_ID_PAIR)
                .put_("page_id", String.valueOf(page))
                .put_("activity_id", activityId)
                .put_("item_id", sellableVoucher.getConfigId())
                .put_("trace_id", ScreenUtil.getDeviceId() + "_" + System.currentTimeMillis());

        if (page == 0) {
            map.put_(BuilderMap.SECKILL_CARD_ID_PAIR);
        } else {
            map.put_(BuilderMap.SECKILL_PRE_CARD_ID_PAIR);
        }

        StatisticsEnum.statistics(StatisticsEnum.SECKILL_PAY_CLICKED, map);

        return map;
    }

    public LiveData<VoucherShopDTO> getVoucherShopData() {
        return voucherShopData;
    }

    public LiveData<List<RoundInfo>> getRoundInfos() {
        return roundInfos;
    }

    public LiveData<SecondKillResult> getResultData() {
        return resultData;
    }

    /**
     * When the plugin is on, the second-kill URI and "false" are encoded as a map and sent through
     * the service bridge; otherwise the home activity is routed to directly. Any exception is
     * logged and not thrown.
     */
    public void openSecondKill(Context context) {
        try {
            if (ScreenUtil.isPluginEnabled()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("arg0", "games://sdk/home/selected/seckill");
                params.put("arg1", String.valueOf(false));
                ServiceLocator.get(IServiceBridge.class).invoke(1, MapCodec.encode(params));
            } else {
                openSecondKillTab(context);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Opens the home route on the second-kill tab and asks it to return to that page on back.
     */
    public void openSecondKillTab(Context context) {
        new ActivityRouteBuilder(context, "games://sdk/home")
                .withParam("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .withParam("tab", "/home/selected/seckill?tab=1")
                .withParam("jump_page", 1)
                .withParam("param_jump_page_on_back", true)
                .start();
    }
}
