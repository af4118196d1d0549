/*
 * Card for one realm's ranking in an activity, showing the realm name, a time label and a page of
 * ranked roles fetched from the server. onBindData picks a realm id from the ActivityRankDto and
 * requests the first page of that realm's role ranking through RankingRequestService. On success
 * bindRankRoles rebuilds the rows as RankingItemDistrictRankEleView children; on failure only the
 * name, the time label and the empty text are shown. getCountDownText chooses one of three time
 * labels, and in the final stretch it starts startCountDown, which refreshes the label every
 * second. The "more ranking" text passes its clicks to the listener set on this view.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.rankinglist.data.RankingRequestService;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.oppo.game.sdk.domain.dto.activityrank.RankRoleDto;
import com.oppo.game.sdk.domain.dto.activityrank.RoleRankListDto;
import com.syterex.network.internal.NetWorkError;

public class RankingItemDistrictRankView extends BaseView<ActivityRankDto> {

    private TextView districtNameText;
    private TextView countDownText;
    private LinearLayout valueLayout;
    private TextView emptyText;
    private TextView moreRankingText;

    public RankingItemDistrictRankView(Context context) {
        super(context);
    }

    public RankingItemDistrictRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingItemDistrictRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.gcsdk_item_ranking_district_rank, this, true);
        districtNameText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_district_name);
        countDownText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_district_count_down);
        valueLayout = (LinearLayout) contentView.findViewById(R.id.gcsdk_item_ranking_district_value);
        emptyText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_district_rank_empty);
        moreRankingText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_more_ranking);
        // The listener is read when the click happens, so a listener set after inflation still
        // receives the click.
        moreRankingText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
        });

        return contentView;
    }

    private void startCountDown() {
        // The first refresh runs one second after the initial text. Each run reposts itself with
        // the same delay while time remains, and it stops after writing a zero duration once the
        // end has passed. For example, with 2500 ms left the runs show about 1500 ms, then 500 ms,
        // and the third run finds a negative value and shows zero.
        countDownText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The remaining time is recomputed from the clock on every tick instead of being
                // decremented, so a late tick does not make the label drift.
                long endTime = mData.getRankEndTime() - System.currentTimeMillis();
                if (endTime < 0) {
                    CharSequence over = DateUtil.formatDurationLocalized(getContext(), 0L);
                    String countDown = getString(R.string.gcsdk_ranking_list_count_down, over);
                    countDownText.setText(countDown);
                    return;
                }
                CharSequence countDownString = DateUtil.formatDurationLocalized(getContext(), endTime);
                String countDown = getString(R.string.gcsdk_ranking_list_count_down, countDownString);
                countDownText.setText(countDown);
                countDownText.postDelayed(this, 1000L);
            }
        }, 1000L);
    }

    private String getCountDownText() {
        String countDown = "";
        // There are three cases. If the end time has passed, the label shows the end date in slash
        // format. If more than 86400000 ms remain, it shows a fixed string resource. Otherwise it
        // shows the remaining duration and starts the per-second refresh.
        if (System.currentTimeMillis() > mData.getRankEndTime()) {
            CharSequence endTimeString = DateUtil.formatTimestamp(mData.getRankEndTime(), DateUtil.slashDateTimeFormat);
            countDown = getString(R.string.gcsdk_ranking_activity_over, endTimeString);
        } else if (mData.getRankEndTime() - System.currentTimeMillis() > 86400000L) {
            countDown = getString(R.string.gcsdk_ranking_except_one_day);
        } else {
            long endTime = mData.getRankEndTime() - System.currentTimeMillis();
            CharSequence countDownString = DateUtil.formatDuration(endTime);
            String countDownStr = getString(R.string.gcsdk_ranking_list_count_down, countDownString);
            countDown = countDownStr;
            // The initial text uses formatDuration, while the later ticks in startCountDown use
            // formatDurationLocalized.
            startCountDown();
        }
        return countDown;
    }

    private void bindRankRoles(RoleRankListDto rule) {
        if (mData == null) {
            return;
        }

        // The realm name comes from the user's own rank entry, so when there is none the name view
        // keeps its previous text.
        if (mData.getRankUser() != null) {
            districtNameText.setText(mData.getRankUser().getRealmName());
        }

        // The time label is set before the list is checked, so it shows even when no roles come
        // back.
        countDownText.setText(getCountDownText());

        // Old rows are removed first so a rebind does not add rows on top of them. An empty or
        // null list leaves the layout empty and shows the empty text.
        valueLayout.removeAllViews();
        if (rule.getRankRoleList() == null || rule.getRankRoleList().size() == 0) {
            emptyText.setVisibility(VISIBLE);
            return;
        }
        int size = rule.getRankRoleList().size();
        for (int i = 0; i < size; i++) {
            RankRoleDto roleDto = rule.getRankRoleList().get(i);
            // One new element view is built per role and numbered from 1 by its index, so the
            // third entry gets "3".
            RankingItemDistrictRankEleView elementView = new RankingItemDistrictRankEleView(getContext());
            elementView.setData(roleDto);
            elementView.setSort(String.valueOf(i + 1));
            valueLayout.addView(elementView);
        }
    }

    @Override
    public void onBindData(View contentView, ActivityRankDto rankDto) {
        if (mData == null) {
            return;
        }
        // The realm is chosen in order: the user's own ranked realm, then the first realm in the
        // activity's list, then "0" when neither exists.
        final String realmId;
        if (mData.getRankUser() != null) {
            realmId = mData.getRankUser().getRealmId();
        } else if (mData.getRealmList() != null && mData.getRealmList().size() > 0) {
            realmId = mData.getRealmList().get(0).getRealmId();
        } else {
            realmId = "0";
        }

        // A new service is created on each bind with this view's context, and the service checks
        // that context before sending.
        RankingRequestService requestService = new RankingRequestService(getContext());
        // Requests page 0 with 10 entries. Failures show the district name, countdown and empty text.
        requestService.getRoleRankList(mData.getActivityId(), realmId, 0, 10, new ResultCallback<RoleRankListDto, NetWorkError>() {
            public void onSuccess(RoleRankListDto rule) {
                // Rows are bound only when the response code is "200". Any other code leaves the
                // card as it was and does not show the empty text the failure path shows.
                if ("200".equals(rule.getCode())) {
                    bindRankRoles(rule);
                }
            }

            public void onFailure(NetWorkError error) {
                // mData is checked again because this callback runs after onBindData has returned.
                if (mData == null) {
                    return;
                }
                if (mData.getRankUser() != null) {
                    districtNameText.setText(mData.getRankUser().getRealmName());
                }
                countDownText.setText(getCountDownText());
                emptyText.setVisibility(VISIBLE);
            }
        });
    }
}
