/*
 * Shows the user's own row in an activity ranking: rank, realm, role name, level, a rank-trend
 * arrow and a reward button. onCreateView inflates the layout and caches its child views, and
 * onBindData then fills them from the bound ActivityRankDto held in mData. The arrow compares the
 * new rank with one kept in SharedPrefsHelper per activity id. A second stored flag, keyed by
 * activity id plus uid, marks the reward as already received. Clicks on the reward text go to the
 * listener set on the base view.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.oppo.game.sdk.domain.dto.activityrank.RankUserDto;

/**
 * 排行榜个人进度条目
 *
 */
public class RankingItemProgressView extends BaseView<ActivityRankDto> implements View.OnClickListener {
    /**
     * Preference key prefix with the activity id appended, so each activity keeps its own
     * last-seen rank; activity 12 gives the key rankingUserSort12.
     */
    public static final String RANKING_USER_SORT = "rankingUserSort"; // + activityId
    /**
     * Preference key prefix for the received-reward flag, with the activity id and then the uid
     * appended; activity 12 and uid abc give ranking_progress_had_received12abc.
     */
    public static final String RANKING_PROGRESS_HAD_RECEIVED = "ranking_progress_had_received"; // + activityId + uid
    private TextView sortValue;
    private TextView districtName;
    private TextView roleName;
    private TextView levelValue;
    private ImageView sortIcon;
    private TextView rewardText;
    private RelativeLayout progressLayout;
    private TextView joinHint;
    private LinearLayout hintLayout;
    public RankingItemProgressView(Context context) {
        super(context);
    }

    public RankingItemProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingItemProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot true into this view, so the returned view is this container
        // and the lookups below search its new children.
        View inflate = inflater.inflate(R.layout.gcsdk_item_ranking_list_progress, RankingItemProgressView.this, true);
        sortValue = inflate.findViewById(R.id.gcsdk_item_ranking_sort_value);
        districtName = inflate.findViewById(R.id.gcsdk_item_ranking_district_name_value);
        roleName = inflate.findViewById(R.id.gcsdk_item_ranking_role_name_value);
        levelValue = inflate.findViewById(R.id.gcsdk_item_ranking_level_value);
        sortIcon = inflate.findViewById(R.id.gcsdk_item_ranking_sort_icon);
        rewardText = inflate.findViewById(R.id.gcsdk_item_ranking_progress_reward);
        progressLayout = inflate.findViewById(R.id.gcsdk_item_ranking_progress_rl);
        joinHint = inflate.findViewById(R.id.gcsdk_item_ranking_join_hint);
        hintLayout = inflate.findViewById(R.id.gcsdk_item_ranking_list_progress_hint);
        // Only the reward text is clickable; onClick passes the click on.
        rewardText.setOnClickListener(this);
        return inflate;
    }

    /**
     * After the rank end time the icon is hidden and nothing is stored. Otherwise the stored rank
     * is read off the main thread, and the icon change is posted back through the view. Up is
     * shown when the new rank is less than or equal to the stored one, or none is stored, down
     * otherwise.
     */
    private void updateSortIcon(final long sort) {
        if (System.currentTimeMillis() > mData.getRankEndTime()) {
            sortIcon.setVisibility(GONE);
            return;
        }
        // The preference read and write run on a new thread for each bind, and the icon change is
        // posted back because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long oldSort = SharedPrefsHelper.getInstance().getLong(RANKING_USER_SORT + mData.getActivityId());
                sortIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        // A lower number is a better rank; no stored rank (-1) also shows up.
                        if (oldSort < 0 || sort <= oldSort) {
                            sortIcon.setImageResource(R.drawable.gcsdk_ranking_up);
                        } else {
                            sortIcon.setImageResource(R.drawable.gcsdk_ranking_down);
                        }
                    }
                });
                // Stored after the comparison was captured in oldSort, so the next bind compares
                // against this rank.
                SharedPrefsHelper.getInstance().putLong(RANKING_USER_SORT + mData.getActivityId(), sort);
            }
        }).start();

    }

    @Override
    public void onBindData(View view, ActivityRankDto data) {
        // Nothing is bound until mData has been set.
        if (mData == null) {
            return;
        }
        // No rank user means the user has not joined: the progress row and the hint are hidden and
        // only the join hint shows.
        if (mData.getRankUser() == null) {
            progressLayout.setVisibility(GONE);
            joinHint.setVisibility(VISIBLE);
            hintLayout.setVisibility(GONE);
            return;
        }
        // The hint is made visible only while start < now < end; outside that window its
        // visibility is left as it was.
        if (mData.getRankStartTime() < System.currentTimeMillis() && mData.getRankEndTime() > System.currentTimeMillis()) {
            hintLayout.setVisibility(VISIBLE);
        }
        RankUserDto rankingItem = mData.getRankUser();
        long sort = rankingItem.getRoleRank();
        // Runs before the label is set, so the arrow is updated for every rank, including ranks
        // above 200.
        updateSortIcon(sort);
        // The label is capped: 201 shows as 200+, while 200 shows as 200.
        if (sort > 200) {
            sortValue.setText("200+");
        } else {
            sortValue.setText(String.valueOf(sort));
        }
        districtName.setText(rankingItem.getRealmName());
        roleName.setText(rankingItem.getRoleName());
        levelValue.setText(getString(R.string.gcsdk_ranking_level_value, rankingItem.getRoleLevel()));
        // The reward button shows only after the end time has passed and when a reward type is
        // present; while the ranking runs, or with a null type, it is hidden and binding stops
        // here.
        if (rankingItem.getType() == null || mData.getRankEndTime() >= System.currentTimeMillis()) {
            rewardText.setVisibility(GONE);
            return;
        } else {
            rewardText.setVisibility(VISIBLE);
        }
        // Without an account service the uid stays empty, so the flag key is just the prefix plus
        // the activity id.
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        String uid = "";
        if (accountInterface != null) {
            uid = accountInterface.getGameLoginInfo().getUid();
        }
        // A stored received flag takes priority over the type check below and leaves the button
        // disabled with the received text.
        if (SharedPrefsHelper.getInstance().getBoolean(RANKING_PROGRESS_HAD_RECEIVED + mData.getActivityId() + uid)) {
            setRewardUnEnable();
            return;
        }
        // Type 0 shows the no-reward text and disables the button; any other type keeps the
        // button's current text and enabled state.
        if (rankingItem.getType() == 0) { // 没有奖励
            rewardText.setText(R.string.gcsdk_ranking_no_reward);
            rewardText.setEnabled(false);
        }
    }

    /**
     * Switches the button to the received text and disables it; it does not write the received
     * flag, which onBindData only reads.
     */
    public void setRewardUnEnable() {
        rewardText.setText(R.string.gcsdk_ranking_received_reward);
        rewardText.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Forwards the reward-text click only when the base view holds a listener.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }
}
