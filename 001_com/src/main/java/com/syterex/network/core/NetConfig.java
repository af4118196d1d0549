package com.syterex.network.core;

/**
 * Switches of the network library.
 */
public final class NetConfig {
    /** When true, requests and answers are logged through NetLog. */
    public static boolean isDebug = false;

    private NetConfig() {
    }
}
