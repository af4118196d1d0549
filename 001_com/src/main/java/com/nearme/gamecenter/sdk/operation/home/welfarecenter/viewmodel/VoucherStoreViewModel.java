/*
 * Buys vouchers from a shop list held in the inherited liveData and keeps that list in step with
 * payment results. payVoucher records a click statistic, builds a PayInfoInner with a generated
 * order id and hands it to the PayInterface from ServiceLocator. The result callback records a
 * result statistic using the same key pairs. It then adjusts the voucher at voucherIndex in the
 * cached VoucherShopDTO, either raising the user's round purchase count or zeroing its round
 * stock, and re-posts the DTO so observers redraw.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.secondkill.repository.SecondKillDataSource;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

public class VoucherStoreViewModel extends BaseViewModel<VoucherShopDTO> {
    private final SecondKillDataSource secKillRepository = ServiceLocator.getService(SecondKillDataSource.class);

    /**
     * Builds the key pairs shared by the click and result statistics and sends the click event at
     * once. index is written as page_id and selects the card-id pair: 0 picks SECKILL_CARD_ID_PAIR
     * and any other value SECKILL_PRE_CARD_ID_PAIR. trace_id joins the ScreenUtil prefix and the
     * current milliseconds with an underscore.
     */
    private BuilderMap buildPayStatistics(String activityId, SellableVoucher voucher, int index) {
        BuilderMap pairs = new BuilderMap();
        pairs.put_(BuilderMap.SELECTED_MODULE_ID_PAIR)
                .put_("page_id", String.valueOf(index))
                .put_("activity_id", activityId)
                .put_("item_id", voucher.getConfigId())
                .put_("trace_id", ScreenUtil.getTraceIdPrefix() + "_" + System.currentTimeMillis());
        if (index == 0) {
            pairs.put_(BuilderMap.SECKILL_CARD_ID_PAIR);
        } else {
            pairs.put_(BuilderMap.SECKILL_PRE_CARD_ID_PAIR);
        }
        StatisticsEnum.statistics(StatisticsEnum.SECKILL_PAY_CLICKED, pairs);
        return pairs;
    }

    /**
     * index only drives statistics, while voucherIndex is the position in the cached voucher list
     * that the payment callback updates.
     */
    public void payVoucher(final Context context, String activityId, SellableVoucher voucher, int index, final int voucherIndex) {
        final BuilderMap statisticsPair = buildPayStatistics(activityId, voucher, index);
        PayInterface payInterface = ServiceLocator.getService(PayInterface.class);

        final long currentTime = System.currentTimeMillis();
        Random rand = new SecureRandom();
        // The order id is the current time in milliseconds plus a random 0–999 offset. For
        // example, 500000 + 437 gives 500437, sent as "Vou500437", and the same number is logged
        // as order_id in the result statistic.
        long randomOrderId = currentTime + rand.nextInt(1000);

        // The voucher price is multiplied by 100 before being passed as the amount, so a price of
        // 6 becomes 600.
        PayInfoInner payInfoInner = new PayInfoInner("Vou" + randomOrderId, "自定义字段", voucher.getPrice() * 100);
        payInfoInner.setProductDesc(context.getString(R.string.gcsdk_vou_store_product_name, String.valueOf(voucher.getAmount())));
        payInfoInner.setProductName(context.getString(R.string.gcsdk_vou_store_product_name, String.valueOf(voucher.getAmount())));
        // attach joins the activity id and voucher config id with a hyphen, e.g. activity 12 and
        // config 34 give "12-34".
        payInfoInner.setAttach(activityId + "-" + voucher.getConfigId());
        payInterface.doTokenPay(context, null, 2, payInfoInner, null, new ResultCallback() {
            @Override
            public void onSuccess(int status, String message) {
                statisticsPair.put_("result_code", message)
                        .put_("status", String.valueOf(status))
                        .put_("order_id", String.valueOf(randomOrderId));
                StatisticsEnum.statistics(StatisticsEnum.SECKILL_PAY_RESULT, statisticsPair);
                GameLogger.logDebug("doPay", "pay onSuccess. type = " + message);
                increaseRoundCount(voucherIndex);
            }

            @Override
            public void onFailed(int status, String message) {
                ToastUtil.showToast(SdkUtil.getApplicationContext(), message);
                statisticsPair.put_("result_code", message)
                        .put_("status", String.valueOf(status))
                        .put_("order_id", String.valueOf(randomOrderId));
                StatisticsEnum.statistics(StatisticsEnum.SECKILL_PAY_RESULT, statisticsPair);
                GameLogger.logDebug("doPay", new Object[]{"pay onFailed:", message});
                // Status 210 is treated like success and counts one more purchase, and 40006
                // zeroes the voucher's round stock. Any other failure status leaves the cached
                // list unchanged after the toast and statistic.
                if (status == 210) {
                    increaseRoundCount(voucherIndex);
                } else if (status == 40006) {
                    markVoucherSoldOut(voucherIndex);
                }
            }
        });
    }

    /**
     * Increments the user's single-round count for the voucher at voucherIndex and sets liveData
     * to the same object, so observers are notified of the in-place edit. Does nothing when no DTO
     * is cached or the list is empty. voucherIndex must be a valid index into the list.
     */
    private void increaseRoundCount(int voucherIndex) {
        if (liveData.getValue() == null) {
            return;
        }
        List<SellableVoucher> list = liveData.getValue().getVoucherList();
        if (!CollectionUtils.isEmpty(list) && list.get(voucherIndex) != null) {
            SellableVoucher voucher = list.get(voucherIndex);
            int userAlreadyBuy = voucher.getUserSingleRoundCount();
            ++userAlreadyBuy;
            voucher.setUserSingleRoundCount(userAlreadyBuy);
            GameLogger.logInfo("voucherPay", "第{}张可币券已购买{}张", voucherIndex, userAlreadyBuy);
            liveData.setValue(liveData.getValue());
        }
    }

    /**
     * Same lookup as increaseRoundCount, but sets the voucher's single-round stock to 0 before
     * re-posting the DTO.
     */
    private void markVoucherSoldOut(int voucherIndex) {
        if (liveData.getValue() == null) {
            return;
        }
        List<SellableVoucher> list = liveData.getValue().getVoucherList();
        if(!CollectionUtils.isEmpty(list) && list.get(voucherIndex) != null){
            GameLogger.logInfo("voucherPay", new Object[]{"可币券已经被抢光了code=40006"});
            list.get(voucherIndex).setSingleRoundStock(0);
            liveData.setValue(liveData.getValue());
        }
    }
}
