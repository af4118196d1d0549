/*
 * Makes a span of text clickable so that a tap opens the primary URL of the holder's linkInfo
 * through LinkHolder.openUrl. The span is drawn in the given color with no underline.
 */
package com.zeus.indulgence.impl.span;

import androidx.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpanPrimary extends ClickableSpan {

    final LinkHolder host;
    final int color;

    LinkSpanPrimary(LinkHolder host, int color) {
        this.host = host;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // linkInfo is read at click time, so later changes to the holder take effect. A null
        // linkInfo or an empty URL makes the tap do nothing.
        if (host.linkInfo != null) {
            String url = host.linkInfo.getPrimaryUrl();
            if (!TextUtils.isEmpty(url)) {
                LinkHolder.openUrl(host, url);
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
