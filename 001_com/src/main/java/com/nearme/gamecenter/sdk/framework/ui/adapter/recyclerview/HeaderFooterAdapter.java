/*
 * Lays out a RecyclerView as headers, then data items, then footers. Each adapter position maps to
 * a view type that tells which part it falls in and, for a header or footer, its index in that
 * part. onCreateViewHolder decodes that type back to a stored view or a new item view.
 * onBindViewHolder binds data items only, after shifting the position past the headers. Header and
 * footer views are built by the caller and reused as holder views.
 */
package com.nearme.gamecenter.sdk.framework.ui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter showing header views, then one item per element of the list, then footer
 * views. Items have view type TYPE_ITEM (1); each header and footer has a type of its own.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    /**
     * A header's type is this base plus its index, so headers and footers never share a type while
     * there are fewer than 100000 headers.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER_BASE = 200000;

    protected List<T> mDataList;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderFooterAdapter(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    /**
     * Makes the view of one item.
     */
    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent);

    /**
     * Shows data, the element at position in the list, in an item view.
     */
    public abstract void bindItemView(View itemView, T data, int position);

    public void addHeaderView(View view) {
        // A view already in the list is ignored, so each header appears once and keeps a unique
        // index-based type.
        if (!mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mDataList.size() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int itemPosition = position - mHeaderViews.size();
        if (itemPosition < mDataList.size()) {
            return TYPE_ITEM;
        }
        // With 2 headers and 3 items, position 6 gives itemPosition 4, so the type is 200000 + 1,
        // the second footer.
        return TYPE_FOOTER_BASE + itemPosition - mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Footers are checked first because footer types are also at least TYPE_HEADER_BASE.
        if (viewType >= TYPE_FOOTER_BASE) {
            view = mFooterViews.get(viewType - TYPE_FOOTER_BASE);
        } else if (viewType >= TYPE_HEADER_BASE) {
            view = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
        } else {
            view = createItemView(LayoutInflater.from(parent.getContext()), parent);
        }
        // A header or footer view moves to the holder made for it now.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are finished views, so only TYPE_ITEM positions get data bound.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        int itemPosition = position - mHeaderViews.size();
        // With 2 headers, adapter position 2 binds list element 0 and passes 0 as its position.
        bindItemView(holder.itemView, mDataList.get(itemPosition), itemPosition);
    }
}
