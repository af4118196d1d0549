/*
 * Shows one poster row for a member activity. Binding reports an exposure statistic, loads the
 * poster with rounded corners when it has a URL, and makes the poster clickable. A click wraps the
 * activity's detail URL into an internal web route, starts it, and then reports a click statistic
 * with the activity id. Both paths read the bound item from mData.
 */
package com.nearme.gamecenter.sdk.operation.vip.item;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.Logger;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.StatDeduplicator;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.ActivityDto;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;

import java.net.URLEncoder;

/**
 * 会员详情页的会员活动项
 */
public class VIPActivityItem extends BaseView<ActivityDto> {
    private ImageView posterView;

    private final StatDeduplicator statistics = new StatDeduplicator();

    public VIPActivityItem(Context context) {
        super(context);
    }

    public VIPActivityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VIPActivityItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.gcsdk_vip_activity_item, this, true);
        this.posterView = rootView.findViewById(R.id.gcsdk_vip_activity_item);
        return rootView;
    }

    private void jumpToVipActPage() {
        // With no bound item there is no URL to open, so the click does nothing.
        if (mData == null) {
            return;
        }

        // The detail URL is percent-encoded with URLEncoder before being set as the u parameter,
        // and the Uri builder encodes that value again.
        Uri uri = Uri.parse("oaps://gc/web").buildUpon()
                .appendQueryParameter("u", URLEncoder.encode(mData.getDetailUrl()))
                .build();

        String url = uri.toString();
        Logger.debug("VIPActivityItem", "jumpToVIPActPage::url = " + url);
        // The route carries jump_scene and goback extras to the target page.
        new ActivityRouteBuilder(getContext(), url)
            .putValue("jump_scene", "/home/amber")
            .putValue("goback", "1")
            .start();
        // The click statistic is sent only after the route has been started.
        StatisticsHelper.reportSimple(getContext(), "100164", "7025", String.valueOf(mData.getId()), true);
    }

    /**
     * 设置图片bottomMargin
     */
    public void setImageViewBottomMargin(int height) {
        // Returns quietly if the poster view is not yet inflated or has no layout params to hold a
        // margin.
        if (posterView == null || posterView.getLayoutParams() == null) {
            return;
        }
        ((ViewGroup.MarginLayoutParams)posterView.getLayoutParams()).bottomMargin = height;
    }

    @Override
    public void onBindData(View root, ActivityDto data) {
        // The guard checks mData, not the data argument, so binding relies on mData already
        // holding the item.
        if (mData == null || getContext() == null) {
            Logger.debug("VIPActivityItem", "onBindData::mData == null");
            return;
        }

        // The exposure statistic is sent on every bind, so rebinding the same row reports it
        // again.
        StatisticsHelper.reportWithSub(getContext(), "100164", "7027", String.valueOf(mData.getId()), true, "", null, true);

        DisplayOptions options = new DisplayOptions.Builder()
                .roundedCorner(new RoundedCornerConfig.RoundedCornerConfigBuilder(12.0F).build())
                .build();
        Logger.debug("VIPActivityItem", "onBindData::posterImage = " + mData.getPosterImage());
        // An empty poster URL skips loading and leaves the image from the layout.
        if (!TextUtils.isEmpty(mData.getPosterImage())) {
            ImageLoaderHelper.getInstance().loadImage(mData.getPosterImage(), posterView, options);
        }
        //点击事件
        posterView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
        this.jumpToVipActPage();
    }
}
