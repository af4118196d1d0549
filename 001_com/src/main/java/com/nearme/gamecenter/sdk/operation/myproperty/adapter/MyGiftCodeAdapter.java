package com.nearme.gamecenter.sdk.operation.myproperty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.oppo.game.sdk.domain.dto.GiftDto;

/**
 * Rows of the user's gift codes: gift name, the code (content) and the instructions. Pages are
 * added with appendData; getCount is the offset of the next page.
 */
public class MyGiftCodeAdapter extends BaseListAdapter<GiftDto> {

    public MyGiftCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = textRow(convertView, 3);
        GiftDto dto = mDataList.get(position);
        ((TextView) row.getChildAt(0)).setText(dto.getName());
        TextView code = (TextView) row.getChildAt(1);
        code.setText(dto.getContent());
        code.setTextIsSelectable(true);
        ((TextView) row.getChildAt(2)).setText(dto.getInstructions());
        return row;
    }
}
