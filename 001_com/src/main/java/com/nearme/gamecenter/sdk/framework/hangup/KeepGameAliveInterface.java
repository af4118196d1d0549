package com.nearme.gamecenter.sdk.framework.hangup;

/**
 * Records which games are kept alive while their resources download in the background, per
 * package, and which package was kept alive last.
 */
public interface KeepGameAliveInterface {
    void addKeepAliveRecord(KeepGameAliveBean bean);

    void removeKeepAliveRecord();

    void updateKeepAliveRecord(String packageName, KeepGameAliveBean bean);

    KeepGameAliveBean getCurrentKeepAliveRecord();

    String getLastKeepAlivePackage();

    void recordLatestKeepAlive(KeepGameAliveBean bean);

    void clearAll();

    void setStartKeepAlive(String packageName);

    boolean hasStartKeepAlive(String packageName);

    void setStopKeepAlive(String packageName);
}
