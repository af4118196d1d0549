/*
 * Lists the start time of each coming round under a fixed title, one TextView per RoundInfo.
 * onCreateView builds the title and an empty column, and each bind rebuilds that column from the
 * round DTO.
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
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.vouchershop.RoundInfo;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;

/**
 * The start times of the coming rounds.
 */
public class VouStoreItemMoreRoundsView extends BaseView<VoucherShopRoundDTO> {

    private LinearLayout listLayout;

    public VouStoreItemMoreRoundsView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = VouStoreVoucherRows.newColumn(getContext());
        TextView title = new TextView(getContext());
        title.setText(R.string.gcsdk_vou_store_more_round);
        listLayout = VouStoreVoucherRows.newColumn(getContext());
        root.addView(title);
        root.addView(listLayout);
        return root;
    }

    @Override
    public void onBindData(View rootView, VoucherShopRoundDTO data) {
        // Clearing first means each bind replaces the rows. A null DTO or a null round list leaves
        // the column empty under the title.
        listLayout.removeAllViews();
        if (data == null || data.getRoundInfoList() == null) {
            return;
        }
        for (RoundInfo round : data.getRoundInfoList()) {
            // Null entries are skipped without leaving a gap.
            if (round == null) {
                continue;
            }
            TextView row = new TextView(getContext());
            // Shown as month-day and hour-minute, with no year, in the device's default time zone.
            row.setText(DateFormat.format("MM-dd HH:mm", round.getStartTime()));
            listLayout.addView(row);
        }
    }
}
