/*
 * Full-screen overlay that shows loading, error, no-network and no-data states by inflating a
 * layout and driving the MultiStateLayout inside it. The show methods make the view visible and
 * pick a state for that layout, and hideLoading sets it GONE. Each change to this view's own
 * visibility is passed on to the status listener. Click callbacks open the system settings screen
 * for the no-network case, switch back to loading and call the caller's listener for the no-data
 * case, or call the listener directly for the no-author case. Touches on the view are consumed.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout;
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout.LoadExceptionState;
import com.nearme.gamecenter.sdk.framework.base_ui.loading.FullScreenLoader;
import com.nearme.gamecenter.sdk.framework.subclass.AbstractLoadingFragment;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

/**
 * @Description 加载与错误提示界面
 */
public class LoadingView extends RelativeLayout implements FullScreenLoader {

    /**
     * Values for the type argument of showResult; each one selects a MultiStateLayout state there.
     */
    public static final int RESULT_TYPE_NO_NET = 1;
    public static final int RESULT_TYPE_FAILED = 2;
    public static final int RESULT_TYPE_CUSTOM = 3;
    public static final int RESULT_TYPE_NO_DATA = 4;
    public static final int RESULT_TYPE_LOADING = 5;

    private ViewGroup mRoot;
    private MultiStateLayout mLoadingRoot;
    /**
     * Optional listener for this view's visibility changes; it stays null until
     * setonILoadingStatusChangeListener is called.
     */
    private AbstractLoadingFragment.LoadingStatusChangeListener mLoadingStatusChangeListener;
    private boolean mLoadingWidthRootCircle = true;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with attachToRoot true returns the parent passed in, so mRoot is this
        // LoadingView itself and setting its visibility shows or hides the whole overlay.
        mRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.gcsdk_loading_view, this, true);
        mLoadingRoot = mRoot.findViewById(R.id.inc_loading_full_loading_root);

		// Returning true consumes every touch on the overlay, so taps do not fall through to views
		// beneath it while a state is shown.
		mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
	}

    @Override
    public void showLoading() {
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setViewState(LoadExceptionState.STATE_LOADING, null, null, null, null);
    }

    public void showLoading(Drawable illustrationDrawable, String illustrationText) {
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setViewState(LoadExceptionState.STATE_LOADING, illustrationText, null, null, null);
    }

    public void showLoading(String illustrationText, int loadingPro, boolean mLoadingWidthRootCircle) {
        mRoot.setVisibility(View.VISIBLE);
        mLoadingRoot.setViewState(LoadExceptionState.STATE_LOADING, illustrationText, null, loadingPro, null, mLoadingWidthRootCircle);
    }

    @Override
    public void hideLoading() {
        if (mRoot != null) {
            mRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetry() {
        showRetry(null);
    }

    public void showRetry(String text) {
        showError(text, true);
    }

    public void showNoData(String text) {
        showError(text, false);
    }

    /**
     * The state comes from connectivity: with no network the no-data state is shown without text,
     * otherwise the request-error state with the given text.
     */
    public void showError(String text, boolean retry) {
        mRoot.setVisibility(View.VISIBLE);
        if (mLoadingRoot != null) {
            if (!SdkUtil.isNetworkConnected(getContext())) {
                mLoadingRoot.setViewState(LoadExceptionState.STATE_NO_DATA, null, null, null, null);
            } else {
                mLoadingRoot.setViewState(LoadExceptionState.STATE_REQUEST_ERROR, text, null, null, null);
            }
        }
    }

    /**
     * The first drawableId, if any, becomes the image, and an empty text becomes null. Example:
     * showResult("", RESULT_TYPE_NO_NET) shows STATE_NO_NETWORK with null text and null image.
     * RESULT_TYPE_CUSTOM reuses STATE_NO_DATA, and a type outside 1 to 5 only makes the view
     * visible without changing the state.
     */
    public void showResult(String text, int type, int... drawableId) {
        mRoot.setVisibility(View.VISIBLE);
        if (mLoadingRoot != null) {
            Integer imageResId = (drawableId == null || drawableId.length <= 0) ? null : drawableId[0];
            String showText = TextUtils.isEmpty(text) ? null : text;
            if (type == RESULT_TYPE_FAILED) {
                mLoadingRoot.setViewState(LoadExceptionState.STATE_REQUEST_ERROR, showText, imageResId, null, null);
            } else if (type == RESULT_TYPE_NO_NET) {
                mLoadingRoot.setViewState(LoadExceptionState.STATE_NO_NETWORK, showText, imageResId, null, null);
            } else if (type == RESULT_TYPE_NO_DATA) {
                mLoadingRoot.setViewState(LoadExceptionState.STATE_NO_DATA, showText, imageResId, null, null);
            } else if (type == RESULT_TYPE_LOADING) {
                mLoadingRoot.setViewState(LoadExceptionState.STATE_LOADING, showText, imageResId, null, null);
            } else if (type == RESULT_TYPE_CUSTOM) {
                mLoadingRoot.setViewState(LoadExceptionState.STATE_NO_DATA, showText, imageResId, null, null);
            }
        }
    }

    public View getMultiStateLayout() {
        return mLoadingRoot;
    }

    /**
     * Both the no-data and no-author callbacks call onClickListener without a null check, so the
     * listener must be non-null; the no-network callback never uses it.
     */
    @Override
    public void setErrorOnclickListener(final View.OnClickListener onClickListener) {
        if (mLoadingRoot != null) {
            mLoadingRoot.setOnClickCallBack(new MultiStateLayout.OnClickCallBack() {
                @Override
                public void onNoNetworkClick() {
                    noNetworkClick();
                }

                @Override
                public void onNoDataClick() {
                    refreshData(onClickListener);
                }

                @Override
                public void onNoAuthorClick() {
                    onClickListener.onClick(mLoadingRoot);
                }
            });
        }
    }

    /**
     * Switching to the loading state before calling the listener shows feedback at once while the
     * caller reloads; the listener receives the inner layout as its view.
     */
    private void refreshData(View.OnClickListener listener) {
        mLoadingRoot.setViewState(LoadExceptionState.STATE_LOADING, null, null, null, null);
        listener.onClick(mLoadingRoot);
    }

    private void noNetworkClick() {
        // FLAG_ACTIVITY_NEW_TASK is needed because getContext() may not be an Activity, and
        // starting an activity from a non-Activity context without it throws.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public void hideRetry() {
    }

    /**
     * Registers the check-more text with the same three-way click handling that getLoadingCallback
     * builds.
     */
    public void setCheckMoreOnClickListener(String text, final View.OnClickListener onClickListener) {
        mLoadingRoot.setOnCheckClickCallBack(text, getLoadingCallback(onClickListener));
    }

    public void setCheckMoreOnClickListener(String text, int textColor, final View.OnClickListener onClickListener) {
        mLoadingRoot.setTextColor(textColor);
        mLoadingRoot.setOnCheckClickCallBack(text, getLoadingCallback(onClickListener));
    }

    /**
     * Builds the same callback as setErrorOnclickListener; onClickListener must be non-null for
     * the no-data and no-author clicks.
     */
    private MultiStateLayout.OnClickCallBack getLoadingCallback(final View.OnClickListener onClickListener) {
        return new MultiStateLayout.OnClickCallBack() {
            @Override
            public void onNoDataClick() {
                refreshData(onClickListener);
            }

            @Override
            public void onNoNetworkClick() {
                noNetworkClick();
            }

            @Override
            public void onNoAuthorClick() {
                onClickListener.onClick(mLoadingRoot);
            }
        };
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only visibility changes of a LoadingView are reported, such as those made by showLoading
        // or hideLoading. Changes on other ancestor containers also reach this method but are
        // filtered out.
        if (changedView instanceof LoadingView) {
            if (null != mLoadingStatusChangeListener)
                mLoadingStatusChangeListener.onILoadingStatusChangeListener(visibility);
        }
    }

    public void setonILoadingStatusChangeListener(AbstractLoadingFragment.LoadingStatusChangeListener mLoadingStatusChangeListener) {
        this.mLoadingStatusChangeListener = mLoadingStatusChangeListener;
    }

    /**
     * Consumes touch events that reach the view itself, matching the listener set on the root.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
