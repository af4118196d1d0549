/*
 * Assembles an auto-renew order request. The constructor fills a RenewOrderDTO from PayInfoInner,
 * the PayFieldSetter key, device data and the account service. It picks either the game account or
 * the sdk type from the login check, encodes the age, chooses the currency by host version, and
 * reports a copy of the finished DTO to statistics. The overrides then return the DTO as the body,
 * the renew-order URL, and RenewOrderResultDTO as the result type, while the two getters read
 * fields back from the same DTO.
 */
package com.nearme.gamecenter.sdk.pay.request;

import android.content.Context;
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
import com.oppo.game.sdk.domain.dto.RenewOrderResultDTO;
import com.oppo.game.sdk.domain.dto.request.RenewOrderDTO;

import java.util.HashMap;

public class GetAutoRenewPayParamsRequest extends BodyRequest {
    private final String tag = "GetAutoRenewPayParamsRequest";
    /**
     * Created with the instance and never reassigned, so the null checks in the getters always
     * take the DTO branch.
     */
    private RenewOrderDTO renewOrderDto = new RenewOrderDTO();

    /**
     * requestCode becomes the ticket number and complianceToken the ad id. oauthToken may be null
     * or empty, in which case no token is set.
     */
    public GetAutoRenewPayParamsRequest(Context context, String oauthToken, PayInfoInner payInfoInner, int cpPayType, int rechargeType, String complianceToken, String requestCode, PayFieldSetter fieldFilter) {

        String serverPrePay;
        this.renewOrderDto.setTicketNo(requestCode);
        serverPrePay = PayManager.INSTANCE.getServerPrePay(context, true);
        GameLogger.logDebug(tag, new Object[]{" 预下单云控开关结果值 serverPrePay = " + serverPrePay});
        this.renewOrderDto.setIp(NetworkUtil.getIpAddress(context));
        this.renewOrderDto.setCpOrderId(payInfoInner.getOrder());
        this.renewOrderDto.setPrice(payInfoInner.getAmount());
        this.renewOrderDto.setProductName(payInfoInner.getProductName());
        this.renewOrderDto.setProductDesc(payInfoInner.getProductDesc());
        this.renewOrderDto.setCount(1);
        // The package name comes from the field setter's key, not from a context lookup.
        this.renewOrderDto.setPkgName(fieldFilter.key);
        this.renewOrderDto.setAppVersion(String.valueOf(ScreenUtil.getAppVersionCode()));
        this.renewOrderDto.setCallBackUrl(payInfoInner.getCallbackUrl());
        this.renewOrderDto.setSignCallBackUrl(payInfoInner.getmSignCallbackUrl());
        this.renewOrderDto.setSdkVersion(String.valueOf(SdkUtil.getSdkVersion(context)));
        this.renewOrderDto.setAttach(payInfoInner.getAttach());
        this.renewOrderDto.setAppKey(ScreenUtil.getAppKey());
        this.renewOrderDto.setAdId(complianceToken);
        this.renewOrderDto.setProductId(payInfoInner.getmWithholdProcudtId());
        AccountInterface iAccount = ServiceLocator.get(AccountInterface.class);


        // Exactly one of two outcomes: when login is needed, the game account is filled from the
        // account service; otherwise sdkType 1 is set and the game account is left unset.
        if (LoginChecker.needLogin()) {
            fillGameAccount(context, iAccount);
        } else {
            this.renewOrderDto.setSdkType(1);
        }
        if (!TextUtils.isEmpty(oauthToken)) {
            this.renewOrderDto.setToken(oauthToken);
        }

        try {
            // Falls back to "18" when no account service is registered. If encoding throws, the
            // exception is logged and age stays unset, so construction still succeeds.
            String age = "18";
            if (iAccount != null) {
                age = String.valueOf(iAccount.getAge());
            }
            this.renewOrderDto.setAge(ConvertUtil.encode(ConvertUtil.defaultKey, age));
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        this.renewOrderDto.setPayType(cpPayType);

        // Below host 213 the currency is always CNY. From 213 it is the region currency, unless
        // the payer asked for USD and the host is 217 or newer. For example, host 215 with
        // currency "usd" still gets the region currency, while host 217 sends "usd" as given,
        // since the check ignores case.
        if (ScreenUtil.getHostVersionCode() >= 213) {
            Pair countryInfo = RegionCurrencyHelper.getRegionCurrency(DeviceUtil.getRegionCurrent());
            String currencyCode = (String) countryInfo.second;
            if ("USD".equalsIgnoreCase(payInfoInner.getCurrency()) && ScreenUtil.getHostVersionCode() >= 217) {
                currencyCode = payInfoInner.getCurrency();
            }
            this.renewOrderDto.setCurrencyCode(currencyCode);
        } else {
            this.renewOrderDto.setCurrencyCode("CNY");
        }

        boolean forCheckVersion = false;

        // The JSON round trip makes a separate copy, so blanking its IP and token for the report
        // leaves the outgoing request's IP and token untouched. Report failures are only logged.
        try {
            RenewOrderDTO copy = com.alibaba.fastjson.JSON.toJavaObject((com.alibaba.fastjson.JSON) com.alibaba.fastjson.JSON.parse(com.alibaba.fastjson.JSON.toJSONString(this.renewOrderDto)), RenewOrderDTO.class);
            copy.setIp("");
            copy.setToken("");
            StatHelper.report(context, "100153", "5317", com.alibaba.fastjson.JSON.toJSONString(copy), forCheckVersion);
        } catch (Throwable e) {
            GameLogger.logError(tag, e);
        }

    }

    /**
     * Sets gameAccount to a role id. With no account service it is "0". Otherwise it is the
     * account's alt id, or, if that is empty and PayParamsSwitch is on, the alt id from
     * AltInfoCache. Unlike the pre-order variant, an id equal to the game user id is not blanked.
     */
    private void fillGameAccount(Context context, AccountInterface accountInterface) {
        String roleID = "0";

        if (null != accountInterface) {
            String oriRoleID = accountInterface.getAltInfo().getAltid();
            boolean payParamSwitch = CloudConfigImpl.getInstance().getSwitchStateFromCache("PayParamsSwitch", true);
            GameLogger.logDebug(tag, new Object[]{"roleID = " + oriRoleID + " ,payParamSwitch = " + payParamSwitch});
            String pck = "";
            roleID = oriRoleID;

            AltInfo altInfo;
            // If the cache yields null, roleID keeps the original empty alt id.
            if (payParamSwitch && TextUtils.isEmpty(oriRoleID)) {
                altInfo = AltInfoCache.get();
                pck = AltInfoJsonUtil.toJson(altInfo);
                if (altInfo != null) {
                    roleID = altInfo.getAltid();
                }
            }

            GameLogger.logDebug(tag, new Object[]{"roleID 1= " + roleID});
            String gameUserId = accountInterface.getGameLoginInfo().getUid();

            try {
                // Colon-joined trace of the lookup. For example, alt id "", switch true, cached
                // JSON J, cache id "r1" and uid "u9" give ":true:J:r1:u9". A failure here is only
                // logged and does not stop the account from being set.
                String reportData = oriRoleID + ":" + payParamSwitch + ":" + pck + ":" + roleID + ":" + gameUserId;
                HashMap<String, String> map = new HashMap<>();
                map.put("reportData", reportData);
                StatKeyEventUtil.onKeyEvent(context, "10007", "2050002", map);
            } catch (Throwable e) {
                GameLogger.logError(tag, e);
            }
        }

        GameLogger.logDebug(tag, new Object[]{"roleID 2= " + roleID});
        this.renewOrderDto.setGameAccount(roleID);
    }

    /**
     * Returns the game account stored by fillGameAccount; on the no-login path that field was
     * never set.
     */
    public String getRequestAccount() {
        return this.renewOrderDto != null ? this.renewOrderDto.getGameAccount() : "";
    }

    /**
     * Returns the package name that the constructor took from the field setter key.
     */
    public String getGamePackage() {
        return this.renewOrderDto != null ? this.renewOrderDto.getPkgName() : "";
    }

    /**
     * Resolved through ApiUrls on every call rather than stored.
     */
    @Override
    public String getUrl() {
        String upsUrl = ApiUrls.getRenewOrderUrl();
        return upsUrl;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return RenewOrderResultDTO.class;
    }

    @Override
    public Object getRequestBody() {
        return this.renewOrderDto;
    }
}
