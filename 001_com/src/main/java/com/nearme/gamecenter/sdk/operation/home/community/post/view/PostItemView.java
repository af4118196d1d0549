/*
 * Renders one community post row and handles its exposure and click reporting. createView inflates
 * the layout. bindData fills the title, relative time, formatted view, comment and like counts and
 * an optional image. It also registers a layout listener that reports one exposure once the row is
 * on screen. Clicks on type 0 posts post an in-SDK route to the detail page through EventBus;
 * other types jump into the game center app.
 */
package com.nearme.gamecenter.sdk.operation.home.community.post.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeCallback;
import com.nearme.gamecenter.sdk.operation.home.community.CommunityFormatter;
import com.oppo.game.sdk.domain.dto.infoflow.ImageDTO;
import com.oppo.game.sdk.domain.dto.infoflow.TribeBlogDTO;
import com.belraren.imageloader.DisplayOptions;

/**
 * One post row in the home feed. createView must run before bindData, which writes into the views
 * it creates.
 */
public class PostItemView implements HomeCallback<TribeBlogDTO> {

    private TextView titleView;
    private TextView timeView;
    private TextView viewCountView;
    private TextView commentCountView;
    private TextView likeCountView;
    private ImageView imageView;
    private Context context;
    private TribeBlogDTO blog;
    private View itemView;

    /**
     * Per instance, so each row reports at most one exposure however many layout passes occur.
     */
    private boolean exposed = false;

    public View createView(Context context) {
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.gcsdk_home_post_item_alternative, null);
        titleView = itemView.findViewById(R.id.tv_note_title);
        timeView = itemView.findViewById(R.id.tv_time);
        viewCountView = itemView.findViewById(R.id.tv_view_value);
        commentCountView = itemView.findViewById(R.id.tv_comment_value);
        likeCountView = itemView.findViewById(R.id.tv_like_value);
        imageView = itemView.findViewById(R.id.community_single_img);
        return itemView;
    }

    @Override
    public void bindData(final Context context, final TribeBlogDTO blog, final int position) {
        // For null or video posts the row keeps its inflated defaults and gets no click listener
        // or exposure tracking.
        if (blog == null) {
            return;
        }
        // video posts are not shown
        if (blog.getVideoDTO() != null) {
            return;
        }
        // Reused across layout passes as the out-parameter for getLocalVisibleRect.
        final Rect visibleRect = new Rect();
        // A listener is added on each bindData call to this instance and is not removed here.
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getLocalVisibleRect is true once any part of the row is on screen. For example,
                // blog id 42 at position 3 reports the key "42-3".
                if (!exposed && itemView.getLocalVisibleRect(visibleRect)) {
                    BuilderMap kv = new BuilderMap()
                            .put_("source_key", blog.getSourceKey())
                            .put_("board_id", String.valueOf(blog.getBoardId()))
                            .put_("post_id", String.valueOf(blog.getId()));
                    StatHelper.reportMap(context, "100157",
                            "5729", blog.getId() + "-" + position, kv, false);
                    // Set after the report so that later layout passes, which fire often, do not
                    // send it again.
                    exposed = true;
                }
            }
        });
        this.blog = blog;
        titleView.setText(blog.getTitle());
        timeView.setText(DateUtil.formatRelativeTime(context, blog.getLastPostTime()));
        viewCountView.setText(CommunityFormatter.formatCount(context, blog.getPv()));
        commentCountView.setText(CommunityFormatter.formatCount(context, blog.getCommentNum()));
        likeCountView.setText(CommunityFormatter.formatCount(context, blog.getPraiseNum()));

        // Runs after the text fields; it hides the image view when the post has no image or an
        // empty url.
        bindImage(blog);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 posts open inside the SDK; any other type leaves for the game center app.
                if (blog.getType() == 0) {
                    openDetail(blog,context,blog, position);
                } else {
                    jumpCommunity(context, blog, position, blog);
                }
            }
        });
    }

    /**
     * blog and postBlog are the same object from the click handler. The route is posted only when
     * a top activity exists, but the click is reported either way.
     */
    private void openDetail(TribeBlogDTO blog, Context context, TribeBlogDTO postBlog, int position) {
        if (BaseActivity.getTopActivity() != null) {
            // The dialog title is read through the context saved in createView, not the parameter.
            EventBus.getInstance().post(new ActivityRouter(BaseActivity.getTopActivity(), "games://sdk/home/community/post/detail")
                    .putExtra("BUNDLE_KEY_DIALOG_TITTLE", this.context.getString(R.string.gcsdk_post_detail))
                    .putExtra("COMMUNITY_POST_ID", blog.getId() + "")
                    .putExtra("COMMUNITY_POST_BOARD_ID", blog.getBoardId() + "")
                    .putExtra("COMMUNITY_POST_SOURCE_KEY", blog.getSourceKey()));

        }
        // post_id combines the id and the row position, so id 42 at position 3 gives "42-3".
        BuilderMap kv = new BuilderMap()
                .put_("post_id", postBlog.getId() + "-" + position)
                .put_("source_key",blog.getSourceKey())
                .put_("board_id",String.valueOf(blog.getBoardId()));
        StatHelper.reportMap(context, "100157", "5715",
                null, kv, false);

    }

    /**
     * Unlike openDetail, nothing is reported when the app cannot be launched. An outdated app
     * still counts as a click after its update toast.
     */
    private void jumpCommunity(Context context, TribeBlogDTO blog, int position, TribeBlogDTO postBlog) {
        if (SdkUtil.canLaunchGCApp(context)) {

            if (GcLauncherManager.isUpgradeSupported(context)) {
                String h5Url = blog.getH5Url();
                if (!TextUtils.isEmpty(h5Url)) {
                    // Unlike the detail header, the H5 url is opened as is, with no enterMod query
                    // parameter appended.
                    new ActivityRouteBuilder(this.context, h5Url)
                            .putField("jump_scene", "/home/community")
                            .putField("enterMod", "sdk_info_flow")
                            .putField("goback", "1")
                            .start();
                } else {
                    GcLauncherManager.navigateWithScene(this.context, "oaps://gc/home?enterMod=sdk_community&m=32", "/home/community");
                }
            } else {
                ToastUtil.showToastById(context, R.string.gcsdk_please_update_gc);
            }

            BuilderMap kv = new BuilderMap()
                    .put_("post_id", blog.getId() + "-" + position)
                    .put_("source_key", postBlog.getSourceKey())
                    .put_("board_id", String.valueOf(postBlog.getBoardId()));
            StatHelper.reportMap(context, "100157", "5715",
                    null, kv, true);
        } else {
            ToastUtil.showToastById(context, R.string.gcsdk_can_not_jump_gc);
        }
    }

    private void bindImage(TribeBlogDTO blog) {
        ImageDTO imageDTO = blog.getImageDTO();
        // bindData returns early for video posts, so from there this branch only logs.
        if(blog.getVideoDTO() != null) {
            GameLogger.logDebug("HomePostItem-bindImgPart", "videoDto should be null");
        }else if (imageDTO != null) {
            loadImage(imageDTO.getUrl());
        } else {
            hideImage();
        }
    }

    private void hideImage() {
        imageView.setVisibility(View.GONE);
    }

    /**
     * An empty or null url hides the image instead of loading nothing; a fresh default
     * DisplayOptions is built for each load.
     */
    private void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().loadImage(url, imageView, new DisplayOptions.Builder().build());
        } else {
            hideImage();
        }
    }

}
