/*
 * Shows a VIP-styled recharge-rebate row. It uses the parent's constructor only to inflate the VIP
 * layout, then looks up the same view ids into its own fields. It replaces bindData and
 * setRebateType completely, so none of the parent's binding or colouring runs. Rows with no
 * remaining times are drawn in the disabled colour set instead of being faded.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.rebate.RebateAward;

public class VipRebateVH extends GeneralRebateVH {


    /**
     * These fields shadow the parent's private fields of the same role; bindData here touches only
     * these, including rebateType, which setRebateType below writes.
     */
    private TextView conditionText;
    private TextView awardText;
    private TextView voucherText;
    private TextView timesText;
    private TextView tagText;
    private LinearLayout backgroundLayout;
    private int rebateType;

    public VipRebateVH(Context context) {
        super(context, R.layout.gcsdk_item_vip_charge_rebate);

        conditionText = (TextView) findView(R.id.gcsdk_item_charge_rebate_condition);
        tagText = (TextView) itemView.findViewById(R.id.gcsdk_item_charge_rebate_tag);
        awardText = (TextView) findView(R.id.gcsdk_item_charge_rebate_wel);
        voucherText = (TextView) findView(R.id.gcsdk_item_charge_rebate_voucher);
        timesText = (TextView) findView(R.id.gcsdk_item_charge_rebate_times);
        backgroundLayout = (LinearLayout) findView(R.id.gcsdk_item_charge_rebate_bg);
    }

    @Override
    public void bindData(Context context, RebateAward data, int position) {
        conditionText.setText(data.getCondition());
        awardText.setText(data.getAwardContent());
        if (data.getAwardType() == 1) {
            voucherText.setText(R.string.gcsdk_kebi_vou);
        } else {
            voucherText.setText(R.string.gcsdk_kebi_vou);
        }

        timesText.setText(getContext().getString(R.string.gcsdk_remain_x_times_act, data.getAwardTimes()));

        boolean enable = data.getAwardTimes() > 0;
        backgroundLayout.setEnabled(enable);
        tagText.setEnabled(enable);
        tagText.setEnabled(enable);

        Resources resources = getContext().getResources();
        String label = resources.getString(R.string.gcsdk_rebate);
        // As in the parent, only type 2 shows the plain rebate text; the default 0 shows the
        // total-rebate text.
        if(rebateType != 2) {
            label  = resources.getString(R.string.gcsdk_total_rebate);
        }

        tagText.setText(label);
        // Colours start from the disabled set. The enable branch swaps the condition colour (also
        // used for award and voucher text), the tag colour and the times colour to the VIP set.
        int conditionTextColor = getContext().getResources().getColor(R.color.gcsdk_color_989898);
        int tagTextColor = getContext().getResources().getColor(R.color.gcsdk_white_100);
        int timesTextColor = getContext().getResources().getColor(R.color.gcsdk_color_a1a1a1);

        String timesTextContent = getContext().getString(R.string.gcsdk_participated);

        // With awardTimes 0 the times line reads as participated and no alpha fade is applied.
        // With 3 it reads remaining three, in the VIP colours.
        if (enable) {
            conditionTextColor = getContext().getResources().getColor(R.color.gcsdk_color_vip_B68329);
            tagTextColor = getContext().getResources().getColor(R.color.gcsdk_framework_main_theme_191927);
            timesTextColor = getContext().getResources().getColor(R.color.gcsdk_color_vip_B68329);

            timesTextContent = getContext().getString(R.string.gcsdk_remain_x_times_act, data.getAwardTimes());
        }

        timesText.setText(timesTextContent);

        conditionText.setTextColor(conditionTextColor);
        tagText.setTextColor(tagTextColor);
        awardText.setTextColor(conditionTextColor);
        voucherText.setTextColor(conditionTextColor);
        timesText.setTextColor(timesTextColor);

    }

    @Override
    public void setRebateType(int rebateType) {
        this.rebateType = rebateType;
    }
}
