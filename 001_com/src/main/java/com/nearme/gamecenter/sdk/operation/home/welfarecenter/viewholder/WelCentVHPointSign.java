/*
 * Binds a sign-in points gift (SigninPointWelfareDto) into a welfare-center row with a fixed local
 * image. bindData reports an exposure, fills in the title, the sign-in day count and the points
 * text, enables the button only while getStatus() is false, and sets up two clicks. The button
 * reports a click, sets BuilderMap's page and content id pairs through their setters, then asks
 * the shared WelfareCenterViewModel to claim the points. The row records the previous page id
 * based on the fragment shown in gcsdk_frag_content and posts a router to the points detail page.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.MoreWelfareCenterFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.welfare.SigninPointWelfareDto;

public class WelCentVHPointSign extends SimpleHolderView<SigninPointWelfareDto> {
    private TextView titleView;
    private TextView descView1;
    private TextView descView2;
    private TextView getButton;
    private ImageView avatarView;

    private WelfareCenterViewModel viewModel;

    public WelCentVHPointSign(Context context) {
        super(context, R.layout.gcsdk_item_welfare_center);
        titleView = itemView.findViewById(R.id.gcsdk_tv_title1);
        descView1 = itemView.findViewById(R.id.gcsdk_tv_desc1);
        descView2 = itemView.findViewById(R.id.gcsdk_tv_desc2);
        getButton = itemView.findViewById(R.id.gcsdk_btn_get);
        avatarView = itemView.findViewById(R.id.gcsdk_iv_ava);

        try {
            // If the cast to BaseActivity or the lookup throws, viewModel stays null and the
            // button handler skips the claim.
            viewModel = ViewModelFactory.of((BaseActivity) getContext()).get(WelfareCenterViewModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData(Context context, SigninPointWelfareDto pointDto, int position) {
        //签到积分礼包
        BuilderMap builderMap = new BuilderMap()
                .put_("button_type", BuilderMap.valueOf(pointDto.getStatus()))
                .put_(BuilderMap.VIP_LV_PAIR)
                .put_("activity_id", String.valueOf(pointDto.getActId()));

        // Each bind reports one exposure, with button_type taken from the received status.
        StatisticsEnum.statistics(StatisticsEnum.POINT_EXPOSED, builderMap);

        String title = pointDto.getName();
        // The DTO's values fill the format strings; for example 3 sign-in days goes in as the
        // argument of gcsdk_you_sign_day_x.
        String desc1 = getContext().getString(R.string.gcsdk_you_sign_day_x, pointDto.getSignDays());
        String desc2 = getContext().getString(R.string.gcsdk_x_point, pointDto.getAddPoints());
        // A status of true means already received, which gives a disabled button labelled
        // gcsdk_got.
        boolean enabled = !pointDto.getStatus();

        avatarView.setImageResource(R.drawable.gcsdk_point_sign_img);
        titleView.setText(title);
        descView1.setText(desc1);
        descView2.setText(desc2);
        getButton.setText(enabled ? R.string.gcsdk_get : R.string.gcsdk_got);
        getButton.setEnabled(enabled);
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event reuses the exposure map, passed through remove_ with
                // button_type.
                StatisticsEnum.statistics(StatisticsEnum.POINT_CLICKED, builderMap.remove_("button_type"));

                if (viewModel != null) {
                    //刷新数据统计页面、内容ID
                    BuilderMap.setPageIdPair(BuilderMap.MAIN_PAGE_ID_PAIR);
                    // receiveSignInPoint takes no id, so the activity id reaches only the static
                    // content pair; for example actId 7 gives content_id "7".
                    BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", pointDto.getActId() + ""));
                    viewModel.receiveSignInPoint();
                }

            }
        });
        //福利中心点击跳转
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the row is hosted by HomeActivity; a MoreWelfareCenterFragment
                // in gcsdk_frag_content selects the more-welfare previous-page pair.
                Fragment fragment = ((HomeActivity) getContext()).getFragmentManager().findFragmentById(R.id.gcsdk_frag_content);
                if (fragment != null && fragment instanceof MoreWelfareCenterFragment) {
                    //所有更多福利刷新页面ID和内容ID
                    StatisticsEnum.addMapField(BuilderMap.MORE_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                } else {
                    StatisticsEnum.addMapField(BuilderMap.WEL_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                }
                //跳转详情页
                ActivityRouter router = new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare/point");
                router.withString("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_welfare_detail));
                // The router is posted on the EventBus rather than started directly.
                EventBus.getInstance().post(router);
            }
        });

    }
}
