/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app.
 */
package com.nearme.plugin.framework.utils;

/** The class loader the host injected for the plug-in; null without the host. */
public final class HookClassLoaderUtils {
    public static ClassLoader dexClassLoader;

    private HookClassLoaderUtils() {
    }
}
