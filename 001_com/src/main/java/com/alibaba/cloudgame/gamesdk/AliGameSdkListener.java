/*
 * Callbacks given to init for connection state changes and received payload bytes.
 */
package com.alibaba.cloudgame.gamesdk;

public interface AliGameSdkListener {
    void onConnectState(boolean sync);
    void onRecieve(byte[] payload);
}
