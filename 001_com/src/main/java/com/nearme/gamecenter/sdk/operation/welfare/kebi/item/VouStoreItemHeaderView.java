/*
 * Binds a KebiParamBuilder to a column of title, description, countdown line and a "next period"
 * entry. onBindData reads the builder's shop and writes its name and description. It shows either
 * the description or the next entry, depending on isShowActivity, then starts a VouStoreCountDown
 * to the round's end. The ticker rewrites the countdown line each second, and a CountDownListener
 * set through setCountDownListener hears the same remaining time. A click listener set on the
 * header is attached to the next entry.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.param.KebiParamBuilder;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * Voucher shop header: the activity's name, its description (when the builder says to show the
 * activity), the time left in the current round, and the "next period" entry (id
 * gcsdk_vou_store_next) when a next round exists. A click listener set on this view goes to that
 * entry.
 */
public class VouStoreItemHeaderView extends BaseView<KebiParamBuilder> {

    private TextView titleView;
    private TextView descView;
    private TextView countDownView;
    private TextView nextView;
    private VouStoreCountDown countDown;

    public VouStoreItemHeaderView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = VouStoreVoucherRows.newColumn(getContext());
        titleView = new TextView(getContext());
        descView = new TextView(getContext());
        countDownView = new TextView(getContext());
        nextView = new TextView(getContext());
        // Gives the entry the id gcsdk_vou_store_next, so a listener receiving its click sees that
        // id.
        nextView.setId(R.id.gcsdk_vou_store_next);
        nextView.setText(R.string.gcsdk_vou_store_next_period);
        root.addView(titleView);
        root.addView(descView);
        root.addView(countDownView);
        root.addView(nextView);
        countDown = new VouStoreCountDown(this);
        // The ticker shows the remaining milliseconds as HH:MM:SS, with values below zero as
        // 00:00:00.
        countDown.ticker = new VouStoreCountDown.Ticker() {
            @Override
            public void onTick(long left) {
                countDownView.setText(VouStoreCountDown.format(left));
            }
        };
        return root;
    }

    @Override
    public void onBindData(View rootView, KebiParamBuilder data) {
        // A null builder, or one without a shop, stops the countdown and keeps the texts already
        // shown.
        VoucherShopDTO shop = data == null ? null : data.getVoucherShop();
        if (shop == null) {
            countDown.stop();
            return;
        }
        boolean showActivity = data.isShowActivity();
        titleView.setText(shop.getActivityName());
        descView.setText(shop.getActivityDesc());
        // The two rows exclude each other: true shows the description and hides the next entry,
        // false does the opposite.
        descView.setVisibility(showActivity ? View.VISIBLE : View.GONE);
        nextView.setVisibility(showActivity ? View.GONE : View.VISIBLE);
        // Restarting cancels the previous countdown. An end time of zero or less starts none, and
        // the countdown line keeps its last text.
        countDown.start(shop.getCurrentRoundEndTime());
    }

    public void setCountDownListener(CountDownListener listener) {
        countDown.listener = listener;
    }

    /**
     * super.setOnClickListener is not called. The listener is kept in mOnClickListener and set
     * only on nextView, so taps elsewhere on the header do not reach it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
        nextView.setOnClickListener(l);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating post once the view leaves the window.
        countDown.stop();
    }
}
