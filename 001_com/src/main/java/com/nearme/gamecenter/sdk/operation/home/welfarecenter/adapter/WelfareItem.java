/*
 * Renders one voucher as a list item. It inflates a layout for the current orientation. onBindData
 * then fills in three things: a value, a unit and a usage description, all chosen by the voucher
 * type; and a validity line worked out from the effective and expiry times against the current
 * clock. Money fields are treated as hundredths and shown through formatAmount. The four view
 * fields are set in onCreateView and read in onBindData, so the views must be created before data
 * is bound.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.popup.PopupVoucherDto;

import java.text.SimpleDateFormat;

public class WelfareItem extends BaseView<PopupVoucherDto> {

    private TextView valueCountView;
    private TextView unitView;
    private TextView descView;
    private TextView timeView;

    public WelfareItem(Context context) {
        super(context);
    }

    public WelfareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelfareItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot true adds the layout under this view and returns this view
        // itself, which is why the lookups below can use the item's own findViewById.
        View root = inflater.inflate(ScreenUtil.isPortrait() ? R.layout.gcsdk_welfare_adapter : R.layout.gcsdk_welfare_hor_adapter, this, true);
        valueCountView = findViewById(R.id.gcsdk_value_count);
        unitView = findViewById(R.id.gcsdk_welfare_unit);
        descView = findViewById(R.id.gcsdk_voucher_desc);
        timeView = findViewById(R.id.gcsdk_voucher_time);
        return root;
    }

    @Override
    public void onBindData(View rootView, PopupVoucherDto data) {
        // A null voucher returns early and leaves whatever text the views already show.
        if (null == data) {
            return;
        }

        int type = data.getType();
        // Types 1 and 2 show an amount with the currency unit, while 5 and 7 show the discount
        // with the discount unit. Any other type leaves value, unit and description untouched but
        // still updates the time line.
        switch (type) {
            case 1:
                descView.setText(mContext.getString(R.string.gcsdk_kebi_quan_no_threshold));
                valueCountView.setText(formatAmount(data.getMaxAmount()));
                unitView.setText(R.string.gcsdk_kebi_unit);
                break;
            case 2:
                descView.setText(mContext.getString(R.string.gcsdk_kebi_quan_discount_use_judge, formatAmount(data.getMinConsume())));
                valueCountView.setText(formatAmount(data.getMaxAmount()));
                unitView.setText(R.string.gcsdk_kebi_unit);
                break;
            // The cap in the description uses integer division, so a maxAmount of 1550 shows 15.
            case 5:
                descView.setText(getString(R.string.gcsdk_kebi_quan_discount_use_judge, formatAmount(mData.getMinConsume())) + " "
                        + getString(R.string.gcsdk_kebi_quan_discount_desc, mData.getMaxAmount() / 100));
                valueCountView.setText(String.valueOf(data.getVouDiscount()));
                unitView.setText(R.string.gcsdk_kebi_discount_unit);
                break;
            case 7:
                descView.setText(getString(R.string.gcsdk_consume_discount_use_judge2, formatAmount(mData.getMaxAmount())));
                valueCountView.setText(String.valueOf(data.getVouDiscount()));
                unitView.setText(R.string.gcsdk_kebi_discount_unit);
                break;
        }
        long curTime = System.currentTimeMillis();
        long effectTime = data.getEffectiveTime();
        long expiredTime = data.getExpireTime();

        String time;
        // Once the voucher has started, an expired one shows the timeout text and one with under a
        // day left shows the exact expiry. Otherwise the day count is remaining / day + 1, so 36
        // hours left reads 2 days and exactly 24 hours also reads 2.
        if (effectTime < curTime) {
            // 已经开始生效
            if (expiredTime < curTime) {
                // 时间过期
                time = getResources().getString(R.string.gcsdk_time_out);
            } else {
                long day = DateUtils.DAY_IN_MILLIS; // 生效时间判断为一天

                if ((expiredTime - curTime) < day) {
                    // SimpleDateFormat formats the long as a date in the device's default time
                    // zone and locale.
                    time = getResources().getString(R.string.gcsdk_expiration_time, new SimpleDateFormat("MM月dd日 HH:mm").format(expiredTime));
                } else {
                    time = getResources().getString(R.string.gcsdk_expire_in_days,
                            (expiredTime - curTime) / DateUtils.DAY_IN_MILLIS + 1);
                }
            }
        } else {
            // 尚未生效时
            long day = DateUtils.DAY_IN_MILLIS; // 生效时间判断为一天

            // Before the voucher takes effect, the effective-period strings are chosen with the
            // same one-day cutoff and the same day rounding, measured from now up to the expiry
            // time.
            if ((expiredTime - curTime) < day) {
                time = getResources().getString(R.string.gcsdk_effective_period, new SimpleDateFormat("MM月dd日 HH:mm").format(expiredTime));
            } else {
                time = getResources().getString(R.string.gcsdk_effective_in_days,
                        (expiredTime - curTime) / DateUtils.DAY_IN_MILLIS + 1);
            }
        }

        timeView.setText(time);
    }

    /**
     * Converts hundredths to display text: 500 gives "5", 550 gives "5.5" and 0 gives "0", so
     * whole values drop the decimal point.
     */
    private String formatAmount(int amount) {
        if (amount == 0) {
            return String.valueOf(0);
        }
        return amount % 100 == 0 ? String.valueOf(amount / 100) : String.valueOf(amount / 100.0);
    }
}
