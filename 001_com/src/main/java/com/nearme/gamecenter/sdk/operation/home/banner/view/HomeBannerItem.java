package com.nearme.gamecenter.sdk.operation.home.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.oppo.game.sdk.domain.dto.banner.BannerResp;

/**
 * Activity banner row of the selected-welfare page, bound to ActivityBannerViewModel. It is shown
 * only while the latest BannerResp holds banners; a null answer (ignored request) hides it. Its
 * frame draws no banner pictures yet.
 */
public class HomeBannerItem extends BaseView<BannerResp> {

    public HomeBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        FrameLayout root = new FrameLayout(getContext());
        root.setVisibility(GONE);
        return root;
    }

    @Override
    public void onBindData(View rootView, BannerResp data) {
        boolean hasBanner = data != null && data.getBannerList() != null && !data.getBannerList().isEmpty();
        rootView.setVisibility(hasBanner ? VISIBLE : GONE);
    }
}
