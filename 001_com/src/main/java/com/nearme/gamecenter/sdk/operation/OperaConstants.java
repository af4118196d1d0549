/*
 * Shares mutable static values: channel id "1", result codes 10001 to 10003, an error code
 * starting at 0 and a retry counter.
 */
package com.nearme.gamecenter.sdk.operation;

public class OperaConstants {

    public static String channelId = String.valueOf(1);
    public static int resultOk = 10001;
    public static int resultCancel = 10002;
    public static int resultFail = 10003;
    public static int errorCode;
    public static int retryCount = 0;
}
