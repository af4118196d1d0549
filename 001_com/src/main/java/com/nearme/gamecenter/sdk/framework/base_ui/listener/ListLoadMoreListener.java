package com.nearme.gamecenter.sdk.framework.base_ui.listener;

import android.content.Context;
import android.widget.AbsListView;

/**
 * Scroll listener for lists that load more rows at their end. Once the last row comes into view
 * it shows the loading footer (onLoadingDataShow) and asks loadData, which decides whether to
 * fetch; loadData is asked again each time scrolling stops.
 */
public abstract class ListLoadMoreListener implements AbsListView.OnScrollListener {

    protected final Context mContext;
    private boolean mAtEnd;

    public ListLoadMoreListener(Context context) {
        mContext = context;
    }

    /**
     * The last row has come into view.
     */
    public abstract void onLoadingDataShow();

    /**
     * Asked whether to fetch the next rows.
     */
    public abstract void loadData(AbsListView view);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            loadData(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atEnd = totalItemCount > 0 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && !mAtEnd) {
            onLoadingDataShow();
            loadData(view);
        }
        mAtEnd = atEnd;
    }
}
