/*
 * Shows the current player's own rank in an activity: the rank number shown as "200+" above 200,
 * an up or down icon compared with the rank saved last time, and the player's avatar. When the DTO
 * has no rank user, onBindData shows a join hint instead. Otherwise it fills the rank row, calls
 * updateRankIcon and asks AccountInterface for the avatar URL with the game token. updateRankIcon
 * reads and writes the saved rank through SharedPrefsHelper on a background thread and posts the
 * icon change back to the view. The detail button passes its clicks to the listener set on this
 * view.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.platform.usercenter.tools.datastructure.StringUtil;

/**
 * 我的排名布局
 */
public class RankingItemMyRankView extends BaseView<ActivityRankDto> {

    private TextView sortValueText;
    private TextView detailButton;
    private TextView joinHintText;
    private RelativeLayout rankLayout;
    private ImageView sortIcon;
    private ImageView avatarImage;

    public RankingItemMyRankView(Context context) {
        super(context);
    }

    public RankingItemMyRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingItemMyRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.gcsdk_item_ranking_my_rank, this, true);
        sortValueText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_sort_value);
        detailButton = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_detail_btn);
        joinHintText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_my_rank_join_hint);
        rankLayout = (RelativeLayout) contentView.findViewById(R.id.gcsdk_item_ranking_my_rank_rl);
        sortIcon = (ImageView) contentView.findViewById(R.id.gcsdk_item_ranking_sort_icon);
        avatarImage = (ImageView) contentView.findViewById(R.id.gcsdk_item_ranking_my_rank_icon);

        // The listener is read when the click happens, so one set after inflation still receives
        // the click.
        detailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
        });

        return contentView;
    }

    private void updateRankIcon(final long rank) {
        // After the activity has ended the trend icon is hidden and the saved rank is not updated.
        if (System.currentTimeMillis() > mData.getRankEndTime()) {
            sortIcon.setVisibility(GONE);
            return;
        }
        // Preference access runs on a new thread. The icon change is posted through sortIcon.post,
        // so the view is changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The key ends with the activity id, so each activity keeps its own last rank.
                String lastRankKey = "rankingUserSort" + mData.getActivityId();
                final long lastRank = SharedPrefsHelper.getInstance().getLong(lastRankKey);
                sortIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        // A rank equal to the saved one, or no saved rank (-1), also shows the up icon.
                        if (lastRank < 0 || rank <= lastRank) {
                            // A lower number counts as a rise: with 15 saved, a new rank of 12
                            // shows the up icon and 20 shows the down icon.
                            sortIcon.setImageResource(R.drawable.gcsdk_ranking_up);
                        } else {
                            sortIcon.setImageResource(R.drawable.gcsdk_ranking_down);
                        }
                    }
                });

                // lastRank was read before this write, so the posted comparison still uses the
                // earlier value. The next bind then compares against this rank.
                SharedPrefsHelper.getInstance().putLong(lastRankKey, rank);
            }
        }).start();
    }

    @Override
    public void onBindData(View contentView, ActivityRankDto rankDto) {
        if (mData == null) {
            return;
        }
        // With no rank user the rank row is hidden and the join hint shown, and no avatar is
        // requested.
        if (mData.getRankUser() == null) {
            rankLayout.setVisibility(GONE);
            joinHintText.setVisibility(VISIBLE);
            return;
        }
        rankLayout.setVisibility(VISIBLE);
        joinHintText.setVisibility(GONE);

        long roleRank = mData.getRankUser().getRoleRank();
        //显示大于200的时候显示为200+
        String sortValue = roleRank > 200 ? "200+" : String.valueOf(roleRank);
        sortValueText.setText(sortValue);
        // The icon gets the real rank, not the capped text, so 350 against a saved 250 still shows
        // the down icon.
        updateRankIcon(roleRank);

        // The default avatar is used when there is no account service or the token is empty.
        AccountInterface accountService = ServiceLocator.getService(AccountInterface.class);
        if (accountService == null) {
            avatarImage.setImageResource(R.drawable.gcsdk_default_avatar);
            return;
        }
        String gameToken = accountService.getGameToken();
        if (StringUtil.isEmpty(gameToken)) {
            avatarImage.setImageResource(R.drawable.gcsdk_default_avatar);
            return;
        }
        // The URL is fetched asynchronously. An empty URL or a failure also falls back to the
        // default avatar.
        accountService.getAvatarUrl(gameToken, new ResultCallback<String, String>() {
            @Override
            public void onSuccess(String url) {
                if (TextUtils.isEmpty(url)) {
                    avatarImage.setImageResource(R.drawable.gcsdk_default_avatar);
                } else {
                    ImageLoaderHelper.getInstance().loadImage(url, avatarImage, null);
                }
            }

            @Override
            public void onFailure(String error) {
                avatarImage.setImageResource(R.drawable.gcsdk_default_avatar);
            }
        });

    }
}
