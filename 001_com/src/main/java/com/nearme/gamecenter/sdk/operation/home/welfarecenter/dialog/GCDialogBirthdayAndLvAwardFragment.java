/*
 * Shows a full-screen poster popup for a VIP welfare DTO read from JSON, loading the poster image
 * in onBindData with caching enabled. A tap on the root view or the back key runs closeAndGetNext.
 * That method dismisses, records the level-up status for a level-up popup, and then either shows
 * the next popup queued in PopupManager or finishes a hosting GCDialogListActivity. A tap on the
 * poster follows its jump URL instead. Dismissal is forwarded to whatever the setDismissLis
 * overloads registered.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.BaseDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.popup.PopupType;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfarePopupDto;
import com.belraren.imageloader.DisplayOptions;

public class GCDialogBirthdayAndLvAwardFragment extends DeepThemeDialogFragment {
    private String mImgUrl;
    private String mJumpUrl;
    private ImageView mLevelShowImg;
    private DisplayOptions loadImageOptions;
    private DialogCallbacks.DismissCallback mDismissCallback;
    private DialogInterface.OnDismissListener mDismissLis;
    private VipUserWelfarePopupDto mVipUserWelfarePopupDto;

    public GCDialogBirthdayAndLvAwardFragment() {
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // An empty or missing JSON string returns early and leaves the DTO, both URLs and the
        // image options null.
        String jsonStr = savedInstanceState.getString("BUNDLE_KEY_DTO_JSON_STRING");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        mVipUserWelfarePopupDto = (VipUserWelfarePopupDto) JsonUtil.fromJson(jsonStr, VipUserWelfarePopupDto.class);

        mImgUrl = mVipUserWelfarePopupDto.getPoster();
        mJumpUrl = mVipUserWelfarePopupDto.getJumpUrl();

        loadImageOptions = new DisplayOptions.Builder().setCacheEnabled(true).build();
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_home_up_level_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view must be focusable and focused to receive key events, or the back-key
        // listener below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled and consumed; every other key falls through
                // to default handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closeAndGetNext();
                        return true;
                    }
                }
                return false;
            }
        });
        // Replaces the plain dismiss listener that DeepThemeDialogFragment set, so root taps also
        // move on through the popup queue.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAndGetNext();
            }
        });
    }

    private void closeAndGetNext() {
        dismiss();
        // For a level-up popup, status 4 is stored, and if the home screen is showing, the
        // birthday popup type is routed to the in-app dialog route.
        if (mVipUserWelfarePopupDto != null && mVipUserWelfarePopupDto.getPopupType() == PopupType.TPYE_UP_LV) {
            setLevelUpWelfarePopupStatus(4);
            if (HomeActivity.isHomeShown()) {
                new ActivityRouteBuilder(SdkUtil.getApplicationContext(), "games://sdk/dialog/inner_app")
                        .putExtra("com.nearme.gamecenter.sdk.operation.dialog_type",
                                (Object) Integer.valueOf(PopupType.TPYE_BIRTHDAY)).start();
            }
        }

        // Another queued popup is shown with the same dismiss listener. With none left, the host
        // is finished only when it is a GCDialogListActivity.
        if (PopupManager.getInstance().size() > 0) {
            PopupManager.getInstance().showPopup(getActivity(), mDismissLis);
        } else {
            if (getPlugin() instanceof GCDialogListActivity) {
                getPlugin().finish();
            }
        }
    }

    @Override
    protected void onBindView(View view) {
        mLevelShowImg = (ImageView) view.findViewById(R.id.gcsdk_home_up_level_iv);
        mLevelShowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL makes the tap do nothing. An unsupported URL is dropped after the
                // statistics event, without changing the status or finishing.
                if (!TextUtils.isEmpty(mJumpUrl)) {
                    StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_CLICKED, new BuilderMap());
                    boolean valid = ServiceLocator.isSupported(mJumpUrl);
                    if (!valid) {
                        return;
                    }
                    if (HomeActivity.isHomeShown() && mJumpUrl.startsWith("games://sdk")) {
                        //如果主界面已启动则传递消息
                        EventBus.getInstance().post(mJumpUrl);
                    } else {
                        // Otherwise the home screen is opened with the URL passed as its tab
                        // extra.
                        new ActivityRouteBuilder(getPlugin(), "games://sdk/home")
                                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                                .putExtra("tab", mJumpUrl).start();
                    }
                    // Status 4 is stored for any supported URL, not only for level-up popups, and
                    // the plugin activity is finished rather than moving on to the next queued
                    // popup.
                    setLevelUpWelfarePopupStatus(4);
                    getPlugin().finish();
                }
            }
        });
    }

    /**
     * Static and synchronized on the class, so writes into the current game config bean happen one
     * at a time.
     */
    private static synchronized void setLevelUpWelfarePopupStatus(int value){
        GameConfigUtils.INSTANCE.getCurrentGameConfigBean().setLevelUpWelfarePopupStatus(value);
    }

    @Override
    protected void onBindData() {
        ImageLoaderHelper.getInstance().loadImage(mImgUrl, mLevelShowImg, loadImageOptions);
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    public BaseDialogFragment setDismissLis(DialogCallbacks.DismissCallback dismissLis) {
        this.mDismissCallback = dismissLis;
        return this;
    }

    public BaseDialogFragment setDismissLis(DialogInterface.OnDismissListener dismissLis) {
        this.mDismissLis = dismissLis;
        return this;
    }

    /**
     * The base dismissal runs first, then each registered target is notified; either target may be
     * null.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissCallback != null)
            mDismissCallback.onDialogShown();
        if (mDismissLis != null) {
            mDismissLis.onDismiss(dialog);
        }
    }
}
