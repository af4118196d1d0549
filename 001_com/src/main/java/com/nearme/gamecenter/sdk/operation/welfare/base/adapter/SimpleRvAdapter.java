/*
 * Base RecyclerView adapter that holds a list of items and binds each item into a
 * SimpleHolderView. It does this by calling the holder's bindData with the holder's context, the
 * item and its position. It also creates a StatDeduplicator, which subclasses reach through
 * getStatistics.
 */
package com.nearme.gamecenter.sdk.operation.welfare.base.adapter;

import com.nearme.gamecenter.sdk.framework.staticstics.StatDeduplicator;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SimpleRvAdapter<T, H extends SimpleHolderView> extends RecyclerView.Adapter {
	private List<T> items;
	private StatDeduplicator statistics;  //统计对像

	public SimpleRvAdapter(List<T> items) {
		this.items = items;

		statistics = new StatDeduplicator();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((H) holder, position);
	}

	public void bindItem(H holder, int position) {
		// Positions at or past the end of the list bind nothing. This is what keeps the extra
		// footer row of the header/footer subclass from reading past the list.
		if (position >= items.size()) return;

		holder.bindData(holder.getContext(), items.get(position), position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public StatDeduplicator getStatistics() {
		return statistics;
	}
}
