package com.nearme.gamecenter.sdk.operation.home.secondkill.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;

import java.text.DecimalFormat;

/**
 * One voucher cell of the second-kill grid: discount tag, voucher amount and the price (or the
 * sold-out text). The activity id stays with the cell for the purchase its host starts on click;
 * the page id its hosts pass (1 current round, 2 next round, 0 voucher store) is not kept.
 */
public class SecondKillVoucherView extends BaseView<SellableVoucher> {

    private final String mActivityId;
    private TextView mTagText;
    private TextView mAmountText;
    private TextView mPriceText;

    public SecondKillVoucherView(Context context, int pageId, String activityId) {
        super(context);
        mActivityId = activityId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        mTagText = createText(12);
        mAmountText = createText(20);
        mPriceText = createText(12);
        layout.addView(mTagText);
        layout.addView(mAmountText);
        layout.addView(mPriceText);
        return layout;
    }

    private TextView createText(int sizeDp) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void onBindData(View view, SellableVoucher voucher) {
        if (voucher == null) {
            return;
        }
        // 8.0 shows "8", 8.5 shows "8.5".
        String discount = new DecimalFormat("#0.#").format(voucher.getDiscountValue());
        mTagText.setText(getContext().getString(R.string.gcsdk_kebi_quan_number_discount, discount));
        mAmountText.setText(String.valueOf(voucher.getAmount()));
        mPriceText.setText(isSoldOut(voucher)
                ? getContext().getString(R.string.gcsdk_vou_store_voucher_sell_out, voucher.getPrice())
                : getContext().getString(R.string.gcsdk_vou_store_price_pay, voucher.getPrice()));
        setAlpha(isSoldOut(voucher) ? 0.5f : 1f);
    }

    /** Sold out once the round's sold count reaches its stock. */
    private boolean isSoldOut(SellableVoucher voucher) {
        return voucher.getSingleRoundStock() <= voucher.getSingleRoundSoldCount();
    }

    public String getActivityId() {
        return mActivityId;
    }
}
