package com.nearme.gamecenter.sdk.operation.myproperty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.oppo.game.sdk.domain.dto.welfare.OrderEntityDto;

import java.util.List;

/**
 * Rows of the transaction list: item and game name, pay time, price and status text of each
 * order. setData replaces the rows, appendData adds a later page.
 */
public class TransactionAdapter extends BaseListAdapter<OrderEntityDto> {

    public TransactionAdapter(Context context) {
        super(context);
    }

    public void appendData(List<OrderEntityDto> data) {
        addData(data);
    }

    /** Null outside the rows, so a click past the list finds nothing. */
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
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
        OrderEntityDto dto = mDataList.get(position);
        ((TextView) row.getChildAt(0)).setText(dto.getItemName() + "  " + dto.getPrice());
        ((TextView) row.getChildAt(1)).setText(dto.getAppName() + "  " + dto.getPayTime() + "  " + dto.getStatusMsg());
        return row;
    }
}
