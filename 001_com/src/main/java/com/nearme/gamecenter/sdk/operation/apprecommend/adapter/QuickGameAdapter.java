/*
 * Supplies the quick-game rows of the recommend list. RecommendAdapter groups the PushLittleGame
 * data, and this subclass builds a GRQuickGameView for each group row and binds the group to it.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.adapter;

import android.content.Context;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.apprecommend.ui.GRQuickGameView;
import com.oppo.game.sdk.domain.dto.pushresource.PushLittleGame;

import java.util.List;

public class QuickGameAdapter extends RecommendAdapter<PushLittleGame> {

    public QuickGameAdapter(Context context, int groupSize) {
        super(context, groupSize);
    }
    @Override
    protected ViewHolder createGroupHolder(int position) {
        GRQuickGameView grQuickGameView = new GRQuickGameView(mContext);
        ViewHolder holder = new ViewHolder(grQuickGameView);
        return holder;
    }


    @Override
    protected void bindGroup(int position, ViewHolder holder,
                             List<PushLittleGame> object) {
        GRQuickGameView grQuickGameView = (GRQuickGameView) holder.getView();
        grQuickGameView.setData(object);
        // The row at list position 0 gets TF07 top padding. All other rows are set to zero
        // explicitly, so a reused view does not carry over the first row's padding.
        if (position == 0) {
            grQuickGameView.setPadding(
                    0,
                    (int) mContext.getResources().getDimension(
                            R.dimen.TF07), 0, 0);
        } else {
            grQuickGameView.setPadding(0, 0, 0, 0);
        }
    }

}
