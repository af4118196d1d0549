/*
 * Wraps the list adapter so that an optional header view comes before the content rows and an
 * optional footer view comes after them. getItemViewType maps each adapter position to header,
 * content or footer. onCreateViewHolder gives the header and footer holders that wrap their stored
 * views and bind nothing, and asks the subclass for content holders. bindItem shifts content
 * positions down by the header count before binding. The header and footer are set through the
 * setters, and each count is 1 or 0 depending on whether that view is non-null.
 */
package com.nearme.gamecenter.sdk.operation.welfare.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleHeaderFooterRvAdapter<T> extends SimpleRvAdapter {
	/**
	 * These view type values are returned by getItemViewType and switched on in createHolderView,
	 * so they must stay distinct.
	 */
	private static final int TYPE_HEADER = 0;     //头部
	private static final int TYPE_COMMON = 1;     //普通内容项
	private static final int TYPE_FOOTER = 2;     //底部
	private View headerView;        //Header view
	private View footerView;        //Footer view

	public SimpleHeaderFooterRvAdapter(List items) {
		super(items);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((SimpleHolderView) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolderView(parent, viewType);
	}

	/**
	 * The index argument is the view type passed on by onCreateViewHolder, not an adapter
	 * position. Header and footer holders wrap the single stored view and have an empty bindData.
	 * Any type other than the three constants yields null.
	 */
	public SimpleHolderView createHolderView(ViewGroup parent, int index) {
		SimpleHolderView holder;

		switch (index) {
			case SimpleHeaderFooterRvAdapter.TYPE_HEADER:
				holder = new SimpleHolderView(headerView) {
					@Override
					public void bindData(Context context, Object data, int index) {

					}
				};
				break;

			case SimpleHeaderFooterRvAdapter.TYPE_FOOTER:
				holder = new SimpleHolderView(footerView) {
					@Override
					public void bindData(Context context, Object data, int index) {

					}
				};
				break;

			case SimpleHeaderFooterRvAdapter.TYPE_COMMON:
				// The subclass builds content holders and gets the same view type that was passed
				// in.
				holder = createContentHolder(parent, index);
				break;

			default:
				holder = null;
		}

		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		int type;

		// Positions below the header count are the header, the next super.getItemCount() positions
		// are content, and any later position is the footer.
		if (position < getHeaderCount()) {
			type = SimpleHeaderFooterRvAdapter.TYPE_HEADER;
		} else if (position < getHeaderCount() + super.getItemCount()) {
			type = SimpleHeaderFooterRvAdapter.TYPE_COMMON;
		} else {
			type = SimpleHeaderFooterRvAdapter.TYPE_FOOTER;
		}

		return type;
	}

	@Override
	public void bindItem(SimpleHolderView holder, int position) {
		// Header and footer rows are skipped. A content position becomes a list index first. For
		// example, with a header set, position 3 becomes index 2, which goes to the subclass hook
		// and then to the base list binding.
		int type = getItemViewType(position);

		if (type == SimpleHeaderFooterRvAdapter.TYPE_COMMON) {
			bindContentItem(holder, position - getHeaderCount());
			super.bindItem(holder, position - getHeaderCount());
		}
	}

	@Override
	public int getItemCount() {
		// For example, a header, no footer and 5 items give 6 rows.
		return getHeaderCount() + getFooterCount() + super.getItemCount();
	}

	private int getHeaderCount() {
		// At most one header view is supported, so the count is always 0 or 1.
		return headerView == null ? 0 : 1;
	}

	protected int getFooterCount() {
		return footerView == null ? 0 : 1;
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public void setFooterView(View footerView) {
		this.footerView = footerView;
	}

	public abstract SimpleHolderView createContentHolder(ViewGroup parent, int viewType);

	protected abstract void bindContentItem(SimpleHolderView holder, int position);
}
