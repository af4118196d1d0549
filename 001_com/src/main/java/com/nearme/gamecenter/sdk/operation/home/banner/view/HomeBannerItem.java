package com.nearme.gamecenter.sdk.operation.home.banner.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.oppo.game.sdk.domain.dto.banner.BannerDto;
import com.oppo.game.sdk.domain.dto.banner.BannerResp;

/**
 * Activity banner row of the selected-welfare page, bound to ActivityBannerViewModel: one picture
 * per banner of the latest BannerResp, side by side; a tap opens that banner's jumpUrl. It is shown
 * only while the answer holds banners; a null answer (ignored request) hides it.
 */
public class HomeBannerItem extends BaseView<BannerResp> {

    public HomeBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setVisibility(GONE);
        return root;
    }

    @Override
    public void onBindData(View rootView, BannerResp data) {
        boolean hasBanner = data != null && data.getBannerList() != null && !data.getBannerList().isEmpty();
        LinearLayout row = (LinearLayout) rootView;
        row.removeAllViews();
        if (hasBanner) {
            for (BannerDto banner : data.getBannerList()) {
                ImageView picture = new ImageView(getContext());
                picture.setAdjustViewBounds(true);
                ImageLoaderHelper.getInstance().loadImage(banner.getPicUrl(), picture, null);
                final String jumpUrl = banner.getJumpUrl();
                picture.setOnClickListener(v -> openBanner(jumpUrl));
                row.addView(picture, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        rootView.setVisibility(hasBanner ? VISIBLE : GONE);
    }

    /**
     * Opens the banner's link the way the home picture items do: an oaps://gc link is routed
     * directly, any other value is handed to the SDK home screen as its tab.
     */
    private void openBanner(String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        if (jumpUrl.startsWith("oaps://gc")) {
            new ActivityRouteBuilder(getContext(), jumpUrl).putExtra("jump_scene", "/home").start();
        } else {
            new ActivityRouteBuilder(getContext(), "games://sdk/home")
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("tab", jumpUrl)
                    .start();
        }
    }
}
