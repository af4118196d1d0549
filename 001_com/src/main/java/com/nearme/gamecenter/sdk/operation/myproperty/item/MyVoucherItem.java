/*
 * Builds a voucher card in code as a vertical LinearLayout of five TextViews, created once in the
 * constructor, and fills them from one VoucherDto each time setData is called, so the same card
 * can be reused for another voucher.
 */
package com.nearme.gamecenter.sdk.operation.myproperty.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.voucher.VoucherUtil;
import com.oppo.game.sdk.domain.dto.voucher.VoucherDto;

/**
 * One voucher card: name, face value (discount such as "8.5" when the discount is above 0,
 * otherwise the balance in kebi), use threshold, validity and app name. The "more" link is the
 * child with id gcsdk_voucher_limit_more.
 */
public class MyVoucherItem extends LinearLayout {

    private final TextView mNameTv;
    private final TextView mValueTv;
    private final TextView mThresholdTv;
    private final TextView mTimeTv;
    private final TextView mLimitMoreTv;

    public MyVoucherItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mNameTv = new TextView(context);
        mValueTv = new TextView(context);
        mThresholdTv = new TextView(context);
        mTimeTv = new TextView(context);
        mLimitMoreTv = new TextView(context);
        // The last row gets this resource id so it can be found with findViewById from outside the
        // card.
        mLimitMoreTv.setId(R.id.gcsdk_voucher_limit_more);
        addView(mNameTv);
        addView(mValueTv);
        addView(mThresholdTv);
        addView(mTimeTv);
        addView(mLimitMoreTv);
    }

    public void setData(VoucherDto dto) {
        // A null dto leaves the card showing whatever it held before.
        if (dto == null) {
            return;
        }
        mNameTv.setText(dto.getName());
        // The discount branch is taken for any value above 0f; a discount of 0 or less falls back
        // to the balance.
        mValueTv.setText(dto.getVouDiscount() > 0f
                ? VoucherUtil.INSTANCE.convertVouDiscountString(dto.getVouDiscount())
                : VoucherUtil.INSTANCE.formatKeBi(dto.getBalance()));
        mThresholdTv.setText(VoucherUtil.INSTANCE.formatKeBi(dto.getMinConsume()));
        mTimeTv.setText(dto.getEffectiveTime() + " - " + dto.getExpireTime());
        mLimitMoreTv.setText(dto.getAppName());
    }
}
