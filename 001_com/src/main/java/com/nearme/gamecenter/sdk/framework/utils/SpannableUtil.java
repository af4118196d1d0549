package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

/**
 * Span helpers for texts built from several parts.
 */
public final class SpannableUtil {

    private SpannableUtil() {
    }

    /**
     * Sets the whole text to sizePx pixels, keeping the spans it already carries (bold parts stay
     * bold), and returns the same text.
     */
    public static SpannableString applyTextSize(Context context, int sizePx, SpannableString text) {
        if (text == null) {
            return null;
        }
        text.setSpan(new AbsoluteSizeSpan(sizePx, false), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
