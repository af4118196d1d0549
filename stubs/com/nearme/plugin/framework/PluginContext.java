/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app: plug-in activities,
 * fragments, receivers and services are plain Android components.
 */
package com.nearme.plugin.framework;

import android.content.Context;
import android.content.ContextWrapper;

/** The context the host gives a plug-in: the host's context with the plug-in's resources. */
public class PluginContext extends ContextWrapper {
    public PluginContext(Context base) {
        super(base);
    }
}
