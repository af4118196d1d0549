package com.nearme.gamecenter.sdk.framework.staticstics;

import android.content.Context;
import android.widget.Toast;

import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;

import java.util.Map;

public class PlatformStatHelper {

    /**
     * Has an empty body, so calls have no effect.
     */
    public static void reportLegacyEvent(Context context, String eventId) {

    }

    /**
     * 上报STAT数据
     */
    public static void reportKvEvent(Context context, String category, Map<String, String> params) {
       
        // params must be non-null, since get("name") runs outside the try. The event id is read
        // from "name" after addParams runs, and only failures in track are caught.
        StatParamsHelper.addParams(params);
        String event = params.get("name");
        GameLogger.logDebug("PlatformStatHelper", "上报到数据中心：onKVEvent  categroy->" + category + " event->" + event);
        if (BaseConfig.debugMode) {
            ToastUtil.showToastSafely(context, "category = " + category + " event = " + event, Toast.LENGTH_SHORT);
        }
        try {
            StatReporter.track(context, category, event, params, false, true);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        
    }
}
