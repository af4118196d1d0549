/*
 * Picks a cell per award. getItemViewType sorts each award into red-envelope or voucher, and
 * onCreateViewHolder builds a plain vertical cell whose TextViews carry the ids the matching
 * holder is given. onBindViewHolder then hands the award to the holder's bindAward. The cells are
 * built in code, so the ids passed to cell are the only link between the cell and its holder.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.OS14ChargeRebateAwardVH;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.OS14ChargeRebateRedEnvelopeVH;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.OS14ChargeRebateVoucherVH;
import com.oppo.game.sdk.domain.dto.rebate.RebateAward;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Award grid of the OS14 charge-rebate view: a red-envelope cell for award type 2, a voucher cell
 * for every other type. The host view's type (dialog / combine dialog / assist view) that the
 * constructor takes does not change the cells.
 */
public class OS14ChargeRebateAwardAdapter extends RecyclerView.Adapter<OS14ChargeRebateAwardVH> {

    /**
     * These are view-type keys: RecyclerView reuses a holder only for a position with the same
     * key, so a red-envelope cell is never given a voucher award.
     */
    private static final int ITEM_VOUCHER = 1;
    private static final int ITEM_RED_ENVELOPE = 2;

    private final List<RebateAward> awards;

    public OS14ChargeRebateAwardAdapter(int viewType, List<RebateAward> awards) {
        this.awards = awards;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 2 maps to a red envelope; any other value, including an unknown one, gets the
        // voucher cell.
        return awards.get(position).getAwardType() == 2 ? ITEM_RED_ENVELOPE : ITEM_VOUCHER;
    }

    @Override
    public OS14ChargeRebateAwardVH onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == ITEM_RED_ENVELOPE) {
            return new OS14ChargeRebateRedEnvelopeVH(cell(context,
                    R.id.gcsdk_charge_rebate_red_envelope_value,
                    R.id.gcsdk_charge_rebate_red_envelope_unit,
                    R.id.gcsdk_charge_rebate_red_envelope_obtain_times,
                    R.id.gcsdk_charge_rebate_red_envelope_obtain_condition));
        }
        // The voucher cell has one more text than the red-envelope cell: the use condition.
        return new OS14ChargeRebateVoucherVH(cell(context,
                R.id.gcsdk_charge_rebate_voucher_value,
                R.id.gcsdk_charge_rebate_voucher_unit,
                R.id.gcsdk_charge_rebate_voucher_use_condition,
                R.id.gcsdk_charge_rebate_voucher_obtain_times,
                R.id.gcsdk_charge_rebate_voucher_obtain_condition));
    }

    /** A vertical cell holding one TextView per given id. */
    private static LinearLayout cell(Context context, int... ids) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The order of the ids is the order on screen, top to bottom.
        for (int id : ids) {
            TextView tv = new TextView(context);
            tv.setId(id);
            layout.addView(tv);
        }
        return layout;
    }

    @Override
    public void onBindViewHolder(OS14ChargeRebateAwardVH holder, int position) {
        holder.bindAward(awards.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so neither getItemViewType nor onBindViewHolder is ever
        // reached with it.
        return awards == null ? 0 : awards.size();
    }
}
