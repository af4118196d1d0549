/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app: plug-in activities,
 * fragments, receivers and services are plain Android components.
 */
package com.nearme.plugin.framework.fragment;

import android.app.Fragment;

/** A plug-in fragment; getString_ reads the plug-in's own strings. */
public class PluginFragment extends Fragment {
    public String getString_(int resId) {
        return getActivity().getString(resId);
    }

    public String getString_(int resId, Object... formatArgs) {
        return getActivity().getString(resId, formatArgs);
    }
}
