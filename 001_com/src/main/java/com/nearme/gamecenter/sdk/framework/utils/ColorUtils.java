package com.nearme.gamecenter.sdk.framework.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colours taken from pictures.
 */
public final class ColorUtils {

    public static final ColorUtils instance = new ColorUtils();

    /** At most this many pixels a side are looked at; larger pictures are sampled. */
    private static final int MAX_SAMPLES_PER_SIDE = 100;
    /** Pixels less opaque than this are not counted. */
    private static final int MIN_ALPHA = 128;

    private ColorUtils() {
    }

    /**
     * The colour most of the picture has: pixels are grouped by colour (5 bits a channel) and the
     * largest group's average is returned, opaque. -1 when there is no picture or no opaque pixel.
     */
    public int getDominantColor(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return -1;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int stepX = Math.max(1, width / MAX_SAMPLES_PER_SIDE);
        int stepY = Math.max(1, height / MAX_SAMPLES_PER_SIDE);
        int[] counts = new int[1 << 15];
        long[] red = new long[1 << 15];
        long[] green = new long[1 << 15];
        long[] blue = new long[1 << 15];
        int best = -1;
        for (int y = 0; y < height; y += stepY) {
            for (int x = 0; x < width; x += stepX) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) < MIN_ALPHA) {
                    continue;
                }
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                int key = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
                counts[key]++;
                red[key] += r;
                green[key] += g;
                blue[key] += b;
                if (best < 0 || counts[key] > counts[best]) {
                    best = key;
                }
            }
        }
        if (best < 0) {
            return -1;
        }
        int n = counts[best];
        return Color.rgb((int) (red[best] / n), (int) (green[best] / n), (int) (blue[best] / n));
    }
}
