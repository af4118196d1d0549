/*
 * Fills a red-envelope rebate row: the amount is cut from the award's content text, and the
 * obtain-times and condition lines are set from the award. When the amount can't be extracted, the
 * value and unit are hidden rather than showing partial text.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.rebate.RebateAward;

public class OS14ChargeRebateRedEnvelopeVH extends OS14ChargeRebateAwardVH {

	public TextView unitText;
	public TextView valueText;
	public TextView obtainTimesText;
	public TextView obtainConditionText;

	public OS14ChargeRebateRedEnvelopeVH(View view) {
		super(view);
		unitText = view.findViewById(R.id.gcsdk_charge_rebate_red_envelope_unit);
		valueText = view.findViewById(R.id.gcsdk_charge_rebate_red_envelope_value);
		obtainTimesText = view.findViewById(R.id.gcsdk_charge_rebate_red_envelope_obtain_times);
		obtainConditionText = view.findViewById(R.id.gcsdk_charge_rebate_red_envelope_obtain_condition);
	}

	@Override
	public void bindAward(RebateAward award) {
		try {
			String awardContent = award.getAwardContent();
			// The value is the text before the first "元", e.g. "5元" gives "5"; content without
			// that character is shown whole, and null content throws into the catch, which hides
			// value and unit.
			String[] split = awardContent.split("元");
			String value = split[0];
			valueText.setText(value);
			valueText.setVisibility(View.VISIBLE);
			unitText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			valueText.setVisibility(View.INVISIBLE);
			unitText.setVisibility(View.INVISIBLE);
		}

		String awardTimesString = itemView.getContext().getString(R.string.gcsdk_charge_rebate_obtain_times,
				award.getAwardTimes());
		obtainTimesText.setText(awardTimesString);

		obtainConditionText.setText(award.getCondition());
	}
}
