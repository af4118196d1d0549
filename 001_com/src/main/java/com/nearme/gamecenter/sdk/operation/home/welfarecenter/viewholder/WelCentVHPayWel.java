/*
 * Binds a spending-rebate entry (NewRebateDto) into a pay-welfare row. The picture comes from
 * rebateImgUrl, not from the DTO. The constructor asks the cloud config to replace that default
 * under the key rebateAdapterImgUrl, and only a non-empty result overwrites it, so each bind uses
 * whatever value the field holds at that moment. bindData picks the title from the activity type,
 * starts a countdown, shows the VIP tag for VIP status 1 and reports an exposure with a fanli_type
 * code. A row click reports a click, records the previous page id and posts a router to the VIP or
 * the regular rebate page.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.widget.CountDownTextView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.MoreWelfareCenterFragment;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.welfare.NewRebateDto;
import com.belraren.imageloader.DisplayOptions;

public class WelCentVHPayWel extends SimpleHolderView<NewRebateDto> {
    /**
     * Default picture URL; the cloud config callback may replace it, and every bind reads it
     * again.
     */
    private String rebateImgUrl = "https://images.example/new_rebate.png";
    private final ImageView avatarView;
    final TextView titleView;
    final CountDownTextView countDownView;
    final TextView descView2;
    private final View vipTagView;
    final TextView getButton;
    private final DisplayOptions imageOptions;

    public WelCentVHPayWel(Context context) {
        super(context, R.layout.gcsdk_item_pay_welfare);
        avatarView = itemView.findViewById(R.id.gcsdk_iv_ava);
        titleView = itemView.findViewById(R.id.gcsdk_tv_title1);
        countDownView = itemView.findViewById(R.id.gcsdk_end_countdown_tv);
        descView2 = itemView.findViewById(R.id.gcsdk_tv_desc2);

        vipTagView = itemView.findViewById(R.id.gcsdk_iv_tag_vip);
        getButton = itemView.findViewById(R.id.gcsdk_btn_get);

        imageOptions = new DisplayOptions.Builder().cacheInMemory(true).build();


        //消费返利的广告图片
        CloudConfigImpl.getInstance().cloudConfig("rebateAdapterImgUrl", rebateImgUrl, new AsyncResult() {
            @Override
            public void onResult(Object result) {
                applyRebateUrl((String) result);
            }

            public void applyRebateUrl(String result) {
                GameLogger.logDebug("WelCentVHPayWel", "rebateAdapterImgUrl 消费返利图片链接云控开关结果值 =" + result);
                if (!TextUtils.isEmpty(result)) {
                    rebateImgUrl = result;
                }
            }
        });
    }

    @Override
    public void bindData(Context context, NewRebateDto rebateDto, int position) {
        //消费返利Dto NewRebateDto
        String imgUrl = rebateImgUrl;
        // Act type 1 selects the total-charge rebate title; any other value, for example 0,
        // selects the single-charge title.
        String title = getContext().getString(rebateDto.getActType() == 1 ? R.string.gcsdk_taotal_charge_rebate_title : R.string.gcsdk_signle_charge_rebate_title);
        long countdownTime = rebateDto.getCountDownTime();
        // String concatenation turns a null documents value into the text "null" instead of
        // throwing.
        String desc2 = rebateDto.getDocuments() + "";
        boolean isVip = rebateDto.getVipStatus() == 1;
        ImageLoaderHelper.getInstance().loadImage(imgUrl, avatarView, imageOptions);
        titleView.setText(title);
        // The countdown widget is given the raw countdown value from the DTO with the
        // gray-and-orange style.
        countDownView.setCountDownTime(countdownTime, CountDownTextView.TimeStyle.GRAY_AND_ORANGE);
        descView2.setText(desc2);
        // The button only carries the detail label here; the row's listener handles navigation.
        getButton.setText(R.string.gcsdk_detail);
        vipTagView.setVisibility(isVip ? View.VISIBLE : View.GONE);
        //统计打点

        String fanliType = getFanliType(rebateDto);
        // This map is captured by the row listener below and reused for the click event.
        BuilderMap builderMap = new BuilderMap()
                .put_("fanli_type", fanliType)
                .put_(BuilderMap.VIP_LV_PAIR)
                .put_("activity_id", String.valueOf(rebateDto.getActId()));

        StatisticsEnum.statistics(StatisticsEnum.REBATE_EXPOSED, builderMap);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEnum.statistics(StatisticsEnum.REBATE_CLICKED, builderMap);

                Fragment fragment = ((HomeActivity) getContext()).getFragmentManager().findFragmentById(R.id.gcsdk_frag_content);
                if (fragment != null && fragment instanceof MoreWelfareCenterFragment) {
                    //所有更多福利刷新页面ID和内容ID
                    StatisticsEnum.addMapField(BuilderMap.MORE_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                } else {
                    StatisticsEnum.addMapField(BuilderMap.WEL_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                }
                ActivityRouter router;
                // VIP status 1 routes to the VIP rebate page; every other status routes to the
                // regular rebate page.
                if (rebateDto.getVipStatus() == 1) {
                    router = new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare/vip_rebate");
                } else {
                    router = new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare/rebate");
                }

                // The same title chosen at bind time becomes the dialog title, and the departure
                // is fixed to "GiftCenter".
                router.withString("BUNDLE_KEY_DIALOG_TITTLE", title);
                router.withString("BUNDLE_KEY_DIALOG_DEPARTURE", "GiftCenter");
                EventBus.getInstance().post(router);
            }
        });
    }

    /**
     * Maps VIP status and act type to a code: VIP with type 1 gives "1", VIP with another type
     * "0", non-VIP with type 1 "3", non-VIP otherwise "2"; for example VIP status 0 and act type 2
     * give "2".
     */
    private String getFanliType(NewRebateDto rebateDto) {
        String fanliType;
        if (rebateDto.getVipStatus() == 1) {
            fanliType = rebateDto.getActType() == 1 ? "1" : "0";
        } else {
            fanliType = rebateDto.getActType() == 1 ? "3" : "2";
        }
        return fanliType;
    }
}
