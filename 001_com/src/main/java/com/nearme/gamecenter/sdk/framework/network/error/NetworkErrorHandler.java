package com.nearme.gamecenter.sdk.framework.network.error;

import android.content.Context;
import android.view.View;

import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.syterex.network.internal.NetWorkError;

/**
 * Shows a failed request on a LoadingView: the retry state (the view itself shows the no-network
 * state when offline), with a server-error text when the server answered with an error status; a
 * click on it calls the retry callback.
 */
public class NetworkErrorHandler {

    public void showNetworkError(Context context, NetWorkError error, LoadingView loadingView,
                                 final ErrorHandlerCallback callback) {
        if (loadingView == null) {
            return;
        }
        String text = null;
        if (context != null && error != null && error.getErrorCode() > 0) {
            text = context.getString(R.string.gcsdk_network_error_server_exception);
        }
        loadingView.showRetry(text);
        loadingView.setErrorOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRetry();
                }
            }
        });
    }
}
