/*
 * Turns a list of popup voucher DTOs into a vertical run of one-TextView cells, one per voucher,
 * in list order.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.game.sdk.domain.dto.popup.PopupVoucherDto;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Voucher cells of the combined limited-welfare popup: each cell shows the voucher amount and its
 * name.
 */
public class CombineWelfareAdapter extends RecyclerView.Adapter<CombineWelfareAdapter.VoucherVH> {

    private final Context context;
    private final List<PopupVoucherDto> vouchers;

    public CombineWelfareAdapter(Context context, List<PopupVoucherDto> vouchers) {
        // The list is kept as passed, not copied, so later changes to it show only once the
        // adapter is told of them.
        this.context = context;
        this.vouchers = vouchers;
    }

    @Override
    public VoucherVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The TextView is the whole cell and also the holder's text field, so nothing is inflated.
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VoucherVH(tv);
    }

    @Override
    public void onBindViewHolder(VoucherVH holder, int position) {
        PopupVoucherDto voucher = vouchers.get(position);
        // The two values are joined with a newline, so one TextView shows the amount above and the
        // name below.
        holder.text.setText(voucher.getMaxAmount() + "\n" + voucher.getDetailName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never calls get on it.
        return vouchers == null ? 0 : vouchers.size();
    }

    static class VoucherVH extends RecyclerView.ViewHolder {
        final TextView text;

        VoucherVH(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
