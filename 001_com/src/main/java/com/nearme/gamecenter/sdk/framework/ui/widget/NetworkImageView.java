/*
 * ImageView that fetches its picture from a URL through a shared image loader. setImageUrl first
 * stores the URL and obtains the loader once through initView. loadImage then displays the stored
 * URL with defaultId as the placeholder, and a failed load swaps in the error image if one was
 * set.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.ImageLoader;

import com.nearme.imageloader.base.FailReason;
import com.nearme.imageloader.base.ImageLoadingListener;

/**
 * @Description 图片
 */
public class NetworkImageView extends ImageView {

    protected ImageLoader mImageLoader;
    protected String mUrl;
    /**
     * -1 means no error image; any other value is set as the image when loading fails.
     */
    protected int mErrorImageResId = -1;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setErrorImageResId(int resId) {
        mErrorImageResId = resId;
    }

    public void setImageUrl(String url, int defaultId) {
        initView(url);
        loadImage(url, defaultId);
    }

    public void initView(String url) {
        mUrl = url;
        if (mImageLoader == null) {
            mImageLoader = ImageLoaderHelper.getImageLoader();
        }
    }

    /**
     * Reads mUrl and mImageLoader, so initView must run first; setImageUrl calls both in that
     * order.
     */
    public void loadImage(String url, int defaultId) {
        DisplayOptions options = new DisplayOptions.Builder()
                .setLoadingResId(defaultId)
                .setListener(mListener)
                .build();
        mImageLoader.displayImage(mUrl, this, options);
    }

    /**
     * Only failure is handled; on start and completion the loader keeps control of the image.
     */
    private ImageLoadingListener mListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String id) {

        }

        @Override
        public void onLoadingFailed(String failUri, FailReason failReason) {
            if (mErrorImageResId != -1) {
                // 设置错误的情况
                NetworkImageView.this.setImageResource(mErrorImageResId);
            }
        }

        @Override
        public void onLoadingComplete(String id, Bitmap bitmap) {

        }
    };
}
