/*
 * Holds the latest sensor monitoring parameters in a static field until reportSensorData sends
 * them as statistics. execute decodes the request params and overwrites pendingParam, so only the
 * most recent payload is kept. A decode or cast error is logged and leaves the field unchanged.
 * reportSensorData sends three events and then clears the field, so each cached payload is sent at
 * most once.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.ReportChildrenMonitorParam;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存上报的传感器监控数据，调用 reportSensorData 时再上报
 */
public class ReportChildrenMonitorProcessor extends AbstractProcessor {
    /**
     * Shared by all instances and read by the static reportSensorData; null means nothing is
     * waiting.
     */
    public static ReportChildrenMonitorParam pendingParam;

    public ReportChildrenMonitorProcessor(Context context, Context appContext, ApiRequest request,
            ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    public static void setPendingParam(ReportChildrenMonitorParam pendingParam) {
        ReportChildrenMonitorProcessor.pendingParam = pendingParam;
    }

    @Override
    public void execute() {
        try {
            ReportChildrenMonitorParam param = (ReportChildrenMonitorParam) MapCodec.decode(request.params);
            setPendingParam(param);
        }catch (Exception e){
            GameLogger.error("ReportChildrenMonitorProcessor",e);
        }
    }

    /**
     * Each value goes under the key gc50 in its own map: mSensorMajor to DATA_MAJOR, mSensorAcc to
     * DATA_ACC and mSensorGYRO to DATA_GYRO.
     */
    public static void reportSensorData(){
        //上报缓存的传感器数据
        if(pendingParam == null) {
            return;
        }
        Map<String,String> mapMajor = new HashMap<String, String>();
        mapMajor.put("gc50",pendingParam.mSensorMajor);
        StatisticsEnum.statistics(StatisticsEnum.DATA_MAJOR, mapMajor);
        Map<String,String> mapAcc = new HashMap<String, String>();
        mapAcc.put("gc50",pendingParam.mSensorAcc);
        StatisticsEnum.statistics(StatisticsEnum.DATA_ACC, mapAcc);
        Map<String,String> mapGYRO = new HashMap<String, String>();
        mapGYRO.put("gc50",pendingParam.mSensorGYRO);
        StatisticsEnum.statistics(StatisticsEnum.DATA_GYRO, mapGYRO);
        // Cleared after the three sends, so a second call without new data returns at the null
        // check.
        pendingParam = null;
    }

}
