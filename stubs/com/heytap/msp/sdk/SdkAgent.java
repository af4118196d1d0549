/*
 * Stand-in for the MSP SDK's entry point (outside code). init() sets up the core agent with the
 * application context; there is no MSP service app to bind here, so nothing else starts.
 */
package com.heytap.msp.sdk;

import android.content.Context;

import com.heytap.msp.bean.MspResult;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.msp.sdk.common.crash.MspCrashListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SdkAgent {
    private static final Map<String, MspCrashListener> CRASH_LISTENERS = new ConcurrentHashMap<>();

    private SdkAgent() {
    }

    /** 0 when the agent is set up, -1 without a context. */
    public static int init(Context context, Callback<Response> responseCallback, Callback<MspResult> resultCallback) {
        if (context == null) {
            if (resultCallback != null) {
                resultCallback.callback(new MspResult(-1, "context is null"));
            }
            return -1;
        }
        BaseSdkAgent.getInstance().init(context);
        if (resultCallback != null) {
            resultCallback.callback(new MspResult(0, "init success"));
        }
        return 0;
    }

    public static void addMspProcessCrashListener(Context context, String process, MspCrashListener listener) {
        if (process != null && listener != null) {
            CRASH_LISTENERS.put(process, listener);
        }
    }

    /** The listener kept for an MSP process, null if none. */
    public static MspCrashListener getMspProcessCrashListener(String process) {
        return process == null ? null : CRASH_LISTENERS.get(process);
    }
}
