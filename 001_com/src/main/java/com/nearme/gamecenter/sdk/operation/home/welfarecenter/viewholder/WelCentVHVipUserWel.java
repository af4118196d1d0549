/*
 * Shows one VIP-exclusive welfare entry as a list card. The card subscribes to EventDispatcher
 * while it is attached to a window, and refreshes the welfare list when the birthday chooser
 * reports that it closed finished. bindData records an exposure event, fills the texts, and maps
 * the click status to a button label and enabled state. The button records a click and then, if a
 * view model is present, either opens the birthday chooser (status 10) or claims the welfare. A
 * tap on the card posts a route to the birthday or daily detail screen.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.cdo.component.core.UriRequest;
import com.nearme.gamecenter.sdk.base.event.EventDispatcher;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.dialog.ChooseBirthdayActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.MoreWelfareCenterFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto;
import com.belraren.imageloader.ImageLoadOptions;

/**
 * Desc: Vip 用户专享福利
 */
public class WelCentVHVipUserWel extends SimpleHolderView<VipUserWelfareDto> implements EventSubscriber {
    private TextView titleText;
    private TextView descText1;
    private TextView descText2;
    private TextView buttonGet;

    private ImageView avatarImage;
    /**
     * Built once per card with caching enabled and reused for every image load.
     */
    private ImageLoadOptions imageOptions;

    /**
     * Stays null if the lookup in the constructor throws. In that case the button only records its
     * click statistic.
     */
    private WelfareCenterViewModel viewModel;

    public WelCentVHVipUserWel(Context context) {
        super(context, R.layout.gcsdk_item_vip_welfare);
        // Registered while the card is on screen, so a card that a rebuilt list or a closed screen
        // has dropped no longer receives CloseEvent in subscript.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventDispatcher.getInstance().register(WelCentVHVipUserWel.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventDispatcher.getInstance().unregister(WelCentVHVipUserWel.this);
            }
        });
        titleText = (TextView) itemView.findViewById(R.id.gcsdk_tv_title1);
        descText1 = (TextView) itemView.findViewById(R.id.gcsdk_tv_desc1);
        descText2 = (TextView) itemView.findViewById(R.id.gcsdk_tv_desc2);
        buttonGet = (TextView) itemView.findViewById(R.id.gcsdk_btn_get);
        avatarImage = (ImageView) itemView.findViewById(R.id.gcsdk_iv_ava);
        imageOptions = new ImageLoadOptions.Builder().setCacheEnabled(true).build();

        if (viewModel == null) {
            // The cast to BaseActivity is inside the try block, so an unsuitable context leaves
            // viewModel null instead of failing construction.
            try {
                viewModel = ViewModelFactory.of((BaseActivity) getContext()).get(WelfareCenterViewModel.class);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void bindData(final Context context, final VipUserWelfareDto dto, int position) {
        // status is welfareType minus one, and the button later sets content_type to welfareType
        // plus six. For example, welfareType 1 gives status "0" and content_type "7".
        final BuilderMap builderMap = new BuilderMap()
                .put_("button_type", dto.getClickStatus().toString())
                .put_(BuilderMap.VIP_LV_PAIR)
                .put_("activity_id", String.valueOf(dto.getId()))
                .put_("status", String.valueOf(dto.getWelfareType() - 1))
                .put_("welfareType", String.valueOf(dto.getWelfareType()))
                .put_("click_status", dto.getClickStatus().toString())
                .put_(BuilderMap.LOGIN_PAIR);
        StatisticsEnum.statistics(StatisticsEnum.VIP_DAILY_EXPOSED, builderMap);

        String titleTxt = dto.getAward();
        String descTxt1 = dto.getCondition();
        String descTxt2 = dto.getName();

        ImageLoaderHelper.getInstance().loadImage(dto.getPicUrl(), avatarImage, imageOptions);

        titleText.setText(titleTxt);
        descText1.setText(descTxt1);
        descText2.setText(descTxt2);

        // 状态：1:可领取，2:已领取，3:已领取完毕，10:未填写生日
        int clickStatus = dto.getClickStatus();
        // Statuses 0 and 9 are handled too: 0 shows the no-reward text disabled, and 9 shows "get"
        // but disabled. Any other unlisted status leaves the button's text and enabled state as
        // they were before this bind.
        switch (clickStatus) {
            case 0:
                buttonGet.setText(R.string.gcsdk_wel_entry_no_reward);
                buttonGet.setEnabled(false);
                break;
            case 1:
                buttonGet.setText(R.string.gcsdk_get);
                buttonGet.setEnabled(true);
                break;
            case 2:
                buttonGet.setText(R.string.gcsdk_birthday_welfare_has_received);
                buttonGet.setEnabled(false);
                break;
            case 3:
                buttonGet.setText(R.string.gcsdk_get_over);
                buttonGet.setEnabled(false);
                break;
            case 9:
                buttonGet.setText(R.string.gcsdk_get);
                buttonGet.setEnabled(false);
                break;
            case 10:
                buttonGet.setText(R.string.gcsdk_fill_in_birthday);
                buttonGet.setEnabled(true);
                break;
            default:
                break;
        }

        buttonGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEnum.statistics(StatisticsEnum.VIP_DAILY_CLICKED, builderMap.remove_("button_type"));
                if (viewModel != null) {
                    BuilderMap.setPageIdPair(BuilderMap.MAIN_PAGE_ID_PAIR);
                    BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", "" + dto.getId()));
                    BuilderMap.setContentTypeTempPair(new BuilderMap.FieldEntry("content_type", "" + (dto.getWelfareType() + 6)));
                    // The status is read from the DTO at click time. A status of 10 opens the
                    // birthday chooser instead of claiming.
                    if (dto.getClickStatus() == 10) {
                        showBirthdayChooser();
                    } else if (dto.getWelfareId() != null && dto.getWelfareModelId() != null && dto.getWelfareLevelId() != null) {
                        // A claim is sent only when all three ids are non-null. Otherwise the
                        // click produces only the statistics above.
                        viewModel.receiveVipWelfare(dto.getWelfareId(), dto.getWelfareModelId(), dto.getWelfareLevelId());
                    }
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = ((HomeActivity) getContext()).getFragmentManager().findFragmentById(R.id.gcsdk_frag_content);
                if (fragment != null && fragment instanceof MoreWelfareCenterFragment) {
                    StatisticsEnum.addMapField(BuilderMap.MORE_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                } else {
                    StatisticsEnum.addMapField(BuilderMap.WEL_CENTER_PRE_PAGE_ID_PAIR, StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED);
                }
                // Type 34 routes to birthday detail keyed by the welfare id, where String.valueOf
                // turns a null id into "null". Every other type routes to daily detail keyed by
                // the DTO's own id.
                if (dto.getNewWelfareType() == 34) { // 生日福利
                    ActivityRouter router = new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare/birthday/detail");
                    Bundle bundle = router.getExtras();
                    bundle.putString("KEY_VIP_EXCLUSIVE_ID", String.valueOf(dto.getWelfareId()));
                    bundle.putString("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_welfare_detail));

                    EventDispatcher.getInstance().post(router);
                } else {
                    ActivityRouter router = new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare/daily");
                    Bundle bundle = router.getExtras();
                    bundle.putString("KEY_VIP_EXCLUSIVE_ID", dto.getId());
                    bundle.putString("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_welfare_detail));

                    EventDispatcher.getInstance().post(router);
                }
            }
        });
    }

    /**
     * Opens the chooser with popup_type 1 and jump_scene "list". Its CloseEvent comes back through
     * subscript while this card is registered.
     */
    private void showBirthdayChooser() {
        UriRequest router = new UriRequest(getContext(),
            Router.build("/gcsdk_choose_birthday"));
        router.putInt("popup_type", 1)
            .putString("jump_scene", "list").start();

    }

    @Override
    public void subscript(Object event) {
        if (event instanceof ChooseBirthdayActivity.CloseEvent) {
            // 关闭事件 以主动去刷新福利列表
            boolean finished = ((ChooseBirthdayActivity.CloseEvent) event).finished;
            // A close that did not finish leaves the list as it is. Only a finished close asks the
            // view model to reload the welfare list.
            if(finished){
                viewModel.requestWelfare();
            }
        }
    }
}
