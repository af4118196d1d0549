/*
 * Stand-in for the sign-in SDK's status-code table (outside code): the message for a result code.
 */
package o_com.heytap.usercenter.accountsdk.utils;

import java.util.HashMap;
import java.util.Map;

public final class StatusCodeUtil {
    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("2000", "success from local cache");
    }

    private StatusCodeUtil() {
    }

    public static String matchResultMsg(String code) {
        String msg = MESSAGES.get(code);
        return msg != null ? msg : "unknown code " + code;
    }
}
