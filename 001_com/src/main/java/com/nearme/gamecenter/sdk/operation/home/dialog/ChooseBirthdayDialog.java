/*
 * Shows a dialog anchored to the bottom of the screen with a date picker. It sends the picked
 * date, formatted as year-MM-dd, with the current account token as a birthday update, then reports
 * the outcome. onCreate inflates the layout, sizes the window, wires both buttons and looks up the
 * title and the picker; show() then picks the title from popupType, so setPopupInfo should run
 * before show(). The dialog never dismisses itself: the cancel button and the request callbacks
 * post a ChooseBirthdayActivity.CloseEvent on the default EventBus. Every statistics map carries
 * the popup type and source stored earlier.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.DeviceUtils;
import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.NetworkUtil;
import com.nearme.gamecenter.sdk.operation.home.request.BirthdayUpdateRequest;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepositoryInterface;
import com.nearme.gamecenter.sdk.widget.GcsdkDatePicker;
import com.oppo.cdo.common.domain.dto.ResultDto;

public class ChooseBirthdayDialog extends AlertDialog implements View.OnClickListener {

    private final HomeRepositoryInterface birthdayRepository = ServiceLocator.get(HomeRepositoryInterface.class);
    protected final AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);

    private TextView titleView;
    private GcsdkDatePicker datePicker;
    /**
     * A value of 1 selects the first-fill title and toast; any other value, including the default
     * 0 when setPopupInfo was never called, selects the modify variants.
     */
    private int popupType;
    /**
     * Copied unchanged into every statistics map, and stays null if setPopupInfo was not called.
     */
    private String popupSource;

    public ChooseBirthdayDialog(Context context) {
        this(context, R.style.Theme_Gcsdk_Dialog_Custom);
    }

    /**
     * Lets callers supply another theme; the one-argument constructor passes the SDK's custom
     * dialog theme.
     */
    public ChooseBirthdayDialog(Context context, int themeight) {
        super(context, themeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.nearme.gamecenter.sdk.operation.R.layout.choose_birthday_dialog_layout);
        adjustWindow();
        bindButtons();
        // titleView is only assigned here, and show() reads it after super.show(), which runs
        // onCreate on first display, so the title is set after the view exists.
        titleView = (TextView) findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_birthday_choose_dialog_title);
        initDatePicker();
    }

    private void adjustWindow() {
        // Without a window there is nothing to size or position, so the method returns early.
        if (getWindow() == null) {
            return;
        }
        Window window = getWindow();
        int width = DeviceUtils.getScreenWidth(getContext());
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (!DeviceUtils.isPad(getContext())) {
            // On non-pad devices the window spans the full screen width.
            attrs.width = width;
        }
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void bindButtons() {
        // Both ids must exist in the layout, or setOnClickListener below is called on null.
        ButtonWithAnim negativeBtn = findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_choose_birthday_negative_btn);
        ButtonWithAnim positiveBtn = findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_choose_birthday_positive_btn);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
    }

    private void initDatePicker() {
        datePicker = findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_birthday_choose_dialog_date_picker);
    }

    @Override
    public void onClick(View v) {
        // The positive button sends the request and leaves closing to the response callbacks; the
        // negative button logs click_type 0 and posts a failed close at once.
        if (v.getId() == com.nearme.gamecenter.sdk.operation.R.id.gcsdk_choose_birthday_positive_btn) {
            submitBirthday();
        } else if (v.getId() == com.nearme.gamecenter.sdk.operation.R.id.gcsdk_choose_birthday_negative_btn) {
            BuilderMap builderMap = new BuilderMap();
            builderMap.put_(BuilderMap.BIRTHDAY_PICKER_DIALOG_CONTENT_TYPE);
            builderMap.put_("popup_type", String.valueOf(popupType));
            builderMap.put_("popup_source", popupSource);
            builderMap.put_("click_type", "0");
            StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_CLICKED, builderMap);
            notifyResult(false);
        }
    }

    /**
     * Builds the date with a zero-padded month and day, and adds one to the picker's month because
     * it is treated as zero-based. Year 1995, month 2, day 7 gives "1995-03-07"; month 11, day 25
     * gives "1995-12-25".
     */
    private void submitBirthday() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(datePicker.getYear());
        stringBuffer.append("-");
        if (datePicker.getMonth() + 1 < 10) {
            String month = "0" + (datePicker.getMonth() + 1);
            stringBuffer.append(month);
        } else {
            stringBuffer.append(datePicker.getMonth() + 1);
        }
        stringBuffer.append("-");
        if (datePicker.getDayOfMonth() < 10) {
            String day = "0" + datePicker.getDayOfMonth();
            stringBuffer.append(day);
        } else {
            stringBuffer.append(datePicker.getDayOfMonth());
        }
        GameLogger.logDebugValues("ChooseBirthdayDialog", "birthday==" + stringBuffer.toString());
        // Pairs the account token, fetched from the service locator at send time, with the
        // formatted date string.
        BirthdayUpdateRequest request = new BirthdayUpdateRequest(ServiceLocator.get(AccountInterface.class).getGameOrSdkOrUCToken(), stringBuffer.toString());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, new DtoCallback() {
            @Override
            public void onDtoResponse(Object dto) {
                ResultDto resultDto = (ResultDto) dto;
                handleResult(resultDto);
            }

            public void handleResult(ResultDto resultDto) {
                // Success is judged only by comparing the code with ResultDto.SUCCESS. On success,
                // the toast text depends on popupType and a true close event follows. Otherwise
                // the server message is toasted and a false close event is posted when that
                // message is not empty.
                if (resultDto.getCode().equals(ResultDto.SUCCESS.getCode())) {
                    if (popupType == 1) {
                        ToastUtil.showToast(SdkUtil.getApplicationContext(), ChooseBirthdayDialog.this.getContext().getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_birthday_fill_success));
                    } else {
                        ToastUtil.showToast(SdkUtil.getApplicationContext(), ChooseBirthdayDialog.this.getContext().getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_birthday_modify_success));
                    }
                    notifyResult(true);
                } else {
                    if (!TextUtils.isEmpty(resultDto.getMsg())) {
                        ToastUtil.showToast(SdkUtil.getApplicationContext(), resultDto.getMsg());
                        notifyResult(false);
                    }
                }
                // Every response that arrives is logged, with result "1" only when the code is
                // success.
                BuilderMap builderMap = new BuilderMap();
                builderMap.put_(BuilderMap.BIRTHDAY_PICKER_DIALOG_CONTENT_TYPE);
                builderMap.put_("popup_type", String.valueOf(popupType));
                builderMap.put_("popup_source", popupSource);
                builderMap.put_("click_type", "1");
                builderMap.put_("result", resultDto.getCode().equals(ResultDto.SUCCESS.getCode()) ? "1" : "0");
                StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_CLICKED, builderMap);
            }

            @Override
            public void onDtoIgnore(String key, String msg) {
                // Covers requests that returned no usable response. With a network, the supplied
                // message is shown; without one, a fixed network-error string is shown. The
                // message is also logged as the reason with result 0, and a false close event is
                // posted.
                if (NetworkUtil.isNetworkAvailable(ChooseBirthdayDialog.this.getContext())) {
                    ToastUtil.showToast(SdkUtil.getApplicationContext(), msg);
                } else {
                    ToastUtil.showToast(SdkUtil.getApplicationContext(), ChooseBirthdayDialog.this.getContext().getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_birthday_welfare_network_error));
                }
                BuilderMap builderMap = new BuilderMap();
                builderMap.put_(BuilderMap.BIRTHDAY_PICKER_DIALOG_CONTENT_TYPE);
                builderMap.put_("popup_type", String.valueOf(popupType));
                builderMap.put_("popup_source", popupSource);
                builderMap.put_("click_type", "1");
                builderMap.put_("result", "0");
                builderMap.put_("reason", msg);
                StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_CLICKED, builderMap);
                notifyResult(false);
            }
        });
    }

    /**
     * Posts the outcome instead of dismissing, so whichever subscriber handles CloseEvent decides
     * how the dialog is closed.
     */
    private void notifyResult(boolean success) {
        EventBus.getDefault().post(new ChooseBirthdayActivity.CloseEvent(success));
    }

    /**
     * Call this before show() so the title matches; the same values also drive the success toast
     * and the statistics.
     */
    public void setPopupInfo(int popupType, String popupSource) {
        this.popupType = popupType;
        this.popupSource = popupSource;
    }

    @Override
    public void show() {
        super.show();
        // Type 1 gets the choose title; every other type gets the modify title.
        if (popupType == 1) {
            titleView.setText(getContext().getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_choose_birthday_dialog_title));
        } else {
            titleView.setText(getContext().getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_choose_birthday_dialog_title_modify_type));
        }
    }
}
