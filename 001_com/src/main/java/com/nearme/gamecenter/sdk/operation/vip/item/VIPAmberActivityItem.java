/*
 * Shows a rotating banner of activity posters. onBindData checks that the list has items, then
 * installs the page factory, a click handler and a page-change listener. It then hands the list to
 * the banner and turns on automatic paging. Each page selection reports an exposure with the
 * activity id. A click reports a click event and, when the activity has a detail URL, routes to it
 * with an enterMod tag.
 */
package com.nearme.gamecenter.sdk.operation.vip.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.base.logger.Logger;
import com.nearme.gamecenter.sdk.base.router.RouterDispatcher;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.heytap.cdo.component.router.RouterRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.widget.AutoBannerView;
import com.oppo.game.sdk.domain.dto.ActivityDto;
import com.oppo.game.sdk.domain.dto.amber.AmberActResp;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;

import java.util.HashMap;
import java.util.Map;

import androidx.viewpager.widget.ViewPager;

/**
 * 详情页面的超级福利活动轮播图item
 */
public class VIPAmberActivityItem extends BaseView<AmberActResp> {
    private AutoBannerView bannerView;

    public VIPAmberActivityItem(Context context) {
        this(context, null);
    }

    public VIPAmberActivityItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and a default style of 0.
     */
    public VIPAmberActivityItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.gcsdk_vip_amber_activity_item, this, true);
        bannerView = rootView.findViewById(R.id.gcsdk_vip_privilege_activity_banner);
        return rootView;
    }

    @Override
    public void onBindData(View root, AmberActResp amberActResp) {
        // A null response or an empty activity list leaves the banner unset, with nothing
        // installed.
        if (amberActResp == null) {
            Logger.error("VIPAmberActivityItem", "amberActResp is null");
            return;
        }

        if (amberActResp.getAmberActivityList() == null || amberActResp.getAmberActivityList().size() == 0) {
            Logger.error("VIPAmberActivityItem", "amberActResp.getAmberActivityList() is null");
            return;
        }

        // The banner asks this factory for a view each time it needs a page at a given position.
        bannerView.setItemBannerProvider((context, position) -> createBannerView(context, position));
        bannerView.setOnItemBannerClickListener(this::onBannerClick);
        bannerView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixel) {

            }
                         
            @Override
            public void onPageSelected(int position) {
                Map<String, String> maps = new HashMap<>();
                if (mData.getAmberActivityList() != null) {
                    // The page position can exceed the list size, so it is wrapped with a modulo.
                    // For example, with 3 activities, position 7 gives 7 % 3 = 1, the second
                    // activity. The lookup reads mData rather than the bound argument.
                    int pos = position % mData.getAmberActivityList().size();
                    maps.put("content_id", String.valueOf(mData.getAmberActivityList().get(pos).getId()));
                }

                // Every banner event carries the VIP level pair along with the content id.
                maps.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
                StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_ACTIVITY_BANNER_EXPOSED, maps);
            }
                        
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerView.setListData(amberActResp.getAmberActivityList());
        bannerView.setAutoChange(true);
    }

    private View createBannerView(Context context, int position) {
        // Each page is padded 16 dp on both sides and shows the default banner drawable until its
        // poster loads.
        int padding = DensityUtil.dpToPx(getContext(), 16.0f);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(R.drawable.gcsdk_default_banner);
        imageView.setPadding(padding, 0, padding, 0);

        // Here the position indexes the banner's list directly, without the modulo used in
        // onPageSelected. Positions passed in must therefore fall within the list.
        String posterImage = ((ActivityDto) bannerView.getListData().get(position)).getPosterImage();
        if (!TextUtils.isEmpty(posterImage)) {
            // Posters are cached in memory and drawn with a corner radius of 10.
            DisplayOptions options = new DisplayOptions.Builder()
                    .cacheInMemory(true)
                    .roundedCorner(new RoundedCornerConfig.RoundedCornerConfigBuilder(10f).build())
                    .build();
            ImageLoaderHelper.getInstance().loadImage(posterImage, imageView, options);
        }

        return imageView;
    }

    private void onBannerClick(int position) {
        Map<String, String> maps = new HashMap<>();
        // The size check only guards the statistic; an out-of-range position drops content_id from
        // the event.
        if (mData.getAmberActivityList() != null && mData.getAmberActivityList().size() > position) {
            maps.put("content_id", String.valueOf(mData.getAmberActivityList().get(position).getId()));
        }

        maps.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
        StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_ACTIVITY_BANNER_CLICK, maps);
        // The click event is reported before this point, so an empty detail URL still counts as a
        // click but does not navigate.
        String detailUrl = ((ActivityDto) bannerView.getListData().get(position)).getDetailUrl();
        if (!TextUtils.isEmpty(detailUrl)) {
            //添加enterMod
            detailUrl = UriUtil.appendQueryParam(detailUrl, "enterMod", "Banner1_2");
            // The route starts from the hosting activity, with fixed jump_scene, module_id and
            // page_id extras.
            RouterRequest router = new RouterRequest(mActivity, detailUrl);
            router.putExtra("jump_scene", "/home");
            router.putExtra("module_id", "0");
            router.putExtra("page_id", "101");
            RouterDispatcher.getInstance().dispatch(router);
        }
    }
}
