/*
 * Blurs in plain Java: blur copies every pixel into an array, boxPass averages along the rows into
 * a scratch array, then down the columns back into the first array, and the result is written to a
 * new ARGB_8888 bitmap.
 */
package com.nearme.gamecenter.sdk.base.utils;

import android.graphics.Bitmap;

/**
 * Bitmap effects.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * A blurred copy: a horizontal then a vertical box blur of the given radius in pixels.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        // A null source or a radius below 1 returns the source itself, not a copy.
        if (source == null || radius < 1) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, radius, true);
        boxPass(tmp, pixels, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n is counted rather than fixed: with
                // radius 2, pixel 0 averages pixels 0 to 2 (n = 3), while an inner pixel averages
                // five.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in the range 0 to 255, whereas a signed shift
                    // would turn opaque pixels negative.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
