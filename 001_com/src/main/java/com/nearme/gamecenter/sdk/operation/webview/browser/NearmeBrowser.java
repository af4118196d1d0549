/*
 * A WebView subclass that applies shared setup through WebViewInitializer, blocks long presses,
 * stops loading URLs once destroyed and can cap its measured height. The destroyed flag ties these
 * together: destroy() and doDestroy() set it, and loadUrl then drops every call.
 */
package com.nearme.gamecenter.sdk.operation.webview.browser;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.webview.request.NearmeGameClient;
import com.nearme.gamecenter.sdk.operation.webview.util.WebViewInitializer;

public class NearmeBrowser extends WebView {
    private static final OnLongClickListener LONG_CLICK_BLOCKER = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };
    /**
     * Set by both destroy paths and never cleared, so an instance cannot load again after either
     * one.
     */
    private boolean destroyed = false;
    /**
     * Height cap in pixels; -1 means no cap.
     */
    private int maxHeight = -1;

    public NearmeBrowser(Context context) {
        this(context, true);
    }

    /**
     * Passing false skips init(), so the caller must call it before relying on the shared setup or
     * the long-press blocking.
     */
    public NearmeBrowser(Context context, boolean init) {
        super(context);
        if (init) {
            init();
        }
    }


    public NearmeBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearmeBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        WebViewInitializer.init(this);
        setSoundEffectsEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // remove the search box JS bridge for API 11+
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // disable long clicking
        setLongClickable(false);
        // The listener returns true, which consumes the long press so no other handling runs for
        // it.
        setOnLongClickListener(LONG_CLICK_BLOCKER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Repeated calls return early, so the platform stopLoading and destroy run only once through
     * this path.
     */
    @Override
    public void destroy() {
        if (destroyed == true) {
            return;
        }
        destroyed = true;
        super.stopLoading();
        super.destroy();
    }

    /**
     * Unlike destroy(), this skips the flag check and also calls
     * NearmeGameClient.setIntercept(false).
     */
    public void doDestroy() {
        destroyed = true;
        super.stopLoading();
        super.destroy();
        NearmeGameClient.setIntercept(false);
    }

    /**
     * Null URLs and calls made after destruction are ignored, and an exception from the platform
     * load is logged instead of thrown.
     */
    @Override
    public void loadUrl(String url) {
        if (!destroyed && url != null) {
            try {
                super.loadUrl(url);
            } catch (Exception e) {
                ExceptionLogger.printException(e);
            }
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Clamps only downward: with a cap of 300 px, a measured height of 500 becomes 300 and the
     * width stays as measured, while a measured 200 is left alone.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    /**
     * The argument is converted by DensityUtil.dip2px with this view's context and stored as the
     * pixel cap that onMeasure compares against.
     */
    public void setMaxHeight(float maxHeight) {
        this.maxHeight = DensityUtil.dip2px(getContext(), maxHeight);
    }

}
