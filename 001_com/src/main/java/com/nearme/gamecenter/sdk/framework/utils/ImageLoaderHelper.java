/*
 * Every load form ends in start. start tells the listener the load began, answers from the
 * in-memory cache when it can, and otherwise runs fetch on a pool of three threads. fetch makes
 * the HTTP request with OkHttp, decodes the body and caches the bitmap under its URL. deliver then
 * sets the bitmap on the view and tells the listener, both on the main thread. Listeners from the
 * other image libraries are wrapped as ImageLoadListener, so start only ever sees one type. The
 * options object is never read, except for its listener in getImageLoader.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads pictures by URL over HTTP, keeps the recent ones in memory and sets them on image views
 * on the main thread. A listener, when given, hears the start, the failure or the finished
 * bitmap. The display options the callers pass are accepted as they are; the picture is shown as
 * decoded.
 */
public final class ImageLoaderHelper {

    /** The stages of one load; each does nothing unless overridden. */
    public interface ImageLoadListener {
        default void onLoadingStarted(String imageUri, ImageView imageView) {
        }

        default void onLoadingFailed(String imageUri, ImageView imageView, String failReason) {
        }

        default void onLoadingComplete(String imageUri, ImageView imageView, Bitmap loadedImage) {
        }

        default void onLoadingCancelled(String imageUri, ImageView imageView) {
        }
    }

    public interface ImageLoadingListener extends ImageLoadListener {
    }

    public interface LoadingListener extends ImageLoadListener {
    }

    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();
    /**
     * sizeOf measures each bitmap in bytes, so this limit is 8,388,608 bytes. A 1000x1000
     * ARGB_8888 bitmap takes 4,000,000 bytes, so about two of them fit before the least recently
     * used one is evicted.
     */
    private static final int CACHE_BYTES = 8 * 1024 * 1024;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * At most three fetches run at once. Further loads wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final OkHttpClient client = new OkHttpClient();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Without this override, each entry would count as 1, and the limit would be a count
            // of bitmaps rather than bytes.
            return value.getByteCount();
        }
    };
    private volatile Context context;

    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context of the plug-in. */
    public static void init(Context context) {
        if (context != null) {
            // The application context is kept in preference to the one passed in, so an activity
            // given here is not held by the singleton.
            INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    // ---- on the instance ----

    public void loadImage(String url, ImageView view, Object options) {
        // The options are ignored and no listener is attached. The view simply gets the bitmap
        // when it arrives.
        start(url, view, null);
    }

    public void displayImage(String url, ImageView view, Object options) {
        start(url, view, null);
    }

    public void display(String url, ImageView view, Object options) {
        start(url, view, null);
    }

    public void load(String url, ImageView view, Object options) {
        start(url, view, null);
    }

    /** Loads the picture on the caller's thread; null when it can't be had. */
    public Bitmap loadBitmap(String url) {
        // Unless the picture is cached, this blocks the calling thread for the whole request and
        // decode.
        return fetch(url);
    }

    /**
     * This loader as the image-loader interface: a listener set in the display options (an
     * ImageLoadListener) hears the load.
     */
    public static com.belraren.imageloader.ImageLoader getImageLoader() {
        // The lambda is the image-loader interface. The listener inside the options is adapted by
        // listenerOf. With null options, or a listener of an unknown type, the load runs without
        // callbacks.
        return (url, view, options) -> INSTANCE.start(url, view,
                options == null ? null : listenerOf(options.getLoadingListener()));
    }

    /** The listener set in display options, as this loader's listener; null when there is none. */
    private static ImageLoadListener listenerOf(Object listener) {
        if (listener instanceof ImageLoadListener) {
            return (ImageLoadListener) listener;
        }
        // The adaptor drops the view from the calls, because this listener type does not take it.
        // The failure text is wrapped in that library's FailReason with a null second argument.
        if (listener instanceof com.nearme.imageloader.base.ImageLoadingListener) {
            final com.nearme.imageloader.base.ImageLoadingListener l = (com.nearme.imageloader.base.ImageLoadingListener) listener;
            return new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView imageView) {
                    l.onLoadingStarted(imageUri);
                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView imageView, String failReason) {
                    l.onLoadingFailed(imageUri, new com.nearme.imageloader.base.FailReason(failReason, null));
                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView imageView, Bitmap loadedImage) {
                    l.onLoadingComplete(imageUri, loadedImage);
                }
            };
        }
        // Any other listener type is ignored. The picture still loads and shows.
        return null;
    }

    /** The same load, told to an image-library listener. */
    public static void displayImage(String url, ImageView view, Object options,
                                    final com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        // A null listener passes null on, so start skips every callback. The failure text is
        // carried as the message of a Throwable inside a FailReason of type UNKNOWN.
        INSTANCE.start(url, view, listener == null ? null : new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, ImageView imageView) {
                listener.onLoadingStarted(imageUri, imageView);
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView imageView, String failReason) {
                listener.onLoadingFailed(imageUri, imageView,
                        new FailReason(FailReason.FailType.UNKNOWN, new Throwable(failReason)));
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView imageView, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, imageView, loadedImage);
            }
        });
    }

    // ---- static forms ----

    public static void loadImage(String url, ImageLoadListener listener) {
        // With no view, only the listener receives the bitmap.
        INSTANCE.start(url, null, listener);
    }

    public static void loadImage(String url, ImageView view, Object options, ImageLoadListener listener) {
        INSTANCE.start(url, view, listener);
    }

    public static void displayImage(String url, ImageView view, Object options, ImageLoadListener listener) {
        INSTANCE.start(url, view, listener);
    }

    /**
     * The options are ignored. This is the same blocking path as loadBitmap.
     */
    public static Bitmap loadImageSync(String url, Object options) {
        return INSTANCE.fetch(url);
    }

    // ---- work ----

    private void start(final String url, final ImageView view, final ImageLoadListener listener) {
        // The start is reported before the URL is checked. An empty URL therefore gives started
        // and then failed, in that order.
        if (listener != null) {
            runOnMain(() -> listener.onLoadingStarted(url, view));
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                runOnMain(() -> listener.onLoadingFailed(url, view, "empty url"));
            }
            return;
        }
        // On a hit, no thread is used. Called on the main thread, the view is set before this
        // method returns.
        Bitmap cached = cache.get(url);
        if (cached != null) {
            deliver(url, view, cached, listener);
            return;
        }
        // fetch reports every kind of failure as null, so the listener gets the same reason, "load
        // failed", for each of them.
        executor.execute(() -> {
            Bitmap bitmap = fetch(url);
            if (bitmap == null) {
                if (listener != null) {
                    runOnMain(() -> listener.onLoadingFailed(url, view, "load failed"));
                }
            } else {
                deliver(url, view, bitmap, listener);
            }
        });
    }

    private void deliver(final String url, final ImageView view, final Bitmap bitmap, final ImageLoadListener listener) {
        runOnMain(() -> {
            // The view is set before the listener runs, so the listener sees the picture already
            // shown.
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
            if (listener != null) {
                listener.onLoadingComplete(url, view, bitmap);
            }
        });
    }

    private Bitmap fetch(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // This is checked again here because loadBitmap and loadImageSync come straight to fetch.
        // It also helps because a queued load of the same URL may find the bitmap cached by the
        // time it runs.
        Bitmap cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        // try-with-resources closes the response on every exit. A non-2xx answer or a missing body
        // gives null. A network error or a malformed URL is caught below and also gives null.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            try (InputStream in = body.byteStream()) {
                // decodeStream gives null for bytes that aren't a picture. Null is not cached, so
                // the next load of that URL tries the network again.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                return bitmap;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return null;
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread, the task runs inline, which keeps started, failed and complete in
        // call order. From other threads, it is posted to the main handler, which runs posts in
        // the order they arrive.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }
}
