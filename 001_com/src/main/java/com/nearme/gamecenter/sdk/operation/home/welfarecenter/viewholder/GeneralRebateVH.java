/*
 * Binds one recharge-rebate award into a simple list row: condition, award content, a voucher
 * label, a rebate tag and a remaining-times line. An award with zero or fewer remaining times is
 * shown disabled and faded. The tag text depends on a rebate type that the owner sets through
 * setRebateType before binding.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.rebate.RebateAward;

public class GeneralRebateVH extends SimpleHolderView<RebateAward> {

    private TextView conditionText;
    private LinearLayout awardLayout;
    private TextView awardContentText;
    private TextView voucherText;
    private TextView timesText;
    private TextView rebateLabelText;
    /**
     * Defaults to 0 until setRebateType is called, which makes the tag show the total-rebate text;
     * only 2 selects the plain rebate text.
     */
    private int rebateType;

    public GeneralRebateVH(Context context, int layoutId) {
        super(context, layoutId);
        conditionText = (TextView) findView(R.id.gcsdk_item_charge_rebate_condition);
        awardLayout = (LinearLayout) findView(R.id.gcsdk_item_charge_rebate_bg);
        awardContentText = (TextView) findView(R.id.gcsdk_item_charge_rebate_wel);
        voucherText = (TextView) findView(R.id.gcsdk_item_charge_rebate_voucher);
        timesText = (TextView) findView(R.id.gcsdk_item_charge_rebate_times);
        rebateLabelText = (TextView) findView(R.id.gcsdk_item_charge_rebate_tag);
    }

    @Override
    public void bindData(Context context, RebateAward data, int position) {
        conditionText.setText(data.getCondition());
        awardContentText.setText(data.getAwardContent());
        if (data.getAwardType() == 1) {
            voucherText.setText(R.string.gcsdk_kebi_vou);
        } else {
            voucherText.setText(R.string.gcsdk_kebi_vou);
        }
        // Drives three things below: the background's enabled state, the times text and the row
        // alpha; e.g. awardTimes 3 shows the remaining-three text at full alpha, while 0 shows the
        // participated text at alpha 0.3.
        boolean enable = data.getAwardTimes() > 0;
        awardLayout.setEnabled(enable);
        Resources resources = getContext().getResources();
        String label = resources.getString(R.string.gcsdk_rebate);
        if (rebateType != 2) {
            label = resources.getString(R.string.gcsdk_total_rebate);
        }

        rebateLabelText.setText(label);


        // Condition, content, voucher and times text all use the same main theme colour whether or
        // not the row is enabled.
        int conditionTextColor = getContext().getResources().getColor(R.color.gcsdk_framework_main_theme);
        int timesTextColor = getContext().getResources().getColor(R.color.gcsdk_framework_main_theme);


        String timesTextContent = getContext().getString(R.string.gcsdk_participated);
        if (enable) {
            timesTextContent = getContext().getString(R.string.gcsdk_remain_x_times_act, data.getAwardTimes());
        }
        timesText.setText(timesTextContent);

        conditionText.setTextColor(conditionTextColor);
        awardContentText.setTextColor(conditionTextColor);
        voucherText.setTextColor(conditionTextColor);
        timesText.setTextColor(timesTextColor);

        if (!enable) {
            itemView.setAlpha(0.3f);
        } else {
            itemView.setAlpha(1f);
        }
    }

    public void setRebateType(int rebateType) {
        this.rebateType = rebateType;
    }
}
