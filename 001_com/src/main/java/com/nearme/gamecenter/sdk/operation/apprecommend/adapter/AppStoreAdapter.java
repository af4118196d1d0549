/*
 * Supplies the app-store rows of the recommend list. RecommendAdapter cuts the PushApkGame data
 * into groups, and this subclass creates a GRAppStoreView for each group row and hands that view
 * the group's list.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.adapter;

import android.content.Context;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.apprecommend.ui.GRAppStoreView;
import com.oppo.game.sdk.domain.dto.pushresource.PushApkGame;

import java.util.List;

public class AppStoreAdapter extends RecommendAdapter<PushApkGame> {

    public AppStoreAdapter(Context context, int groupSize) {
        super(context, groupSize);
    }

    @Override
    protected ViewHolder createGroupHolder(int position) {
        GRAppStoreView grAppStoreView = new GRAppStoreView(mContext);
        ViewHolder holder = new ViewHolder(grAppStoreView);
        return holder;
    }

    @Override
    protected void bindGroup(int position, ViewHolder holder,
                             List<PushApkGame> object) {
        GRAppStoreView grAppStoreView = (GRAppStoreView) holder.getView();
        grAppStoreView.setData(object);
        // Only list position 0 gets top padding of the TF07 dimension. Every other row has its
        // padding set back to zero, because holders are reused and a reused view would otherwise
        // keep the first row's padding.
        if (position == 0) {
            grAppStoreView.setPadding(
                    0,
                    (int) mContext.getResources().getDimension(
                            R.dimen.TF07), 0, 0);
        } else {
            grAppStoreView.setPadding(0, 0, 0, 0);
        }
    }

}
