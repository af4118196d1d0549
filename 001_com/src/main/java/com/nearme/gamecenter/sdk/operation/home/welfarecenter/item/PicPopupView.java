/*
 * Shows a single picture popup and turns taps on it into numbered dismiss codes for mDismissCall.
 * onCreateView inflates the layout and sizes the picture from the screen at a 1.5625
 * width-to-height ratio. onBindData then loads the picture and keeps its jump link, so
 * onCreateView must run first because binding uses backgroundImage. Tapping the picture sends code
 * 3 and opens either an oaps link with tracking extras or the SDK home with the link as a tab. The
 * "no more reminders" checkbox reports each toggle to the listener given to
 * setOperationsPopupCallback, and it sends code 4 when the view leaves the window while checked.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.BaseCheckBox;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.ui.widget.RoundedImageView;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.PopupRemindSwitchListener;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.belraren.imageloader.DisplayOptions;

public class PicPopupView extends BasePopupView<PopupDto> implements View.OnClickListener {

    private RoundedImageView backgroundImage;
    private DisplayOptions imageOptions;
    private String jumpUrl;
    private ImageView closeIcon;
    private RelativeLayout tipContent;
    /**
     * Optional listener; while it is null, checkbox toggles change the box but are reported to no
     * one.
     */
    private PopupRemindSwitchListener operationsPopupCallback;
    private BaseCheckBox noMoreCheckBox;
    private PopupDto popupDto ;


    public void setOperationsPopupCallback(PopupRemindSwitchListener operationsPopupCallback) {
        this.operationsPopupCallback = operationsPopupCallback;
    }

    public PicPopupView(Context context) {
        this(context, null);
    }

    public PicPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is true, so inflate returns this view itself and the layout's children
        // become its children.
        View rootView = inflater.inflate(R.layout.gcsdk_pic_dialog, this, true);
        backgroundImage = (RoundedImageView) rootView.findViewById(R.id.gcsdk_bg_iv);
        // The cast requires the picture's parent in gcsdk_pic_dialog to be a LinearLayout, or it
        // throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backgroundImage.getLayoutParams();
        // mActivity comes from the base class; the display size is read in raw pixels.
        Display display = mActivity.getWindowManager().getDefaultDisplay();

        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();
        // Portrait width is min(screenWidth − 40dp, 320dp) and height is width / 1.5625. At
        // density 3 on a 1080px-wide screen, temp is 960, which is not more than 320dp (960), so
        // width is 960 and height is 614.
        if (ScreenUtil.isPortrait()) {
            int temp = screenWidth - DensityUtil.dip2px(getContext(), 40);
            params.width = temp > DensityUtil.dip2px(getContext(), 320) ? DensityUtil.dip2px(getContext(), 320) : temp;
            params.height = (int) (params.width / 1.5625);
        } else {
            // Landscape height is min(screenHeight − 102dp, 258dp) and width is height × 1.5625.
            // At density 2 with 720px height, temp is 516, which equals 258dp, so height is 516
            // and width is 806.
            int temp = screenHeight - DensityUtil.dip2px(getContext(), 102);
            params.height = temp > DensityUtil.dip2px(getContext(), 258) ? DensityUtil.dip2px(getContext(), 258) : temp;
            params.width = (int) (params.height * 1.5625);
        }
        closeIcon = (ImageView) rootView.findViewById(R.id.gcsdk_close_icon);
        noMoreCheckBox = (BaseCheckBox) rootView.findViewById(R.id.gcsdk_pic_dialog_checkbox);
        backgroundImage.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        noMoreCheckBox.setOnClickListener(this);
        // A single fade-in option set is built here and reused by every load in onBindData.
        imageOptions = new DisplayOptions.Builder().setFadeIn(true).build();
        tipContent = rootView.findViewById(R.id.tip_content);
        backgroundImage.setLayoutParams(params);
        // The tip row gets the picture's computed width so both line up.
        LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) tipContent.getLayoutParams();
        tipParams.width = params.width;
        tipContent.setLayoutParams(tipParams);
        return rootView;
    }

    @Override
    public void onBindData(View rootView, PopupDto popupDto) {
        this.popupDto = popupDto;
        // The horizontal URL is loaded in both orientations.
        ImageLoaderHelper.getInstance().loadImage(popupDto.getHorizontalUrl(), backgroundImage, imageOptions);
        jumpUrl = popupDto.getJumpUrl();
        // A tap on the root, or on any view that is not one of the three handled ids, falls into
        // the last branch of onClick and sends code 2.
        rootView.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // On detach, a checked box adds code 4 before the superclass runs. This can come after a
        // code that onClick already sent for the same popup, such as 1 from the close icon.
        if (noMoreCheckBox != null && noMoreCheckBox.isChecked() && mDismissCall != null) {
            GameLogger.debug("PicPopupView", "异形图勾选了不再提醒", new Object[0]);
            mDismissCall.onButtonClick(4);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        // Codes sent: 3 for a picture tap, 1 for the close icon and 2 for anything else. Checkbox
        // taps send no code.
        if (view.getId() == R.id.gcsdk_bg_iv) {
            if (mDismissCall != null) {
                GameLogger.debug("PicPopupView", "点击异形图图片跳转", new Object[0]);
                // Code 3 is sent before routing, so it goes out even when jumpUrl is empty and
                // nothing opens.
                mDismissCall.onButtonClick(3);
            }
            if (!TextUtils.isEmpty(jumpUrl)) {
                if (jumpUrl.startsWith("oaps://gc")) {
                    new ActivityRouteBuilder(getContext(), UriUtil.appendQueryParam(jumpUrl, "enterMod", "Announcement_2")).putExtra("jump_scene", "/home").putExtra("module_id", "7").putExtra("page_id", "1").start();
                } else {
                    new ActivityRouteBuilder(mActivity, "games://sdk/home")
                            .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                            .putExtra("tab", jumpUrl)
                            .start();
                }
            }
        } else if (view.getId() == R.id.gcsdk_close_icon) {
            if (mDismissCall != null) {
                GameLogger.debug("PicPopupView", "点击关闭按钮关闭独立异形图弹窗", new Object[0]);
                mDismissCall.onButtonClick(1);
            }
        } else if (view.getId() == R.id.gcsdk_pic_dialog_checkbox) {
            if (noMoreCheckBox != null) {
                // The state cycles so that any value below 2 becomes 2 and 2 or above becomes 0.
                // After that, isChecked() is reported rather than the state number.
                if (noMoreCheckBox.getState() < 2) {
                    noMoreCheckBox.setState(2);
                } else {
                    noMoreCheckBox.setState(0);
                }
                if (operationsPopupCallback != null) {
                    operationsPopupCallback.onPopupRemindSwitch(noMoreCheckBox.isChecked());
                }

            } else {
                GameLogger.debug("PicPopupView", "mNoMoreDialog == null", new Object[0]);
            }
        } else {
            // Code 2 covers the root view and any other view whose click reaches here.
            if (mDismissCall != null) {
                GameLogger.debug("PicPopupView", "点击空白处关闭独立异形图弹窗", new Object[0]);
                mDismissCall.onButtonClick(2);
            }
        }
    }

    private boolean checkResultCode(boolean isEnable, String resultCode) {
        if (isEnable) {
            return !(ResultDto.SUCCESS.getCode().equals(resultCode)
                    || "70003".equals(resultCode));
        } else {
            return !ResultDto.SUCCESS.getCode().equals(resultCode);
        }
    }

    private void setCheckboxState(final boolean isCheck) {
        final MainThreadHandler handler = new MainThreadHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noMoreCheckBox != null) {
                    GameLogger.debug("PicPopupView",
                            "Individual picDialog : reset checkbox state to " + isCheck, new Object[0]);
                    noMoreCheckBox.setChecked(isCheck);
                }

            }
        });
    }
}
