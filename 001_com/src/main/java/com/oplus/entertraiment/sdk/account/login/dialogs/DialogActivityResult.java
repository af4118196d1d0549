package com.oplus.entertraiment.sdk.account.login.dialogs;

/**
 * What the login dialogs page hands back: a result code and its text (often JSON).
 */
public class DialogActivityResult {
    private final int resultCode;
    private final String resultMsg;

    public DialogActivityResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    @Override
    public String toString() {
        return "DialogActivityResult{resultCode=" + resultCode + ", resultMsg=" + resultMsg + "}";
    }
}
