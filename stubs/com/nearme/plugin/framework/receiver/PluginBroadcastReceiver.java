/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app: plug-in activities,
 * fragments, receivers and services are plain Android components.
 */
package com.nearme.plugin.framework.receiver;

import android.content.BroadcastReceiver;

/** A plug-in's broadcast receiver, registered through the host context like any receiver. */
public abstract class PluginBroadcastReceiver extends BroadcastReceiver {
}
