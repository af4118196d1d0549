/*
 * Supplies the pay flow with its order parameters, device info and role ID. The first two come
 * straight from helpers. getRoleId reads the account's alt ID and, when the PayParamsSwitch cloud
 * switch is on and that ID is empty, falls back to the cached alt info. It then reports the raw
 * and resolved values as a key event and blanks any role ID equal to the login user ID.
 */
package com.nearme.gamecenter.sdk.pay.bean;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.cache.AltInfoCache;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil;
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil;
import com.nearme.gamecenter.sdk.pay.helper.PayParamHelper;
import com.nearme.gamecenter.sdk.pay.component.activity.PayChain;

import java.util.HashMap;

public class DefaultPayChain implements PayChain {

    @Override
    public String buildPayParams(String orderId, PayInfoInner payInfo) {
        return PayParamHelper.buildPayParams(orderId,payInfo);
    }

    @Override
    public String getDeviceInfo() {
        return ScreenUtil.getDeviceInfo();
    }

    @Override
    public String getRoleId(Context context) {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        // Stays empty when no account service is registered, so callers get "" rather than null in
        // that case.
        String roleId = "";
        if (accountInterface != null) {
            String tempRoleId = accountInterface.getAltInfo().getAltid();
            // Keeps the account's own value so the report can show it beside the resolved one.
            String originRoleId = tempRoleId;
            boolean payParamSwitch = CloudConfigImpl.getInstance().getSwitchStateFromCache("PayParamsSwitch",true);
            GameLogger.logDebug("DefaultPayChain", "roleID = " + tempRoleId + " ,payParamSwitch = " + payParamSwitch);
            String altInfoStr = "";
            if(payParamSwitch){
                if (TextUtils.isEmpty(tempRoleId)) {
                    AltInfo altInfo = AltInfoCache.getAltInfo();
                    // altInfoStr is only filled on this fallback path and otherwise reaches the
                    // report as an empty field.
                    altInfoStr = AltInfoJsonUtil.toJson(altInfo);
                    if(altInfo != null){
                        tempRoleId = altInfo.getAltid();
                    }
                }
            }
            GameLogger.logDebug("DefaultPayChain", "roleID 1= " + tempRoleId);
            String uid = accountInterface.getGameLoginInfo().getUid();
            try{
                // Fields are colon-joined in a fixed order: original ID, switch, alt info JSON,
                // resolved ID, uid. For example, an empty account ID resolved from cache to r1 for
                // user u9 gives ":true:{…}:r1:u9".
                String reportData = originRoleId + ":" + payParamSwitch + ":" + altInfoStr + ":" + tempRoleId + ":" + uid;
                HashMap<String,String> map = new HashMap<String, String>();
                map.put("reportData",reportData);
                StatKeyEventUtil.onKeyEvent(context, "10007", "2050002", map);
            }catch (Throwable t){
                GameLogger.logError("DefaultPayChain",t);
            }
            // 角色ID与uid相同时不作为角色ID返回
            if (TextUtils.equals(tempRoleId,uid)) {
                // TextUtils.equals also treats two nulls as equal, so a null role ID with a null
                // uid yields "" too.
                tempRoleId = "";
            }
            roleId = tempRoleId;
        }
        GameLogger.logDebug("DefaultPayChain", "roleID 2= " + roleId);
        return roleId;
    }
}
