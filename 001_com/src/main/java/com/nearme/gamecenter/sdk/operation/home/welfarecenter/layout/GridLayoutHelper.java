/*
 * Picks a vertical grid column count: four columns when the screen width, converted with
 * DensityUtil.px2dp, is at least 600 and the type is 1; otherwise three.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.layout;

import android.content.Context;

import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridLayoutHelper {

    public static GridLayoutManager createLayoutManager(Context context, int type) {
        if (isTablet(context) && isSingleColumnType(type)) {
            return new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        }
        return new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
    }

    private static boolean isTablet(Context context) {
        int screenWidth = DensityUtil.getScreenWidth(context);
        int width = DensityUtil.px2dp(context, screenWidth);
        return width >= 600;
    }

    /**
     * Only type 1 qualifies for the wider grid; every other value keeps three columns.
     */
    private static boolean isSingleColumnType(int type) {
        return type == 1;
    }
}
