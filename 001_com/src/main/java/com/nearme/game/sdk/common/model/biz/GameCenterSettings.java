package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * The settings a game sends with its init request (7001): its app key and secret, package and
 * version, and how it runs. InitInterceptor copies it, by JSON field name, into the plug-in's
 * GameCenterSettingsInner.
 */
public class GameCenterSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isSingleGame;
    public String app_key;
    public String app_secret;
    public int serviceType;
    public boolean isDebugModel;
    public boolean isOrientationPort;
    public String pkgName;
    public int versionCode;
    public String versionName;
    public int payGameType;
    public int appType;

    @Override
    public String toString() {
        return "GameCenterSettings{isSingleGame=" + isSingleGame + ", app_key='" + app_key
                + "', serviceType=" + serviceType + ", isDebugModel=" + isDebugModel
                + ", isOrientationPort=" + isOrientationPort + ", pkgName='" + pkgName
                + "', versionCode=" + versionCode + ", versionName='" + versionName + "'}";
    }
}
