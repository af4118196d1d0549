/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app: plug-in activities,
 * fragments, receivers and services are plain Android components.
 */
package com.nearme.plugin.framework.service;

import android.app.Service;

import com.nearme.plugin.framework.HostGameProcess;

/**
 * A plug-in's service as the host hosts it. proxyService is the host's own Service that stands in
 * for it; it stays null when the plug-in service runs on its own. When the service is created the
 * host hands the plug-in the game side's process calls (HostGameProcess).
 */
public abstract class PluginService extends Service {
    protected Service proxyService;

    @Override
    public void onCreate() {
        super.onCreate();
        HostGameProcess.handIn(getApplication());
    }

    public Service getProxyService() {
        return proxyService;
    }
}
