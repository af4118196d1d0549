/*
 * Shows one sign-in welfare entry as a list card. The constructor finds the card's views and gets
 * a WelfareCenterViewModel from the hosting activity, and bindData fills those views from a
 * SigninWelfareDto on each bind. Binding records an exposure event, sets the button to a get or
 * got state, and installs two listeners. The button records a click and asks the view model to
 * sign in for the DTO's day number. A tap on the card records the originating page and posts a
 * route to the sign-in detail screen through EventDispatcher.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventDispatcher;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.MoreWelfareCenterFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.welfare.SigninWelfareDto;
import com.belraren.imageloader.ImageLoadOptions;

/**
 * Desc: 签到福利
 */
public class WelCentVHSign extends SimpleHolderView<SigninWelfareDto> {
    private ImageView ivAvatar;
    private TextView titleText;
    private TextView descText1;
    private TextView descText2;
    private TextView buttonGet;

    /**
     * Built once per card with caching enabled and reused for every image load in bindData.
     */
    private ImageLoadOptions imageOptions;
    private WelfareCenterViewModel viewModel;

    public WelCentVHSign(Context context) {
        super(context, R.layout.gcsdk_item_welfare_center);
        ivAvatar = (ImageView) itemView.findViewById(R.id.gcsdk_iv_ava);
        titleText = (TextView) itemView.findViewById(R.id.gcsdk_tv_title1);
        descText1 = (TextView) itemView.findViewById(R.id.gcsdk_tv_desc1);
        descText2 = (TextView) itemView.findViewById(R.id.gcsdk_tv_desc2);
        buttonGet = (TextView) itemView.findViewById(R.id.gcsdk_btn_get);

        imageOptions = new ImageLoadOptions.Builder().setCacheEnabled(true).build();
        // The constructor casts the context to BaseActivity, so a card created from any other kind
        // of context fails with a ClassCastException.
        viewModel = ViewModelFactory.of((BaseActivity) getContext()).get(WelfareCenterViewModel.class);
    }

    @Override
    public void bindData(final Context context, final SigninWelfareDto dto, int position) {
        // Only status 1 counts as claimable. For example, 0 or 2 gives a disabled button labelled
        // with the "got" text.
        final boolean clickable = dto.getClickStatus() == 1;

        // Built once per bind and captured by the button listener. button_type is derived from the
        // inverse of clickable, and the click event sends this same map with button_type removed.
        final BuilderMap builderMap = new BuilderMap()
                .put_("button_type", BuilderMap.valueOf(!clickable))
                .put_(BuilderMap.VIP_LV_PAIR)
                .put_("activity_id", String.valueOf(dto.getId()));
        StatisticsEnum.statistics(StatisticsEnum.SIGN_EXPOSED, builderMap);
        // 活动时间
        String timeText = getContext().getString(R.string.gcsdk_activity_time_x,
            DateUtil.chineseMonthDayFormat.format(dto.getStartTime()),
            DateUtil.chineseMonthDayFormat.format(dto.getEndTime()));
        String awardName = dto.getAwardName();

        ImageLoaderHelper.getInstance().loadImage(dto.getPicUrl(), ivAvatar, imageOptions);

        titleText.setText(R.string.gcsdk_all_login_welfare);
        descText1.setText(timeText);
        descText2.setText(awardName);
        buttonGet.setEnabled(clickable);

        if (clickable) {
            buttonGet.setText(R.string.gcsdk_get);
        } else {
            buttonGet.setText(R.string.gcsdk_got);
        }

        buttonGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEnum.statistics(StatisticsEnum.SIGN_CLICKED, builderMap.remove_("button_type"));
                // These page and content pairs are set statically on BuilderMap, not on this map,
                // before the sign request is issued.
                BuilderMap.setPageIdPair(BuilderMap.MAIN_PAGE_ID_PAIR);
                BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", "" + dto.getId()));
                viewModel.signDaily(dto.getDayNum());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the context to be a HomeActivity. The fragment currently in
                // gcsdk_frag_content decides which previous-page pair is attached to the detail
                // exposure event.
                Fragment fragment = ((HomeActivity) getContext()).getFragmentManager().findFragmentById(R.id.gcsdk_frag_content);
                if (fragment != null && fragment instanceof MoreWelfareCenterFragment) {
                    StatisticsEnum.addMapField(BuilderMap.MORE_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                } else {
                    StatisticsEnum.addMapField(BuilderMap.WEL_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                }
                ActivityRouter router = new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare/sign");
                // The route is not started here but posted as an event, carrying the sign-in title
                // string as its dialog title extra.
                EventDispatcher.getInstance().post(router.withString("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_all_login_welfare)));
            }
        });
    }
}
