package com.nearme.gamecenter.sdk.framework.base_ui.loading;

import android.view.View;

/**
 * A loading state over some content: loading, hidden, or failed with a retry action.
 */
public interface FullLoader {
    void showLoading();

    void hideLoading();

    void showRetry();

    void setErrorOnclickListener(View.OnClickListener onClickListener);
}
