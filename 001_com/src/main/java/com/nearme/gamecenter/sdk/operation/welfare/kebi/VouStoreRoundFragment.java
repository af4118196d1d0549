/*
 * Page for the next voucher round, opened from VouStoreFragment with the round serialized as JSON
 * under vou_store_round_dto. onViewCreated parses that argument. It then builds a header, bargain
 * list, voucher list and more-rounds section from the round's VoucherShopDTO, and stops the
 * bargain countdown. The voucher content comes from the parsed argument rather than a shop
 * request. The skin background is fetched from TaskExecutor, and the loaded bitmap is posted back
 * to contentLayout as its background.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.VouStoreItemBargainListView;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.VouStoreItemMoreRoundsView;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.VouStoreItemRoundHeaderView;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.item.VouStoreItemVoucherListView;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopSkin;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class VouStoreRoundFragment extends AutoShowFragment {

    private LoadingView loadingView;

    private LinearLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the home page layout, so the same title area, content layout and loading view ids
        // are available.
        View view = _getLayoutInflater().inflate(R.layout.gcsdk_vou_store_home, container, false);

        loadingView = (LoadingView) view.findViewById(R.id.gcsdk_vou_store_loading);

        return view;
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        // contentLayout is assigned before initRound runs. This matters because the background
        // callback started from loadSkin posts to it.
        contentLayout = (LinearLayout) parent.findViewById(R.id.gcsdk_vou_store_home_ll);

        initRound();
    }

    private void initRound() {
        // There is no loading step here, so the spinner is hidden at once. With null arguments the
        // page gets neither a title nor content.
        loadingView.hideLoading();

        //解析数据
        Bundle bundle = getArguments();
        if (null != bundle) {
            // autoShow is the key VouStoreFragment writes as false. Only the title flags depend on
            // it.
            if (bundle.getBoolean("autoShow", false)) {
                initTitleArea(getView().findViewById(R.id.title_area), mActivity.getString(R.string.gcsdk_vou_store_next_period), false, true);
            } else {
                initTitleArea(getView().findViewById(R.id.title_area), mActivity.getString(R.string.gcsdk_vou_store_next_period), true, true);
            }

            // A null parse result is handled by showRoundContent, which returns early.
            VoucherShopRoundDTO dto = JSON.parseObject(bundle.getString("vou_store_round_dto"), VoucherShopRoundDTO.class);
            showRoundContent(dto);
        }
    }

    private void showRoundContent(VoucherShopRoundDTO dto) {
        loadingView.hideLoading();

        View parentView = getView();

        if (null == parentView) {     //页面出错
            return;
        }

        // Without a round or its shop data, nothing is shown and no skin is loaded.
        if (dto == null) {
            return;
        }

        if (dto.getVoucherShopDTO() == null) {
            return;
        }

        loadSkin(dto.getVoucherShopDTO());

        VoucherShopDTO voucherShopDTO = dto.getVoucherShopDTO();

        // This is the same view as contentLayout, looked up again from the root view.
        LinearLayout layout = (LinearLayout) parentView.findViewById(R.id.gcsdk_vou_store_home_ll);

        //生成头部
        VouStoreItemRoundHeaderView headerView = new VouStoreItemRoundHeaderView(mActivity);
        VouStoreItemBargainListView bargainListView = new VouStoreItemBargainListView(mActivity);
        VouStoreItemVoucherListView voucherListView = new VouStoreItemVoucherListView(mActivity);
        VouStoreItemMoreRoundsView moreRoundsView = new VouStoreItemMoreRoundsView(mActivity);

        headerView.setData(voucherShopDTO);
        bargainListView.setData(voucherShopDTO);
        voucherListView.setData(voucherShopDTO);
        moreRoundsView.setData(dto);

        // The bargain list's countdown is stopped right after it is filled. Unlike the home page,
        // no countdown listener is set here.
        bargainListView.stopCountDown();

        layout.addView(headerView);

        // Empty lists are left out, while the header and the more-rounds section are always added.
        if (null != voucherShopDTO.getSpecialVoucherList()
                && voucherShopDTO.getSpecialVoucherList().size() > 0) {
            layout.addView(bargainListView);
        }

        if (null != voucherShopDTO.getVoucherList()
                && voucherShopDTO.getVoucherList().size() > 0) {
            layout.addView(voucherListView);
        }

        layout.addView(moreRoundsView);
    }

    /**
     * 加载皮肤
     */
    private void loadSkin(VoucherShopDTO voucherShopDTO) {
        final VoucherShopSkin skin = voucherShopDTO.getVoucherShopSkin();
        if (skin != null) {
            // The image load starts on TaskExecutor. The view is changed only in the runnable that
            // onLoadingComplete posts.
            TaskExecutor.executor.execute(() -> loadBackground(skin));
        }
    }

    private void loadBackground(final VoucherShopSkin skin) {
        // The corners are rounded by 12 dp, converted to pixels for the current display.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtil.dp2px(mActivity, 12.0F))).build();
        // A throwaway ImageView gives the loader a target. The bitmap is applied to contentLayout
        // in onLoadingComplete.
        final ImageView tmpView = new ImageView(mActivity);
        ImageLoaderHelper.loadImage(skin.getBackPicUrl(), tmpView, displayOptions, new ImageLoaderHelper.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, ImageView imageView) {

            }

            @Override
            public void onLoadingFailed(String s, ImageView imageView, String s1) {

            }

            @Override
            public void onLoadingComplete(String s, ImageView imageView, final Bitmap bitmap) {
                // Posting to contentLayout moves the background change onto the UI thread. Start,
                // failure and cancel leave the default background unchanged.
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        BitmapDrawable bmpDraw = new BitmapDrawable(VouStoreRoundFragment.this.getResources(), bitmap);
                        contentLayout.setBackgroundDrawable(bmpDraw);
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String s, ImageView imageView) {

            }
        });
    }

}
