/*
 * Turns a caller's stat report into a platform statistics event. execute decodes the params as
 * StatReportData and checks them with isValidStatData. It then passes category, event, value,
 * extra map and the toGc flag to StatHelper.reportPlatformStat and ends the request with success.
 * Invalid data, null params or any thrown error end it as failed with a message.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.StatReportData;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;

import java.util.Map;

public class ReportPlatformStatProcessor extends AbstractProcessor {

    public ReportPlatformStatProcessor(Context context, Context appContext, ApiRequest request,
            ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        //处理上报埋点请求
        GameLogger.debug("ReportPlatformStatProcessor", new Object[]{"处理上报埋点请求..."});
        try {
            // Both the request and its params must be non-null before decoding.
            if (request != null && request.params != null) {
                StatReportData data = (StatReportData) MapCodec.decode(request.params);
                if(isValidStatData(data)) {
                    String categoryID = data.categoryId;
                    String eventID = data.eventId;
                    String value = data.value;
                    Map<String, String> map = data.getStatMap();
                    // The toGc flag goes straight through as the isReportCategory argument.
                    boolean isReportCategory = data.toGc;
                    StatHelper.reportPlatformStat(appContext, categoryID, eventID, value, map, isReportCategory);
                    // Success is sent only after reportPlatformStat returns; if that call throws,
                    // the catch sends a failure instead.
                    finishSuccess();
                } else {
                    finishWithFailure("stat data is invalid.");
                }
            } else {
                finishWithFailure("request.params is null.");
            }
        } catch (Throwable e) {
            // Any error, including a failed cast, is logged and answered with a failure result.
            GameLogger.error("ReportPlatformStatProcessor", new Object[]{"processRequest occur error: " + e.getMessage()});
            finishWithFailure("processRequest occur error: " + e.getMessage());
        }
    }

    /**
     * 是否是有效合法的统计数据
     * @param data 经过反序列化操作后获取的具体数据
     * @return 是否有效合法统计数据
     */
    private boolean isValidStatData(StatReportData data) {
        // Valid means non-null with a non-empty categoryId and eventId. value and the stat map are
        // not checked, so a report with only a category and an event passes.
        if(data != null && !TextUtils.isEmpty(data.categoryId) && !TextUtils.isEmpty(data.eventId)) {
            return true;
        }
        return false;
    }
}
