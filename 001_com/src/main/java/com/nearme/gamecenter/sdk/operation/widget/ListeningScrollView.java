/*
 * Reports reaching the bottom once per load cycle. onOverScrolled fires with clampedY set when
 * scrolling hits an edge. Reaching the bottom calls onBottom and sets loadingMore, which blocks
 * further calls until the owner calls finishLoadingMore. Reaching the top is only logged.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

public class ListeningScrollView extends ScrollView {

    private OnScrollStateListener scrollStateListener;

    private final String tag = getClass().getSimpleName();
    /**
     * Guards the one-shot bottom callback. It stays true until finishLoadingMore is called, so
     * without that call no later onBottom event is sent.
     */
    private volatile boolean loadingMore;

    public ListeningScrollView(Context context) {
        super(context);
    }

    public ListeningScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListeningScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //使用onOverScrolled回调判断是否滑到了顶部或者底部
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        GameLogger.logDebug(tag,"onOverScrolled()  " + scrollY);

        // A scrollY of 0 counts as the top and is checked first, so content too short to scroll
        // never triggers onBottom.
        if (scrollY == 0) {
            GameLogger.logDebug(tag, "top  " + scrollY);
        } else if (clampedY) {
            GameLogger.logDebug(tag, "bottom)  " + scrollY);
            if (scrollStateListener != null) {
                if (!loadingMore) {
                    loadingMore = true;
                    scrollStateListener.onBottom();
                }
            }

        }
    }

    /**
     * listen the scroll state
     */
    public void setOnScrollStateListener(OnScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    public OnScrollStateListener getOnScrollStateListener() {
        return scrollStateListener;
    }

    public void finishLoadingMore() {
        this.loadingMore = false;
    }

    public interface OnScrollStateListener {

        void onBottom();
    }
}
