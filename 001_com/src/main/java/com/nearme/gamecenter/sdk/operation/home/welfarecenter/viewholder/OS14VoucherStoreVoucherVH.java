/*
 * Binds a sellable voucher into a store row and decides whether its purchase button is enabled.
 * The sold-out and purchasable checks both read the voucher's round stock and sold counts. The
 * caller's canPurchase flag can only further disable the button.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ClickFeedbackFactory;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;

import java.text.DecimalFormat;

import androidx.recyclerview.widget.RecyclerView;

public class OS14VoucherStoreVoucherVH extends RecyclerView.ViewHolder {

	public TextView tagText;
	public TextView valueText;
	public TextView useConditionText;
	public Button purchaseButton;

	public OS14VoucherStoreVoucherVH(View itemView) {
		super(itemView);
		tagText = itemView.findViewById(R.id.gcsdk_os14_voucher_store_list_item_tag);
		valueText = itemView.findViewById(R.id.gcsdk_os14_voucher_store_list_item_value);
		useConditionText = itemView.findViewById(R.id.gcsdk_os14_voucher_store_use_condition);
		purchaseButton = itemView.findViewById(R.id.gcsdk_os14_voucher_store_purchase_button);

		ClickFeedbackFactory.createFeedback(View.class).apply(itemView);
	}

	public void bindVoucher(SellableVoucher voucher, boolean canPurchase) {
		// A null voucher returns early, leaving whatever the recycled row showed before.
		if (voucher == null) {
			return;
		}

		// Pattern "#0.#" keeps at most one decimal and always a leading digit, e.g. 8.0 formats as
		// "8" and 8.5 as "8.5".
		DecimalFormat df = new DecimalFormat("#0.#");
		String value = df.format(voucher.getDiscountValue());

		String tagContent = itemView.getContext().getString(R.string.gcsdk_kebi_quan_number_discount, value);
		tagText.setText(tagContent);

		valueText.setText(String.valueOf(voucher.getAmount()));

		String priceContent = isSoldOut(voucher) ? itemView.getContext()
				.getString(R.string.gcsdk_vou_store_voucher_sell_out, voucher.getPrice()) : itemView.getContext()
				.getString(R.string.gcsdk_vou_store_price_pay, voucher.getPrice());
		purchaseButton.setText(priceContent);

		if (canPurchase && isPurchasable(voucher)) {
			purchaseButton.setEnabled(true);
		} else {
			purchaseButton.setEnabled(false);
		}
	}

	private boolean isPurchasable(SellableVoucher voucher) {
		// All four must hold: not sold out, stock above zero, and the user's counts below both the
		// single-round and all-round limits; e.g. a limit of 2 with 2 already bought disables the
		// button.
		return !isSoldOut(voucher) && voucher.getSingleRoundStock() > 0 && voucher.getSingleRoundSellLimit() >
				voucher.getUserSingleRoundCount() && voucher.getAllRoundSellLimit() > voucher.getUserAllRoundCount();
	}

	private boolean isSoldOut(SellableVoucher voucher) {
		return voucher.getSingleRoundStock() <= voucher.getSingleRoundSoldCount();
	}
}
