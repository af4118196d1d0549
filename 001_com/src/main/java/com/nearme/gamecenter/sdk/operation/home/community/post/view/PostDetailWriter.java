/*
 * Header view for a post detail page. It shows the author's round avatar, nickname and publish
 * date from a ThreadSummaryDto, and makes the avatar and the follow label clickable. A click opens
 * the game center app through the post's H5 url or a community fallback link when the app is
 * installed and new enough; otherwise it shows a toast. It then reports a statistics event chosen
 * by which view was tapped. The source key comes from the caller through setSourceKey and is added
 * to those events. onCreateView binds the four view fields that onBindData later writes into.
 */
package com.nearme.gamecenter.sdk.operation.home.community.post.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.heytap.cdo.tribe.domain.dto.ThreadSummaryDto;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.belraren.imageloader.DisplayOptions;

public class PostDetailWriter extends BaseView<ThreadSummaryDto> {

    private ImageView avatarView;

    private TextView nameView;

    private TextView timeView;

    private TextView attentionView;

    /**
     * Shared by every bind; circle cropping makes the avatar round.
     */
    private DisplayOptions imageOptions = new DisplayOptions.Builder().setCircle(true).build();

    /**
     * Never assigned inside this class, so it stays null in reported events until the caller
     * invokes setSourceKey.
     */
    private String sourceKey;

    public PostDetailWriter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root) {
        View layout = inflater.inflate(R.layout.gcsdk_comm_post_header_writer, this, true);
        avatarView = layout.findViewById(R.id.gcsdk_comm_post_header_writer_iv);
        nameView = layout.findViewById(R.id.gcsdk_comm_post_header_writer_name_tv);
        timeView = layout.findViewById(R.id.gcsdk_comm_post_header_writer_time_tv);
        attentionView = layout.findViewById(R.id.gcsdk_comm_post_header_writer_attention_tv);
        return layout;
    }

    @Override
    public void onBindData(View view, final ThreadSummaryDto dto) {
        // Without a user there is nothing to show, so the header keeps whatever it displayed
        // before and no click listeners are set.
        if (dto==null || dto.getUser()==null) {
            return;
        }
        ImageLoaderHelper.getInstance().loadImage(dto.getUser().getAvatar(), avatarView, imageOptions);
        nameView.setText(dto.getUser().getNickName());
        timeView.setText(DateUtil.formatTimestamp(dto.getPublishedTime(), DateUtil.chineseMonthDayFormat));

        // One listener serves both the avatar and the follow label. Navigation runs before
        // reporting, and reportClick tells the two views apart by id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComment(dto);
                reportClick(v, dto);

            }
        };
        avatarView.setOnClickListener(clickListener);
        attentionView.setOnClickListener(clickListener);


    }

    /**
     * Picks the event by the clicked view's id, and a click from any other view reports nothing.
     * post_id and board_id are stringified numbers, so id 42 gives "42".
     */
    private void reportClick(View v, ThreadSummaryDto dto) {
        if (v.getId() == R.id.gcsdk_comm_post_header_writer_iv) {
            StatisticsEnum.statistics(StatisticsEnum.EVENT_POST_DETAIL_AUTH_ICON, new BuilderMap()
                    .put_("source_key", sourceKey)
                    .put_("post_id", dto.getId() + "")
                    .put_("board_id", dto.getBoardSummary().getId() + "")
                    .put_("app_id", String.valueOf(ScreenUtil.getAppId())));
        } else if (v.getId() == R.id.gcsdk_comm_post_header_writer_attention_tv) {
            StatisticsEnum.statistics(StatisticsEnum.EVENT_POST_DETAIL_FAV_CLICK, new BuilderMap()
                    .put_("source_key", sourceKey)
                    .put_("post_id", dto.getId() + "")
                    .put_("board_id", dto.getBoardSummary().getId() + "")
                    .put_("app_id", String.valueOf(ScreenUtil.getAppId())));
        }
    }

    private void openComment(ThreadSummaryDto dto) {
        // Only when the game center app can be launched does a jump or update prompt happen and
        // the comment-click event get counted; otherwise a cannot-jump toast shows.
        if (SdkUtil.canLaunchGCApp(mContext)) {

            // An installed app that is too old for this jump gets an update toast instead of
            // navigation.
            if (GcLauncherManager.isUpgradeSupported(mContext)) {
                String h5Url = dto.getH5Url();
                // A non-empty H5 url is opened through the router with enterMod ThreadFollow_2
                // appended as a query parameter plus fixed extra fields. An empty or null url
                // falls back to the community home oaps link with the same scene, module 2 and
                // page 3.
                if (!TextUtils.isEmpty(h5Url)) {
                    new ActivityRouteBuilder(mContext,
                            UriUtil.appendQueryParam(h5Url, "enterMod", "ThreadFollow_2")).
                            putField("enterMod", "sdk_info_flow").
                            putField("goback", "1").
                            putField("jump_scene", "/home/community").
                            putField("module_id", "2").
                            putField("page_id", "3").
                            start();

                } else {
                    GcLauncherManager.navigateWithSceneAndPage(mContext,
                            UriUtil.appendQueryParam("oaps://gc/home?enterMod=sdk_community&m=32", "enterMod",
                                    "ThreadFollow_2"), "/home/community", "2", "3");
                }
            } else {
                ToastUtil.showToastById(mContext, R.string.gcsdk_please_update_gc);
            }

            // Counted whether or not navigation happened, as long as the app is launchable.
            StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_DETAIL_POST_COMMENT_CLICK);
        } else {
            ToastUtil.showToastById(mContext, R.string.gcsdk_can_not_jump_gc);
        }

    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

}
