package com.nearme.gamecenter.sdk.operation.myproperty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.oppo.game.sdk.domain.dto.welfare.OrderEntityDto;

/**
 * Rows of the transaction list: item and game name, pay time, price and status text of each
 * order. setData replaces the rows, appendData adds a later page.
 */
public class TransactionAdapter extends BaseListAdapter<OrderEntityDto> {

    public TransactionAdapter(Context context) {
        super(context);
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
        LinearLayout row = textRow(convertView, 2);
        OrderEntityDto dto = mDataList.get(position);
        ((TextView) row.getChildAt(0)).setText(dto.getItemName() + "  " + dto.getPrice());
        ((TextView) row.getChildAt(1)).setText(dto.getAppName() + "  " + dto.getPayTime() + "  " + dto.getStatusMsg());
        return row;
    }
}
