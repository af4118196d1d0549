/*
 * Sends analytics events either through TrackApi instance 20164 or through GCStaticCollector.
 * initTrack must run first for setCustomClientId to have any effect. It initializes TrackApi once,
 * sets the shared initialized flag, and applies the DUID as the client id when one exists. track
 * fills common parameters and, optionally, device ids into the caller's map. It then copies the
 * non-null values, adds game model, service type and auto-login flag, and routes the event by
 * isGCCollect.
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;
import com.nearme.game.service.biz.stat.GCStaticCollector;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.autologin.AutoLoginHelper;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.oplus.nearx.track.TrackApi;
import com.syterex.network.core.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class StatReporter {
    /**
     * Becomes true only near the end of initTrack and is never reset, so both initTrack and
     * setCustomClientId depend on it.
     */
    private static Boolean initialized = false;
    /**
     * Calls TrackApi only when the id is non-empty, tracking is initialized and the id differs
     * from the current one.
     */
    public static void setCustomClientId(String vaid) {
        if (TextUtils.isEmpty(vaid)) {
            return;
        }
        if (!initialized){
            return;
        }
        String originVaid = TrackApi.getInstance(20164L).getCustomClientId();
        if (originVaid != null && originVaid.equals(vaid)) {
            return;
        }
        TrackApi.getInstance(20164L).setCustomClientId(vaid);
        GameLogger.logDebug("StatisticsManager", "Set customClientId succeed: duid = " + vaid);
    }

    //初始化TrackApi
    public static void initTrack(Context context){
        if (initialized){
            return;
        }
        GameLogger.logDebug("StatisticsManager", "TrackApi init begin.");
        initialized = false;
        String deviceRegion = DeviceUtil.getRegion();
        TrackApi.StaticConfig staticConfig = new TrackApi.StaticConfig.Builder(deviceRegion)
                .enableTrackInCurrentProcess(true)
                .enableLog(false)
                .build();
        // The application context must be an Application instance, or this cast throws.
        TrackApi.staticInitIfUninitialized((Application) context.getApplicationContext(), staticConfig);

        TrackApi.Config config = new TrackApi.Config.Builder("YOUR_APP_ID","YOUR_APP_SECRET")
                .build();

        TrackApi.getInstance(20164L).init(config);
        initialized = true;
        if (!TextUtils.isEmpty(DeviceIds.getDuid())) {
            //设置自定义的用户标识
            GameLogger.logDebug("StatisticsManager",
                    "TrackApi init done, set customClientId: duid = " + DeviceIds.getDuid());
            TrackApi.getInstance(20164L).setCustomClientId(DeviceIds.getDuid());
        } else {
            GameLogger.logDebug("StatisticsManager",
                    "TrackApi init done, set customClientId: Failed for duid is null");
        }
    }

    /**
     * 埋点上报
     * @param context Context
     * @param eventId eventKey
     * @param eventName event
     * @param params 上报字段
     * @param isGCCollect 是否使用GCStaticCollector上报
     */
    public static void track(Context context, String eventId, String eventName, Map<String,String> params, boolean isGCCollect, boolean isReportVaid){
        //处理公共参数
        StatParamsHelper.addParams(params);
        // addDeviceIds writes into params directly, so params must be a non-null, mutable map when
        // isReportVaid is true.
        if (isReportVaid) {
            //添加udid、oaid、vaid参数
            addDeviceIds(params);
        }

        Context ctx = context;
        // With no context given, SdkUtil's context is used, then AppInfo's. The event is dropped
        // when both are null.
        if(ctx == null){
            //SDKUtil里的Context和AppInfo里的Context都为空时不上报
            if(SdkUtil.getApplicationContext() == null && AppInfo.getContext() == null){
                return;
            }else{
                ctx = (SdkUtil.getApplicationContext() == null ? AppInfo.getContext() : SdkUtil.getApplicationContext());
            }
        }
        //对参数的null问题进行特殊处理
        Map<String,String> mappings = new HashMap<String,String>();
        // Only non-null values are copied. For example, {"a":"1","b":null} becomes {"a":"1"}.
        if(params != null){
            for(String key : params.keySet()){
                if(params.get(key) == null){
                    continue;
                }
                mappings.put(key, String.valueOf(params.get(key)));
            }
        }

        // These three keys are added after the copy, so they overwrite any caller values with the
        // same names. A service type of 1 maps to "ClosedEcology"; every other value maps to
        // "Normal".
        mappings.put("gameModel", StatHelper.gameModel);
        mappings.put("serviceType", ScreenUtil.getServiceType() == 1 ? "ClosedEcology" : "Normal");
        mappings.put("autoLogin", AutoLoginHelper.getAutoLoginFlag());

        try {
            // TrackApi receives both eventId and eventName. GCStaticCollector receives eventId, an
            // empty string and the current time, so eventName there only reaches the log.
            if(!isGCCollect) {
                JSONObject json = new JSONObject(mappings);
                TrackApi.getInstance(20164L).track(eventId,eventName,json);
                GameLogger.logDebug("StatisticsManager", "TrackApi->category->" + eventId + ";event->"+eventName + ";params->"+json);

            }
            else {
                // The toast appears only when both debug flags are true.
                if(BaseConfig.isDebug && ScreenUtil.isDebug){
                    ToastUtil.showToastSafely(ctx, new StringBuffer().append("category = ").append(eventId).append(" event = ").append(eventName).toString(), Toast.LENGTH_SHORT);
                }
                GCStaticCollector.getInstance().report(eventId, "", System.currentTimeMillis(), mappings);
                GameLogger.logDebug("StatisticsManager","GCStaticCollector上报:category->"+eventId+"event->"+eventName);
            }
        } catch (Exception e) {
            GameLogger.logError("StatisticsManager",e);
        }


    }



    /**
     * udid is always sent as an empty string and vaid carries the DUID. A null oaid or DUID is
     * dropped later by the copy in track.
     */
    private static void addDeviceIds(Map<String, String> params) {
        String omgid = DeviceIds.getOaid();
        String duid = DeviceIds.getDuid();
        params.put("oaid", omgid);
        params.put("udid", "");
        params.put("vaid", duid);
    }
}
