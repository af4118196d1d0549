package com.nearme.gamecenter.sdk.operation.home.secondkill.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * Second-kill (voucher shop) card of the selected-welfare page, bound to SecondKillViewModel:
 * shows the shop's tab name and activity description, hidden while there is no shop data.
 */
public class HomeSecondKillListView extends BaseView<VoucherShopDTO> {
    private TextView titleView;

    public HomeSecondKillListView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        titleView = new TextView(getContext());
        return titleView;
    }

    @Override
    public void onBindData(View rootView, VoucherShopDTO data) {
        if (data == null) {
            rootView.setVisibility(GONE);
            return;
        }
        rootView.setVisibility(VISIBLE);
        String title = data.getTabName() == null ? "" : data.getTabName();
        if (data.getActivityDesc() != null) {
            title = title + " " + data.getActivityDesc();
        }
        titleView.setText(title.trim());
    }
}
