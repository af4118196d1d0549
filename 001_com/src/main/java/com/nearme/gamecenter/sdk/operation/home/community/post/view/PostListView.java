/*
 * Builds the home feed's post section: a vertical container that gets one PostItemView row per
 * non-video post, plus an optional "more" entry that leads to the game center community. Rows are
 * created and bound in list order, and the section's own position is passed to every row. The more
 * entry reports its clicks and, once visible, a single exposure event.
 */
package com.nearme.gamecenter.sdk.operation.home.community.post.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeCallback;
import com.oppo.game.sdk.domain.dto.infoflow.TribeBlogDTO;

import java.util.List;

public class PostListView implements HomeCallback<List<TribeBlogDTO>> {

    private LinearLayout container;
    private Context context;
    /**
     * Root inflated by createView. The container lives inside it, so createView must run before
     * bindData or addMoreEntry.
     */
    View itemView;

    /**
     * Tracks only the more entry's exposure; row exposures are tracked by each PostItemView.
     */
    private boolean exposed = false;

    public View createView(Context context) {
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.gcsdk_home_post_layout_item, null);
        container = itemView.findViewById(R.id.gcsdk_home_post_layout_ll);
        return itemView;
    }

    @Override
    public void bindData(final Context context, List<TribeBlogDTO> tribeBlogDtoList, int position) {
        // already bound
        if (container.getChildCount() > 0) {
            return;
        }
        // Each row receives the section's position, so ids 7 and 9 at position 2 report exposure
        // keys "7-2" and "9-2".
        for (TribeBlogDTO tribeBlogDTO : tribeBlogDtoList) {
            // video posts are only logged, not shown
            if (tribeBlogDTO.getVideoDTO() != null) {
                GameLogger.logDebug("video-post", "tribeBlogDto --> videoDTO --> url --> " + tribeBlogDTO.getVideoDTO().getVideoUrl());
            } else {
                PostItemView postItemView = new PostItemView();
                // createView runs before bindData because the row's bind writes into the views
                // that createView makes.
                View view = postItemView.createView(context);
                postItemView.bindData(context, tribeBlogDTO, position);
                container.addView(view);
            }
        }
    }

    /**
     * Adds nothing for a null or empty url. Call it after bindData: once the container has
     * children, bindData returns without adding posts.
     */
    public void addMoreEntry(final String url) {
        if (!TextUtils.isEmpty(url)) {
            View moreItem = LayoutInflater.from(context).inflate(R.layout.gcsdk_home_forum_more_item, null);
            moreItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three outcomes report COMMUNITY_PAGE_ENTER_CLICK. Both failure cases tag
                    // it with jump_to update_gc, though only the outdated-app case shows an update
                    // message.
                    if (SdkUtil.canLaunchGCApp(context)) {

                        if (GcLauncherManager.isUpgradeSupported(context)) {
                            // Navigates to the given url with enterMod CommunityBottomEnter_2
                            // appended, using scene /home/community, module 2 and page 4.
                            GcLauncherManager.navigateWithSceneAndPage(context,
                                    UriUtil.appendQueryParam(url, "enterMod", "CommunityBottomEnter_2")
                                    , "/home/community", "2", "4");
                            StatHelper.reportFlag(context, "100157", "5742", "0:0",false);
                            StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_PAGE_ENTER_CLICK);
                        } else {
                            StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_PAGE_ENTER_CLICK, new BuilderMap().put_("jump_to", "update_gc"));
                            ToastUtil.showToastById(context, R.string.gcsdk_new_forum_warnning);
                        }
                    } else {
                        StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_PAGE_ENTER_CLICK, new BuilderMap().put_("jump_to", "update_gc"));
                        ToastUtil.showToastById(context, R.string.gcsdk_can_not_jump_gc);
                    }
                }
            });
            // Appended after any post rows, so it shows at the bottom when called after bindData.
            container.addView(moreItem);

            //exposure entry
            final View moreText = moreItem.findViewById(R.id.forward_text);
            final Rect visibleRect = new Rect();
            // Watches the label inside the entry; the first layout pass in which any part of it is
            // on screen fires the exposure, and only once.
            moreText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    boolean visiable = moreText.getLocalVisibleRect(visibleRect);
                    if (!exposed && visiable) {
                        StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_PAGE_ENTER_EXPOSED);
                        exposed = true;
                    }
                }
            });


        }
    }
}
