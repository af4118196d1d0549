package com.nearme.gamecenter.sdk.framework.network;

/**
 * The name some callers use for GcSdkNetBizManager.
 */
public final class NetworkManager {
    private NetworkManager() {
    }

    public static GcSdkNetBizManager getInstance() {
        return GcSdkNetBizManager.getInstance();
    }
}
