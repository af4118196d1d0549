/*
 * Lists every reward tier of a ranking activity. It creates one RankingItemRewardElementView for
 * each RankActAwardDto in mData's award list and adds them to a LinearLayout in list order.
 * onCreateView must run first so that the container exists. Only the first and last children get
 * extra outer margins, read from dimension resources.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.oppo.game.sdk.domain.dto.activityrank.RankActAwardDto;

/**
 * 排行奖励列表
 *
 */
public class RankingItemRewardListView extends BaseView<ActivityRankDto> {
    private LinearLayout rewardContainer;

    public RankingItemRewardListView(Context context) {
        super(context);
    }

    public RankingItemRewardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingItemRewardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.gcsdk_item_ranking_reward_list, RankingItemRewardListView.this, true);
        rewardContainer = inflate.findViewById(R.id.gcsdk_item_ranking_reward_list_ll);
        return inflate;
    }

    @Override
    public void onBindData(View view, ActivityRankDto data) {
        if (mData == null) {
            return;
        }
        // A null or empty list returns before the container is cleared, so children from an
        // earlier bind stay in place.
        if (mData.getRankAwardList() == null || mData.getRankAwardList().size() == 0) {
            return;
        }
        // Cleared first so that rebinding replaces the children instead of appending a second set.
        rewardContainer.removeAllViews();
        for (int i = 0; i < mData.getRankAwardList().size(); i++) {
            RankActAwardDto item = mData.getRankAwardList().get(i);
            RankingItemRewardElementView childView = new RankingItemRewardElementView(getContext());
            // The child binds its own award data; see its onBindData.
            childView.setData(item);
            rewardContainer.addView(childView);
            // Layout params exist only after addView, so they are read here. The cast holds
            // because LinearLayout gives each child margin-capable params.
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            // For three awards, index 0 gets the left margin and index 2 the right one. A single
            // award is both first and last, so it gets both margins.
            if (i == 0) {
                // getDimension returns pixels as a float, and the int cast drops the fraction.
                params.leftMargin = (int) getContext().getResources().getDimension(R.dimen.gcsdk_ranking_reward_margin_left);
            }
            if (i == mData.getRankAwardList().size() - 1) {
                params.rightMargin = (int) getContext().getResources().getDimension(R.dimen.gcsdk_ranking_reward_margin_right);
            }
        }
    }
}
