package com.nearme.imageloader.base;

import android.graphics.Bitmap;

/**
 * Stand-in for the image-loader library's load listener (the library is not available): the stages
 * of one picture load, told with the picture's address.
 */
public interface ImageLoadingListener {
    void onLoadingStarted(String uri);

    void onLoadingFailed(String uri, FailReason failReason);

    void onLoadingComplete(String uri, Bitmap bitmap);
}
