/*
 * Binds one day of the sign-in reward grid: a day label, the award name, the award type text and a
 * get button whose state follows the day's sign-in status.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.SigninUnit;

/**
 *@description 签到福利填充内容的ViewHolder
 */
public class SignDailyVH extends SimpleHolderView<SigninUnit> {

    private TextView dayText;
    private TextView nameText;
    private TextView typeText;
    private TextView getButton;

    public SignDailyVH(Context context) {
        // The layout is fixed here, unlike GeneralRebateVH, whose layout id is passed in.
        super(context, R.layout.gcsdk_item_all_sign_wel);
        dayText = itemView.findViewById(R.id.gcsdk_sign_daliy_award_day_tv);
        nameText = itemView.findViewById(R.id.gcsdk_sign_daliy_award_name_tv);
        typeText = itemView.findViewById(R.id.gcsdk_sign_daliy_award_type_tv);
        getButton = itemView.findViewById(R.id.gcsdk_sign_daliy_award_get_tv);
    }

    @Override
    public void bindData(Context context, SigninUnit data, int position) {
        dayText.setText(context.getString(R.string.gcsdk_grid_sign_day, data.getDayNum()));
        nameText.setText(data.getAwardName());
        
        // Only award type 1 shows the coin-ticket text; every other type shows the gift-list
        // title.
        if (data.getAwardType() == 1) {
            typeText.setText(R.string.gcsdk_my_property_coin_ticket);
        } else {
            typeText.setText(R.string.gcsdk_gift_list_title);
        }

        // Status 0 is the only case that enables the button. Status 1 shows the received text, and
        // any other value, including unexpected ones, shows unfinished; both of these leave the
        // button disabled.
        switch (data.getIsSignin()) {
            //未签到
            case 0:
                getButton.setEnabled(true);
                getButton.setText(R.string.gcsdk_get);
                break;
            case 1:
                getButton.setEnabled(false);
                getButton.setText(R.string.gcsdk_ranking_received_reward);
                break;
            //未完成
            default:
                getButton.setEnabled(false);
                getButton.setText(R.string.gcsdk_unfinish);
                break;
        }
    }
}
