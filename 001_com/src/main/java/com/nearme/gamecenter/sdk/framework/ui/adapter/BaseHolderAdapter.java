/*
 * Makes the holder hooks abstract, so subclasses must supply them instead of hitting
 * BaseListAdapter's UnsupportedOperationException.
 */
package com.nearme.gamecenter.sdk.framework.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * BaseListAdapter whose rows always come from a ViewHolder.
 */
public abstract class BaseHolderAdapter<T> extends BaseListAdapter<T> {

    public BaseHolderAdapter(Context context) {
        super(context);
    }

    /**
     * BaseListAdapter.getView passes the row position here, only when convertView carries no
     * ViewHolder tag.
     */
    @Override
    public abstract ViewHolder onCreateViewHolder(int viewType);

    @Override
    public abstract void onBindViewHolder(int position, ViewHolder holder, ViewGroup parent);
}
