package com.nearme.gamecenter.sdk.framework.hangup;

/**
 * One result of a hangup (keep-alive) update: a RESULT_* name and the game it is for.
 */
public class HangupResult {
    public final String result;
    public final String packageName;

    public HangupResult(String result, String packageName) {
        this.result = result;
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "HangupResult{result=" + result + ", packageName=" + packageName + "}";
    }
}
