/*
 * Builds the body of a first-order call in the renewal domain. The constructor copies order,
 * product, device, token and renewal-signing fields into one FirstOrderReq. The three overrides
 * then return that object, the fixed first-order endpoint, and FirstOrderResp as the result type.
 * Nothing here depends on login state or host version.
 */
package com.nearme.gamecenter.sdk.pay.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.NetworkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.pay.component.helper.RegionCurrencyHelper;
import com.oppo.game.sdk.domain.dto.renewal.FirstOrderReq;
import com.oppo.game.sdk.domain.dto.renewal.FirstOrderResp;

public class FirstOrderRequest extends BodyRequest {

    /**
     * Filled once by the constructor and handed out by reference from getRequestBody, so any
     * change made to it after construction shows up in the sent body.
     */
    private FirstOrderReq firstOrderReq = new FirstOrderReq();

    public FirstOrderRequest(Context context, String oauthToken, PayInfoInner payInfoInner, int cpPayType, int rechargeType, String pkgName) {
        this.firstOrderReq.setIp(NetworkUtil.getIpAddress(context));
        this.firstOrderReq.setCpOrderId(payInfoInner.getOrder());
        this.firstOrderReq.setPrice(payInfoInner.getAmount());
        this.firstOrderReq.setProductName(payInfoInner.getProductName());
        this.firstOrderReq.setProductDesc(payInfoInner.getProductDesc());
        // Quantity is always 1; the order amount comes only from the price field.
        this.firstOrderReq.setCount(1);
        this.firstOrderReq.setPkgName(pkgName);
        this.firstOrderReq.setAppVersion(String.valueOf(ScreenUtil.getAppVersionCode()));
        this.firstOrderReq.setCallBackUrl(payInfoInner.getCallbackUrl());
        this.firstOrderReq.setSdkVersion(String.valueOf(SdkUtil.getSdkVersion(context)));
        this.firstOrderReq.setAttach(payInfoInner.getAttach());
        this.firstOrderReq.setAppKey(ScreenUtil.getAppKey());
        this.firstOrderReq.setModel(Build.MODEL);

        // Fixed at 2 on this path, whereas the pre-order requests set 1, and only when no game
        // login is needed.
        this.firstOrderReq.setSdkType(2);

        // A null or empty token leaves the token field at whatever FirstOrderReq starts with.
        if (!TextUtils.isEmpty(oauthToken)){
            this.firstOrderReq.setToken(oauthToken);
        }

        this.firstOrderReq.setPayType(cpPayType);

        // The currency is the second element of the region pair, taken without condition. Unlike
        // the other order requests, there is no host-version check or CNY fallback.
        Pair countryInfo = RegionCurrencyHelper.getRegionCurrency(DeviceUtil.getRegionCurrent());
        this.firstOrderReq.setCurrencyCode((String)countryInfo.second);

        this.firstOrderReq.setChargePluginType(rechargeType);

        // Renewal terms and the signing callback come straight from PayInfoInner unchanged.
        this.firstOrderReq.setWithholdProductId(payInfoInner.getmWithholdProcudtId());
        this.firstOrderReq.setRenewCycle(payInfoInner.getmRenewCycle());
        this.firstOrderReq.setRenewPrice(payInfoInner.getmRenewPrice());
        this.firstOrderReq.setSignCallbackUrl(payInfoInner.getmSignCallbackUrl());
        this.firstOrderReq.setSignCallbackData(payInfoInner.getmSignCallbackData());
    }

    @Override
    public Object getRequestBody() {
        return this.firstOrderReq;
    }

    @Override
    public String getUrl() {
        String url = ApiUrls.firstOrderUrl;
        return url;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return FirstOrderResp.class;
    }
}
