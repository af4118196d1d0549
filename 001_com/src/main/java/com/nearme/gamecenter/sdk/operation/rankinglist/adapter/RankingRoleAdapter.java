/*
 * Adapter that fills each list row with a RankingItemDistrictRankEleView bound to one RankRoleDto
 * and labels the row with its rank taken from the row position.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.nearme.gamecenter.sdk.operation.rankinglist.item.RankingItemDistrictRankEleView;
import com.oppo.game.sdk.domain.dto.activityrank.RankRoleDto;

/**
 * 区服排名页 角色列表适配器
 */
public class RankingRoleAdapter extends BaseListAdapter<RankRoleDto> {

    public RankingRoleAdapter(Context context) {
        super(context);
    }

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and a new element view is built only when there is
        // nothing to recycle. The cast below therefore assumes every row in this list is that view
        // type.
        if (convertView == null) {
            convertView = new RankingItemDistrictRankEleView(mContext);
        }

        RankingItemDistrictRankEleView itemView = ((RankingItemDistrictRankEleView) convertView);
        itemView.setData(mDataList.get(position));
        // The rank label is the 1-based position, so position 0 shows "1" and position 9 shows
        // "10".
        itemView.setSort(String.valueOf(position + 1));

        return convertView;
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }
}
