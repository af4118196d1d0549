/*
 * Flattens the round list once, in the constructor, into mItems, inserting the DateUtil day string
 * before the first round of each new day. The view type, item count and binding all read that
 * list, which does not change afterwards. Every row is a white TextView made in code: day headers
 * use 14dp text, and rounds use 12dp centred text. A null list gives an empty adapter.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.oppo.game.sdk.domain.dto.vouchershop.RoundInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The later rounds of the second-kill page: a full-row day header (view type 0) before the rounds
 * of each day, then one cell (view type 1) per round showing its start time.
 */
public class SecondKillMoreRoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DAY = 0;
    private static final int TYPE_ROUND = 1;

    /** Day headers (String) and rounds (RoundInfo) in display order. */
    private final List<Object> mItems = new ArrayList<>();

    public SecondKillMoreRoundAdapter(List<RoundInfo> rounds) {
        String lastDay = null;
        if (rounds != null) {
            for (RoundInfo round : rounds) {
                String day = DateUtil.formatTimestamp(round.getStartTime(), DateUtil.chineseMonthDayFormat);
                // Compares only with the previous round's day, and lastDay starts null, so the
                // first round always gets a header. For example, days 3, 3, 4 give header, round,
                // round, header, round, while days 3, 4, 3 give three headers.
                if (!day.equals(lastDay)) {
                    mItems.add(day);
                    lastDay = day;
                }
                mItems.add(round);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a RoundInfo is a day string, so positions map straight onto mItems.
        return mItems.get(position) instanceof RoundInfo ? TYPE_ROUND : TYPE_DAY;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.WHITE);
        if (viewType == TYPE_DAY) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setGravity(Gravity.CENTER);
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; the holder keeps only
        // the TextView.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        TextView textView = (TextView) holder.itemView;
        if (item instanceof RoundInfo) {
            textView.setText(DateUtil.formatTimestamp(((RoundInfo) item).getStartTime(), DateUtil.hourMinuteFormat));
        } else {
            textView.setText((String) item);
        }
    }
}
