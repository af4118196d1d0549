/*
 * Builds a column with a countdown line above the current round's special-price vouchers.
 * onBindData fills the list through VouStoreVoucherRows and starts a VouStoreCountDown aimed at
 * the round's end time. The countdown posts to this view, and its ticker rewrites the countdown
 * line each second; an optional CountDownListener hears the same remaining time. Detaching from
 * the window, a null bind or stopCountDown halts it.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * The special-price (flash sale) vouchers of the current round, with the time left until the
 * round ends. The countdown starts when data is set; stopCountDown ends it.
 */
public class VouStoreItemBargainListView extends BaseView<VoucherShopDTO> {

    private TextView countDownView;
    private LinearLayout listLayout;
    private VouStoreCountDown countDown;

    public VouStoreItemBargainListView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = VouStoreVoucherRows.newColumn(getContext());
        countDownView = new TextView(getContext());
        listLayout = VouStoreVoucherRows.newColumn(getContext());
        root.addView(countDownView);
        root.addView(listLayout);
        countDown = new VouStoreCountDown(this);
        // Formats the remaining milliseconds as HH:MM:SS: 3723000 ms shows 01:02:03, and a
        // negative value shows 00:00:00.
        countDown.ticker = new VouStoreCountDown.Ticker() {
            @Override
            public void onTick(long left) {
                countDownView.setText(VouStoreCountDown.format(left));
            }
        };
        return root;
    }

    @Override
    public void onBindData(View rootView, VoucherShopDTO data) {
        // A null shop stops any running countdown but leaves the earlier voucher rows in place.
        if (data == null) {
            countDown.stop();
            return;
        }
        VouStoreVoucherRows.fill(getContext(), listLayout, data.getSpecialVoucherList());
        // start stops any earlier run first, so rebinding never runs two countdowns. An end time
        // of zero or less starts none.
        countDown.start(data.getCurrentRoundEndTime());
    }

    /**
     * Needs countDown, which onCreateView creates.
     */
    public void setCountDownListener(CountDownListener listener) {
        countDown.listener = listener;
    }

    public void stopCountDown() {
        countDown.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating post once the view leaves the window.
        countDown.stop();
    }
}
