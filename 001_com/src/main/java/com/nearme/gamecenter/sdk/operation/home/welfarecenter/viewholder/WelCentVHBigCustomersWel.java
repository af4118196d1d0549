/*
 * Binds a CertificationWelfareDto into a VIP-style welfare row with its VIP tag hidden. bindData
 * shows the condition and description text, loads the award image and derives the button state
 * from getClickStatus(): status 2 disables the button with the "got" label, and any other status
 * shows the DTO's status name. A button click reports a statistic. Then status 1 marks the welfare
 * as clicked through the view model, and status 5 follows getJumpUrl(), opening an H5Fragment for
 * http links or the game center for other links. A row click posts a router to the welfare detail
 * page, with the DTO's fields in its extras bundle.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.welfare.CertificationWelfareDto;
import com.belraren.imageloader.DisplayOptions;

public class WelCentVHBigCustomersWel extends SimpleHolderView<CertificationWelfareDto> {
    private TextView titleView;
    private TextView descView1;
    private TextView descView2;
    private TextView getButton;
    private ImageView avatarView;
    private DisplayOptions imageOptions;

    private WelfareCenterViewModel viewModel;

    public WelCentVHBigCustomersWel(Context context) {
        super(context, R.layout.gcsdk_item_vip_welfare);
        titleView = itemView.findViewById(R.id.gcsdk_tv_title1);
        descView1 = itemView.findViewById(R.id.gcsdk_tv_desc1);
        descView2 = itemView.findViewById(R.id.gcsdk_tv_desc2);
        getButton = itemView.findViewById(R.id.gcsdk_btn_get);
        avatarView = itemView.findViewById(R.id.gcsdk_iv_ava);

        View vipTagView = itemView.findViewById(R.id.gcsdk_iv_tag_vip);
        //大客户福利不需要显示vip标识
        vipTagView.setVisibility(View.GONE);

        imageOptions = new DisplayOptions.Builder().cacheInMemory(true).build();
        if(viewModel == null) {
            try {
                // If the cast to BaseActivity or the lookup throws, the stack trace is printed and
                // viewModel stays null.
                viewModel = ViewModelFactory.of((BaseActivity) getContext()).get(WelfareCenterViewModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void bindData(Context context, final CertificationWelfareDto dto, int position) {
        //曝光统计
        StatisticsEnum.statistics(StatisticsEnum.BIG_CUSTOMERS_EXPOSED);

        String desc1 = dto.getReceiveCondition();
        String desc2 = dto.getWelfareDesc();

        ImageLoaderHelper.getInstance().loadImage(dto.getAwardImageUrl(), avatarView, imageOptions);

        titleView.setText(R.string.gcsdk_big_customers_wel_name);
        descView1.setText(desc1);
        descView2.setText(desc2);
        // The DTO's own status name is the default label; the status-2 branch below replaces it.
        getButton.setText(dto.getClickStatusName());

        //状态为2表示已领取
        if (dto.getClickStatus() == 2) {
            getButton.setEnabled(false);
            getButton.setText(R.string.gcsdk_got);
        } else {
            // Every status other than 2 leaves the button enabled, including ones the click switch
            // ignores; for example status 3 only reports the click statistic.
            getButton.setEnabled(true);
        }

        ImageLoaderHelper.getInstance().loadImage(dto.getAwardImageUrl(), avatarView, imageOptions);
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建点击集合
                BuilderMap builderMap = new BuilderMap()
                        .put_("from", "list")
                        .put_("state", String.valueOf(dto.getClickStatus()));
                // "from" is always "list" for clicks from this row, and "state" is the raw status
                // as text, so status 5 gives "5".
                StatisticsEnum.statistics(StatisticsEnum.BIG_CUSTOMERS_BTN_CLICK, builderMap);

                // 点击处理
                switch (dto.getClickStatus()) {
                    case 1:
                        // Status 1 sends only the welfare id to the view model.
                        viewModel.markCertWelfareClicked(dto.getWelfareId());
                        break;
                    case 5:
                        // TextUtils.isEmpty is true for null or empty, so status 5 with no jump
                        // URL stops after the statistic.
                        if(TextUtils.isEmpty(dto.getJumpUrl())) {
                            break;
                        } else if(dto.getJumpUrl().startsWith("http")) {
                            //打开网页
                            BaseActivity homeActivity = BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
                            // The bundle gives the H5 page its URL, the full-screen flag from
                            // ScreenUtil and title style 2; "https" links also match the "http"
                            // prefix.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", dto.getJumpUrl());
                            bundle.putBoolean("full_screen", ScreenUtil.isFullScreen());
                            bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2);
                            // The fragment is added only when HomeActivity is found by class name
                            // and a FragManagerInterface service is available; otherwise the click
                            // does nothing more.
                            if (homeActivity != null) {
                                FragManagerInterface fragManagerInterface = ServiceLocator.getService(FragManagerInterface.class);
                                if (fragManagerInterface != null) {
                                    fragManagerInterface.addFragmentNewInstance(homeActivity.getFragmentManager(), H5Fragment.class, true, bundle);
                                }
                            }
                        } else {
                            //打开游戏中心页面
                            if (GcLauncherManager.isUpgradeSupported(context)) {
                                // Non-http links are passed to the game center launcher with an
                                // empty scene argument when it reports upgrade support; otherwise
                                // a toast asks the user to update.
                                GcLauncherManager.navigateWithScene(context, dto.getJumpUrl(), "");
                            } else {
                                ToastUtil.showToastById(context, R.string.gcsdk_please_update_gc);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //福利中心点击跳转
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEnum.statistics(StatisticsEnum.BIG_CUSTOMERS_LIST_CLICK);
                ActivityRouter router = new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare/details");
                // Extras are written straight into the router's own bundle, so the detail page
                // receives this DTO's fields; jump_url is added only when it is non-empty.
                Bundle bundle = router.getExtras();
                bundle.putString("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_welfare_detail));
                bundle.putString("welfare_des1", dto.getReceiveCondition());
                bundle.putString("welfare_des2", dto.getWelfareDesc());
                bundle.putInt("click_status", dto.getClickStatus());
                bundle.putString("click_name", dto.getClickStatusName());
                bundle.putString("welfare_image_url", dto.getAwardImageUrl());
                bundle.putString("WelfareId", dto.getWelfareId());
                bundle.putString("privilege_desc", dto.getWelfarePrivilegeDesc());
                if(!TextUtils.isEmpty(dto.getJumpUrl())) {
                    bundle.putString("jump_url", dto.getJumpUrl());
                }
                // The router is posted on the EventBus rather than started here.
                EventBus.getInstance().post(router);
            }
        });
    }
}
