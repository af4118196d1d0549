package com.nearme.game.service.initialize.initprocessor;

import java.io.Serializable;

/**
 * The game's settings from the init request, in the plug-in's own type. InitInterceptor copies
 * the client's GameCenterSettings into it field by field (by JSON name), SettingInit applies it.
 */
public class GameCenterSettingsInner implements Serializable {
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
        return "GameCenterSettingsInner{isSingleGame=" + isSingleGame + ", app_key='" + app_key
                + "', serviceType=" + serviceType + ", isDebugModel=" + isDebugModel
                + ", isOrientationPort=" + isOrientationPort + ", pkgName='" + pkgName
                + "', versionCode=" + versionCode + ", versionName='" + versionName
                + "', payGameType=" + payGameType + ", appType=" + appType + "}";
    }
}
