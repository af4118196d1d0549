/*
 * Asks the user for a birthday in a date picker placed inside the shared two-button frame, and
 * sends it to the server. The content view is created during the base layout step and supplies the
 * picker. The right button formats the chosen date, sends an update request with the account
 * token, and closes at once without waiting for the reply. Server replies and ignored requests are
 * passed on to resultCallback only when it is set. The left button just closes.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.request.BirthdayUpdateRequest;
import com.nearme.gamecenter.sdk.widget.GcsdkDatePicker;
import com.oppo.cdo.common.domain.dto.ResultDto;

import androidx.core.content.ContextCompat;

public class BirthdayDatePickerDialog extends BaseReceiveDialog {
    private static final String TAG = "BirthdayDatePickerDialog";
    private GcsdkDatePicker datePicker;
    /**
     * Receives the forwarded server outcome; while null, replies are dropped.
     */
    private DtoCallback<ResultDto> resultCallback;

    @Override
    public View createContentView() {
        // Inflated without a parent because the base class adds the returned view to its content
        // frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_layout_birthday_datepicker_dialog,
                null);
        datePicker = view.findViewById(R.id.gcsdk_birthday_dialog_picker);
        return view;
    }

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        // Depends on the title view found during the base layout step, since getTitleView is null
        // before that.
        getTitleView().setText(R.string.gcsdk_choose_birthday_dialog_title);
    }

    @Override
    int getLeftTextRes() {
        return R.string.gcsdk_continue_game_btn;
    }

    /**
     * Both buttons get the same green text colour.
     */
    @Override
    protected void styleLeftButton(TextView leftButton) {
        leftButton.setTextColor(ContextCompat.getColor(getContext(),
                R.color.gcsdk_color_64BD0B));
    }

    @Override
    protected void styleRightButton(TextView rightButton) {
        rightButton.setTextColor(ContextCompat.getColor(getContext(),
                R.color.gcsdk_color_64BD0B));
    }

    @Override
    int getRightTextRes() {
        return R.string.gcsdk_confirm;
    }

    @Override
    View.OnClickListener createLeftListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
    }

    @Override
    View.OnClickListener createRightListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 更新生日
                StringBuffer sb = new StringBuffer();
                // Builds yyyy-MM-dd, padding month and day with a leading zero below 10. The
                // picker month is zero-based, so year 1995, month 2, day 7 becomes 1995-03-07.
                sb.append(datePicker.getYear());
                sb.append("-");
                if ((datePicker.getMonth() + 1) < 10) {
                    sb.append("0" + (datePicker.getMonth() + 1));
                } else {
                    sb.append(datePicker.getMonth() + 1);
                }
                sb.append("-");
                if (datePicker.getDayOfMonth() < 10) {
                    sb.append("0" + datePicker.getDayOfMonth());
                } else {
                    sb.append(datePicker.getDayOfMonth());
                }
                String birthday = sb.toString();
                GameLogger.logDebug(TAG, "birthday==" + birthday);
                BirthdayUpdateRequest request = new BirthdayUpdateRequest(
                        ServiceLocator.get(AccountInterface.class).getGameOrSdkOrUCToken(),
                        sb.toString());
                // The response and ignore callbacks only forward to resultCallback, so nothing in
                // this dialog reacts to the outcome.
                GcSdkNetBizManager.getInstance().sendDtoRequest(request, new DtoCallback<ResultDto>() {
                    @Override
                    public void onDtoResponse(ResultDto result) {
                        dispatchResult(result);
                    }

                    public void dispatchResult(ResultDto result) {
                        if (resultCallback != null) {
                            resultCallback.onDtoResponse(result);
                        }
                    }

                    @Override
                    public void onDtoIgnore(String statusCode, String msg) {
                        if (resultCallback != null) {
                            resultCallback.onDtoIgnore(statusCode, msg);
                        }
                    }
                });
                // Dismissal happens right after sending, so the forwarded callback may fire after
                // the dialog is gone.
                dismiss();
            }
        };
    }

    @Override
    public void handleResult(String... args) {

    }
}
