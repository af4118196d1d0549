/*
 * Stand-in for the aggregator SDK's OAID callback (outside code): told once the host knows the OAID.
 */
package com.zeus.core.impl.base;

public interface OnGetOaidCallback {
    void onGetOaidFinish(String oaid);
}
