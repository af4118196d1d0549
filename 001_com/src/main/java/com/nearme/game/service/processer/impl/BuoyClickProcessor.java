/*
 * Handles a buoy click when the request code is 30000. It decodes a BuoyClickParam, increases the
 * red-dot manager's bubble count, sends one statistics event, and then routes to the "/home" page.
 * The event's parameters are built after the count has been increased, so they reflect the red-dot
 * state after the click.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.codec.ParamCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.BuoyClickParam;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;

import java.util.HashMap;
import java.util.Map;

public class BuoyClickProcessor extends AbstractProcessor {
    public BuoyClickProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        // Any other request code does nothing. There is no result-handler call on either path.
        if (request.requestCode == 30000) {
            BuoyClickParam pp = (BuoyClickParam) ParamCodec.decode(request.params);
            reportBuoyClick(pp.bubbleMsg, pp.halfMode);
        }
    }

    private void reportBuoyClick(String bubbleMsg, boolean isHalfMode) {
        RedDotManager.getInstance().increaseBubbleCount();
        // 数据上报
        StatHelper.reportMap(context, "100159", "5906", "" + (isHalfMode ? "3" : "4"), buildReportParams(bubbleMsg, isHalfMode), false);
        // 跳转到 /home 页面
        new ActivityRouteBuilder(context, Router.buildUri("/home"))
                .start();
    }

    /**
     * The "spot" value is 0 when the manager has no red dot at all, 1 when a red dot exists but
     * the bubble message is null or empty, and 2 otherwise. For example, with a red dot present
     * and bubbleMsg "", spot is "1".
     */
    private Map<String, String> buildReportParams (String bubbleMsg, boolean halfMode) {
        // 当前红点信息
        RedDotManager manager = RedDotManager.getInstance();

        Map<String, String> reportMap = new HashMap<>();
        int spot;
        if (!manager.hasAnyRedDot()) {
            spot = 0;
        } else if (TextUtils.isEmpty(bubbleMsg)) {
            spot = 1;
        } else {
            spot = 2;
        }
        reportMap.put("spot", String.valueOf(spot));
        reportMap.put("spot_origin", String.valueOf(manager.getCurrentBubbleType()));
        reportMap.put("vip_lv", String.valueOf(BuilderMap.VIP_LV_VALUE));
        reportMap.put("gc50", String.valueOf(halfMode ? "3" : "4"));
        return reportMap;
    }
}
