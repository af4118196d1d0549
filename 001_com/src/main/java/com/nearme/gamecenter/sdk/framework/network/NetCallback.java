/*
 * Callback pair for a request: onResponse gets the parsed result, and onErrorResponse gets the
 * library's error.
 */
package com.nearme.gamecenter.sdk.framework.network;

import com.syterex.network.internal.NetWorkError;

public interface NetCallback<T> {
    void onResponse(T response);
    void onErrorResponse(NetWorkError volleyError);
}
