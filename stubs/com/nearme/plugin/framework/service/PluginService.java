/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app: plug-in activities,
 * fragments, receivers and services are plain Android components.
 */
package com.nearme.plugin.framework.service;

import android.app.Service;

/** A plug-in's service as the host hosts it. */
public abstract class PluginService extends Service {
}
