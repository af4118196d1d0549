/*
 * Builds a column of three TextViews (name, description, start time) and fills them from the next
 * round's VoucherShopDTO.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi.item;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * Header of the next-round page: the round's activity name and description and when it starts.
 */
public class VouStoreItemRoundHeaderView extends BaseView<VoucherShopDTO> {

    private TextView titleView;
    private TextView descView;
    private TextView timeView;

    public VouStoreItemRoundHeaderView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = VouStoreVoucherRows.newColumn(getContext());
        titleView = new TextView(getContext());
        descView = new TextView(getContext());
        timeView = new TextView(getContext());
        root.addView(titleView);
        root.addView(descView);
        root.addView(timeView);
        return root;
    }

    @Override
    public void onBindData(View rootView, VoucherShopDTO data) {
        // A null DTO returns early, so the views keep whatever they showed before.
        if (data == null) {
            return;
        }
        titleView.setText(data.getActivityName());
        descView.setText(data.getActivityDesc());
        // A start time of zero or less shows empty text instead of being formatted. Otherwise it
        // shows as MM-dd HH:mm.
        timeView.setText(data.getCurrentRoundStartTime() > 0
                ? DateFormat.format("MM-dd HH:mm", data.getCurrentRoundStartTime()) : "");
    }
}
