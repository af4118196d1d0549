/*
 * ViewHolder base that either wraps a given view or inflates a layout resource with a context. It
 * gives subclasses a typed findView and a context to bind with.
 */
package com.nearme.gamecenter.sdk.operation.welfare.base.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nearme.gamecenter.sdk.operation.home.HomeCallback;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleHolderView<D> extends RecyclerView.ViewHolder implements HomeCallback<D> {
	public Context context;

	public SimpleHolderView(View view) {
		super(view);
	}

	public SimpleHolderView(Context context, int resId) {
		this(LayoutInflater.from(context).inflate(resId, null));

		this.context = context;
	}

	/**
	 * 查找子View
	 */
	public <T extends View> T findView(int resId) {
		return itemView.findViewById(resId);
	}

	public Context getContext() {
		// Only the inflating constructor stores a context. Holders built from a view fall back to
		// the view's own context.
		if (context != null) {
			return context;
		}

		return itemView.getContext();
	}
}
