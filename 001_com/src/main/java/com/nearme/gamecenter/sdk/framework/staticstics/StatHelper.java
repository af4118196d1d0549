/*
 * Builds statistic events and sends them to the stat back ends. Each public report method puts its
 * own keys into a map and passes it down the chain reportWithMap → reportWithSub →
 * reportWithProcess → reportFull. reportFull adds the shared device, account, channel, mode and
 * trace fields to that map. If uploadToServer is set, it then hands the map to BizStatManager and
 * PlatformStatHelper. The session state it reads (app code, life timestamp, trace id, login and
 * guest flags) lives on GameConfigUtils' current switch dialog bean, so values set by
 * reportLegacyData or generateTraceId show up in later reports. Caller maps are filled in place,
 * and several helpers pass the same filled map on to PlatformStatHelper afterwards.
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talmerel.base.bean.CloudGameBean;
import com.talmerel.base.inter.ICloudGameManager;
import com.talmerel.base.inter.IMspUnionAgentInterface;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.service.biz.stat.BizStatManager;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.OnePlusAccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace;
import com.nearme.gamecenter.sdk.framework.interactive.pay.bean.PayTraceBean;
import com.nearme.gamecenter.sdk.framework.interactive.realname.IRealNameChannelInterface;
import com.nearme.gamecenter.sdk.framework.network.common.NetworkParams;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.autologin.AutoLoginHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkConstants;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.syterex.network.core.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@Deprecated
public class StatHelper {
    /**
     * Evaluated once, when the class is loaded, so a later change to the feature flag does not
     * change the gameModel field of any report.
     */
    public static final String gameModel = SdkUtil.isFeatureEnabled() ? "PLUGIN" : "MSP";
    public static StringBuilder builder = new StringBuilder();
    /** The login path trace: the same builder as builder. */
    public static StringBuilder loginTrace = builder;
    /**
     * Key under which getLife() is put in every reportFull map; the field is public and not final,
     * so reassigning it renames that field in all later reports.
     */
    public static String lifeKey = "life";

    /**
     * Session-start report. An empty pageId falls back to "1001" and becomes the app code that
     * later reports send as opr_id. In debug mode the page name gets "_debug" appended, so null
     * becomes "_debug" and "home" becomes "home_debug".
     */
    public static void reportLegacyData(Context context, boolean pageView, String pageId, String pageName) {
        Map map = new HashMap<String, String>();
        if (TextUtils.isEmpty(pageId)) {
            pageId = "1001";
        }
        setAppCode(pageId);
        if (ScreenUtil.isDebugMode()) {
            if (TextUtils.isEmpty(pageName)) {
                pageName = "_debug";
            } else {
                pageName += "_debug";
            }
        }

        // Set before reporting, so this report and every later one carry the new life value until
        // the next call.
        setLife(System.currentTimeMillis());
        map.put("gc78", DeviceIds.getGc78Value() + "");
        map.put("state", ScreenUtil.isActiveState() ? "1" : "2");
        // pageView becomes the success flag, so gc50 is "0" or "1". pageName goes in as the
        // message, which reportFull puts into remark only when pageView is false or on ONEPLUS
        // devices.
        reportWithMap(context, "100150", "5001", pageView, pageName, map, true);
        PlatformStatHelper.reportLegacyEvent(context, pageId);
        // By this point reportFull has already added all common fields (and "upload") to map, so
        // the key-value event receives the full set, not just gc78 and state.
        PlatformStatHelper.reportKvEvent(context, "100150", map);
        setGuest(true);
        StatKeyEventUtil.notifyPerform();
    }

    public static void reportLaunchStatus(Context context, boolean success, String message) {
        // No sub-event is passed, so gc50 reflects success ("0" or "1") and message lands in
        // remark only on failure.
        reportWithMap(context, "100150", "5005", success, message, new HashMap(), true);
    }

    /** The game's signature check at start, under the launch event. */
    public static void reportLoginResult(Context context, boolean success, String message) {
        reportLaunchStatus(context, success, message);
    }

    /** A failed step of the start (code tells which), under the launch event. */
    public static void reportError(Context context, String code, String message) {
        reportLaunch(context, false, code, message);
    }

    /**
     * The launch result under the launch event, with id telling what was launched (screen size,
     * app code) and message why it failed.
     */
    public static void reportLaunch(Context context, boolean success, String id, String message) {
        // id is passed as the sub-event and becomes gc50 in place of the success flag; success
        // then only decides whether networkID and remark are added.
        reportWithSub(context, "100150", "5005", id, success, message, new HashMap(), true);
    }

    /**
     * An event with its parameters: the same as reportMap.
     */
    public static void reportEvent(Context context, String category, String subCategory, String id, Map paramMap, boolean success) {
        reportMap(context, category, subCategory, id, paramMap, success);
    }

    /**
     * An event tagged with the session it belongs to.
     */
    public static void reportEvent(Context context, String category, String subCategory, String id, String sessionId) {
        // The success flag is always true, so no networkID is added, and no remark either unless
        // the device brand is ONEPLUS.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("session_id", sessionId);
            reportWithSub(context, category, subCategory, id, true, null, map, true);
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "reportEvent", e);
        }
    }

    /**
     * A flag event: the same as reportFlag.
     */
    public static void report(Context context, String category, String subCategory, String id, boolean success) {
        // Sends the key-value event even when success is false, because reportFlag forwards the
        // filled map itself in that case.
        reportFlag(context, category, subCategory, id, success);
    }

    /**
     * A statistic the game hands over (7025): its category, event, value and properties,
     * uploaded to the server when isReportCategory is set.
     */
    public static void reportPlatformStat(Context context, String category, String event, String value, Map<String, String> paramMap, boolean isReportCategory) {
        // value becomes gc50. A null paramMap is replaced by a new map, and a non-null one is
        // filled in place.
        reportWithSub(context, category, event, value, true, null, paramMap, isReportCategory);
    }

    public static void reportAccount(Context context, String name, String message) {
        // The success flag is false, so message goes into remark, the network type into networkID,
        // and gc50 is "1".
        reportWithMap(context, "188120", name, false, message, null, true);

    }

    public static void reportGame(Context context, HashMap<String, String> paramMap) {
        reportWithMap(context, "10007", "10007043", false, null, paramMap, true);
    }

   public static void reportPay(Context context, String property, String name) {
        // property is used as the event name, and name is only the message that ends up in remark.
        reportWithMap(context, "188110", property, false, name, null, true);
    }


    /**
     * The map is sent twice: once by reportFull (uploadToServer is true) with "upload" added, and
     * again by the reportKvEvent call below.
     */
    public static void reportPopupId(Context context, String name, int idType, String popName, int expoType) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ID_type", String.valueOf(idType));
            map.put("pop_name", popName);
            map.put("expo_type", String.valueOf(expoType));
            // With a null sub-event and success true, gc50 is "0".
            reportWithSub(context, "100165", name, null, true, null, map, true);
            PlatformStatHelper.reportKvEvent(context, "100165", map);
        } catch (Exception ex) {
            GameLogger.logError("StatHelper", "stat2", ex);
        }
    }

    public static void reportPopupButton(Context context, String name, int idType, String popName,
                                         int buttonType) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ID_type", String.valueOf(idType));
            map.put("pop_name", popName);
            map.put("button_type", String.valueOf(buttonType));
            reportWithSub(context, "100165", name, null, true, null, map, true);
            PlatformStatHelper.reportKvEvent(context, "100165", map);
        } catch (Exception ex) {
            GameLogger.logError("StatHelper", "stat3", ex);
        }
    }

    /**
     * uploadToServer is false, so reportFull only fills the map; the reportKvEvent call is the one
     * send path for this event.
     */
    public static void reportDialog(Context context, String dialogType, int buttonType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dialog_type", String.valueOf(buttonType));
        reportWithSub(context, "100165", dialogType, null, true, null, map, false);
        PlatformStatHelper.reportKvEvent(context, "100165", map);

    }

    /**
     * Reports one step of a traced flow, with the caller's trace id under "traceId" and the
     * real-name channel when that service exists.
     */
    public static void reportWithTrace(Context context, String category, String event, String id,
                                       boolean success, String message, Map<String, String> paramMap, String traceId) {
        try {
            Map<String, String> params = null == paramMap ? new HashMap<String, String>() : paramMap;
            IRealNameChannelInterface realNameChannelInterface = ServiceLocator.getService(IRealNameChannelInterface.class);
            if (realNameChannelInterface != null) {
                params.put("channel", realNameChannelInterface.getRealNameChannel());
            }
            params.put("traceId", traceId);
            //是否经过了登录才进行的这一步操作
            params.put("isFromLogin", String.valueOf(isLoggedIn()));
            // Process step 8 with ignorTraceParam set to the login flag: when logged in, gc75 gets
            // the stored trace id (8 neither creates nor clears it) and gc76 is "8". When not
            // logged in, gc75 is added only for category "100152".
            reportFull(context, category, event, id, success, message, params, true, 8, StatHelper.isLoggedIn());
        } catch (Exception ex) {
            GameLogger.logError("StatHelper", "stat4", ex);
        }
    }

    /**
     * vi and ri are sent as decimal strings. popName is the event name.
     */
    public static void reportViewCount(Context context, String popName, boolean sucess, int vi, int ri, String message) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vi", String.valueOf(vi));
        map.put("ri", String.valueOf(ri));
        reportWithMap(context, "2001", popName, sucess, message, map, true);
    }

    public static void reportLaunchExit(Context context, boolean success, String message) {
        reportWithMap(context, "100150", "5003", success, message, null, true);
    }

    /**
     * The stack trace, or the exception message if the trace can't be built, is appended in
     * brackets. For example, "load failed" becomes "load failed  Exception[java.lang...]".
     */
    public static void reportException(String message, Exception ex) {
        try {
            if (null != ex) {
                String exceptionStr = stackTraceToString(ex);
                if (null == exceptionStr) {
                    exceptionStr = ex.getMessage();
                }
                if (null != exceptionStr) {
                    message = message + "  Exception[" + exceptionStr + "]";
                }
            }

            // Prefers the SDK's application context and falls back to AppInfo's when that is null.
            Context context = SdkUtil.getApplicationContext() == null ? AppInfo.getApplicationContext() : SdkUtil.getApplicationContext();
            reportWithMap(context, "100150", "5004", false, message, null, true);
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat6", e);
        }
    }

    public static void reportTimer(Context context, long duration) {
        // The duration in milliseconds (or whatever unit the caller uses) is written as the gc50
        // value, e.g. 350 becomes "350".
        reportWithSub(context, "100161", "6101", String.valueOf(duration), true, null, null, true);
    }

    /**
     * The two order amounts are sent as the caller gives them, amount via String.valueOf (e.g. 6.0
     * becomes "6.0"). The success flag is false, so message goes into remark.
     */
    public static void reportOrderAmount(Context context, String orderAmount, String rawOrderAmount, double amount, String traceId, String message) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("gcOrder", orderAmount);
            map.put("rawOrder", rawOrderAmount);
            map.put("amount", String.valueOf(amount));
            map.put("pay_traceId", traceId);
            reportWithMap(context, "100153", "5302", false, message, map, true);
        } catch (Exception ex) {
            GameLogger.logError("StatHelper", "stat7", ex);
        }
    }

    /**
     * 业务基础数据上报方法
     *
     * @param context    Context，不能为null
     * @param reportData 上报数据，不能为null
     */
    public static void reportCommonData(final Context context, ReportParam reportData, int payResultForStatus) {
        try {
            GameLogger.logDebug("StatHelper", "statCommonData  event->" + reportData.event + " id->" + reportData.id + " message->" + reportData.message);
            Map<String, String> paramMap = new HashMap<String, String>();
            String category = "100153";
            String event;
            // The three pay events get fixed event codes and carry the id and the given result
            // status. Any other event string is used as the category, with the id as the event
            // name.
            if ("pay".equals(reportData.event)) {
                event = "5301";
                paramMap.put("gc88", reportData.id);
                paramMap.put("gc85", String.valueOf(payResultForStatus));
            } else if ("pay_result".equals(reportData.event)) {
                event = "5303";
                paramMap.put("gc88", reportData.id);
                paramMap.put("gc85", String.valueOf(payResultForStatus));
            } else if ("renew_pay".equals(reportData.event)) {
                event = "5312";
                paramMap.put("gc88", reportData.id);
                paramMap.put("gc85", String.valueOf(payResultForStatus));
            } else {
                category = reportData.event;
                event = reportData.id;
            }
            if (!TextUtils.isEmpty(reportData.traceId)) {
                paramMap.put("pay_traceId", reportData.traceId);
            }
            paramMap.put("gc77", SdkConstants.sdkType);
            paramMap.put("id", reportData.id);
            // Version code of the package named here, sent as gc82.
            paramMap.put("gc82", SdkUtil.getPackageVersionCode(context, "com.nearme.atlas") + "");
            // For category "100152" with an id starting "5216", process step -2 is used. Because
            // of that category, reportFull still adds the stored trace id as gc75 and "-2" as
            // gc76. A null id on that category throws inside the try, and the event is only
            // logged.
            if ("100152".equals(reportData.event) && reportData.id.startsWith("5216")) {
                reportWithProcess(context, category, event, String.valueOf(reportData.statusCode), false, reportData.message, paramMap, true, -2);
            } else {
                // statusCode becomes gc50. The success flag is false, so message goes into remark.
                reportWithSub(context, category, event, String.valueOf(reportData.statusCode), false, reportData.message, paramMap, true);
            }
            // Sent again as a key-value event after reportFull's own upload, using the map
            // reportFull has filled.
            PlatformStatHelper.reportKvEvent(context, category, paramMap);
        } catch (Exception ex) {
            GameLogger.logError("StatHelper", "stat8", ex);
        }
    }


    /**
     * success is passed as uploadToServer and not as the flag. On success reportFull uploads
     * everything itself. On failure it only fills map, which is then sent as a key-value event
     * below, so BizStatManager sees only successful steps.
     */
    public static void reportStepResult(Context context, String category, String subCategory, String id, boolean success, int step) {
        try {
            Map map = new HashMap<String, String>();
            // With category "100152", step 0 starts a new trace id, later steps reuse it, and step
            // 7 returns it and then clears it.
            reportWithProcess(context, category, subCategory, id, true, null, map, success, step);
            if (!success) {
                PlatformStatHelper.reportKvEvent(context, category, map);
            }
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat9", e);
        }
    }

    /**
     * Sends the position as "pos" with gc50 set to id.
     */
    public static void reportPosition(Context context, String category, String subCategory, String id, int position) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pos", String.valueOf(position));
            reportWithSub(context, category, subCategory, id, true, null, map, true);
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat40008", e);
        }
    }

    /**
     * Sends the duration as "duration" with gc50 set to id.
     */
    public static void reportDuration(Context context, String category, String subCategory, String id, long duration) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("duration", String.valueOf(duration));
            reportWithSub(context, category, subCategory, id, true, null, map, true);
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat40008", e);
        }
    }

    /**
     * Sends the result string as "result" with gc50 set to id.
     */
    public static void reportResult(Context context, String category, String subCategory, String id, String result) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("result", result);
            reportWithSub(context, category, subCategory, id, true, null, map, true);
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat40008", e);
        }
    }

    /**
     * Works like reportStepResult without a process step. A successful event goes to both back
     * ends through reportFull; a failed one only gets its filled map sent as a key-value event.
     */
    public static void reportFlag(Context context, String category, String subCategory, String id, boolean success) {
        try {
            Map map = new HashMap<String, String>();
            reportWithSub(context, category, subCategory, id, true, null, map, success);
            if (!success) {
                PlatformStatHelper.reportKvEvent(context, category, map);
            }
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat10", e);
        }
    }


    /**
     * Same split as reportFlag, but the caller's paramMap is filled in place and reused for the
     * key-value event.
     */
    public static void reportMap(Context context, String category, String subCategory, String id, Map paramMap, boolean success) {
        try {
            reportWithSub(context, category, subCategory, id, true, null, paramMap, success);
            if (!success) {
                PlatformStatHelper.reportKvEvent(context, category, paramMap);
            }
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat11", e);
        }
    }


    /**
     * Attaches the trace id under "trace_id"; this is separate from the gc75 trace id, which
     * reportFull adds only for category "100152".
     */
    public static void reportTraceId(Context context, String category, String subCategory, String id, String traceId) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("trace_id", traceId);
            reportWithSub(context, category, subCategory, id, true, null, map, true);
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat12", e);
        }
    }


    /**
     * A null throwable sends nothing. Otherwise the stack trace, or the message when the trace is
     * null, becomes the remark of a failure event.
     */
    public static void reportThrowable(Context context, Throwable t) {
        if (null != t) {
            String exceptionStr = stackTraceToString(t);
            reportWithMap(context, "100160", "6001", false, exceptionStr == null ? t.getMessage() : exceptionStr, null, true);
        }
    }

    /**
     * Prints the stack trace into an in-memory buffer and decodes the bytes as UTF-8. Both streams
     * are closed by try-with-resources. Any exception is logged and null is returned, so callers
     * must fall back to getMessage().
     */
    public static String stackTraceToString(Throwable t) {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream();
             PrintStream p = new PrintStream(out)) {
            t.printStackTrace(p);
            byte[] bytes = out.toByteArray();
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return null;
    }

    /** The throwable's stack trace as text. */
    public static String getStackTraceString(Throwable throwable) {
        return android.util.Log.getStackTraceString(throwable);
    }

    /** Sends a crash's stack trace as a remark report. */
    public static void reportCrash(Context context, String crashTrace) {
        // The remark becomes "crash:" followed by the trace text.
        reportRemark(context, "crash:" + crashTrace);
    }

    /**
     * Empty or null remarks are dropped.
     */
    public static void reportRemark(Context context, String remark) {
        try {
            if (!TextUtils.isEmpty(remark)) {
                Map paramMap = new HashMap<String, String>();
                // uploadToServer is false, so this call only fills paramMap with every common
                // field and uploads nothing. The lines after it overwrite name and gc74, add the
                // remark, and send the map straight to BizStatManager under category "2003".
                reportWithMap(context, "2003", "302", true, "", paramMap, false);
                addCommonParams(context, paramMap);
                paramMap.put("name", "302");
                paramMap.put("remark", remark);
                paramMap.put("gc74", System.currentTimeMillis() + "");
                StatParamsHelper.addParams(paramMap);
                BizStatManager.getInstance().reportEvent("2003", "", System.currentTimeMillis(), paramMap);
            }

        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat12", e);
        }
    }

    public static void reportSimple(Context context, String category, String subCategory, String id, boolean success) {
        reportWithSub(context, category, subCategory, id, success, null, null, true);
    }

    /**
     * Only a non-null bizEvent is reported. The event's default map is copied first and paramMap
     * second, so caller values override the defaults for the same key.
     */
    public static void reportBizEvent(BizEventStatisticsConstants bizEvent, String payTraceId, Map<String, String> paramMap, PayInfoInner payInfoInner, String errorCode, String msg, boolean success) {
        if (bizEvent != null) {
            try {
                Map<String, String> newParams = new HashMap<String, String>();
                if (bizEvent.mMap != null && !bizEvent.mMap.isEmpty()) {
                    newParams.putAll(bizEvent.mMap);
                }

                if (paramMap != null && !paramMap.isEmpty()) {
                    newParams.putAll(paramMap);
                }

                // Without the pay-trace service, both version fields stay "-1" and no trace bean
                // is looked up.
                IPayTrace service = ServiceLocator.getService(IPayTrace.class);
                String aidlVersion = "-1";
                String appVersion = "-1";
                if (service != null) {
                    aidlVersion = service.getMspAppVersion();
                    appVersion = service.getPayAppVersion();
                }
                //通过traceId去查询组装的参数
                newParams.put("pay_traceId", payTraceId);
                newParams.put("pay_msp_version", aidlVersion);
                newParams.put("pay_app_version", appVersion);
                PayTraceBean payTrace = service != null ? service.findTraceBean(payTraceId) : null;
                if (payTrace != null) {
                    newParams.put("pay_cp_order_id", payTrace.getCpOrderId());
                    newParams.put("pay_type", String.valueOf(payTrace.getPayType()));
                    newParams.put("order_type", String.valueOf(payTrace.getOrderType()));
                    String partnerId = payTrace.getPartnerId();
                    if (partnerId != null) {
                        newParams.put("partnerId", partnerId);
                    }
                    String orderId = payTrace.getGCOrderId();
                    // An order id supplied by the caller under pay_gc_order_id wins over the one
                    // stored on the trace.
                    if (orderId != null && !newParams.containsKey("pay_gc_order_id")) {
                        newParams.put("pay_gc_order_id", orderId);
                    }
                    Boolean preOrder = payTrace.isPreOrder();
                    if (preOrder != null) {
                        newParams.put("pay_pre_order", String.valueOf(preOrder));
                    }
                }
                newParams.put("pay_msg", msg);
                // The amount is divided by 100, e.g. 600 becomes "6.0". It is "-1" when there is
                // no pay info.
                newParams.put("pay_amount", payInfoInner != null ? String.valueOf((double) payInfoInner.getAmount() / 100) : "-1");
                Context context = SdkUtil.getApplicationContext() == null ? AppInfo.getApplicationContext() : SdkUtil.getApplicationContext();
                if (null == errorCode) {
                    errorCode = "-1";
                }
                // A null errorCode is sent as "-1" in gc50. success is passed as uploadToServer,
                // so a false success builds the map but sends it nowhere.
                reportWithSub(context, bizEvent.mCategory, String.valueOf(bizEvent.mEvent), errorCode, false, msg, newParams, success);
            } catch (Exception e) {
                GameLogger.logError("StatHelper", "stat13", e);
            }
        }

    }

    /** An exposure event: the same as reportWithMap. */
    public static void reportExposure(Context context, String category, String event, boolean flag, String message, Map<String, String> paramMap, boolean uploadToServer) {
        reportWithMap(context, category, event, flag, message, paramMap, uploadToServer);
    }

    /** A click event: a successful event with a message and no properties. */
    public static void reportClick(Context context, String category, String event, String message, boolean uploadToServer) {
        reportWithMap(context, category, event, true, message, null, uploadToServer);
    }

    /**
     * A null sub-event makes gc50 the success flag: "0" for true, "1" for false.
     */
    public static void reportWithMap(Context context, String category, String event, boolean flag, String message, Map<String, String> paramMap, boolean uploadToServer) {
        reportWithSub(context, category, event, null, flag, message, paramMap, uploadToServer);
    }

    public static void reportWithSub(Context context, String category, String event, String subEvent, boolean flag, String message, Map<String, String> paramMap, boolean uploadToServer) {
        // Process step -1, which neither starts nor clears a trace id and only matters for
        // category "100152".
        reportWithProcess(context, category, event, subEvent, flag, message, paramMap, uploadToServer, -1);
    }

    public static void reportWithProcess(Context context, String category, String event, String subEvent, boolean flag, String message, Map<String, String> paramMap, boolean uploadToServer, int processStep) {
        // ignorTraceParam is false, so gc75 and gc76 are added only for category "100152".
        reportFull(context, category, event, subEvent, flag, message, paramMap, uploadToServer, processStep, false);
    }

    /**
     * 上报数据
     *
     * @param context         Context
     * @param category        上报类别
     * @param event           事件类别
     * @param subEvent        子事件
     * @param success         是否成功
     * @param message         自定义消息
     * @param paramMap        扩展字段
     * @param uploadToServer  是否上报
     * @param processStep     过程标注值，处理流程
     * @param ignorTraceParam 强制附加traceId参数
     */
    public static void reportFull(Context context, String category, String event, String subEvent, boolean success, String message, Map<String, String> paramMap, boolean uploadToServer, int processStep, boolean ignorTraceParam) {
        try {
            // A non-null paramMap is filled in place, so callers that reuse it afterwards see
            // every field added here.
            Map params = (null == paramMap ? new HashMap<String, String>() : paramMap);

            //客户端属性
            params.put("gc51", ScreenUtil.getGc51Value() + "");
            if (null != context) {
                if (null != context) {
                    params.put("gc52", SdkUtil.getSdkVersion(context) + "");
                }

                // networkID and, off ONEPLUS devices, remark are added only for failures.
                if (!success) {
                    params.put("networkID", SdkUtil.getNetworkTypeName(context));
                }

            }
            params.put("gc53", ScreenUtil.getGc53Value());
            params.put("gc54", ScreenUtil.getGc54Value());

            // 上报逻辑的枚举值
            params.put("name", event);
            params.put("gc30", getGameToken());
            // When the app code is empty or the literal "null", it is reloaded from shared
            // preferences before opr_id is read.
            if ("null".equals(getOprId()) || TextUtils.isEmpty(getOprId())) {
                setAppCode(SharedPrefsHelper.getInstance().getString("gcsdk.appcode.str"));
            }
            params.put("opr_id", getOprId());
            params.put(lifeKey, String.valueOf(getLife()));
            params.put("brand", DeviceUtil.getPhoneBrand());
            // On ONEPLUS devices remark is always set, whatever the success flag: the message
            // followed by account-app and device details. A null message appears as "null" through
            // StringBuffer.append.
            if ("ONEPLUS".equalsIgnoreCase(DeviceUtil.getPhoneBrand())) {
                OnePlusAccountInterface onePlusAccountInterface = ServiceLocator.getService(OnePlusAccountInterface.class);
                boolean onePlusAccountAppInstalled = onePlusAccountInterface.onePlusAccountAppInstalled(context);
                boolean onePlusAccountAppEnable = false;
                if (onePlusAccountAppInstalled) {
                    onePlusAccountAppEnable = onePlusAccountInterface.isOnePlusAccountAppEnable(context);
                }
                String onePlusVersion = "";
                if (onePlusAccountAppInstalled) {
                    onePlusVersion = onePlusAccountInterface.getOnePlusVersion(context);
                }
                boolean hasLoginActivity = onePlusAccountInterface.hasOneplusLoginActivity(context);
                params.put("remark", new StringBuffer().append(message)
                        .append(DeviceUtil.getDeviceInfo(hasLoginActivity, onePlusAccountAppInstalled, onePlusAccountAppEnable, onePlusVersion)).toString());
            } else {
                if (!success) {
                    params.put("remark", message);
                }
            }
            // A sub-event, when given, replaces the success flag in gc50. For example, subEvent
            // "302" gives gc50 "302"; null with success false gives "1".
            if (subEvent != null) {
                params.put("gc50", subEvent);
            } else {
                params.put("gc50", success ? "0" : "1");
            }
            params.put("gc87", getServiceMode());
            params.put("gc79", NetworkParams.getLocale());

            //加入渠道信息参数
            AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
            if (accountInterface != null) {
                // Channel and ad id are joined with a colon, e.g. "12:ad7". All four account
                // fields are skipped when the account service is absent.
                params.put("gc84", accountInterface.getGameLoginInfo().getChannel() + ":" + accountInterface.getGameLoginInfo().getAdID());
                params.put("gc80", String.valueOf(accountInterface.getAge()));
                params.put("gc90", accountInterface.getUCAppPackageName(context));
                params.put("gc91", accountInterface.getUCAppVersionCode(context));
            }
            IMspUnionAgentInterface mspUnionAgentInterface = ServiceLocator.getService(IMspUnionAgentInterface.class);
            if (mspUnionAgentInterface != null) {
                params.put("gc92", mspUnionAgentInterface.getMspAppVersionName());
            }

            // Same reload as above; it only affects reports made after this one, since opr_id is
            // already in the map.
            if ("null".equals(getOprId()) || TextUtils.isEmpty(getOprId())) {
                setAppCode(SharedPrefsHelper.getInstance().getString("gcsdk.appcode.str"));
            }
            params.put("gc55", ScreenUtil.getGc55Value());
            params.put("app_id", String.valueOf(ScreenUtil.getAppId()));

            params.put("pom_version", "0");

            if ("100152".equals(category) || ignorTraceParam) {
                GameLogger.logDebugArgs("StatHelper", new Object[]{"processStep:" + processStep});
                // Step 0 produces gc75 as a new id and gc76 as "1". For any other step, gc76
                // equals the step, e.g. step 3 gives "3" and step -1 gives "-1".
                params.put("gc75", generateTraceId(processStep));
                params.put("gc76", processStep == 0 ? (processStep + 1) + "" : processStep + "");
            }
            // 上报时间
            params.put("gc74", System.currentTimeMillis() + "");
            params.put("gameModel", gameModel);
            //添加定制渠道标识，如果为定制渠道，上报参数ClosedEcology
            int channelSign = ScreenUtil.getChannelSign();
            // A channel sign of 1 means "ClosedEcology"; any other value means "Normal".
            params.put("serviceType", (channelSign == 1) ? "ClosedEcology" : "Normal");
            params.put("autoLogin", AutoLoginHelper.getAutoLoginFlag());
            StatParamsHelper.addParams(params);
            //上报android_id
            params.put("gc93", DeviceUtil.getAndroidID(SdkUtil.getApplicationContext()));
            // Logs "category-event-[ k=v ... ]". Cloud fields are added after this, so they never
            // appear in this log line.
            if (ScreenUtil.logEnabled) {
                Set<Map.Entry> entrySet = params.entrySet();
                Iterator<Map.Entry> entryIterator = entrySet.iterator();
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(category).append("-").append(event).append("-").append("[").append(" ");
                while (entryIterator.hasNext()) {
                    logBuilder.append(entryIterator.next().toString()).append(" ");
                }
                logBuilder.append("]");
                GameLogger.logDebug("StatHelper", logBuilder.toString());
            }
            addCloudParams(context, params);
            if (uploadToServer) {
                // A debug toast naming the category and event is shown only when both debug flags
                // are on and the event is actually uploaded.
                if (BaseConfig.debugEnabled && ScreenUtil.logEnabled) {
                    ToastUtil.showToastSafely(
                            context,
                            new StringBuffer().append("category = ")
                                    .append(category)
                                    .append(" event = ")
                                    .append(event)
                                    .toString(),
                            Toast.LENGTH_SHORT
                    );
                }
                BizStatManager.getInstance().reportEvent(category, "", System.currentTimeMillis(), params);
                //上报新epoch体系参数
                params.put("upload", "track3");
                PlatformStatHelper.reportKvEvent(context, category, params);
                GameLogger.logDebug("StatHelper", "上报到epoch:" + "category->" + category + "event->" + event);
            }
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat14", e);
        }
    }

    /**
     * Adds only the four client fields that reportFull writes first. gc52 is left out when context
     * is null.
     */
    public static void addCommonParams(Context context, Map<String, String> paramMap) {
        try {
            //客户端属性
            paramMap.put("gc51", ScreenUtil.getGc51Value() + "");
            if (null != context) {
                paramMap.put("gc52", SdkUtil.getSdkVersion(context) + "");
            }
            paramMap.put("gc53", ScreenUtil.getGc53Value());
            paramMap.put("gc54", ScreenUtil.getGc54Value());
        } catch (Exception e) {
            GameLogger.logError("StatHelper", "stat15", e);
        }
    }

    /**
     * Returns null when the account service is absent, and gc30 is then put as null.
     */
    public static String getGameToken() {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        //判断是否为null。
        return ((null == accountInterface) ? null : accountInterface.getGameOrSdkToken());
    }

    /**
     * Step 0 creates a random UUID followed by the current milliseconds and stores it. Any other
     * step returns the stored id. Step 7 returns that id and then clears it, so the next non-zero
     * step gets null until a step 0 runs.
     */
    public static String generateTraceId(int newStep) {
        String returnTraceId;
        if (newStep == 0) {
            returnTraceId = UUID.randomUUID().toString() + System.currentTimeMillis();
            setTraceId(returnTraceId);
        } else {
            returnTraceId = getTraceId();
        }
        if (newStep == 7) {
            setTraceId(null);
        }
        return returnTraceId;
    }

    /**
     * The app code and the state below are all read from and written to the current switch dialog
     * bean; this class keeps no copy of its own.
     */
    public static String getOprId() {
        return GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().getAppCode();
    }

    public static void setAppCode(String code) {
        GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().setAppCode(code);
    }

    public static long getLife() {
        return GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().getLife();
    }

    public static void setLife(long life) {
        GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().setLife(life);
    }

    public static String getTraceId() {
        return GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().getTraceId();
    }

    public static void setTraceId(String traceId) {
        GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().setTraceId(traceId);
    }

    public static boolean isLoggedIn() {
        return GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().isLoggedIn();
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().setLoggedIn(isLoggedIn);
    }

    public static boolean isGuest() {
        return GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().isGuest();
    }

    public static void setGuest(boolean isGuest) {
        GameConfigUtils.INSTANCE.getCurrentSwitchDialogBean().setGuest(isGuest);
    }

    /**
     * A service mode type of 1 gives "app" even when offline mode is set. Otherwise the offline
     * flag chooses between "offline" and "online".
     */
    public static String getServiceMode() {
        if (1 == ScreenUtil.getServiceModeType()) {
            return "app";
        } else if (ScreenUtil.isOfflineMode()) {
            return "offline";
        } else {
            return "online";
        }
    }

    /**
     * A cloud game sets ic_cloud to "1" and launch_channel to the bean's channel, or "0" when the
     * bean is null. Anything else sets both fields to "0".
     */
    private static void addCloudParams(Context context, Map<String, String> map) {
        ICloudGameManager iCloudGameManager = ServiceLocator.getService(ICloudGameManager.class);
        if (iCloudGameManager != null && iCloudGameManager.isCurrentCloudGame(context)) {
            CloudGameBean cloudGame = iCloudGameManager.getCloudGame();
            map.put("ic_cloud", "1");
            map.put("launch_channel", cloudGame != null ? cloudGame.channel : "0");
        } else {
            map.put("ic_cloud", "0");
            map.put("launch_channel", "0");
        }
    }
}
