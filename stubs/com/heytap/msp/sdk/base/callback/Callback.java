/*
 * Stand-in for the MSP SDK's result callback (outside code). Delivered on the main thread.
 */
package com.heytap.msp.sdk.base.callback;

public interface Callback<T> {
    void callback(T t);
}
