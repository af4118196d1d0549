package com.nearme.gamecenter.sdk.framework.network;

/**
 * Names the hook through which the host handles server codes of decoded answers.
 */
public final class GCNetworkEngine {
    private GCNetworkEngine() {
    }

    /**
     * Given to GcSdkNetBizManager.init; sees each decoded answer's code.
     */
    public interface IInterceptNetResponse extends NetworkClient.Listener {
    }
}
