/*
 * Sends update-flow step events through StatKeyEventUtil, each tagged with the shared trace id. A
 * single instance owns a TraceIdProvider, so request, download, merge and install reports all
 * carry the same id. reportRunning sends its event and then clears the id, and the next report
 * starts a new one. Start events carry the step name and id; the other reports also add a success
 * code and, on failure, the error message. Exceptions are logged and never reach the caller.
 */
package com.nearme.gamecenter.sdk.framework.update.trace;

import android.content.Context;

import com.nearme.gamecenter.sdk.framework.params.ParamHolder;
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;

import java.util.HashMap;

public class TraceStatReporter {

    private static final TraceStatReporter instance = new TraceStatReporter();

    public static TraceStatReporter getInstance() {
        return instance;
    }

    private final TraceIdProvider traceIdProvider = new TraceIdProvider();

    private TraceStatReporter() {
    }

    public String getTraceId() {
        return traceIdProvider.getTraceId();
    }

    // 请求前
    public void reportRequestStart(Context context, ParamHolder params) {
        sendEvent(context, "requestStart", params);
    }

    // 请求后
    public void reportRequestEnd(Context context, ParamHolder params) {
        sendEventWithResult(context, params, "requestEnd");
    }

    // 下载前
    public void reportDownloadStart(Context context, ParamHolder params) {
        sendEvent(context, "downloadStart", params);
    }

    // 下载后
    public void reportDownloadEnd(Context context, ParamHolder params) {
        sendEventWithResult(context, params, "downloadEnd");
    }

    // 合包后
    public void reportMerge(Context context, ParamHolder params) {
        sendEventWithResult(context, params, "merge");
    }

    // 安装后
    public void reportInstall(Context context, ParamHolder params) {
        sendEventWithResult(context, params, "install");
    }


    // 正常运行，上报后清除 traceId
    public void reportRunning(Context context) {
        sendEventWithResult(context, null, "running");
        // Cleared only after sending, so the running event still carries the current id.
        traceIdProvider.clearTraceId();
    }



    private void sendEvent(Context context, String step, ParamHolder params) {
        try {
            // A null holder is replaced so that callers may pass null; otherwise the caller's
            // holder gets the new params written into it.
            if (params == null) {
                params = new ParamHolder();
            }

            params.putParam("gsstep", step);
            params.putParam("traceId", getTraceId());

            // Both senders use the same fixed event codes, so the steps differ only by the gsstep
            // value.
            StatKeyEventUtil.onKeyEvent(context, "10007", "2010001", params.getParams());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

    }

    private void fillResult(ParamHolder params, HashMap<String, String> map) {
        // Success maps to "0" and failure to "1"; only a failure adds msg, taken from
        // errorMessage.
        if (params.success) {
            map.put("success", String.valueOf(0));
        } else {
            map.put("success", String.valueOf(1));
            map.put("msg", params.errorMessage);
        }
    }

    private void sendEventWithResult(Context context, ParamHolder params, String step) {
        try {
            if (params == null) {
                params = new ParamHolder();
            }
            params.putParam("gsstep", step);
            fillResult(params, params.getParams());
            params.putParam("traceId", getTraceId());
            StatKeyEventUtil.onKeyEvent(context, "10007", "2010001", params.getParams());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }
}
