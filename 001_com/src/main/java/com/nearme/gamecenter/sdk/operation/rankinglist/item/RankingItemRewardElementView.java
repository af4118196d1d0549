/*
 * Shows one reward tier of a ranking: the rank range it covers, the minimum role level and the
 * award picture. onCreateView inflates the layout into this view and keeps the three child views.
 * onBindData fills them from mData, a RankActAwardDto, and does nothing before data is set.
 * RankingItemRewardListView creates one of these for each award in a list.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.activityrank.RankActAwardDto;
import com.belraren.imageloader.DisplayOptions;

/**
 * 排行奖励条目
 *
 */
public class RankingItemRewardElementView extends BaseView<RankActAwardDto> {
    private TextView scopeText;
    private TextView limitText;
    private ImageView awardIcon;

    public RankingItemRewardElementView(Context context) {
        super(context);
    }

    public RankingItemRewardElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingItemRewardElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.gcsdk_item_ranking_reward_element, RankingItemRewardElementView.this, true);
        scopeText = inflate.findViewById(R.id.gcsdk_item_ranking_reward_ranking_scope);
        limitText = inflate.findViewById(R.id.gcsdk_item_ranking_reward_limit);
        awardIcon = inflate.findViewById(R.id.gcsdk_item_ranking_reward_icon);
        return inflate;
    }

    @Override
    public void onBindData(View view, RankActAwardDto data) {
        if (mData == null) {
            return;
        }
        // A range is shown only when upper is greater than lower: lower 4 and upper 10 give 4-10.
        // When the limits are equal, or upper is smaller, only the upper limit is shown, so 1 and
        // 1 give 1.
        if (mData.getRankUpperLimit() > mData.getRankLowerLimit()) {
            scopeText.setText(getString(R.string.gcsdk_ranking_reward_scope, mData.getRankLowerLimit() + "-" + mData.getRankUpperLimit()));
        } else {
            scopeText.setText(getString(R.string.gcsdk_ranking_reward_scope, mData.getRankUpperLimit()));
        }
        // The minimum role level is formatted into the limit string resource.
        limitText.setText(getString(R.string.gcsdk_ranking_reward_limit, mData.getRoleLevelLimit()));
        // Loads the award picture URL into the icon, using default display options from an empty
        // builder.
        ImageLoaderHelper.getInstance().loadImage(mData.getAwardPic(), awardIcon, new DisplayOptions.Builder().build());
    }
}
