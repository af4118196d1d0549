/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app.
 */
package com.nearme.plugin.framework.resource;

import android.content.res.Resources;

/** The resources the host merged for the plug-in; none without the host. */
public final class ResourceHookManager {
    private ResourceHookManager() {
    }

    public static Resources getMultiResources() {
        return null;
    }
}
