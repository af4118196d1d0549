/*
 * Stand-in for the MSP SDK's hook (outside code): sees every request with its answer before the
 * caller's callback does.
 */
package com.heytap.msp.sdk.base.callback;

import com.heytap.msp.bean.Request;

public interface HookCallback<T> {
    void onHook(Request request, T response);
}
