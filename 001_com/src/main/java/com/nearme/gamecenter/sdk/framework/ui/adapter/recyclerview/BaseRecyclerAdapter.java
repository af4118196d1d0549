/*
 * Holds the list behind a RecyclerView adapter, and the item count is that list's size. Subclasses
 * create and bind the holders.
 */
package com.nearme.gamecenter.sdk.framework.ui.adapter.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T: one item per element.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> dataList;

    public BaseRecyclerAdapter(List<T> dataList) {
        // A null list becomes an empty one, so getItemCount never meets null.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        // Returns the held list itself, so edits through it show only after a notify call.
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
