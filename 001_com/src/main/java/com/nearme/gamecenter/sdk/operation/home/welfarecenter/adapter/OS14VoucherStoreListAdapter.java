/*
 * Builds each voucher cell in code: the tag, value and use-condition texts, plus a purchase
 * button, each with the id the holder is given. It binds the cell with a flag that says whether
 * the round is open. It then wires the button to the view model's payVoucher for the voucher at
 * the clicked position.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.OS14VoucherStoreVoucherVH;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.VoucherStoreViewModel;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sellable vouchers of the current round. A voucher can be bought only while the round runs
 * (between roundStartTime and roundEndTime); the purchase button pays through the view model.
 */
public class OS14VoucherStoreListAdapter extends RecyclerView.Adapter<OS14VoucherStoreVoucherVH> {

    private final VoucherStoreViewModel viewModel;
    private final String activityId;
    private final List<SellableVoucher> vouchers;
    /**
     * The round bounds use the same milliseconds as System.currentTimeMillis; the start is
     * inclusive and the end exclusive.
     */
    private final long roundStartTime;
    private final long roundEndTime;

    public OS14VoucherStoreListAdapter(VoucherStoreViewModel viewModel, String activityId,
                                       List<SellableVoucher> vouchers, long roundStartTime, long roundEndTime) {
        this.viewModel = viewModel;
        this.activityId = activityId;
        this.vouchers = vouchers;
        this.roundStartTime = roundStartTime;
        this.roundEndTime = roundEndTime;
    }

    @Override
    public OS14VoucherStoreVoucherVH onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] textIds = {R.id.gcsdk_os14_voucher_store_list_item_tag,
                R.id.gcsdk_os14_voucher_store_list_item_value, R.id.gcsdk_os14_voucher_store_use_condition};
        for (int id : textIds) {
            TextView tv = new TextView(context);
            tv.setId(id);
            layout.addView(tv);
        }
        Button button = new Button(context);
        button.setId(R.id.gcsdk_os14_voucher_store_purchase_button);
        layout.addView(button);
        return new OS14VoucherStoreVoucherVH(layout);
    }

    @Override
    public void onBindViewHolder(OS14VoucherStoreVoucherVH holder, int position) {
        final SellableVoucher voucher = vouchers.get(position);
        // Whether the round is open is judged once, at bind time, so a cell bound before the start
        // stays closed until it is bound again. For example, with start 1000 and end 2000, a bind
        // at 1999 is open and a bind at 2000 is closed.
        long now = System.currentTimeMillis();
        holder.bindVoucher(voucher, now >= roundStartTime && now < roundEndTime);
        holder.purchaseButton.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind. A cell that moved
            // after binding therefore pays for the voucher it now shows. NO_POSITION, met while
            // the item is being removed or the list is laid out again, makes the click do nothing.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                viewModel.payVoucher(v.getContext(), activityId, vouchers.get(index), index, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return vouchers == null ? 0 : vouchers.size();
    }
}
