package com.nearme.gamecenter.sdk.framework.interactive.realname;

/**
 * The channel through which the current real-name verification came, as the statistics report it.
 */
public interface IRealNameChannelInterface {
    String getRealNameChannel();

    void setRealNameChannel(String channel);
}
