/*
 * Stand-in for the aggregator SDK's request callback (outside code).
 */
package com.zeus.core.impl.base.net;

public interface RequestCallback {
    void onSuccess(String body);

    void onFailed(int code, String msg);
}
