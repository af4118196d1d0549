package com.nearme.gamecenter.sdk.framework.base_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.nearme.gamecenter.sdk.framework.base_ui.callback.OnUpdateCallback;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkNestedOnScrollViewTopListener;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * A view that builds its content once, in the constructor, through onCreateView, and binds data to
 * it through onBindData. Data comes from setData, from postData (bound on the main thread) or from
 * a view model's LiveData once setViewModel has been called.
 *
 * @param <T> the data bound to the view
 */
public abstract class BaseView<T> extends FrameLayout {

    protected Context mContext;
    /**
     * The hosting activity when the context is a BaseActivity, else null.
     */
    protected BaseActivity mActivity;
    /**
     * What onCreateView returned.
     */
    protected View mRootView;
    /**
     * The last data set or posted.
     */
    protected T mData;
    /**
     * Listener that item views forward clicks on their inner buttons to; null means none.
     */
    protected View.OnClickListener mOnClickListener;

    private LiveData<T> mLiveData;
    private final Observer<T> mDataObserver = new Observer<T>() {
        @Override
        public void onChanged(T data) {
            setData(data);
        }
    };

    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
        mRootView = onCreateView(LayoutInflater.from(context), this);
        // A layout inflated without attaching is added here; one attached to this view already is
        // a child.
        if (mRootView != null && mRootView != this && mRootView.getParent() == null) {
            addView(mRootView);
        }
    }

    /**
     * Builds the content. parent is this view.
     */
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Shows data in the content that onCreateView returned.
     */
    public abstract void onBindData(View rootView, T data);

    public void setData(T data) {
        mData = data;
        onBindData(mRootView, data);
    }

    /**
     * Binds the data on the main thread.
     */
    public void postData(T data) {
        postData(data, null);
    }

    public void postData(final T data, final OnUpdateCallback onUpdateCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                setData(data);
                if (onUpdateCallback != null) {
                    onUpdateCallback.onUpdate();
                }
            }
        });
    }

    public T getData() {
        return mData;
    }

    /**
     * Binds every value of the view model's LiveData while owner is started; a view model set
     * earlier is no longer followed.
     */
    @SuppressWarnings("unchecked")
    public void setViewModel(LifecycleOwner owner, BaseViewModel<T> baseViewModel) {
        if (mLiveData != null) {
            mLiveData.removeObserver(mDataObserver);
            mLiveData = null;
        }
        if (owner == null || baseViewModel == null) {
            return;
        }
        mLiveData = (LiveData<T>) baseViewModel.getLiveData();
        if (mLiveData != null) {
            mLiveData.observe(owner, mDataObserver);
        }
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /**
     * Stops following the view model. Subclasses release their own resources and call super.
     */
    public void onDestroy() {
        if (mLiveData != null) {
            mLiveData.removeObserver(mDataObserver);
            mLiveData = null;
        }
    }

    /**
     * Tells the listener, now and on every scroll of scrollView, whether scrollView is at its top.
     */
    public void setOnViewVerticalScrollToShowTopLine(final GcsdkNestedOnScrollViewTopListener listener,
            View scrollView) {
        if (listener == null || scrollView == null) {
            return;
        }
        View.OnScrollChangeListener scrollChangeListener = new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.canScrollVertically(-1)) {
                    listener.onViewDoesNotScrollToTop();
                } else {
                    listener.onViewScrollToTop();
                }
            }
        };
        scrollView.setOnScrollChangeListener(scrollChangeListener);
        scrollChangeListener.onScrollChange(scrollView, scrollView.getScrollX(), scrollView.getScrollY(),
                scrollView.getScrollX(), scrollView.getScrollY());
    }
}
