/*
 * Customer-service dialog page that loads a FAQ URL into a web view, shows a plugin upgrade row
 * and, when allowed, an online-service VIP entry. The base fragment's hooks run the flow:
 * onLoadData reads the title and URL, onCreateLayout inflates the layout, onBindView wires the
 * views and starts the checks, and onBindData loads the FAQ. The upgrade row is a small state
 * machine: first a checking state, then a retry, new-version or newest-version state. That state
 * lives in hasCheckUpdate, mUpgradeInfo and the click listener. The VIP entry appears only after
 * the VIP level has been resolved, which may happen asynchronously.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.SansTextView;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.UpdateAlertDialogInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.web.util.WebViewHelper;
import com.nearme.gamecenter.sdk.framework.update.UpgradeHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.webview.browser.NearmeBrowser;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.user.VipDto;

public class CustomerServiceFragment extends AbstractDialogFragment {
    private static final String TAG = "CustomerServiceFragment";
    /**
     * Set once a check succeeds. It decides whether a tap on the upgrade text re-runs the check or
     * acts on the result.
     */
    private boolean hasCheckUpdate;
    private NearmeBrowser mFaqWebView;
    private View mTelAreaView;
    private UpdateAlertDialogInterface mUpdateAlertDialog;
    private View mUpgradeAreaView;
    /**
     * Upgrade info parsed from the last successful check that found one. startUpgrade receives it.
     */
    private Object mUpgradeInfo;
    private SansTextView mUpgradeView;
    private String mUrl;
    private SansTextView mVersionTextView;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // The bundle must carry "url", which requestFaqData later loads.
        this.mTittleString = getContext().getString(R.string.gcsdk_kefu);
        this.mUrl = savedInstanceState.getString("url");
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcsdk_kefu_frag_layout, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The whole inflated layout is rendered with a software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return view;
    }

    @Override
    protected void onBindView(View v) {
        this.mFaqWebView = (NearmeBrowser) v.findViewById(R.id.web_faq);
        final TextView telNumView = (TextView) v.findViewById(R.id.tv_tel_num);
        // When this ScreenUtil check passes, a different tel string resource replaces the number
        // shown.
        if (ScreenUtil.isOnePlus()) {
            telNumView.setText(getContext().getString(R.string.gcsdk_oneplus_kefu_tel));
        }
        this.mTelAreaView = v.findViewById(R.id.tel_area);
        this.mVersionTextView = (SansTextView) v.findViewById(R.id.gcsdk_version_tv);
        this.mVersionTextView.setText("v6.07.01.05");
        this.mUpgradeView = (SansTextView) v.findViewById(R.id.gcsdk_upgrade_tx);
        this.mUpgradeAreaView = v.findViewById(R.id.gcsdk_upgrade_area);
        // A tap dials the shown number only if it is non-empty. The area is set to GONE right
        // after, so it cannot be tapped in this state.
        this.mTelAreaView.setOnClickListener(view -> {
            String num = telNumView.getText().toString();
            if (!TextUtils.isEmpty(num)) {
                dialPhoneNumber(num);
            }
        });
        this.mTelAreaView.setVisibility(View.GONE);
        bindVipArea(v);
        // Without upgrade support the whole upgrade row is hidden and no check runs.
        if (UpgradeHelper.isUpgradeSupported()) {
            checkPluginVersion();
        } else {
            this.mUpgradeAreaView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the green "checking" text and starts an asynchronous check. The text stays unclickable
     * until one of the result handlers runs.
     */
    private void checkPluginVersion() {
        GameLogger.logDebug(TAG, "checkPluginVersion");
        this.mUpgradeView.setVisibility(View.VISIBLE);
        this.mUpgradeView.setText(getContext().getResources().getString(R.string.gcsdk_plugin_checking_new_version));
        this.mUpgradeView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_framework_main_theme_green_2));
        // Success goes to updateVersionsView. Failure logs the error, reports statistics event
        // 103, makes the text clickable and offers "check new version" again, leaving
        // hasCheckUpdate unchanged.
        UpgradeHelper.checkUpgrade(getPlugin(), new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                CustomerServiceFragment.this.updateVersionsView(object);
            }

            @Override
            public void onFailure(Object object) {
                onCheckFailed((String) object);
            }

            public void onCheckFailed(String errorCode) {
                GameLogger.logDebug(CustomerServiceFragment.TAG, errorCode);
                StatHelper.reportWithMap(CustomerServiceFragment.this.getPlugin(), "100166", "103", true, null, null, true);
                CustomerServiceFragment.this.mUpgradeView.setClickable(true);
                CustomerServiceFragment.this.mUpgradeView.setText(CustomerServiceFragment.this.getContext().getResources().getText(R.string.gcsdk_plugin_check_new_version));
            }
        });
        // Each call replaces the previous listener. Before a successful check, a tap reports event
        // 104 and re-runs the check. After one, a tap reports event 102, then shows a toast if
        // UpgradeHelper.hasUpgrade() is true, or else opens the dialog if mUpgradeInfo was found.
        this.mUpgradeView.setOnClickListener(view -> {
            if (!this.hasCheckUpdate) {
                StatHelper.reportWithMap(getPlugin(), "100166", "104", true, null, null, true);
                checkPluginVersion();
            } else {
                StatHelper.reportWithMap(getPlugin(), "100166", "102", true, null, null, true);
                if (UpgradeHelper.hasUpgrade()) {
                    ToastUtil.showToast(getActivity(), getPlugin().getResources().getString(R.string.gcsdk_plugin_has_upgrade_toast));
                } else if (this.mUpgradeInfo != null) {
                    showUpgradeAlertDialog();
                }
            }
        });
        // setOnClickListener makes a view clickable, so this call must come after it to keep the
        // text inert until a result arrives.
        this.mUpgradeView.setClickable(false);
    }

    /**
     * Confirming reports event 106, resets the text and starts the upgrade with mUpgradeInfo. It
     * then dismisses mUpdateAlertDialog if that is set and finishes the host activity.
     */
    private void showUpgradeAlertDialog() {
        UpgradeHelper.Companion.showUpgradeDialog(getFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatHelper.reportWithMap(CustomerServiceFragment.this.getPlugin(), "100166", "106", true, null, null, true);
                CustomerServiceFragment.this.mUpgradeView.setText(CustomerServiceFragment.this.getContext().getResources().getString(R.string.gcsdk_plugin_check_new_version));
                UpgradeHelper.startUpgrade(CustomerServiceFragment.this.getActivity(), CustomerServiceFragment.this.mUpgradeInfo, false);
                if (CustomerServiceFragment.this.mUpdateAlertDialog != null) {
                    CustomerServiceFragment.this.mUpdateAlertDialog.dismiss();
                }
                CustomerServiceFragment.this.getActivity().finish();
            }
        });
    }

    /**
     * hasCheckUpdate is set whatever the parse returns. Non-null info gives the "new version" text
     * and a clickable view. Null gives "newest version" in gcsdk_white_55 and an unclickable view,
     * so the listener gets no more taps.
     */
    private void updateVersionsView(Object obj) {
        boolean hasNewVersion = false;
        GameLogger.logDebug(TAG, "updateVersionsView");
        this.hasCheckUpdate = true;
        Object upgradeInfo = UpgradeHelper.parseUpgradeInfo(getContext(), obj);
        if (upgradeInfo != null) {
            this.mUpgradeInfo = upgradeInfo;
            this.mUpgradeView.setText(getContext().getResources().getText(R.string.gcsdk_plugin_has_new_version));
            this.mUpgradeView.setClickable(true);
            StatHelper.reportWithMap(getPlugin(), "100166", "101", true, null, null, true);
            hasNewVersion = true;
        }
        if (!hasNewVersion) {
            this.mUpgradeView.setText(getContext().getResources().getText(R.string.gcsdk_plugin_newest_version));
            this.mUpgradeView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_white_55));
            this.mUpgradeView.setClickable(false);
        }
    }

    @Override
    protected void onBindData() {
        requestFaqData();
    }

    private void requestFaqData() {
        this.mFaqWebView.setVisibility(View.VISIBLE);
        // The plugin's WebViewClient is attached before mUrl is loaded.
        WebViewHelper.setWebViewClient(getPlugin(), this.mFaqWebView);
        WebViewHelper.loadUrl(this.mFaqWebView, this.mUrl);
    }

    @Override
    protected void onReleaseView() {
    }

    @Override
    protected void onReleaseData() {
    }

    /**
     * Does nothing until the preload switch data exists. Without an AccountInterface the level is
     * 0 at once. Otherwise the level comes from the asynchronous VIP lookup, and a failure falls
     * back to 0.
     */
    private void bindVipArea(final View v) {
        final PreloadInterface preloadInterface = ServiceLocator.getService(PreloadInterface.class);
        if (preloadInterface.getSdkSwitchDto() == null) {
            return;
        }
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface == null) {
            showVIPArea(0, preloadInterface, v);
        } else {
            accountInterface.getVipDto(new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    onVipLoaded((VipDto) object);
                }

                @Override
                public void onFailure(Object object) {
                    onVipFailed((String) object);
                }

                public void onVipLoaded(VipDto vipDto) {
                    int level = vipDto.getLevel();
                    CustomerServiceFragment.this.showVIPArea(level, preloadInterface, v);
                }

                public void onVipFailed(String errorCode) {
                    CustomerServiceFragment.this.showVIPArea(0, preloadInterface, v);
                }
            }, true);
        }
    }

    /**
     * ViewStub.inflate replaces the stub in the hierarchy, so this must run at most once per bound
     * view. It returns early unless the install check passes and isOnLineServiceOpen is true.
     */
    private void showVIPArea(int level, PreloadInterface preloadInterface, View v) {
        if (!GcLauncherManager.isInstallSupported(getPlugin()) || !isOnLineServiceOpen()) {
            return;
        }
        SdkSwitchDto switchDto = preloadInterface.getSdkSwitchDto();
        ViewStub vipStub = (ViewStub) v.findViewById(R.id.vs_vip);
        View vipArea = vipStub.inflate();
        // A missing switch, or a missing online-service VIP level, forces level 0. For example,
        // VIP level 10 with a null VIP level setting shows gcsdk_kefu_vip_content2.
        if (switchDto == null || switchDto.getOnlineServiceVipLevel() == null) {
            level = 0;
        }
        TextView vipDesc = (TextView) vipArea.findViewById(R.id.vip_desc);
        // Levels of 9 and above get gcsdk_kefu_vip_content; for example, 8 gets
        // gcsdk_kefu_vip_content2.
        if (level >= 9) {
            vipDesc.setText(R.string.gcsdk_kefu_vip_content);
        } else {
            vipDesc.setText(R.string.gcsdk_kefu_vip_content2);
        }
        // Exposure is reported once per inflate. A click reports separately and opens the
        // online-service route with jump_scene, enterId and goback parameters.
        StatHelper.reportWithMap(getPlugin(), "100157", "5726", true, null, null, true);
        vipArea.setOnClickListener(view -> {
            StatHelper.reportWithMap(getPlugin(), "100157", "5727", true, null, null, true);
            new ActivityRouteBuilder(getPlugin(), "oaps://gc/online/service").withParam("jump_scene", "/home/customer").withParam("enterId", "11").withParam("goback", "1").start();
        });
    }

    /**
     * True only when the service, its switch data and the customer-service switch are all non-null
     * and getAllowAccess() returns true.
     */
    private boolean isOnLineServiceOpen() {
        PreloadInterface preloadInterface = ServiceLocator.getService(PreloadInterface.class);
        return (preloadInterface == null || preloadInterface.getSdkSwitchDto() == null || preloadInterface.getSdkSwitchDto().getCustomerServiceSwitch() == null || !preloadInterface.getSdkSwitchDto().getCustomerServiceSwitch().getAllowAccess()) ? false : true;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The launch happens only when an
     * activity resolves the intent, and any exception is swallowed, so a failure leaves the screen
     * unchanged.
     */
    private void dialPhoneNumber(String phoneNum) {
        try {
            Intent dialIntent = new Intent("android.intent.action.DIAL");
            dialIntent.setData(Uri.parse("tel:" + phoneNum));
            if (dialIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                ActivityLauncher.launch(getActivity(), dialIntent);
            }
        } catch (Exception e) {
        }
    }
}
