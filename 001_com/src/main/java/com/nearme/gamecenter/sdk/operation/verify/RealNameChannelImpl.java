package com.nearme.gamecenter.sdk.operation.verify;

import com.nearme.gamecenter.sdk.framework.interactive.realname.IRealNameChannelInterface;

/**
 * Holds the channel through which the current real-name verification came, for the statistics.
 */
public class RealNameChannelImpl implements IRealNameChannelInterface {

    private volatile String channel;

    @Override
    public String getRealNameChannel() {
        return channel;
    }

    @Override
    public void setRealNameChannel(String channel) {
        this.channel = channel;
    }
}
