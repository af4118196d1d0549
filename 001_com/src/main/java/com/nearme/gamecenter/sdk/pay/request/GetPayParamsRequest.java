/*
 * Assembles the pre-order request that yields payment parameters. The constructor fills a
 * PreOrderDto from PayInfoInner, the PayFieldSetter, device data, the cloud pre-pay switch and the
 * account service. It decides the game account or sdk type from the login check, encodes the age,
 * picks the currency by host version, adds ecology-partner data when that mode is on, and reports
 * a copy with IP and token cleared to statistics. getUrl then routes on the stored pay type, and
 * the getters read account, check account and package back from the same DTO.
 */
package com.nearme.gamecenter.sdk.pay.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.nearme.cache.AltInfoCache;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.check.LoginChecker;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil;
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.NetworkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.pay.bean.PayFieldSetter;
import com.nearme.gamecenter.sdk.pay.component.helper.RegionCurrencyHelper;
import com.nearme.gamecenter.sdk.pay.manager.PayManager;
import com.oppo.game.sdk.domain.dto.OrderResultDto;
import com.oppo.game.sdk.domain.dto.request.EcologyExt;
import com.oppo.game.sdk.domain.dto.request.PreOrderDto;

import java.util.HashMap;

public class GetPayParamsRequest extends BodyRequest {
    private static final String TAG = "GetPayParamsRequest";
    /**
     * Built once and returned by reference from getRequestBody. getUrl reads its pay type, so the
     * pay type set in the constructor decides the endpoint.
     */
    private PreOrderDto preOrderDto = new PreOrderDto();

    public GetPayParamsRequest(Context context, String oauthToken, PayInfoInner payInfoInner, int cpPayType, int rechargeType,
                               String complianceToken, String requestCode, PayFieldSetter fieldSetter) {
        this.preOrderDto.setTicketNo(requestCode);
        String serverPrePay = PayManager.INSTANCE.getServerPrePay(context, true);
        GameLogger.logDebug(TAG, " 预下单云控开关结果值 serverPrePay = " + serverPrePay);
        // The cloud-controlled pre-pay switch value is forwarded to the server as it was read.
        this.preOrderDto.setServerPrePay(serverPrePay);
        this.preOrderDto.setIp(NetworkUtil.getIpAddress(context));
        this.preOrderDto.setCpOrderId(payInfoInner.getOrder());
        this.preOrderDto.setPrice(payInfoInner.getAmount());
        this.preOrderDto.setProductName(payInfoInner.getProductName());
        this.preOrderDto.setProductDesc(payInfoInner.getProductDesc());
        this.preOrderDto.setCount(1);
        // The field setter supplies three things: key as the package name, extra as an app key
        // override, and value as the account id to check.
        this.preOrderDto.setPkgName(fieldSetter.key);
        this.preOrderDto.setAppVersion(String.valueOf(ScreenUtil.getAppVersionCode()));
        this.preOrderDto.setCallBackUrl(payInfoInner.getCallbackUrl());
        this.preOrderDto.setSdkVersion(String.valueOf(SdkUtil.getSdkVersion(context)));
        this.preOrderDto.setAttach(payInfoInner.getAttach());
        // An empty or null extra falls back to the app key from ScreenUtil.
        this.preOrderDto.setAppKey(TextUtils.isEmpty(fieldSetter.extra) ? ScreenUtil.getAppKey() : fieldSetter.extra);
        this.preOrderDto.setModel(Build.MODEL);
        this.preOrderDto.setAdId(complianceToken);
        AccountInterface iAccount = ServiceLocator.get(AccountInterface.class);

        String gameAccount = fieldSetter.value;
        // accountIdCheck is only set when the setter carries a value; getCheckAccount reads it
        // back.
        if (!TextUtils.isEmpty(gameAccount)) {
            GameLogger.logDebug(TAG,
                    " mustParamsForGame-> gameAccount:" + gameAccount + " appKey:" + fieldSetter.extra);
            this.preOrderDto.setAccountIdCheck(gameAccount);
        }
        // 游戏自己的申请的角色ID
        if (!TextUtils.isEmpty(payInfoInner.getRoleId())) {
            this.preOrderDto.setGameRole(payInfoInner.getRoleId());
        }
        // Role id and pay ticket are optional and are sent only when non-empty.
        if (!TextUtils.isEmpty(payInfoInner.getPayTicket())) {
            preOrderDto.setPayTicket(payInfoInner.getPayTicket());
        }

        // When login is needed, fillGameAccount sets the game account; otherwise only sdkType 1 is
        // set and the game account stays unset.
        if (LoginChecker.needLogin()) {
            fillGameAccount(context, iAccount);
        } else {
            this.preOrderDto.setSdkType(1);
        }
        if (!TextUtils.isEmpty(oauthToken)) {
            this.preOrderDto.setToken(oauthToken);
        }

        try {
            // Defaults to "18" when no account service is present. The value carries the age and
            // is encoded with the default key. An encoding failure is logged and leaves age unset.
            String isAdult = "18";
            if (iAccount != null) {
                isAdult = String.valueOf(iAccount.getAge());
            }
            this.preOrderDto.setAge(ConvertUtil.encode(ConvertUtil.defaultKey, isAdult));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        this.preOrderDto.setPayType(cpPayType);

        // Same currency rule as the renewal request: CNY below host 213, the region currency from
        // 213, and the payer's currency only when it is USD in any letter case and the host is 217
        // or newer.
        if (ScreenUtil.getHostVersionCode() >= 213) {
            Pair countryInfo = RegionCurrencyHelper.getRegionCurrency(DeviceUtil.getRegionCurrent());
            String currencyCode = (String) countryInfo.second;
            if ("USD".equalsIgnoreCase(payInfoInner.getCurrency()) && ScreenUtil.getHostVersionCode() >= 217) {
                currencyCode = payInfoInner.getCurrency();
            }

            this.preOrderDto.setCurrencyCode(currencyCode);
        } else {
            this.preOrderDto.setCurrencyCode("CNY");
        }

        this.preOrderDto.setChargePluginType(rechargeType);

        // Ecology type 1 attaches an EcologyExt with the CP account id and the ext string parsed
        // as a JSON string-to-string map. If parsing throws, the error is logged and the map stays
        // unset, but the EcologyExt is still attached.
        if (ScreenUtil.getEcologyType() == 1) {//生态伙伴
            EcologyExt ecologyExt = new EcologyExt();
            ecologyExt.setCpAccountId(payInfoInner.getCpAccountId());
            try {
                ecologyExt.setExt(com.alibaba.fastjson.JSON.parseObject(payInfoInner.getExt(), new com.alibaba.fastjson.TypeReference<java.util.Map<String, String>>() {}));
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            this.preOrderDto.setEcologyExt(ecologyExt);
        }


        // The report gets a deep copy via JSON so that clearing its IP and token does not touch the
        // real request. Failures are only logged.
        try {
            PreOrderDto dto = com.alibaba.fastjson.JSON.toJavaObject((com.alibaba.fastjson.JSON) com.alibaba.fastjson.JSON.parse(com.alibaba.fastjson.JSON.toJSONString(this.preOrderDto)), PreOrderDto.class);
            dto.setIp("");
            dto.setToken("");
            StatHelper.report(context, "100153", "5317", com.alibaba.fastjson.JSON.toJSONString(dto), false);
        } catch (Throwable e) {
            GameLogger.logError(TAG, e);
        }

    }

    /**
     * Resolves the game account. With no account service it is "0". Otherwise it is the alt id,
     * falling back to AltInfoCache when the alt id is empty and PayParamsSwitch is on. A resolved
     * id equal to the game user id is sent as "", and TextUtils.equals also treats two nulls as
     * equal. Example: alt id "", cache id "a7" and uid "u1" give "a7"; cache id "u1" gives "".
     */
    private void fillGameAccount(Context context, AccountInterface iAccount) {
        String gameAccount = "0";
        if (null != iAccount) {
            String roleID = iAccount.getAltInfo().getAltid();
            boolean payParamSwitch = CloudConfigImpl.getInstance().getSwitchStateFromCache("PayParamsSwitch", true);
            GameLogger.logInfo(TAG, "roleID = " + roleID + " ,payParamSwitch = " + payParamSwitch);

            String resolvedRoleID = roleID;
            AltInfo altInfo = null;
            String tempAltInfo = "";
            if (payParamSwitch && TextUtils.isEmpty(roleID)) {
                //roleID为空，使用缓存
                altInfo = AltInfoCache.get();
                tempAltInfo = AltInfoJsonUtil.toJson(altInfo);
                if (altInfo != null) {
                    resolvedRoleID = altInfo.getAltid();
                }
            }
            GameLogger.logInfo(TAG, "roleID 1= " + resolvedRoleID);
            // Read outside the try below, as is the alt id above, so an exception from these
            // account calls is not caught here and leaves the constructor.
            String gameUserId = iAccount.getGameLoginInfo().getUid();
            try {
                // reportData = oriRoleID:payParamSwitch:ori_altinfo:obtain_roleID:gameUserId
                String reportData = roleID + ":" + payParamSwitch + ":" + tempAltInfo + ":" + resolvedRoleID + ":" + gameUserId;
                HashMap<String, String> data = new HashMap<>();
                data.put("reportData", reportData);
                GameLogger.logInfo(TAG, "analysis request accountId:" + reportData);
                StatKeyEventUtil.onKeyEvent(context, "10007", "2050002", data);
            } catch (Throwable e) {
                GameLogger.logError(TAG, e);
            }

            if (!TextUtils.equals(resolvedRoleID, gameUserId)) {
                gameAccount = resolvedRoleID;
            } else {
                gameAccount = "";
            }
        }
        GameLogger.logInfo(TAG, "roleID 2= " + gameAccount);
        this.preOrderDto.setGameAccount(gameAccount);
    }

    /**
     * Returns the game account set by fillGameAccount, which is unset on the no-login path.
     */
    public String getRequestAccount() {
        return this.preOrderDto != null ? this.preOrderDto.getGameAccount() : "";
    }

    /**
     * Returns the field setter value copied in the constructor, if one was given.
     */
    public String getCheckAccount() {
        return this.preOrderDto != null ? this.preOrderDto.getAccountIdCheck() : "";
    }

    public String getGamePackage() {
        return this.preOrderDto != null ? this.preOrderDto.getPkgName() : "";
    }

    @Override
    public String getUrl() {
        String url = ApiUrls.getPreOrderUrl();
        // Pay type 2 overrides the default pre-order URL with the fixed payType2PreOrderUrl. For
        // example, passing cpPayType 2 to the constructor sends the request there.
        if (this.preOrderDto.getPayType() == 2) {
            return ApiUrls.payType2PreOrderUrl;
        }
        return url;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return OrderResultDto.class;
    }

    @Override
    public Object getRequestBody() {
        return this.preOrderDto;
    }
}
