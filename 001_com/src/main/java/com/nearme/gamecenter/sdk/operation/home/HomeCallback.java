package com.nearme.gamecenter.sdk.operation.home;

import android.content.Context;

/**
 * Receives a result along with its context and a result code.
 */
public interface HomeCallback<T> {
    void onResult(Context context, T data, int resultCode);
}
