/*
 * Shows one community post inside a dialog fragment. onLoadData reads the post, board and source
 * ids from its bundle and asks a view model for the post detail, so it must run before onBindView,
 * which observes that model's detail and error data. When a detail arrives, the header, writer, an
 * HTML body text view and a "read comments" card are added to the container, and statistics events
 * carry the same post, source, board and app id fields. Images in the HTML body load
 * asynchronously through an inner image getter that scales each bitmap to the text view width.
 */
package com.nearme.gamecenter.sdk.operation.home.community.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.cdo.component.router.RouterRequest;
import com.heytap.cdo.tribe.domain.dto.ThreadDetailDto;
import com.heytap.cdo.tribe.domain.dto.ThreadSummaryDto;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.community.post.view.PostDetailHeaderTitle;
import com.nearme.gamecenter.sdk.operation.home.community.post.view.PostDetailWriter;
import com.nearme.gamecenter.sdk.operation.home.community.post.viewmodel.PostDetailViewModelViewModel;
import com.belraren.imageloader.ImageLoadOptions;

import androidx.lifecycle.Observer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class CommunityPostDetailFragment extends AbstractDialogFragment {

    /**
     * Bundle keys read in onLoadData; the post id is what gets sent to the view model, the other
     * two only feed statistics and the writer view.
     */
    public static final String COMMUNITY_POST_ID = "COMMUNITY_POST_ID";
    public static final String COMMUNITY_POST_BOARD_ID = "COMMUNITY_POST_BOARD_ID";
    public static final String COMMUNITY_POST_SOURCE_KEY = "COMMUNITY_POST_SOURCE_KEY";
    /**
     * Created in onLoadData, so onBindView relies on onLoadData having run first or this is still
     * null.
     */
    PostDetailViewModelViewModel mPostDetailViewModelViewModel;
    private String mPostId;
    private String mBoardId;
    private String mSourceKey;

    private LoadingView mPostDetailLoadingView;
    private LinearLayout mPostDetailContainer;
    private PostDetailHeaderTitle mPostDetailHeaderTitle;
    private PostDetailWriter mPostDetailWriter;

    // 前往论坛
    private View mPostDetailCheckCommentView;

    private BaseActivity mContext;
    /**
     * Keeps the comment card exposure event to at most one per fragment instance, since the global
     * layout listener fires on every layout pass.
     */
    private boolean mCheckCommentViewReported = false;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // With a null bundle the post id stays "0" while the board id and source key stay null,
        // and those nulls go into the statistics maps as they are.
        mPostId = "0";
        if (savedInstanceState != null) {
            mPostId = savedInstanceState.getString(COMMUNITY_POST_ID, "0");
            mBoardId = savedInstanceState.getString(COMMUNITY_POST_BOARD_ID, "0");
            mSourceKey = savedInstanceState.getString(COMMUNITY_POST_SOURCE_KEY, "");
        }
        mPostDetailViewModelViewModel = new PostDetailViewModelViewModel();
        mPostDetailViewModelViewModel.requestPostDetail(mPostId);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        View contentView = inflater.inflate(R.layout.gcsdk_home_community_post_detail, null);
        mPostDetailContainer = contentView.findViewById(R.id.gcsdk_home_comm_post_detail_container);
        mPostDetailLoadingView = contentView.findViewById(R.id.gcsdk_comm_post_detail_loading);
        return contentView;
    }

    @Override
    protected void onBindView(View contentView) {
        // Used as the context for the header and writer views and for the launch and toast calls
        // in jump2Forum.
        mContext = getPlugin();
        mPostDetailViewModelViewModel.getLiveData().observe(this, new Observer<ThreadDetailDto>() {
            @Override
            public void onChanged(ThreadDetailDto threadDetailDto) {
                // Loading is hidden and the container shown before the null check, so a null
                // detail leaves an empty but visible container.
                mPostDetailLoadingView.hideLoading();
                mPostDetailContainer.setVisibility(View.VISIBLE);
                if (null == threadDetailDto) {
                    return;
                }
                final ThreadSummaryDto summary = threadDetailDto.getThreadSummary();
                StatisticsEnum.statistics(StatisticsEnum.EVENT_POST_DETAIL_EXPOSED,
                        new BuilderMap()
                                .put_("post_id", String.valueOf(mPostId))
                                .put_("source_key", mSourceKey)
                                .put_("board_id",mBoardId)
                                .put_("app_id", String.valueOf(ScreenUtil.getAppId())));
                // These create the header and writer only when missing, so on the first callback
                // the container order is header, writer, body text, comment card.
                setPostDetailHeaderTitle();
                setPostDetailWriter();
                mPostDetailHeaderTitle.setData(summary);
                mPostDetailWriter.setData(summary);
                mPostDetailWriter.setSourceKey(mSourceKey);

                // A body text view is built and appended on each detail callback.
                TextView textView = new TextView(getPlugin());
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(0xffffffff);
                mPostDetailContainer.addView(textView);

                // The getter keeps this text view so it can re-set the text once an image arrives.
                Html.ImageGetter imgGetter = new PostImageGetter(getPlugin(), textView);
                String content = threadDetailDto.getContent();
                if(null == content) {
                    content = "";
                }
                // fromHtml calls imgGetter.getDrawable once per img tag during parsing; each call
                // returns an empty placeholder that is filled later.
                Spanned html = Html.fromHtml(content, imgGetter, null);
                textView.setText(html);
                // 60dp floor keeps the body area visible when the content is empty or only holds
                // images that are still loading.
                textView.setMinimumHeight(DensityUtil.dpToPx(getPlugin(), 60.0F));

                // Created at most once; the click listener is replaced on each callback so it
                // always jumps with the latest summary.
                addPostDetailCheckCommentView();
                mPostDetailCheckCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump2Forum(summary);
                    }
                });
                // One Rect is reused for every visibility check below.
                final Rect rect = new Rect();
                mPostDetailCheckCommentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // getLocalVisibleRect is true when any part of the card is on screen, so
                        // partial exposure counts.
                        if (mPostDetailCheckCommentView.getLocalVisibleRect(rect) && !mCheckCommentViewReported) {
                            // 阅读评论卡片曝光
                            StatisticsEnum.statistics(StatisticsEnum.EVENT_POST_DETAIL_READ_COMMENTS_EXPOSED,
                                    new BuilderMap()
                                            .put_("post_id", String.valueOf(mPostId))
                                            .put_("source_key", mSourceKey)
                                            .put_("board_id",mBoardId)
                                            .put_("app_id", String.valueOf(ScreenUtil.getAppId())));
                            mCheckCommentViewReported = true;
                        }
                    }
                });
            }
        });

        mPostDetailViewModelViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                mPostDetailContainer.setVisibility(View.GONE);
                // A single space is passed as the message with the failed result type; the message
                // text itself is not used otherwise.
                mPostDetailLoadingView.showResult(" ",LoadingView.RESULT_TYPE_FAILED);
            }
        });
    }

    /**
     * The comments click is recorded in every branch; both the update-not-supported and the
     * cannot-launch branches tag it with jump_to=update_gc.
     */
    private void jump2Forum(ThreadSummaryDto summary) {
        if (SdkUtil.canLaunchGCApp(mContext)) {
            // 阅读评论点击
            StatisticsEnum.statistics(StatisticsEnum.EVENT_POST_DETAIL_READ_COMMENTS_CLICK,
                    new BuilderMap()
                            .put_("post_id", String.valueOf(mPostId))
                            .put_("source_key", mSourceKey)
                            .put_("board_id",mBoardId)
                            .put_("app_id", String.valueOf(ScreenUtil.getAppId())));
            // The not-supported branch reports the click twice, once above without jump_to and
            // once below with it.
            if (GcLauncherManager.isUpgradeSupported(mContext)) {
                String h5Url = summary.getH5Url();
                // With no H5 url, it falls back to the fixed oaps community home link. Both
                // targets get enterMod ThreadComment_2 through UriUtil.appendQueryParam.
                if (TextUtils.isEmpty(h5Url)) {
                    new RouterRequest(mContext, UriUtil.appendQueryParam("oaps://gc/home?enterMod=sdk_community&m=32", "enterMod", "ThreadComment_2"))
                            .addParam("jump_scene", "/home/community")
                            .addParam("module_id", "2")
                            .addParam("page_id", "2")
                            .navigate();
                } else {
                    // The H5 target also gets enterMod "11" and goback "1" as router params, on
                    // top of the enterMod query parameter on the url.
                    new RouterRequest(mContext,  UriUtil.appendQueryParam(h5Url, "enterMod", "ThreadComment_2"))
                            .addParam("jump_scene", "/home/community")
                            .addParam("enterMod", "11")
                            .addParam("goback", "1")
                            .addParam("module_id", "2")
                            .addParam("page_id", "2")
                            .navigate();
                }
            } else {
                ToastUtil.showToastById(mContext, R.string.gcsdk_please_update_gc);

                StatisticsEnum.statistics(StatisticsEnum.EVENT_POST_DETAIL_READ_COMMENTS_CLICK,
                        new BuilderMap()
                                .put_("post_id", String.valueOf(mPostId))
                                .put_("source_key", mSourceKey)
                                .put_("board_id",mBoardId)
                                .put_("app_id", String.valueOf(ScreenUtil.getAppId()))
                                .put_("jump_to", "update_gc"));
            }
            // Sent after either inner branch, including the one that only shows the update toast.
            StatisticsEnum.statistics(StatisticsEnum.COMMUNITY_DETAIL_POST_COMMENT_CLICK);
        } else {
            // 阅读评论点击
            StatisticsEnum.statistics(StatisticsEnum.EVENT_POST_DETAIL_READ_COMMENTS_CLICK,
                    new BuilderMap()
                            .put_("post_id", String.valueOf(mPostId))
                            .put_("source_key", mSourceKey)
                            .put_("board_id",mBoardId)
                            .put_("app_id", String.valueOf(ScreenUtil.getAppId()))
                            .put_("jump_to", "update_gc"));
            ToastUtil.showToastById(mContext, R.string.gcsdk_can_not_jump_gc);
        }
    }

    /**
     * No extra work: data arrives through the LiveData observers set up in onBindView.
     */
    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }

    /**
     * The null check stops repeated detail callbacks from adding a second card.
     */
    private void addPostDetailCheckCommentView() {
        if (null == mPostDetailCheckCommentView) {
            mPostDetailCheckCommentView = LayoutInflater.from(getPlugin()).inflate(R.layout.gcsdk_post_detail_comment_item, null);
            mPostDetailContainer.addView(mPostDetailCheckCommentView);
        }
    }

    /**
     * Built once and reused; setData on later callbacks refreshes the same view.
     */
    private void setPostDetailWriter() {
        if (null == mPostDetailWriter) {
            mPostDetailWriter = new PostDetailWriter(mContext);
            mPostDetailWriter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPostDetailContainer.addView(mPostDetailWriter);
        }
    }

    /**
     * Same lazy pattern as the writer so the header is added only once and stays first in the
     * container.
     */
    private void setPostDetailHeaderTitle() {
        if (null == mPostDetailHeaderTitle) {
            mPostDetailHeaderTitle = new PostDetailHeaderTitle(mContext);
            mPostDetailHeaderTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPostDetailContainer.addView(mPostDetailHeaderTitle);
        }
    }

    /**
     * Returns an empty LevelListDrawable at once and fills it when the bitmap loads, then re-sets
     * the text view's text so the span re-measures.
     */
    private class PostImageGetter implements Html.ImageGetter {
        private ImageLoadOptions options;
        private final Context context;
        private final TextView textView;
        /**
         * Holds 0 when the text view has not been laid out yet, which is the case for a view just
         * created in onChanged; applyBitmap reads it again later.
         */
        private float viewWidth = 0;

        /**
         * @param textView needed to invalidate and set the text to itself again when an image has
         *     finished loading
         */
        public PostImageGetter(Context context, TextView textView) {
            this.context = context;
            this.textView = textView;
            options = new ImageLoadOptions.
                    Builder().
                    cacheInMemory(true).
                    build();
            viewWidth = textView.getWidth();
        }

        @Override
        public Drawable getDrawable(String source) {
            // With no levels and zero bounds this placeholder draws nothing and takes no space
            // until applyBitmap fills it.
            LevelListDrawable result = new LevelListDrawable();

            // RGB_565 halves memory per pixel against ARGB_8888; corners are rounded with a 12dp
            // radius.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(context, 12.0F)))
                    .build();
            // A throwaway ImageView is passed as the load target; the result is used only through
            // onLoadingComplete.
            ImageLoaderHelper.loadImage(source, new ImageView(context), imageOptions, new ImageLoaderHelper.LoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, ImageView view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, ImageView view, String failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, ImageView view, Bitmap bitmap) {
                    // Posted to the text view's thread so the drawable and text changes happen on
                    // the UI thread.
                    textView.post(() -> applyBitmap(bitmap, result));
                }

                @Override
                public void onLoadingCancelled(String imageUri, ImageView view) {

                }

                private void applyBitmap(Bitmap bitmap, LevelListDrawable result) {
                    // A width under 1 means it was unknown at construction; by the time a bitmap
                    // lands the view has usually been laid out.
                    if(viewWidth < 1.f) {
                        viewWidth = textView.getWidth();
                    }
                    if (null != bitmap) {
                        int width;
                        // Only shrinks, never enlarges: with viewWidth 720 and a 1080x540 bitmap,
                        // width is 720, factor 0.667 and height 360; a 500 px wide bitmap keeps
                        // its own size with factor 1.
                        if(viewWidth > 0 && bitmap.getWidth() > viewWidth) {
                            width = (int) viewWidth;
                        } else {
                            width = bitmap.getWidth();
                        }
                        float factor = width * 1.0f / bitmap.getWidth();
                        int height = (int) (bitmap.getHeight() * factor);

                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        // The bitmap is the only level, covering 1 to 1, so setLevel(1) below
                        // selects it.
                        result.addLevel(1, 1, drawable);
                        result.setBounds(0, 0, width, height);
                        result.setLevel(1);
                        textView.invalidate();
                        // Setting the same text again forces a new layout, so the span reads the
                        // new bounds instead of the zero-size placeholder.
                        textView.setText(textView.getText());
                    }

                }
            });

            return result;
        }
    }
}
