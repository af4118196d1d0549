package com.nearme.gamecenter.sdk.operation.webview.request;

/**
 * Whether the game's pages have their requests taken over by the client; a browser being torn
 * down hands them back (setIntercept(false)).
 */
public final class NearmeGameClient {
    private static volatile boolean intercept;

    private NearmeGameClient() {
    }

    public static void setIntercept(boolean intercept) {
        NearmeGameClient.intercept = intercept;
    }

    public static boolean isIntercept() {
        return intercept;
    }
}
