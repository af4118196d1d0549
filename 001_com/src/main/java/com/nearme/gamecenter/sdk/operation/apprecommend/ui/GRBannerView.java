/*
 * Shows one banner image and handles a tap on it. onBindData loads the banner picture and sets a
 * click listener. The listener starts the banner's jump URL with ActivityRouteBuilder, records
 * that URL in the static sBannerJumpUrl, and reports a click stat whose card position comes from
 * RecommendAdapter's static URL-to-position map.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.widget.RoundedImageView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.apprecommend.adapter.RecommendAdapter;
import com.oppo.game.sdk.domain.dto.pushresource.PushResourceBanner;

import java.util.HashMap;
import java.util.Map;

public class GRBannerView extends BaseView<PushResourceBanner> {
	
	private RoundedImageView bannerImage;
	
    /**
     * The last jump URL tapped on any banner. It is static, so every instance shares it and it
     * outlives the view.
     */
    public static String sBannerJumpUrl;
	public GRBannerView(Context context) {
		super(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.gcsdk_item_gr_appstore_banner,
				this, true);
		bannerImage = (RoundedImageView) view
				.findViewById(R.id.gcsdk_item_gr_banner_iv);
		return view;
	}

	@Override
	public void onBindData(View convertView, PushResourceBanner data) {
		// Without bound data, no image is loaded and no click listener is set.
		if(this.mData == null) return;
		ImageLoaderHelper.getInstance().loadImage(this.mData.getBannerPic(), bannerImage, null);
		bannerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			     // The listener reads mData when tapped, not when bound, so it follows whatever
			     // banner the view holds at tap time.
			     new ActivityRouteBuilder(getContext(), mData.getBannerJumpUrl())
                .putValue("jump_scene", "/home/selected").putValue("goback", "1")
                .start();
                GRBannerView.setsBannerJumpUrl(mData.getBannerJumpUrl());
                Map<String, String> ext = new HashMap<String, String>();
                ext.put("pop_name", getString(R.string.gcsdk_gr_title));
                ext.put("content_id", mData.getBannerJumpUrl());
                ext.put("enterMod", "");
                // card_pos is added only when the map has entries. A URL that is missing from a
                // non-empty map puts null in as the value.
                if (RecommendAdapter.urlPositions != null
                        && RecommendAdapter.urlPositions.size() > 0)
                    ext.put("card_pos",
                            RecommendAdapter.urlPositions.get(mData
                                    .getBannerJumpUrl()));

                StatHelper.reportMap(getContext(), "", "7002", null, ext, false);
			}
			
		});

	}
	
	  public static void setsBannerJumpUrl(String url) {
	        GRBannerView.sBannerJumpUrl = url;
	    }
}
