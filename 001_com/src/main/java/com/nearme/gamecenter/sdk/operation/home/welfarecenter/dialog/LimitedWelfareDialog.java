/*
 * Shows a time-limited welfare popup described by a PopupDto passed as JSON in the arguments
 * bundle: an image chosen by screen orientation, then either a list of vouchers or the first gift.
 * onLoadData parses the data, onBindView finds the views, and onBindData fills them, so filling
 * the views relies on both earlier steps. Close actions (back key, tap on the root view, close
 * icon) and button clicks are reported through a statistics map shared by all instances. A click
 * with a jump URL either posts it to the home page already on screen or starts the home page on
 * that tab.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.WelfareItem;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupGiftDto;
import com.oppo.game.sdk.domain.dto.popup.PopupVoucherDto;
import com.belraren.imageloader.DisplayOptions;

/**
 * 限时福利弹框
 */
public class LimitedWelfareDialog extends DeepThemeDialogFragment implements View.OnClickListener {
    /**
     * Shared by every instance. Each report sets the button type with put_ just before sending, so
     * the most recent put_ decides what is reported.
     */
    private static BuilderMap statisticsMap = new BuilderMap();

    private ImageView bodyImage;
    private ImageView closeIcon;
    private View packageContentLayout;
    private ImageView appIcon;
    private TextView packageNameView;
    private TextView packageContentView;
    private LinearLayout welfareLayout;
    private LinearLayout welfareHorLayout;
    private ScrollView welfareScrollView;
    private HorizontalScrollView welfareHorScrollView;
    private ImageView commitButton;

    private PopupDto popupDto;
    private String imageUrl;
    private DisplayOptions imageOptions;

    private DialogCallbacks.DismissCallback dismissListener;

    private String jumpUrl;

    @Override
    protected void onLoadData(Bundle bundle) {
        // A missing or empty JSON string returns early and leaves popupDto, imageUrl and jumpUrl
        // unset.
        String dtoJson = bundle.getString("BUNDLE_KEY_DTO_JSON_STRING");
        if (TextUtils.isEmpty(dtoJson)) {
            return;
        }
        popupDto = (PopupDto) JsonUtil.fromJson(dtoJson, PopupDto.class);
        // Landscape uses the horizontal image URL and portrait uses the vertical one; orientation
        // is read once, at load time.
        imageUrl = (ScreenUtil.isHorizontal()) ? popupDto.getHorizontalUrl() : popupDto.getVerticalUrl();
        jumpUrl = popupDto.getJumpUrl();
        imageOptions = new DisplayOptions.Builder().setEnabled(true).build();
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.gcsdk_limit_welfare_dialog, container, false);
    }

    @Override
    protected void onBindView(View contentView) {
        bodyImage = (ImageView) contentView.findViewById(R.id.gcsdk_dialog_body);
        closeIcon = (ImageView) contentView.findViewById(R.id.gcsdk_close_icon);
        packageContentLayout = contentView.findViewById(R.id.gcsdk_package_content_layout);
        appIcon = (ImageView) contentView.findViewById(R.id.gcsdk_app_icon);
        packageNameView = (TextView) contentView.findViewById(R.id.gcsdk_package_name);
        packageContentView = (TextView) contentView.findViewById(R.id.gcsdk_package_content);
        welfareLayout = (LinearLayout) contentView.findViewById(R.id.gcsdk_welfare_layout);
        welfareHorLayout = (LinearLayout) contentView.findViewById(R.id.gcsdk_welfare_hor_layout);
        welfareScrollView = (ScrollView) contentView.findViewById(R.id.gcsdk_welfare_scv);
        welfareHorScrollView = (HorizontalScrollView) contentView.findViewById(R.id.gcsdk_welfare_hor_scv);
        commitButton = (ImageView) contentView.findViewById(R.id.gcsdk_commit_button);
        // The body image, commit button and close icon all go to onClick, which tells them apart
        // by view id.
        bodyImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view must be focusable and focused to receive key events; otherwise the
        // back-key listener below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is handled, so one back press reports and dismisses once, not once
                // each for down and up; other keys return false and pass through.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        statisticsAndDismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        // A tap on the root view outside its children is reported like a back press and closes the
        // dialog.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statisticsAndDismiss();
            }
        });
    }

    private void statisticsAndDismiss() {
        // Back presses and outside taps report NOTHING_BACK_BUTTON_TYPE, the same type a tap on
        // the body image reports.
        statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);
        dismiss();
    }

    @Override
    protected void onBindData() {
        ImageLoaderHelper.getInstance().load(imageUrl, bodyImage, imageOptions);
        GameLogger.logDebug("LimitedWelfareDialog", popupDto.getVoucherList() == null ? 0 : popupDto.getVoucherList().size());
        // Vouchers take priority, and when that list is non-empty the gift list is ignored. With
        // neither list, the scroll views and package layout keep their inflated visibility.
        if (popupDto.getVoucherList() != null && popupDto.getVoucherList().size() > 0) {
            for (PopupVoucherDto voucherDto : popupDto.getVoucherList()) {
                WelfareItem item = new WelfareItem(getContext());
                item.setData(voucherDto);
                // In landscape each voucher item goes into the vertical scroll layout and in
                // portrait into the horizontal one; the block below makes the matching scroll view
                // visible.
                if (ScreenUtil.isHorizontal()) {
                    GameLogger.logDebug("LimitedWelfareDialog", "add1:" + voucherDto.toString());
                    welfareLayout.addView(item);
                } else {
                    welfareHorLayout.addView(item);
                    GameLogger.logDebug("LimitedWelfareDialog", "add2:" + voucherDto.toString());
                }
            }

            if (ScreenUtil.isHorizontal()) {
                welfareScrollView.setVisibility(View.VISIBLE);
                welfareHorScrollView.setVisibility(View.GONE);
                GameLogger.logDebug("LimitedWelfareDialog", "mScrollView:" + welfareScrollView.getVisibility());

            } else {
                welfareScrollView.setVisibility(View.GONE);
                welfareHorScrollView.setVisibility(View.VISIBLE);
                GameLogger.logDebug("LimitedWelfareDialog", "mHorizontalScrollView:" + welfareScrollView.getVisibility());
            }
            packageContentLayout.setVisibility(View.GONE);
        } else if (popupDto.getGiftList() != null && popupDto.getGiftList().size() > 0) {
            welfareScrollView.setVisibility(View.GONE);
            welfareHorScrollView.setVisibility(View.GONE);
            packageContentLayout.setVisibility(View.VISIBLE);
            // Uses the game's app icon when one is available; otherwise the layout's default image
            // stays.
            Drawable icon = SdkUtil.getGameAppIcon(getContext());
            if (icon != null) {
                appIcon.setImageDrawable(icon);
            }
            // Only the first gift is shown, even if the list holds more.
            PopupGiftDto giftDto = popupDto.getGiftList().get(0);
            packageNameView.setText(giftDto.getGiftName());
            packageContentView.setText(giftDto.getGiftContent());
        }
    }

    @Override
    public void onClick(View v) {
        // With no jump URL, only the close icon acts: it is reported and closes the dialog. Other
        // clicks are ignored and the dialog stays open.
        if (TextUtils.isEmpty(jumpUrl)) {
            if (v.getId() == R.id.gcsdk_close_icon) {
                statisticsMap.put_(BuilderMap.CLOSE_BUTTON_TYPE);
                StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);
                dismiss();
            }
            return;
        }
        // With a jump URL, every click is reported, with the type chosen by which view was
        // clicked, before the URL is checked.
        if (v.getId() == R.id.gcsdk_close_icon) {
            statisticsMap.put_(BuilderMap.CLOSE_BUTTON_TYPE);
        } else if (v.getId() == R.id.gcsdk_dialog_body) {
            statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        } else if (v.getId() == R.id.gcsdk_commit_button) {
            statisticsMap.put_(BuilderMap.COMMIT_BUTTON_TYPE);
        }
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);
        // If ServiceLocator.isJumpable rejects the URL, the click has already been reported but
        // the dialog stays open.
        if (!ServiceLocator.isJumpable(jumpUrl)) {
            return;
        }

        // When the home page is already shown, an in-SDK link is handled there; otherwise the home page is opened on that tab.
        if (HomeActivity.isHomeShown() && jumpUrl.startsWith("games://sdk")) {
            EventBus.getInstance().post(jumpUrl);
        } else {
            // The clear-top flag goes in the router's flags extra, and the jump URL is passed as
            // the tab extra.
            new ActivityRouteBuilder(getPlugin(), "games://sdk/home")
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("tab", jumpUrl)
                    .putExtra("com.heytap.cdo.component.activity.flags", (Object) Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .start();

        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Calls the callback after the base dismissal handling, and only when one has been set.
        if (dismissListener != null) {
            dismissListener.onDialogShown();
        }
    }
}
