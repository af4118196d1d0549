/*
 * ListView that pages in data through a footer view and an ILoadCallback. The constructor adds a
 * FooterLoadingView and a ListLoadMoreListener scroll listener. When the list is scrolled fully to
 * its last row, loadMore is requested, provided that loading more is enabled and the caller has
 * not flagged a load as running. Clicking the footer calls loadData instead, and switches the
 * footer to its loading look. Callers set mIsLoading through setLoadingStatus around their own
 * loads.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nearme.gamecenter.sdk.framework.base_ui.listener.ListLoadMoreListener;

public class PagerListView extends ListView {

    public interface ILoadCallback {
        void loadData();
        void loadMore();
    }
    private ILoadCallback mLoadCallback;

    private FooterLoadingView mFooterLoadingView;
    private boolean mFooterAdded;
    /**
     * When false, no loadMore requests are made, the footer is not clickable, and the footer is
     * not switched to its loading look on scroll.
     */
    private boolean mLoadMoreEnable = true;
    /**
     * This flag is changed only through setLoadingStatus. If the caller never sets it, every
     * scroll event that reaches the bottom can request another loadMore.
     */
    private boolean mIsLoading;

    public PagerListView(Context context) {
        this(context, null);
    }

    public PagerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mFooterLoadingView = new FooterLoadingView(getContext());
        // A click calls loadData rather than loadMore, then shows loading, even if no callback is
        // set.
        mFooterLoadingView.setOCL(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadCallback != null) {
                    mLoadCallback.loadData();
                }
                mFooterLoadingView.showLoading();
            }
        });

        addFooterView(mFooterLoadingView);
        mFooterAdded = true;
        setOnScrollListener(new ListLoadMoreListener(getContext()) {
            @Override
            public void onLoadingDataShow() {
                if (mLoadMoreEnable) {
                    mFooterLoadingView.showLoading();
                }
            }

            @Override
            public void loadData(AbsListView view) {
                if (mLoadCallback != null && mLoadMoreEnable) {
                    // All four conditions must hold. A callback is set, loading more is enabled,
                    // no load is flagged, and the last row is fully shown.
                    if (!mIsLoading && isListViewReachBottomEdge(view)) {
                        mLoadCallback.loadMore();
                    }
                }
            }

            public boolean isListViewReachBottomEdge(final AbsListView listView) {
                boolean result = false;
                // getCount includes the footer. Child indexes count from the first visible row, so
                // with first 10, last 15 and count 16, child 5 is checked. Its bottom of 790
                // inside an 800-tall list gives true.
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
                    result = (listView.getHeight() >= bottomChildView.getBottom());
                }
                return result;
            }
        });
    }

    public void setLoadingStatus(boolean isLoading) {
        this.mIsLoading = isLoading;
    }

    public void setFooterText(String text) {
        mFooterLoadingView.showMoreText(text);
    }

    public void setFooterVisible(final boolean visible) {
        // Posting runs the change on the view's thread after pending messages, so this method may
        // be called from any thread.
        PagerListView.this.post(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    // The flag prevents adding the same footer twice.
                    if (!mFooterAdded) {
                        PagerListView.this.addFooterView(mFooterLoadingView);
                        mFooterAdded = true;
                    }
                } else {
                    // The footer is removed and the flag cleared even if the footer was already
                    // absent.
                    PagerListView.this.removeFooterView(mFooterLoadingView);
                    mFooterAdded = false;
                }
            }
        });
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        if (loadMoreEnable) {
            // Clickability follows the flag, so a disabled list ignores taps on the footer.
            mFooterLoadingView.setClickable(true);
        } else {
            mFooterLoadingView.setClickable(false);
        }
        mLoadMoreEnable = loadMoreEnable;
    }

    public void setLoadCallback(ILoadCallback callback) {
        this.mLoadCallback = callback;
    }

}
