/*
 * Abstract base for recharge-rebate award rows in a RecyclerView; subclasses find their views and
 * fill them in bindAward.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.view.View;

import com.oppo.game.sdk.domain.dto.rebate.RebateAward;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OS14ChargeRebateAwardVH extends RecyclerView.ViewHolder {

	public OS14ChargeRebateAwardVH(View itemView) {
		super(itemView);
	}

	abstract public void bindAward(RebateAward award);
}
