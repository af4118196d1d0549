/*
 * Helpers shared by the voucher shop item views. newColumn makes the vertical LinearLayout that
 * each view is built from, and fill rebuilds a column's rows from a voucher list.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi.item;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;

import java.util.List;

/**
 * Fills a vertical layout with one line per sellable voucher: its amount, its price, and the
 * sold-out mark once the round's stock is sold.
 */
final class VouStoreVoucherRows {
    private VouStoreVoucherRows() {
    }

    static void fill(Context context, LinearLayout list, List<SellableVoucher> vouchers) {
        // Old rows are removed first, so fill can run on every bind. A null list leaves the column
        // empty.
        list.removeAllViews();
        if (vouchers == null) {
            return;
        }
        for (SellableVoucher voucher : vouchers) {
            // Null vouchers are skipped and get no row.
            if (voucher == null) {
                continue;
            }
            TextView row = new TextView(context);
            StringBuilder text = new StringBuilder();
            // Row text is the amount, two spaces, the pay label, a space, then the price.
            text.append(voucher.getAmount()).append("  ")
                    .append(context.getString(R.string.gcsdk_vou_store_price_pay)).append(' ')
                    .append(voucher.getPrice());
            // The mark needs a stock above zero. Stock 0 never shows it; stock 10 shows it with 10
            // or more sold, but not with 9.
            if (voucher.getSingleRoundStock() > 0 && voucher.getSingleRoundSoldCount() >= voucher.getSingleRoundStock()) {
                text.append("  ").append(context.getString(R.string.gcsdk_vou_store_voucher_sell_out));
            }
            row.setText(text);
            list.addView(row);
        }
    }

    static LinearLayout newColumn(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }
}
