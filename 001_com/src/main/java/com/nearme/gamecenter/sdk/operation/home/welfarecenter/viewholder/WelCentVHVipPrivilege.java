/*
 * Shows one VIP privilege entry as a list card. bindData records an exposure event, fills the
 * title, condition and reward text, shows a fixed drawable, and shows the VIP tag only for VIP
 * status 1. The button is enabled only for click status 1. Tapping the card records a click and
 * opens a privilege URI built from the current package name and game id through UriRequest.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.cdo.component.core.UriRequest;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.SdkPrivilegeDto;

import java.text.MessageFormat;

/**
 * Desc: Vip特权
 */
public class WelCentVHVipPrivilege extends SimpleHolderView<SdkPrivilegeDto> {
    private TextView titleText;
    private TextView descText1;
    private TextView descText2;
    private TextView buttonGet;

    private ImageView avatarImage;
    private ImageView vipTagImage;

    public WelCentVHVipPrivilege(Context context) {
        super(context, R.layout.gcsdk_item_vip_welfare);
        titleText = (TextView) itemView.findViewById(R.id.gcsdk_tv_title1);
        descText1 = (TextView) itemView.findViewById(R.id.gcsdk_tv_desc1);
        descText2 = (TextView) itemView.findViewById(R.id.gcsdk_tv_desc2);
        buttonGet = (TextView) itemView.findViewById(R.id.gcsdk_btn_get);
        avatarImage = (ImageView) itemView.findViewById(R.id.gcsdk_iv_ava);
        vipTagImage = (ImageView) itemView.findViewById(R.id.gcsdk_iv_tag_vip);

    }

    @Override
    public void bindData(final Context context, final SdkPrivilegeDto dto, int position) {
        // getClickStatus returns an object here, so a null status fails at this toString and again
        // when it is unboxed below.
        final BuilderMap builderMap = new BuilderMap()
                .put_("button_type", dto.getClickStatus().toString())
                .put_(BuilderMap.VIP_LV_PAIR)
                .put_("activity_id", String.valueOf(dto.getId()));
        StatisticsEnum.statistics(StatisticsEnum.PRIVILEGE_EXPOSED, builderMap);

        String titleTxt = dto.getName();
        String descTxt1 = dto.getCondition();
        String descTxt2 = dto.getRewardContent();

        int clickStatus = dto.getClickStatus();
        boolean enable = clickStatus == 1;
        // Status 1 gives an enabled "get" button. Any other value, such as 0 or 2, gives a
        // disabled button with the unfinished-target text.
        int buttonText = enable ? R.string.gcsdk_get : R.string.gcsdk_unfinish_target;

        int reousrceId = R.drawable.gcsdk_privilege_img;
        avatarImage.setImageResource(reousrceId);

        // VIP状态（1：VIP用户）
        vipTagImage.setVisibility(dto.getVipStatus() == 1 ? View.VISIBLE : View.GONE);

        titleText.setText(titleTxt);
        descText1.setText(descTxt1);
        descText2.setText(descTxt2);
        buttonGet.setText(buttonText);
        buttonGet.setEnabled(enable);

        // Only the card itself gets a listener in this class; buttonGet has none.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsEnum.statistics(StatisticsEnum.PRIVILEGE_CLICKED, builderMap.remove_("button_type"));
                String pkg = ScreenUtil.getPackageName();
                long gameId = ScreenUtil.getGameId();
                // MessageFormat fills {0} with the package and {1} with the game id. The id is
                // turned into a String first because a raw long would be formatted with grouping,
                // for example 1234567 as "1,234,567".
                String jumpAction = MessageFormat.format("oaps://gc/task/pri?enterId=11&enterMod=sdk_privilege&from=4&pkg={0}&id={1}", pkg, String.valueOf(gameId));
                UriRequest routerBuilder = new UriRequest(context, jumpAction);
                // The jump_scene extra is added before start so that it travels with the request.
                routerBuilder.putString("jump_scene", "/home/selected").start();
            }
        });
    }
}
