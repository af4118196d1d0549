/*
 * Reports a statistic only the first time this instance sees its key. Keys are recorded in one
 * list shared by reportOnce, keyed by msgId, and reportEnumOnce, keyed by unique.
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import android.content.Context;

import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 防止重复上报
 */
public class StatDeduplicator {

    /**
     * Keys are never removed, so a key seen by either method blocks both for the life of the
     * instance; e.g. reportOnce with msgId a followed by reportEnumOnce with unique a sends only
     * the first.
     */
    List<String> sentKeys = new ArrayList<>();

    public void reportOnce(Context context,String categoryKey, String eventId,
                             String msgId, boolean success, String data, Map<String, String> params,
                             boolean multi){
        if(!sentKeys.contains(msgId)) {
            sentKeys.add(msgId);
        }else{
            return;
        }

        StatHelper.reportWithSub(context, categoryKey, eventId,
                msgId, success, data, params,
                multi);
    }

    public void reportEnumOnce(StatisticsEnum statisticsEnum,BuilderMap builderMap,String unique){
        if(!sentKeys.contains(unique)) {
            sentKeys.add(unique);
        }else{
            return;
        }

        StatisticsEnum.statistics(statisticsEnum,builderMap);

    }
}
