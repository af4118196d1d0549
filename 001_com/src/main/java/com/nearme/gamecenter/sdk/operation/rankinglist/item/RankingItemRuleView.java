/*
 * Shows the activity's rule text. The activity description in mData is parsed as HTML into the
 * single text view that onCreateView finds in the inflated layout.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;

/**
 * 规则内容
 *
 */
public class RankingItemRuleView extends BaseView<ActivityRankDto> {

    private TextView contentText;

    public RankingItemRuleView(Context context) {
        super(context);
    }

    public RankingItemRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingItemRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated into this view, so the rule text view is looked up among its children.
        View inflate = inflater.inflate(R.layout.gcsdk_item_ranking_rule, RankingItemRuleView.this, true);
        contentText = inflate.findViewById(R.id.gcsdk_item_ranking_rule_content);
        return inflate;
    }

    @Override
    public void onBindData(View view, ActivityRankDto data) {
        if (mData == null) {
            return;
        }
        // A null or empty description returns early, so the text view keeps whatever it showed
        // before.
        if (TextUtils.isEmpty(mData.getActivityDesc())) {
            return;
        }
        // Html.fromHtml turns markup such as bold or line-break tags into styled spans instead of
        // showing the tags as text.
        contentText.setText(Html.fromHtml(mData.getActivityDesc()));
    }
}
