/*
 * Stand-in for the MSP SDK's core agent (outside code). The real one binds to the MSP service
 * app and passes requests to it; here there is no such app to bind, so it keeps the pieces the
 * plug-in uses: the context, the dialog texts, the listeners, and the table of pending requests
 * whose answers (from an agent's local path) it turns into typed BizResponses for their callbacks.
 */
package com.heytap.msp.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.msp.sdk.base.callback.HookCallback;
import com.heytap.msp.sdk.base.callback.NoMainThreadCallback;
import com.heytap.msp.sdk.base.common.DialogResourceConfig;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseSdkAgent {
    private static final String TAG = "BaseSdkAgent";

    /** Download-guide state of the MSP app: -1 none shown. */
    public static int sAppDownGuideStatus = -1;

    public interface MspServerDiedListener {
        void onMspServerDied();
    }

    public interface AppDownloadDialogDismissCallback {
        void onDismiss(int code);
    }

    private static final BaseSdkAgent INSTANCE = new BaseSdkAgent();

    private Context mContext;
    private WeakReference<Activity> topActivity;
    private String ssoId;
    private final Map<String, DialogResourceConfig> dialogConfigs = new ConcurrentHashMap<>();
    private final List<MspServerDiedListener> serverDiedListeners = new CopyOnWriteArrayList<>();
    private final List<AppDownloadDialogDismissCallback> dismissCallbacks = new CopyOnWriteArrayList<>();
    private final List<HookCallback<BizResponse>> hookCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Pending<?>> pending = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Pending<R> {
        final Callback<BizResponse<R>> callback;
        final Class<R> dataClass;

        Pending(Callback<BizResponse<R>> callback, Class<R> dataClass) {
            this.callback = callback;
            this.dataClass = dataClass;
        }
    }

    public static BaseSdkAgent getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (topActivity != null && topActivity.get() != null && topActivity.get().getApplication() != app) {
            // an activity of another application is no top activity of this one
            topActivity = null;
        }
        mContext = app;
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle b) { topActivity = new WeakReference<>(activity); }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { topActivity = new WeakReference<>(activity); }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle b) { }
                @Override public void onActivityDestroyed(Activity activity) {
                    if (topActivity != null && topActivity.get() == activity) {
                        topActivity = null;
                    }
                }
            });
        }
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setDialogResourceConfig(String bizNo, DialogResourceConfig config) {
        if (bizNo != null && config != null) {
            dialogConfigs.put(bizNo, config);
        }
    }

    public DialogResourceConfig getDialogResourceConfig(String bizNo) {
        return bizNo == null ? null : dialogConfigs.get(bizNo);
    }

    public void addMSPServerDiedListener(MspServerDiedListener listener) {
        if (listener != null) {
            serverDiedListeners.add(listener);
        }
    }

    /** Tells every listener that the MSP service process died. */
    public void notifyMspServerDied() {
        for (MspServerDiedListener listener : serverDiedListeners) {
            listener.onMspServerDied();
        }
    }

    public void registerAppDownloadDialogDismissCallback(AppDownloadDialogDismissCallback callback) {
        if (callback != null) {
            dismissCallbacks.add(callback);
        }
    }

    /** Tells every registered callback that the download dialog closed with this code. */
    public void notifyAppDownloadDialogDismiss(int code) {
        for (AppDownloadDialogDismissCallback callback : dismissCallbacks) {
            callback.onDismiss(code);
        }
    }

    public void putHookCallbackCache(HookCallback<BizResponse> hookCallback) {
        if (hookCallback != null && !hookCallbacks.contains(hookCallback)) {
            hookCallbacks.add(hookCallback);
        }
    }

    /** True when the MSP service app is installed on the device. */
    public boolean isInstallAppCustom(Context context) {
        Context ctx = context != null ? context : mContext;
        return AppUtils.getMspAppVersionCode(ctx) > 0;
    }

    /** No binder to the MSP service app is ever held by this stand-in. */
    public boolean hasBinder() {
        return false;
    }

    /** Keeps the callback of a request until its answer comes through notifyInnerCallback. */
    public <R> void registerCallback(Request request, Callback<BizResponse<R>> callback, Class<R> dataClass) {
        if (request == null || request.getBaseRequest() == null || callback == null) {
            return;
        }
        pending.put(request.getBaseRequest().getTraceId(), new Pending<>(callback, dataClass));
    }

    /**
     * Hands a request's answer on: the data text is parsed into the type its caller asked for,
     * the hooks see it first, then the caller's callback gets it (on the main thread unless it is
     * a NoMainThreadCallback). Each request is answered once.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void notifyInnerCallback(Request request, Response response) {
        if (request == null || request.getBaseRequest() == null || response == null) {
            MspLog.w(TAG, "notifyInnerCallback: no request or response");
            return;
        }
        Pending p = pending.remove(request.getBaseRequest().getTraceId());
        Object data = null;
        if (p != null && p.dataClass != null && response.getData() != null) {
            try {
                data = parseData(response.getData(), p.dataClass);
            } catch (Exception e) {
                MspLog.w(TAG, "notifyInnerCallback parse: " + e.getMessage());
            }
        }
        BizResponse bizResponse = new BizResponse(response.getCode(), response.getMessage(), data);
        for (HookCallback<BizResponse> hook : hookCallbacks) {
            hook.onHook(request, bizResponse);
        }
        if (p == null) {
            return;
        }
        Callback callback = p.callback;
        if (callback instanceof NoMainThreadCallback || Looper.myLooper() == Looper.getMainLooper()) {
            callback.callback(bizResponse);
        } else {
            mainHandler.post(() -> callback.callback(bizResponse));
        }
    }

    static Object parseData(String data, Class<?> dataClass) {
        if (dataClass == Boolean.class || dataClass == boolean.class) {
            return Boolean.valueOf(data);
        }
        if (dataClass == Integer.class || dataClass == int.class) {
            return Integer.valueOf(data);
        }
        if (dataClass == String.class) {
            return data;
        }
        return JsonUtil.jsonToBean(data, dataClass);
    }
}
