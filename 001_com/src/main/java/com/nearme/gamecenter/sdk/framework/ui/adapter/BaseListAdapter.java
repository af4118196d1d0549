package com.nearme.gamecenter.sdk.framework.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T. Subclasses either override getView, or supply a ViewHolder
 * per row through onCreateViewHolder and fill it in onBindViewHolder (rows are then reused
 * through the holder kept in the row view's tag).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The rows.
     */
    protected final List<T> mDataList = new ArrayList<>();
    /**
     * The same list as mDataList, under the name some subclasses read.
     */
    protected final List<T> mList = mDataList;

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows.
     */
    public void setData(List<T> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows.
     */
    public void addData(List<T> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Same as addData.
     */
    public void addItems(List<T> items) {
        addData(items);
    }

    /**
     * Same as addData, under the name the paged lists call.
     */
    public void appendData(List<T> data) {
        addData(data);
    }

    /**
     * A vertical row of the given number of TextViews, reusing convertView when it is one.
     */
    protected LinearLayout textRow(View convertView, int lines) {
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == lines) {
            return (LinearLayout) convertView;
        }
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < lines; i++) {
            row.addView(new TextView(mContext));
        }
        return row;
    }

    public void clearData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = onCreateViewHolder(position);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(position, holder, parent);
        return convertView;
    }

    /**
     * Makes the holder of a new row for position; needed unless getView is overridden.
     */
    public ViewHolder onCreateViewHolder(int position) {
        throw new UnsupportedOperationException("override getView or onCreateViewHolder");
    }

    /**
     * Fills the holder with the row at position; needed unless getView is overridden.
     */
    public void onBindViewHolder(int position, ViewHolder holder, ViewGroup parent) {
        throw new UnsupportedOperationException("override getView or onBindViewHolder");
    }

    /**
     * Keeps a row's view.
     */
    public static class ViewHolder {
        private final View mItemView;

        public ViewHolder(View itemView) {
            mItemView = itemView;
        }

        public View getItemView() {
            return mItemView;
        }

        public View getView() {
            return mItemView;
        }
    }
}
