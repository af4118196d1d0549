/*
 * Callback reporting one boolean: whether the anti-addiction restriction switch is on.
 */
package com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence;

public interface AIndCallback {
    /**
     * 防沉迷限制有开关，返回true;反之返回false
     */
    void onResult(boolean isRestrict);
}
