/*
 * Stand-in for the MSP SDK's callback that is delivered on the thread the answer arrives on
 * instead of the main thread (outside code).
 */
package com.heytap.msp.sdk.base.callback;

public interface NoMainThreadCallback<T> extends Callback<T> {
}
