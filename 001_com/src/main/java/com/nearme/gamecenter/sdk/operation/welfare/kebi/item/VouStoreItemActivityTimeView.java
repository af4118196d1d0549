/*
 * Shows the current round's start and end as one line, each formatted as yyyy-MM-dd HH:mm and
 * joined by " - ". onCreateView supplies a single TextView, which onBindData fills.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi.item;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * The current round's time span, start to end.
 */
public class VouStoreItemActivityTimeView extends BaseView<VoucherShopDTO> {

    private TextView timeView;

    public VouStoreItemActivityTimeView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        timeView = new TextView(getContext());
        return timeView;
    }

    @Override
    public void onBindData(View rootView, VoucherShopDTO data) {
        // A missing shop, or a start time of zero or less, clears the text instead of formatting
        // it. The end time is formatted whatever its value.
        if (data == null || data.getCurrentRoundStartTime() <= 0) {
            timeView.setText("");
            return;
        }
        timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", data.getCurrentRoundStartTime()) + " - "
                + DateFormat.format("yyyy-MM-dd HH:mm", data.getCurrentRoundEndTime()));
    }
}
