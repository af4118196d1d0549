package com.nearme.gamecenter.sdk.operation.myproperty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oppo.game.sdk.domain.dto.welfare.OrderEntityDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the transaction list: item and game name, pay time, price and status text of each
 * order. setData replaces the rows, appendData adds a later page.
 */
public class TransactionAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<OrderEntityDto> mData = new ArrayList<>();

    public TransactionAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<OrderEntityDto> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<OrderEntityDto> data) {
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
    public Object getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(mContext));
            row.addView(new TextView(mContext));
        }
        OrderEntityDto dto = mData.get(position);
        ((TextView) row.getChildAt(0)).setText(dto.getItemName() + "  " + dto.getPrice());
        ((TextView) row.getChildAt(1)).setText(dto.getAppName() + "  " + dto.getPayTime() + "  " + dto.getStatusMsg());
        return row;
    }
}
