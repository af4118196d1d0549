/*
 * Sends key statistic events through StatReporter. onKeyEvent adds SDK info to the parameter map
 * and wraps the call in a StatEventRunnable. The runnable runs at once when StatHelper.isGuest()
 * returns true; otherwise it waits in a static list until notifyPerform runs and clears that list.
 * Each runnable tracks the event, logs it, and in debug mode shows a toast.
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import android.content.Context;
import android.widget.Toast;

import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatKeyEventUtil {
    private StatKeyEventUtil() {
    }

    private static final String TAG = "StatKeyEventUtil";

    //记录请求未完成的upload请求
    private static final List<Runnable> runnableStatList = new ArrayList<Runnable>();

    public static void onKeyEvent(Context context, String category,
                                  String eventId, Map<String, String> map) {

        try {
            // A null map is replaced with a new HashMap; a non-null map is filled in place, so the
            // caller sees the added gc keys.
            if (map == null) {
                map = new HashMap<String, String>();
            }
            fillSdkInfo(context, map);
            Runnable r = new StatEventRunnable(context,category,eventId,map);
            // Exceptions from filling the map, and from an immediate run, are caught and logged
            // here; queued runnables run later, outside this try.
            StatKeyEventUtil.checkInitStat(r);
        }catch(Exception e){
            ExceptionLogger.logException(e);
        }
    }

    private static void checkInitStat(Runnable r) {
        if (StatHelper.isGuest()) {
            r.run();
        }else {
            runnableStatList.add(r);
        }
    }

    /**
     * 触发延迟执行的runnable
     */
    public static void notifyPerform(){
        // Runs queued events in insertion order, then empties the list so that each one runs only
        // once.
        for(Runnable r: runnableStatList){
            r.run();
        }
        runnableStatList.clear();
    }

    private static void fillSdkInfo(Context context, Map<String, String> map) {
        // gc51 and gc54 are always set; gc52 and gc53 are set only when context is non-null.
        map.put("gc51", String.valueOf(ScreenUtil.getDeviceFlag()));
        if (context != null) {
            map.put("gc52", String.valueOf(SdkUtil.getSdkVersion(context)));
                map.put("gc53", ScreenUtil.getPackageName());
        }
        map.put("gc54", ScreenUtil.getChannelId());
    }

    /**
     * Holds the context and a reference to the filled map until run, so a queued event reports the
     * map as it stands at run time.
     */
    private static class StatEventRunnable implements Runnable{
        private final Context context;
        private final String category;
        private final String event;
        private final Map<String, String> params;

        public StatEventRunnable(Context context, String category, String event, Map<String, String> params) {
            this.context = context;
            this.category = category;
            this.event = event;
            this.params = params;
        }

        @Override
        public void run() {
            StatReporter.track(context, category, event, params, false, true);
            GameLogger.logInfo(TAG, new Object[]{"上报到数据中心：onKVEvent  categroy->" + category  + " event->" + event+",params:"+params});
            if(BaseConfig.debugMode){
                ToastUtil.showToastSafely(context,"category = " + category+" event = "+event, Toast.LENGTH_SHORT);
            }
        }
    }
}
