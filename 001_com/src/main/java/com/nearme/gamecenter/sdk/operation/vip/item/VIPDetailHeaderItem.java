/*
 * Renders the VIP detail header from a VipDetailDto: background and badge images, the user's
 * avatar and account name, the level name, points progress and an upgrade hint, all tinted by a
 * per-level theme. onCreateView inflates the layout and caches the child views; onBindData then
 * fills them from mData, calls initAvatar, and calls updateLevelStyle for colours and the progress
 * bar. Avatar loading is asynchronous, through the account service callback. Clicks on the
 * privilege text, the background and the level-rule label route to other screens through onClick.
 */
package com.nearme.gamecenter.sdk.operation.vip.item;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.VipLevelUtils;
import com.nearme.gamecenter.sdk.operation.vip.theme.VipLevelTheme;
import com.oppo.game.sdk.domain.dto.user.VipDetailDto;
import com.belraren.imageloader.DisplayOptions;

import java.net.URLEncoder;

public class VIPDetailHeaderItem extends BaseView<VipDetailDto> implements View.OnClickListener {

    /**
     * Each view field stays null until onCreateView runs, so onBindData and onClick rely on the
     * layout having been inflated first.
     */
    private ImageView bgView;
    private ImageView avatarView;
    private ImageView levelMetalView;
    private ImageView progressView;

    private TextView privilegeDescView;
    private TextView nameView;
    private TextView levelNameView;
    private TextView progressValueView;
    private TextView upgradeHintView;
    private TextView levelRuleView;

    public VIPDetailHeaderItem(Context context) {
        super(context);
    }

    public VIPDetailHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VIPDetailHeaderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot true places the header layout inside this view, so the
        // returned view is this container and the lookups below search the inflated tree.
        View view = inflater.inflate(R.layout.gcsdk_vip_list_header, this, true);
        bgView = (ImageView) view.findViewById(R.id.gcsdk_vip_list_bg);

        avatarView = (ImageView) view.findViewById(R.id.gcsdk_vip_list_avatar);
        levelMetalView = (ImageView) view.findViewById(R.id.gcsdk_vip_list_level_metal);
        progressView = (ImageView) view.findViewById(R.id.gcsdk_vip_progress);

        privilegeDescView = (TextView) view.findViewById(R.id.gcsdk_vip_list_privilege_desc);
        nameView = (TextView) view.findViewById(R.id.gcsdk_vip_list_name);
        levelNameView = (TextView) view.findViewById(R.id.gcsdk_vip_level_name);
        progressValueView = (TextView) view.findViewById(R.id.gcsdk_vip_progress_value);
        upgradeHintView = (TextView) view.findViewById(R.id.gcsdk_vip_list_upgrade_hint);

        levelRuleView = (TextView) view.findViewById(R.id.gcsdk_vip_list_level_rule);

        return view;
    }

    @Override
    public void onBindData(View view, VipDetailDto data) {
        // The guard reads the mData field rather than the data argument; when it is null, nothing
        // is bound and no exposure event is sent.
        if (mData == null || getContext() == null) {
            GameLogger.debug("VIPListHeaderItem", "onBindData::mData == null");
            return;
        }

        // The exposure event is reported on every bind, so binding the same header again reports
        // it again.
        StatHelper.reportExposure(getContext(),"100164",
                "7026",true,"",null,true);

        GameLogger.debug("VIPListHeaderItem", "bgUrl = " + mData.getBackground() + " metalUrl = " + mData.getBadge());
        // The background gets a rounded-corner radius of 12.0F; an empty URL skips loading, so the
        // view keeps whatever image it already had.
        DisplayOptions options = new DisplayOptions.Builder()
                .roundedCorner(new com.belraren.imageloader.RoundedCornerConfig.RoundedCornerConfigBuilder(12.0F).build())
                .build();
        if (!TextUtils.isEmpty(mData.getBackground()))
            ImageLoaderHelper.getInstance().loadImage(mData.getBackground(), bgView, options);

        DisplayOptions optionsMetal = new DisplayOptions.Builder()
                .build();
        if (!TextUtils.isEmpty(mData.getBadge()))
            ImageLoaderHelper.getInstance().loadImage(mData.getBadge(), levelMetalView, optionsMetal);
        privilegeDescView.setText(mData.getDocuments());

        // initAvatar returns before the avatar URL arrives; the image is set later from its
        // callback.
        initAvatar();
        // The name is written only when the account service is found; otherwise nameView keeps its
        // previous text.
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface != null) {
            nameView.setText(accountInterface.getGameLoginInfo().getShowAccountName());
        }
        levelNameView.setText(VipLevelUtils.getLevelName(getContext(), mData.getLevel()));

        // Level 11 or above is treated as the top level, showing only the points and the max-level
        // hint. Otherwise, for level 3 with 300 user points and 1000 VIP points, the text is
        // "300/1000" and the hint gets a gap of 700 and the name of level 4.
        if (mData.getLevel() >= 11) {
            progressValueView.setText(String.valueOf(mData.getUserPoints()));
            upgradeHintView.setText(R.string.gcsdk_vip_list_max_level_hint);
        } else {
            progressValueView.setText(mData.getUserPoints() +
                    "/" + mData.getVipPoints());
            upgradeHintView.setText(getString(R.string.gcsdk_vip_list_upgrade_hint,
                    String.valueOf(mData.getVipPoints() - mData.getUserPoints()), VipLevelUtils.getLevelName(getContext(), mData.getLevel() + 1)));
        }
        // Runs after the texts are set because it only changes their colours and the progress bar,
        // reading the level and points from mData again.
        updateLevelStyle();

        // Listeners are set on each bind; setting one again replaces the previous listener, so
        // repeat binds do not stack handlers.
        privilegeDescView.setOnClickListener(this);
        levelRuleView.setOnClickListener(this);
        bgView.setOnClickListener(this);
    }

    /**
     * Picks the theme for the current level and applies its colours to the texts, the progress bar
     * and the level-rule label; mData must be non-null when this is called.
     */
    private void updateLevelStyle() {
        VipLevelTheme theme = VipLevelTheme.forLevel(mData.getLevel());

        nameView.setTextColor(theme.getNameColor());
        levelNameView.setTextColor(theme.getLevelNameColor());
        progressValueView.setTextColor(theme.getProgressValueColor());

        // The theme's progress drawable must be a LayerDrawable whose layer at index 1 is a
        // ClipDrawable, or the casts below throw ClassCastException.
        progressView.setImageResource(theme.getProgressDrawable());
        ClipDrawable d = (ClipDrawable) ((LayerDrawable) progressView.getDrawable()).getDrawable(1);
        // ClipDrawable levels run from 0 to 10000. For 300 of 1000 points the ratio 0.3 gives
        // 3000, so 30% of the bar shows; the float cast keeps the ratio from being truncated to 0
        // by integer division.
        if (mData.getLevel() >= 11)
            d.setLevel(10000);
        else
            d.setLevel((int) (((float) mData.getUserPoints() / mData.getVipPoints()) * 10000));
        upgradeHintView.setTextColor(theme.getUpgradeHintColor());

        // The label background must be a GradientDrawable; SRC_ATOP tints it with the theme colour
        // while keeping the shape's outline and transparency.
        GradientDrawable gradientDrawable = (GradientDrawable) levelRuleView.getBackground();
        gradientDrawable.setColorFilter(theme.getRuleBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
        levelRuleView.setBackgroundDrawable(gradientDrawable);

        levelRuleView.setTextColor(theme.getRuleTextColor());
    }

    /**
     * 如果有自定义头像，使用自定义头像，没有就设置为默认头像
     */
    private void initAvatar() {
        // Guards calls made while no data is bound.
        if (mData == null) {
            GameLogger.debug("VIPListHeaderItem", "initAvatar::mData == null");
            return;
        }

        // Without an account service, the default avatar is shown and no URL is requested.
        AccountInterface accountService = ServiceLocator.get(AccountInterface.class);
        if (accountService == null) {
            avatarView.setImageResource(R.drawable.gcsdk_default_avatar);
            return;
        }
        // On success the URL is loaded with a 90.0F corner radius; on failure the default avatar
        // is shown instead.
        accountService.getAvatarUrl(new ResultCallback<String, String>() {
            @Override
            public void onSuccess(String s) {
                DisplayOptions options = new DisplayOptions.Builder()
                        .roundedCorner(new com.belraren.imageloader.RoundedCornerConfig.RoundedCornerConfigBuilder(90.0F).build())
                        .build();
                ImageLoaderHelper.getInstance().loadImage(s, avatarView, options);
            }

            @Override
            public void onFailure(String s) {
                avatarView.setImageResource(R.drawable.gcsdk_default_avatar);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The privilege text and the background open the same VIP route with the same extras and
        // report the same click event.
        if (v.getId() == R.id.gcsdk_vip_list_privilege_desc) {
            new ActivityRouteBuilder(getContext(), "oaps://gc/vip")
                    .putValue("jump_scene", "/home/amber")
                    .putValue("enterId", "11")
                    .putValue("goback", "1")
                    .start();
            StatHelper.reportClick(getContext(),"100164",
                    "7024","",true);
        } else if (v.getId() == R.id.gcsdk_vip_list_level_rule) {
            // The rule URL is encoded by URLEncoder and then percent-encoded again by
            // appendQueryParameter, so the receiving page sees the u value encoded twice.
            String url = Uri.parse("oaps://gc/web")
                    .buildUpon()
                    .appendQueryParameter("u", URLEncoder.encode(mData.getLevelRule()))
                    .appendQueryParameter("t", getString(R.string.gcsdk_vip_level_rule_title))
                    .build()
                    .toString();
            GameLogger.debug("VIPListHeaderItem", "onclick::url = " + url);
            new ActivityRouteBuilder(getContext(), url)
                    .putValue("goback", "1")
                    .putValue("jump_scene", "/home/amber")
                    .putValue("goback", "1")
                    .start();
        } else if (v.getId() == R.id.gcsdk_vip_list_bg) {
            new ActivityRouteBuilder(getContext(), "oaps://gc/vip")
                    .putValue("jump_scene", "/home/amber")
                    .putValue("enterId", "11")
                    .putValue("goback", "1")
                    .start();
            StatHelper.reportClick(getContext(),"100164",
                    "7024","",true);
        }
    }
}
