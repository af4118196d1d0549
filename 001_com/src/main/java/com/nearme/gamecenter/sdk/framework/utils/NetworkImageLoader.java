/*
 * Fetches a bitmap by URL through ImageLoaderHelper. A throwaway ImageView serves as the display
 * target, and a listener captures the loaded image. The listener logs start and completion under
 * one tag. The caller receives whatever the listener holds at the moment the display call returns.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 网络图片读取工具类
 */
public class NetworkImageLoader {
    private Context context;

    public NetworkImageLoader(Context context) {
        this.context = context;
    }

    public Bitmap loadBitmap(String url) {
        return loadBitmap(url, null);
    }

    public Bitmap loadBitmap(String url, DisplayImageOptions options) {
        BitmapLoadListener listener = new BitmapLoadListener();
        new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtil.dip2px(context, 12F))).build();
        ImageLoaderHelper.displayImage(url, new ImageView(context), options, listener);
        // Returns null unless onLoadingComplete ran before displayImage returned. A load that
        // completes later only updates the discarded listener.
        return listener.getBitmap();
    }

    /**
     * Keeps the last loaded bitmap. Failure and cancel callbacks keep the library's empty
     * defaults, so after them the field stays null.
     */
    private static class BitmapLoadListener extends SimpleImageLoadingListener {
        private static final String TAG = "AsyncNetworkImageLoadUt";
        private Bitmap bitmap;
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
            GameLogger.logDebug(TAG, imageUri + " to networkImage download start");
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            GameLogger.logDebug(TAG, imageUri + " to networkImage download complete");
            bitmap = loadedImage;
        }

        private Bitmap getBitmap(){
            return bitmap;
        }
    }
}
