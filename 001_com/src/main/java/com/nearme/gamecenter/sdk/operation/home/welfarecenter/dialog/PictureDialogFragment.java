/*
 * Shows a popup picture described by a PopupDto and opens the DTO's jump link when the picture is
 * tapped. newInstance logs the exposure and stores the DTO as JSON in the arguments. onLoadData
 * reads that key back from the bundle it is given and pulls out the image and jump URLs.
 * onBindView wires the picture, and onBindData loads the image into it. A key press, or a tap on
 * the root view outside the picture, logs a close and dismisses; after dismissal the dismiss
 * callback is told.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.base.dispatch.JumpDispatcher;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.BaseDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;
import com.belraren.imageloader.DisplayOptions;

public class PictureDialogFragment extends DeepThemeDialogFragment  {
    /**
     * Static, so every instance and each newInstance call share one map: the content_id from the
     * latest newInstance is what later click events report.
     */
    private static BuilderMap mMap = new BuilderMap();
    private PopupDto mPopupDto;
    private DialogCallbacks.DismissCallback mDismissCallback;
    private ImageView mDialogShowImg;
    private String mImgUrl;
    private String mJumpUrl;
    private DisplayOptions loadImageOptions;

    public static PictureDialogFragment newInstance(PopupDto popupDto) {
        Bundle bundle = new Bundle();
        // The exposure is logged when the fragment is created, not when it is shown.
        mMap.put_("content_id", popupDto.getConfigId());
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_EXPOSED, mMap);
        PictureDialogFragment fragment = new PictureDialogFragment();
        bundle.putString("BUNDLE_KEY_DTO_JSON_STRING", JsonUtil.toJson(popupDto));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Stops without a DTO when the key is missing, which leaves both URLs null.
        String jsonString = savedInstanceState.getString("BUNDLE_KEY_DTO_JSON_STRING");
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        mPopupDto = JsonUtil.fromJson(jsonString, PopupDto.class);
        mImgUrl = mPopupDto.getHorizontalUrl();
        mJumpUrl = mPopupDto.getJumpUrl();
        loadImageOptions = new DisplayOptions.Builder()
                .cacheInMemory(true)
                .build();
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_closable_pic_dialog, parent,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus is taken so the root view receives key events; its key listener treats every key
        // event, down or up, as a close and consumes it.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            closeAndGetNext();
            return true;
        });
        getView().setOnClickListener(v -> {
            closeAndGetNext();
        });
    }

    private void closeAndGetNext() {
        mMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, mMap);
        dismiss();
    }

    @Override
    protected void onBindView(View rootView) {
        mDialogShowImg = (ImageView) rootView.findViewById(R.id.gcsdk_home_up_level_iv);
        this.mDialogShowImg.setOnClickListener(v -> {
            // Taps do nothing when there is no jump URL; the click is logged before canJump is
            // checked, so a blocked link still counts as a click but keeps the dialog open.
            if (!TextUtils.isEmpty(mJumpUrl)) {
                StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, mMap);
                if (!ServiceLocator.canJump(mJumpUrl)) {
                    return;
                }

                if (HomeActivity.isHomeShown() && mJumpUrl.startsWith("games://sdk")) {
                    //游戏中心主页面已启动，直接跳转
                    JumpDispatcher.getInstance().dispatch(mJumpUrl);
                } else {
                    //游戏中心主页面未启动，手动启动主页面
                    new com.heytap.cdo.component.router.ActivityRouteBuilder(getPlugin(), "games://sdk/home").putValue("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true).putValue("tab", mJumpUrl).putValue("com.heytap.cdo.component.activity.flags", (Object) Intent.FLAG_ACTIVITY_NEW_TASK).start();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onBindData() {
        ImageLoaderHelper.getInstance().loadImage(mImgUrl, mDialogShowImg, loadImageOptions);
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }

    public BaseDialogFragment setDismissLis(DialogCallbacks.DismissCallback dismissCallback) {
        this.mDismissCallback = dismissCallback;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs only after the superclass has handled the dismissal.
        super.onDismiss(dialog);
        if (mDismissCallback != null) {
            this.mDismissCallback.onDialogShown();
        }

    }
}
