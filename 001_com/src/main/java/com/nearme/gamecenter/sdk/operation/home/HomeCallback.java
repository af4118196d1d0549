package com.nearme.gamecenter.sdk.operation.home;

import android.content.Context;

/**
 * A view part that shows one item: bindData fills it with the item, its context and its position.
 */
public interface HomeCallback<T> {
    void bindData(Context context, T data, int position);
}
