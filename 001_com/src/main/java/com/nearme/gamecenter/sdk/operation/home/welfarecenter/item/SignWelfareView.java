/*
 * Shows the daily sign-in grid inside a popup and lets the user sign from it. onCreateView
 * inflates the layout and, when an account service exists, reads the day-of-year stored under the
 * user's uid; it disables the sign button if that day is today. onBindData builds the grid rows
 * from a SignGridAdapter and shows the HTML rule. When the adapter's sign reports true, the view
 * stores today's day, disables the button, posts "home_signin_item", removes red dot 135, shows a
 * toast and dismisses with code 0. Other clicks map to codes 0, 1 or 2.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.welfare.sign.SignGridAdapter;
import com.nearme.gamecenter.sdk.operation.welfare.sign.listener.SignLotteryListener;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.syterex.network.internal.NetWorkError;

import java.util.Calendar;

/**
 * 签到有礼 View
 */
public class SignWelfareView extends BasePopupView<SigninIndexDto> implements View.OnClickListener,
        SignLotteryListener {

    /**
     * This is the row currently being filled in fillGrid, and it is replaced each time a new row
     * starts.
     */
    private LinearLayout currentRow;
    private LinearLayout signGrid;
    private TextView signButton;

    private TextView ruleText;
    private SigninIndexDto signinIndex;
    /**
     * uid is read in onCreateView and is part of the preference key used both there and after a
     * successful sign.
     */
    private String uid;
    private SignGridAdapter signAdapter;

    public SignWelfareView(Context context) {
        this(context, null);
    }

    public SignWelfareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignWelfareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.gcsdk_combine_sign_welfare_layout, this, true);
        rootView.setBackgroundColor(getContext().getResources().getColor(R.color.gcsdk_framework_bg_transparent));
        ruleText = (TextView) rootView.findViewById(R.id.sign_rule_tv);
        signGrid = (LinearLayout) rootView.findViewById(R.id.gcsdk_sign_in_grid);
        signButton = (TextView) rootView.findViewById(R.id.gcsdk_signin_btn);
        AccountInterface accountService = ServiceLocator.getService(AccountInterface.class);
        // Without the account service, the button keeps its layout state and gets no click
        // listener, so requestSign cannot be reached from it.
        if (accountService == null) {
            return rootView;
        }
        uid = accountService.getGameLoginInfo().getUid();
        // The stored value is the DAY_OF_YEAR of the last successful sign for this uid. When it
        // equals today's DAY_OF_YEAR, the button shows "received" and is disabled.
        int isReceivedSign = SharedPrefsHelper.getInstance().getInt("sign_welfare_is_received" + uid);
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == isReceivedSign) {
            signButton.setText(R.string.gcsdk_wel_entry_received);
            signButton.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_25));
            signButton.setBackgroundResource(R.drawable.gcsdk_rectangle_white_15_round_12);
            signButton.setEnabled(false);

        }

        signButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onBindData(View rootView, SigninIndexDto signinIndexDto) {
        this.signinIndex = signinIndexDto;
        fillGrid();
        showRuleText();
    }

    private void fillGrid() {
        // Items go four per row in portrait and seven per row in landscape.
        int itemCountPerRow = ScreenUtil.isPortrait() ? 4 : 7;
        signAdapter = new SignGridAdapter(mActivity, signinIndex);
        signAdapter.setSignSuccess(true);
        signAdapter.setLotteryListener(this);

        // 行数
        int rowIndex = 0;
        // A new row starts whenever position % itemCountPerRow is 0. For 10 items in portrait,
        // rows start at positions 0, 4 and 8, giving rowIndex 1, 2 and 3.
        for (int position = 0; signAdapter.getCount() > 0 && signAdapter.getCount() > position; position++) {
            int columnIndex = position % itemCountPerRow;
            // 第一个则先新建一行
            if (columnIndex == 0) {
                currentRow = new LinearLayout(getContext());
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                currentRow.setPadding(0, DensityUtil.dip2px(getContext(), 16), 0,
                        DensityUtil.dip2px(getContext(), 8));
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                currentRow.setLayoutParams(rowParams);
                signGrid.addView(currentRow);

                rowIndex += 1;
            }

            // The adapter is used only as a view factory here, with no convertView and no parent.
            View itemView = signAdapter.getView(position, null, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            setItemWeight(itemCountPerRow, rowIndex, layoutParams);
            setItemLeftMargin(itemCountPerRow, position, layoutParams);

            itemView.setLayoutParams(layoutParams);

            currentRow.addView(itemView);

            // 竖屏下排满的行，在每个子项后（行末除外）补充透明控件
            if (ScreenUtil.isPortrait()
                    && ((rowIndex * itemCountPerRow) <= signAdapter.getCount())
                    && (columnIndex < itemCountPerRow - 1)) {
                View empty = new View(getContext());
                LinearLayout.LayoutParams emptyLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 保证透明控件可以撑满剩余空间
                emptyLayoutParams.weight = 1.0f;
                empty.setLayoutParams(emptyLayoutParams);
                currentRow.addView(empty);
            }
        }
    }

    private void setItemLeftMargin(int itemCountPerRow, int position,
                                   LinearLayout.LayoutParams layoutParams) {
        // In landscape, every item except the first in its row gets a 36dp left margin. Portrait
        // spacing comes from the spacers and weights instead.
        if (!ScreenUtil.isPortrait() && position % itemCountPerRow > 0) {
            layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 36);
        }
    }

    private void setItemWeight(int itemCountPerRow, int rowIndex, LinearLayout.LayoutParams layoutParams) {
        // Only items of a partial last row in portrait get weight 1, so in the 10-item example its
        // two items share the row width evenly.
        if (ScreenUtil.isPortrait()
                && (rowIndex * itemCountPerRow > signAdapter.getCount())) {
            layoutParams.weight = 1.0f;
        }
    }


    private void showRuleText() {
        // A null index or an empty rule leaves whatever text the layout already has.
        if (signinIndex != null) {
            String actRule = signinIndex.getActTextRule();
            if (!TextUtils.isEmpty(actRule)) {
                ruleText.setText(Html.fromHtml(actRule));
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gcsdk_signin_btn) {
            //领取按钮
            requestSign();
        } else if (view.getId() == R.id.gcsdk_commit_button) {
            // Codes sent: 0 for the commit button, 1 for any of the close, close or back ids and 2
            // for anything else. A tap on the sign button sends no code directly.
            dismissWithCode(0);
        } else if (view.getId() == R.id.gcsdk_close_icon
                || view.getId() == R.id.close
                || view.getId() == R.id.back) {
            dismissWithCode(1);
        } else {
            dismissWithCode(2);
        }
    }

    /**
     * When no dismiss callback is set, this does nothing.
     */
    private void dismissWithCode(int resultCord) {
        if (mDismissCall != null) {
            mDismissCall.onButtonClick(resultCord);
        }
    }

    private void requestSign() {
        if (signAdapter != null) {
            // Only a non-null true result counts as success; false or null leaves the button
            // enabled. The success path stores today's day so that the next onCreateView disables
            // the button.
            signAdapter.sign(new ResultCallback<Boolean, NetWorkError>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result != null && result) {
                        SharedPrefsHelper.getInstance().putInt("sign_welfare_is_received" + uid,
                                Calendar.getInstance().get(Calendar.DAY_OF_YEAR));

                        signButton.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_25));
                        signButton.setBackgroundResource(R.drawable.gcsdk_rectangle_white_15_round_12);
                        signButton.setText(R.string.gcsdk_wel_entry_received);
                        signButton.setEnabled(false);
                        EventBus.getInstance().post("home_signin_item");
                        RedDotManager.getInstance().removeRedDot(135);
                        //签到成功弹吐司
                        ToastUtil.showToastById(getContext(), R.string.gcsdk_receive_success);
                        dismissWithCode(0);
                    }
                }

                @Override
                public void onFailure(NetWorkError failed) {

                }
            });
        }
    }

    @Override
    public void responseSuccess(SigninLotteryDto lotteryDto) {

    }
}
