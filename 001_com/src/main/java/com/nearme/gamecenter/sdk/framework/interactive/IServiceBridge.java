/*
 * Bridge to a bound service: connectStatus reports state as an int and reBindService reconnects.
 * invoke sends a tag with a byte payload, and invokeWithResult does the same but returns bytes.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

public interface IServiceBridge {

    int connectStatus();

    void reBindService();

    void openAssistantHome();

    void loginSuccess(String fullToken);

    void invoke(int tag, byte[] param);

    byte[] invokeWithResult(int tag, byte[] param);

    void initSuccess(String gameId);

    interface IConnect {
        void onConnected();

        /**
         * Has an empty default body, so an IConnect needs only to implement onConnected.
         */
        default void onDisconnected() {
        }
    }

    class ConnectStatus {
        public static final int NO_CONNECT = -1;
        public static final int DIS_CONNECTING = 1;
        public static final int CONNECTING = 2;
    }
}
