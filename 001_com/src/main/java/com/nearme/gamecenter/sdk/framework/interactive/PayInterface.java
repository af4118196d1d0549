/*
 * Declares the payment contract. Offline, charge, renew and auto-renew payments, and one
 * doTokenPay overload, each take an apiSequence, a PayInfoInner and a DataWithGameProcess, and
 * report through a raw ResultCallback. doGetPayResult fetches an OrderStatusDto for an
 * apiSequence.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;

import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.SharePaymentInfo;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.callback.ShareCallback;
import com.nearme.gamecenter.sdk.framework.model.AccountInfoModel;
import com.nearme.gamecenter.sdk.framework.model.GameInfoModel;
import com.oppo.game.sdk.domain.dto.OrderStatusDto;

public interface PayInterface {
    /**
     * Payment source codes 0 to 4, passed as the int source parameter of doTokenPay and similar
     * methods.
     */
    int SOURCE_CP_PRODUCT = 0;
    int SOURCE_PAY_LOCK = 1;
    int SOURCE_VOU_STORE = 2;
    int SOURCE_RENEW_PAY_ONLY = 3;
    int SOURCE_RENEW_PAY_SIGN = 4;

    /**
     * Shares the value 1 with SOURCE_PAY_LOCK, so a received 1 matches both and a switch cannot
     * list them as separate cases.
     */
    int SOURCE_PAY_RENEW = 1;

    String PARAM_PAYINFO = "param_pay_info";
    /**
     * Its value is "PARAM_PAY_TYPE", while PARAM_PAY_REQ_TYPE holds "param_pay_type". String keys
     * are case-sensitive, so these are two different keys.
     */
    String PARAM_PAY_TYPE = "PARAM_PAY_TYPE";

    String PARAM_PAY_REQ_TYPE = "param_pay_type";

    String PARAM_PAY_TRACE_ID = "PARAM_PAY_TRACE_ID";

    String PARAM_API_SEQ = "PARAM_API_SEQ";

    /**
     * The value does not match the constant's name, so readers must use the constant and not a
     * string built from the name.
     */
    String PARAM_CHAIN_DATA = "param_with_game_process";

    void doOfflinePay(Context context, String apiSequence, PayInfoInner payInfoInner,
                      DataWithGameProcess data, ResultCallback callBack);

    void doTokenPay(Context context, int sourcePayLock, PayInfo payInfo, ResultCallback callback);

    void doTokenPay(Context context, String apiSequence, int sourceVouStore, PayInfoInner payInfoInner,
                    DataWithGameProcess data, ResultCallback callBack);

    void doChargePay(Context context, String apiSequence, PayInfoInner payInfoInner, DataWithGameProcess data,
                     ResultCallback callBack);

    void doRenewPay(Context context, String apiSequence, PayInfoInner payInfoInner, DataWithGameProcess data, ResultCallback callBack);

    /**
     * forceRefresh is passed through with the request. The base ResultCallback is named in full
     * here because the short name refers to the framework one.
     */
    void doGetPayResult(String apiSequence, com.nearme.gamecenter.sdk.base.ResultCallback<OrderStatusDto, String> callBack, boolean forceRefresh);

    void sharePayment(Context context, SharePaymentInfo sharePaymentInfo, AccountInfoModel accountInfoModel, GameInfoModel gameInfoModel, ShareCallback iShareCallback);

    void doAutoRenewPay(Context context, String apiSequence, int type, PayInfoInner payInfoInner, DataWithGameProcess dataWithGameProcess, ResultCallback callBack);

    /**
     * Plain mutable holder for the game's package name, app key and user game id, passed to the
     * pay methods that take it.
     */
    class DataWithGameProcess {
        public String pkgName;
        public String appKey;
        public String userGameId;

        /**
         * Starts every field as an empty string rather than null.
         */
        public DataWithGameProcess() {
            pkgName = "";
            appKey = "";
            userGameId = "";
        }

        /**
         * Stores the three arguments as given; a null argument stays null rather than becoming an
         * empty string.
         */
        public DataWithGameProcess(
            String packageName,
            String appKey,
            String userGameId) {
            this.pkgName = packageName;
            this.appKey = appKey;
            this.userGameId = userGameId;
        }

        /**
         * Wraps each field in single quotes. For example, pkgName "a", appKey "b" and userGameId
         * "" give DataWithGameProcess{pkgName='a', appKey='b', userGameId=''}.
         */
        @Override
        public String toString() {
            return "DataWithGameProcess{" +
                "pkgName='" + pkgName + '\'' +
                ", appKey='" + appKey + '\'' +
                ", userGameId='" + userGameId + '\'' +
                '}';
        }
    }
}
