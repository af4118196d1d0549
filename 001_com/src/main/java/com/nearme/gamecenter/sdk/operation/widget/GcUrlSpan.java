package com.nearme.gamecenter.sdk.operation.widget;

import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.heytap.cdo.component.router.ActivityRouteBuilder;

/**
 * Draws links in a fixed blue with no underline. Clicks go through ActivityRouteBuilder instead of
 * the default URL handling.
 */
public class GcUrlSpan extends URLSpan {

    private String mJumpUrl;

    public GcUrlSpan(String url) {
        super(url);
        mJumpUrl = url;
    }

    public GcUrlSpan(Parcel src) {
        super(src);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // 这里可以自己定义超链接的字体颜色和背景颜色等
        ds.setColor(Color.parseColor("#007BFF"));
        // 判断是否需要下划线，如果不需要就去掉
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        if (mJumpUrl.startsWith("oaps://gc")) {
            new ActivityRouteBuilder(view.getContext(), mJumpUrl).withString("jump_scene", "/home").start();
        } else {
            new ActivityRouteBuilder(view.getContext(), "games://sdk/home")
                    .withBoolean("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .withString("tab", mJumpUrl)
                    .start();
        }

    }
}
