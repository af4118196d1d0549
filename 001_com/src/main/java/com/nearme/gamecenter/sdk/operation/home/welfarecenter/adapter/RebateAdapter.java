package com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.GeneralRebateVH;
import com.nearme.gamecenter.sdk.operation.welfare.base.adapter.SimpleRvAdapter;
import com.oppo.game.sdk.domain.dto.rebate.RebateAward;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the award rows of a charge rebate activity (condition, award, remaining times), one
 * GeneralRebateVH each.
 */
public class RebateAdapter extends SimpleRvAdapter<RebateAward, GeneralRebateVH> {

    private final Context mContext;

    public RebateAdapter(Context context) {
        super(null);
        mContext = context;
    }

    /**
     * Replaces the rows with the given awards and redraws the list.
     */
    public void setData(List<RebateAward> awards) {
        setItems(awards);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GeneralRebateVH(mContext, R.layout.gcsdk_item_charge_rebate);
    }
}
