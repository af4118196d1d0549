/*
 * Stand-in for the MSP SDK's crash listener (outside code): told when an MSP service process
 * crashes repeatedly or recovers.
 */
package com.heytap.msp.sdk.common.crash;

public interface MspCrashListener {
    void onMspProcessCrash(int pid, int errorCount, String process, int versionCode, String extra);

    void onMspProcessRecover(String processName, int versionCode, String extra);
}
