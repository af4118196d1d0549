/*
 * Collects device identifiers and the ouid status, packs them into a JSON object and returns its
 * text as the success message. Any exception instead ends the request with code -500 and the
 * exception text.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;

import org.json.JSONObject;

/**
 * 获取oaid和ouid方法.
 */
public class HeyTapIdProcessor extends AbstractProcessor {

    public HeyTapIdProcessor(Context activityContext, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(activityContext, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        try {
            boolean ouidStatus = DeviceIds.isOuidStatus();
            String oaid = DeviceIds.getOaid();
            String udid = DeviceIds.getUdid();
            String vaid = DeviceIds.getVaid();
            JSONObject jsonObject = new JSONObject();
            // The status is stored as the string "true" or "false", not as a JSON boolean.
            if(ouidStatus){
                jsonObject.put("ouidStatus", "true");
            }else {
                jsonObject.put("ouidStatus", "false");
            }
            // JSONObject.put removes the key when the value is null, so a missing identifier is
            // simply absent from the output text.
            jsonObject.put("oaid", oaid);
            jsonObject.put("udid", udid);
            jsonObject.put("vaid", vaid);
            jsonObject.put("hey_andId", DeviceUtil.getAndroidID(context));
            GameLogger.logInfo("HeyTapIdProcessor", new Object[]{"processRequest:" + jsonObject});
            finishSuccessWithMessage(jsonObject.toString());
        } catch(Exception ex) {
            ExceptionLogger.log(ex);
            finishWithResult(-500, "error:" + ex);
        }
    }

}
