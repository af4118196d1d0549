/*
 * Fills a voucher rebate row: the deduction amount is parsed out of the award content, the full
 * content shows as the use condition, and the obtain condition is reformatted for display.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.rebate.RebateAward;

public class OS14ChargeRebateVoucherVH extends OS14ChargeRebateAwardVH {

	public TextView valueText;
	public TextView unitText;
	public TextView useConditionText;
	public TextView obtainTimesText;
	public TextView obtainConditionText;

	public OS14ChargeRebateVoucherVH(View view) {
		super(view);
		unitText = view.findViewById(R.id.gcsdk_charge_rebate_voucher_unit);
		valueText = view.findViewById(R.id.gcsdk_charge_rebate_voucher_value);
		useConditionText = view.findViewById(R.id.gcsdk_charge_rebate_voucher_use_condition);
		obtainTimesText = view.findViewById(R.id.gcsdk_charge_rebate_voucher_obtain_times);
		obtainConditionText = view.findViewById(R.id.gcsdk_charge_rebate_voucher_obtain_condition);
	}

	@Override
	public void bindAward(RebateAward award) {
		try {
			String awardContent = award.getAwardContent();
			// Takes the second piece of a split on "减", e.g. "满10减5" gives "5"; content with no
			// "减" yields one element, so index 1 throws and the catch hides value and unit.
			String[] split = awardContent.split("减");
			String value = split[1];
			valueText.setText(value);
			valueText.setVisibility(View.VISIBLE);
			unitText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			valueText.setVisibility(View.INVISIBLE);
			unitText.setVisibility(View.INVISIBLE);
		}

		useConditionText.setText(award.getAwardContent());

		String awardTimesString = itemView.getContext().getString(R.string.gcsdk_charge_rebate_obtain_times,
				award.getAwardTimes());
		obtainTimesText.setText(awardTimesString);

		String condition = award.getCondition();
		// The prefix "单笔消费" is four characters, so a line break goes right after it; then each "~"
		// gets spaces around it, e.g. "10~50" becomes "10 ~ 50". This part is outside the try, so
		// the condition is expected to be non-null.
		if (condition.startsWith("单笔消费")) {
			condition = condition.substring(0, 4) + "\n" + condition.substring(4);
		}
		if (condition.contains("~")) {
			condition = condition.replace("~", " ~ ");
		}
		obtainConditionText.setText(condition);
	}
}
