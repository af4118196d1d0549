/*
 * Backs a list view with ActivityDto rows copied in by setData, and renders each row through a
 * VIPActivityItem. getView reuses a recycled row when it is a VIPActivityItem, and binds the row's
 * data every time.
 */
package com.nearme.gamecenter.sdk.operation.vip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nearme.gamecenter.sdk.operation.vip.item.VIPActivityItem;
import com.oppo.game.sdk.domain.dto.ActivityDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP page's list of member activities: one VIPActivityItem a row.
 */
public class VIPListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ActivityDto> mData = new ArrayList<>();

    public VIPListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ActivityDto> data) {
        // A null list clears all rows rather than keeping the previous ones.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ActivityDto getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an activity across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is ignored and a new item is built.
        VIPActivityItem item = convertView instanceof VIPActivityItem
                ? (VIPActivityItem) convertView : new VIPActivityItem(mContext);
        item.setData(getItem(position));
        return item;
    }
}
