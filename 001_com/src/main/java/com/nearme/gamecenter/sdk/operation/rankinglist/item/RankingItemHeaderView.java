/*
 * Header card showing an activity's picture, its ranking period and the realms it covers, all
 * taken from one ActivityRankDto. onCreateView finds the three views, and onBindData fills them
 * from mData. The picture is loaded through ImageLoaderHelper or hidden. The period text depends
 * on whether the end time is still ahead, and the realm text is built from at most the first two
 * realm names.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.oppo.game.sdk.domain.dto.activityrank.RankRealmDto;

/**
 * 排行榜头部活动信息显示布局。
 */
public class RankingItemHeaderView extends BaseView<ActivityRankDto> {

    private TextView activityTimeText;
    private TextView districtText;
    private ImageView headerImage;

    public RankingItemHeaderView(Context context) {
        super(context);
    }

    public RankingItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingItemHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.gcsdk_item_ranking_list_header, this, true);
        activityTimeText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_list_header_activity_time);
        districtText = (TextView) contentView.findViewById(R.id.gcsdk_item_ranking_list_header_district);
        headerImage = (ImageView) contentView.findViewById(R.id.gcsdk_item_ranking_header_img);
        return contentView;
    }

    @Override
    public void onBindData(View contentView, ActivityRankDto rankDto) {
        if (mData == null) {
            return;
        }

        // A missing or empty picture URL hides the image with GONE, so it takes no space in the
        // header.
        if (!TextUtils.isEmpty(mData.getActivityPic())) {
            headerImage.setVisibility(VISIBLE);
            ImageLoaderHelper.getInstance().loadImage(mData.getActivityPic(), headerImage, null);
        } else {
            headerImage.setVisibility(GONE);
        }

        // Both timestamps are formatted up front but used only while the end time is ahead. Once
        // it has passed, a fixed string resource replaces the range.
        String activityStart = DateUtil.formatTimestamp(mData.getRankStartTime(), DateUtil.slashDateTimeFormat);
        String activityEnd = DateUtil.formatTimestamp(mData.getRankEndTime(), DateUtil.slashDateTimeFormat);
        if (mData.getRankEndTime() > System.currentTimeMillis()) {
            activityTimeText.setText(activityStart + " - " + activityEnd);
        } else {
            activityTimeText.setText(R.string.gcsdk_home_ranking_activity_over);
        }
        // Starts empty so the first name found gets no leading separator.
        String districts = "";
        // A null realm list clears the district text and ends the bind. An empty list goes on
        // instead and formats an empty name string.
        if (mData.getRealmList() == null) {
            districtText.setText("");
            return;
        }
        // Joins at most the first two realm names and skips empty names. The separator "、" goes
        // only between two names, so ["A","B","C"] gives "A、B".
        for (int i = 0; i < 2 && i < mData.getRealmList().size(); i++) {
            RankRealmDto realm = mData.getRealmList().get(i);
            if (!TextUtils.isEmpty(realm.getRealmName())) {
                if (!districts.isEmpty()) {
                    districts += "、";
                }
                districts += realm.getRealmName();
            }
        }
        // With more than two realms some names were left out, so the
        // gcsdk_ranking_activity_district format is used. Two or fewer use
        // gcsdk_ranking_activity_district2.
        if (mData.getRealmList().size() > 2) {
            districtText.setText(getString(R.string.gcsdk_ranking_activity_district, districts));
        } else {
            districtText.setText(getString(R.string.gcsdk_ranking_activity_district2, districts));
        }

    }
}
