/*
 * Binds a limited-time activity (PayGuideInfoDto) into a welfare-center list row. The constructor
 * finds the row's views and gets the shared WelfareCenterViewModel from the hosting BaseActivity.
 * bindData fills the row, reports an exposure event and sets up two click paths. The button path
 * reports a click, sets the static page and content id pairs on BuilderMap, then asks the view
 * model to claim the activity by its id. The row path picks a previous-page pair based on which
 * fragment fills gcsdk_frag_content, then posts a router for the limited-activity detail page on
 * the EventBus.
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
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.MoreWelfareCenterFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.belraren.imageloader.DisplayOptions;

import java.util.Date;

public class WelCentLimitTimeVH extends SimpleHolderView<PayGuideInfoDto> {
    private TextView titleView;
    private TextView descView1;
    private TextView descView2;
    private TextView getButton;
    private ImageView avatarView;
    private WelfareCenterViewModel viewModel;

    private DisplayOptions imageOptions;

    public WelCentLimitTimeVH(Context context) {
        super(context, R.layout.gcsdk_item_welfare_center);
        titleView = itemView.findViewById(R.id.gcsdk_tv_title1);
        descView1 = itemView.findViewById(R.id.gcsdk_tv_desc1);
        descView2 = itemView.findViewById(R.id.gcsdk_tv_desc2);
        getButton = itemView.findViewById(R.id.gcsdk_btn_get);
        avatarView = itemView.findViewById(R.id.gcsdk_iv_ava);

        // Built once per holder and reused on every bind; it turns on in-memory caching for the
        // loaded picture.
        imageOptions = new DisplayOptions.Builder().cacheInMemory(true).build();

        try {
            // The cast assumes the context is a BaseActivity; if the cast or lookup throws, the
            // exception is logged and viewModel stays null, which the button handler checks before
            // claiming.
            viewModel = ViewModelFactory.of((BaseActivity) getContext()).get(WelfareCenterViewModel.class);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

    }

    @Override
    public void bindData(Context context, PayGuideInfoDto data, int position) {
        //曝光集合
        BuilderMap eventBuilderMap = new BuilderMap()
                .put_("button_type", BuilderMap.valueOf(data.getIsReceived()))
                .put_(BuilderMap.VIP_LV_PAIR)
                .put_("activity_id", String.valueOf(data.getActId()));

        // Each call to bindData reports one exposure, so a row that is bound again reports again.
        StatisticsEnum.statistics(StatisticsEnum.LIMITED_EXPOSED, eventBuilderMap);


        // Start and end times are treated as epoch milliseconds by the Date constructor, formatted
        // with DateUtil's month-day pattern and passed as the two arguments of
        // gcsdk_activity_time_x.
        String startDay = DateUtil.chineseMonthDayFormat.format(new Date(data.getActStartTime()));
        String endDay = DateUtil.chineseMonthDayFormat.format(new Date(data.getActEndTime()));
        String title = data.getActName();
        String desc1 = getContext().getString(R.string.gcsdk_activity_time_x, startDay, endDay);
        String desc2 = data.getAwardContent();
        //按钮是否可用
        boolean enabled = !data.getIsReceived();

        ImageLoaderHelper.getInstance()
                .loadImage(data.getPicUrl(), avatarView, imageOptions);

        titleView.setText(title);
        descView1.setText(desc1);
        descView2.setText(desc2);
        getButton.setEnabled(enabled);
        // Enabled means not yet received: getIsReceived() false gives an enabled button labelled
        // gcsdk_get, and true gives a disabled one labelled gcsdk_got.
        getButton.setText(enabled ? R.string.gcsdk_get : R.string.gcsdk_got);
        getButton.setOnClickListener((v) -> {
            //点击集合
            StatisticsEnum.statistics(StatisticsEnum.LIMITED_CLICKED, eventBuilderMap.remove_("button_type"));
            // 点击处理
            if(viewModel != null) {
                //刷新数据统计页面、内容ID
                BuilderMap.PAGE_ID_PAIR = BuilderMap.MAIN_PAGE_ID_PAIR;
                // These pairs are static on BuilderMap and are set before the claim call; for
                // example actId 42 becomes content_id "42".
                BuilderMap.CONTENT_ID_PAIR = new BuilderMap.FieldEntry("content_id", data.getActId() + "");
                viewModel.receiveLimitedTime(data.getActId());

            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the row is hosted by HomeActivity; the fragment in
                // gcsdk_frag_content decides which previous-page pair goes with the detail
                // exposure event.
                Fragment fragment = ((HomeActivity) getContext()).getFragmentManager().findFragmentById(R.id.gcsdk_frag_content);
                if (fragment != null && fragment instanceof MoreWelfareCenterFragment) {
                    //所有更多福利刷新页面ID和内容ID
                    StatisticsEnum.addMapField(BuilderMap.MORE_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                } else {
                    StatisticsEnum.addMapField(BuilderMap.WEL_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                }
                //跳转详情页
                ActivityRouter router = new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare/limited");
                router.withString("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_welfare_detail));
                // Navigation is not started here; the router is posted on the EventBus for a
                // subscriber to handle.
                EventBus.getInstance().post(router);
            }
        });
    }

}
