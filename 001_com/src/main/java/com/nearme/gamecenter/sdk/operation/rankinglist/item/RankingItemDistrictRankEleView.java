/*
 * Row view for one ranked role, showing a sort number, a district text, the role name and a
 * formatted role level. onCreateView inflates the layout into this view and looks up the four
 * TextView fields. setSort and onBindData then write to those fields, so both rely on inflation
 * having run first. The sort label is set apart from the data because callers take the rank from
 * the list position, not from the RankRoleDto.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.activityrank.RankRoleDto;

public class RankingItemDistrictRankEleView extends BaseView<RankRoleDto> {

    private TextView sortText;
	private TextView districtNameText;
    private TextView roleNameText;
	private TextView roleLevelText;

    public RankingItemDistrictRankEleView(Context context) {
        super(context);
    }

    public RankingItemDistrictRankEleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingItemDistrictRankEleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot true adds the layout to this view and returns this view as
        // the root, so the lookups below search the attached layout.
        View contentView = inflater.inflate(R.layout.gcsdk_item_ranking_district_rank_element, this, true);
        sortText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_sort);
        districtNameText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_district_name);
		roleNameText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_role_name);
        roleLevelText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_role_level);
        return contentView;
    }

    /**
     * Takes the rank text from the caller; this view does not compute a rank itself.
     */
    public void setSort(String sort) {
        sortText.setText(sort);
    }

    @Override
    public void onBindData(View contentView, RankRoleDto roleDto) {
        // Binding reads mData, not the roleDto parameter. When no data is set nothing is written,
        // so a recycled row keeps its old texts.
        if (mData == null) {
            return;
        }
        districtNameText.setText(mData.getRoleId());
        roleNameText.setText(mData.getRoleName());
        // The level is shown through a format string resource that takes the role level as its
        // argument.
        roleLevelText.setText(getString(R.string.gcsdk_ranking_level_value, mData.getRoleLevel()));
    }

}
