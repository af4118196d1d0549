package com.belraren.imageloader;

import android.widget.ImageView;

/**
 * Shows a network image in a view.
 */
public interface ImageLoader {
    void displayImage(String url, ImageView view, DisplayOptions options);
}
