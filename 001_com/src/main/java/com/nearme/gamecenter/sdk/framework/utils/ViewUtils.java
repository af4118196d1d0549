package com.nearme.gamecenter.sdk.framework.utils;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /** Names a view, so it can be told apart by its description (tools, accessibility). */
    public static void setViewName(View view, String name) {
        if (view != null) {
            view.setContentDescription(name);
        }
    }
}
