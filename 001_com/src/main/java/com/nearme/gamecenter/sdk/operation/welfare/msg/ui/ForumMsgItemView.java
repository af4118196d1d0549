/*
 * Renders one forum notification row: onCreateView inflates the row into this view and caches its
 * children, and onBindData fills avatar, name and time from the wrapped tribe message, then fills
 * the description and origin text by message type. Likes show a fixed caption and the thread
 * title; replies to a reply show the reply text and the quoted parent post; replies to a thread
 * show the reply text and the thread title. Tapping the avatar or the origin text opens the link
 * from getUserOaps through the router with the same parameters.
 */
package com.nearme.gamecenter.sdk.operation.welfare.msg.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.SpannableUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.message.tribe.LikeMsg;
import com.oppo.game.sdk.domain.dto.message.tribe.ReplyMsg;
import com.oppo.game.sdk.domain.dto.message.tribe.ReplyToReplyMsg;
import com.oppo.game.sdk.domain.dto.message.tribe.TribeMessageDTO;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;

/**
 * Shows forum message data: likes and replies.
 */

public class ForumMsgItemView extends BaseView<TribeMessageDTO> {

    /**
     * Child views are looked up once in onCreateView; onBindData and resetViews depend on that
     * having run first.
     */
    private TextView commentView;
    private TextView timeView;
    private TextView nameView;
    private TextView descView;
    private TextView originView;
    private ImageView avatarView;

    public ForumMsgItemView(Context context) {
        super(context);

    }

    public ForumMsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumMsgItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup parent) {
        // Attaching to this makes the inflated children descendants of this view, so the later
        // findViewById calls resolve them.
        View v = li.inflate(R.layout.gcsdk_item_forum_msg, this, true);
        avatarView = (ImageView) findViewById(R.id.gcsdk_head_img);
        commentView = (TextView) findViewById(R.id.gcsdk_tv_comment);
        nameView = (TextView) findViewById(R.id.gcsdk_tv_name);
        timeView = (TextView) findViewById(R.id.gcsdk_tv_time);
        descView = (TextView) findViewById(R.id.gcsdk_tv_desc);
        originView = (TextView) findViewById(R.id.gcsdk_tv_origin);
        return v;
    }

    /**
     * Clears every text field and restores the default avatar, used when no message is present so
     * a reused view shows no earlier data.
     */
    private void resetViews() {
        avatarView.setImageResource(R.drawable.gcsdk_default_avatar);
        nameView.setText("");
        timeView.setText("");
        descView.setText("");
        originView.setText("");
    }

    @Override
    public void onBindData(View parent, final TribeMessageDTO data) {
        // Fields are read from mData; a missing wrapper or inner message resets the row and
        // returns before any click listener is set.
        if (mData == null || mData.getTribeMessage() == null) {
            resetViews();
            return;
        }
        // Avatar options: cached in memory and drawn with rounded corners.
        DisplayOptions options = new DisplayOptions.Builder()
                .cacheInMemory(true)
                .roundedCorner(
                        new RoundedCornerConfig.RoundedCornerConfigBuilder(90.0F)
                                .build())
                .build();
        ImageLoaderHelper.getInstance().display(mData.getTribeMessage().getUserIcon(), avatarView, options);
        nameView.setText(mData.getTribeMessage().getUserName());
        timeView.setText(DateUtil.formatTimestamp(mData.getTribeMessage().getTime(), DateUtil.dateTimeFormat));
        // 14: like, 13: reply to a reply, 12: reply to a thread
        if (mData.getType() == 14) {
            LikeMsg d = (LikeMsg) mData.getTribeMessage();
            descView.setText(getResources().getString(R.string.gcsdk_msg_forum_agree));
            // The origin line is the origin prefix followed by the raw thread title. The bold span
            // covers the first three characters, and the whole string is resized to the TF06
            // dimension.
            String tmp =
                    getResources().getString(R.string.gcsdk_msg_forum_origin) + d.getThreadTitle();
            SpannableString str = new SpannableString(tmp);
            str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableUtil.applyTextSize(getContext(),
                    (int) getResources().getDimension(R.dimen.TF06), str);
            originView.setText(str);
        } else {
            if (mData.getType() == 13) {
                ReplyToReplyMsg r = (ReplyToReplyMsg) mData.getTribeMessage();
                String content = r.getReplyPostContent();
                // TextUtils.isEmpty treats null and empty alike, so either leaves the description
                // blank.
                if (TextUtils.isEmpty(content)) {
                    descView.setText("");
                } else {
                    SpannableString str = new SpannableString(content);
                    descView.setText(SpannableUtil.applyTextSize(getContext(),
                            (int) getResources().getDimension(R.dimen.TF06), str));
                }

                String key = getResources().getString(R.string.gcsdk_msg_forum_reply) + r.getParentUserName() + ":";
                String title = r.getParentPostContent();
                // An empty or null title becomes "" so fromHtml gets a non-null input.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                // Concatenating the Spanned from Html.fromHtml into a String keeps only its plain
                // text, so tags in the parent post are stripped and HTML styling is lost. The bold
                // span then covers exactly key: the reply prefix, parent name and colon. For
                // example, a 10-character key bolds indices 0 to 9.
                String tmp = key + "\n" + Html.fromHtml(title);
                SpannableString str = new SpannableString(tmp);
                str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, key.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableUtil.applyTextSize(getContext(),
                        (int) getResources().getDimension(R.dimen.TF06), str);
                originView.setText(str);
            } else if (mData.getType() == 12) {
                ReplyMsg d = (ReplyMsg) mData.getTribeMessage();
                String content = d.getReplyPostContent();
                if (TextUtils.isEmpty(content)) {
                    descView.setText("");
                } else {
                    SpannableString str = new SpannableString(content);
                    descView.setText(SpannableUtil.applyTextSize(getContext(),
                            (int) getResources().getDimension(R.dimen.TF06), str));
                }
                String title = d.getThreadTitle();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                String tmp =
                        getResources().getString(R.string.gcsdk_msg_forum_origin) + Html
                                .fromHtml(title);
                SpannableString str = new SpannableString(tmp);
                // As with likes, the first three characters are bolded, and the title passes
                // through Html.fromHtml and concatenation, so only its plain text remains.
                str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableUtil.applyTextSize(getContext(),
                        (int) getResources().getDimension(R.dimen.TF06), str);
                originView.setText(str);
            }


        }
        // The listener reads mData when tapped, so it follows whatever item the view holds at that
        // moment; the route carries jump scene, package, app id and entry module.
        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityRouteBuilder(getContext(),
                        mData.getTribeMessage().getUserOaps())
                        .addParam("jump_scene", "/home/message")
                        .addParam("pkg",
                                ScreenUtil.getPackageName()).addParam("id",
                                String.valueOf(ScreenUtil.getAppId()))
                        .addParam("enterMod",
                                "sdk_message")
                        .navigate();
            }
        });
        // Same route as the avatar tap, so both areas lead to the getUserOaps link.
        originView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityRouteBuilder(getContext(),
                        mData.getTribeMessage().getUserOaps())
                        .addParam("jump_scene", "/home/message")
                        .addParam("pkg",
                                ScreenUtil.getPackageName()).addParam("id",
                                String.valueOf(ScreenUtil.getAppId()))
                        .addParam("enterMod",
                                "sdk_message")
                        .navigate();
            }
        });

    }


}
