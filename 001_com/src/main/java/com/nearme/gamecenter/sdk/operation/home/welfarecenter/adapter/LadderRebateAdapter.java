/*
 * Shows a list of ready-made strings, one full-width TextView row per step, in list order.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows of the ladder (percent) rebate: one text line per ladder step.
 */
public class LadderRebateAdapter extends RecyclerView.Adapter<LadderRebateAdapter.LadderVH> {

    private final List<String> ladder;

    public LadderRebateAdapter(List<String> ladder) {
        // Held by reference, and each string is shown exactly as given, so any formatting must
        // happen before it reaches this adapter.
        this.ladder = ladder;
    }

    @Override
    public LadderVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context, so the row takes the RecyclerView's theme.
        TextView tv = new TextView(parent.getContext());
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LadderVH(tv);
    }

    @Override
    public void onBindViewHolder(LadderVH holder, int position) {
        holder.text.setText(ladder.get(position));
    }

    @Override
    public int getItemCount() {
        // A null ladder counts as empty, so no row is created or bound.
        return ladder == null ? 0 : ladder.size();
    }

    static class LadderVH extends RecyclerView.ViewHolder {
        final TextView text;

        LadderVH(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
