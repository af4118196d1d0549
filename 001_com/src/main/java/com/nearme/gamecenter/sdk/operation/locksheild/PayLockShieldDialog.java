/*
 * Draws the full-screen payment-lock content inside PayLockActivity and turns its single button
 * into an action chosen by shield type. Types 1 and 4 pay, 2 and 7 trigger a retry reload, 8
 * starts a login, and 3 and 6 hide the button. bindShieldData fills the name, icon, description
 * and button text, then binds one reusable click listener. A successful payment saves the cached
 * result, zeroes the shield type and closes both the dialog and the activity. The back key never
 * closes the dialog; above API level 23 it opens an exit dialog instead.
 */
package com.nearme.gamecenter.sdk.operation.locksheild;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseDialog;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager;
import com.nearme.gamecenter.sdk.operation.exit.ExitGuiderDialog;
import com.belraren.imageloader.DisplayOptions;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * 支付锁遮罩弹框
 */
public class PayLockShieldDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    private static final String TAG = "b";
    private TextView action_text;
    private TextView appname_text;
    private TextView desc_text;
    private ImageView app_icon_image;

    /**
     * Created on the first bind and updated in place afterwards, so the button keeps one listener
     * whose fields follow the latest bind.
     */
    private ShieldClickListener clickListener;
    private BaseActivity activity;
    private Activity proxyActivity;

    public PayLockShieldDialog(Context context, Activity proxyActivity) {
        super(context);
        // The context must be a BaseActivity, or construction throws ClassCastException; this
        // activity is finished after payment and hosts the login and exit dialogs.
        this.activity = (BaseActivity) context;
        this.proxyActivity = proxyActivity;
        setContentView(R.layout.gcsdk_paylock_shiled_layout);
        // Match-parent size makes the dialog cover the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appname_text = (TextView) findViewById(R.id.tv_app_name);
        action_text = (TextView) findViewById(R.id.tv_btn);
        desc_text = (TextView) findViewById(R.id.tv_desc);
        app_icon_image = (ImageView) findViewById(R.id.iv_icon);
        // Together with the key listener consuming back, this leaves the user no direct way to
        // dismiss the shield.
        setCanceledOnTouchOutside(false);

        setOnKeyListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts SDK initialization when the dialog is first created, if a preload service is
        // registered.
        PreloadInterface preloadInterface = ServiceLocator.get(PreloadInterface.class);
        if (preloadInterface != null) {
            preloadInterface.startInitialize(getContext());
        }
    }

    /**
     * Unknown types fall to the default case and leave the description and button as the previous
     * bind set them.
     */
    public void bindShieldData(int sheildType, int retryType, String iconURL, String appName, final int price, String desc) {
        Context context = getContext();

        bindAppInfo(appName, iconURL);

        DecimalFormat format = new DecimalFormat("##0.00");
        // Price is in hundredths: 600 becomes 6.0f and formats as "6.00", and 5 formats as "0.05".
        float priceFloat = price / 100.00f;
        String priceString = format.format(priceFloat);

        // Built for every type, but only types 1 and 4 put it on the button.
        String actionText = context.getString(R.string.gcsdk_paylock_btn_normal, priceString);
        
        switch (sheildType) {
            case 1: { // 正常付费

                // An empty description falls back to the built-in text for this type.
                if (TextUtils.isEmpty(desc)) {
                    desc_text.setText(R.string.gcsdk_paylock_normal);
                } else {
                    desc_text.setText(desc);
                }

                action_text.setVisibility(View.VISIBLE);
                action_text.setText(actionText);
                bindClickListener(sheildType, retryType, context, appName, price);
                break;
            }
            case 2: { // 网络错误

                desc_text.setText(R.string.gcsdk_paylock_net_error);
                action_text.setVisibility(View.VISIBLE);
                action_text.setText(R.string.gcsdk_paylock_btn_refresh);
                bindClickListener(sheildType, retryType, context, appName, price);
                break;
            }
            case 3: { // 签名错误

                desc_text.setText(R.string.gcsdk_paylock_sign_error);
                // With the button gone, this state offers no action on the shield itself.
                action_text.setVisibility(View.GONE);
                break;
            }
            case 4: { // 超出设备数

                if (TextUtils.isEmpty(desc)) {
                    desc_text.setText(R.string.gcsdk_paylock_exceed_device);
                } else {
                    desc_text.setText(desc);
                }

                action_text.setVisibility(View.VISIBLE);
                action_text.setText(actionText);
                bindClickListener(sheildType, retryType, context, appName, price);
                break;
            }
            case 5: { // 未知错误

                desc_text.setText(R.string.gcsdk_paylock_unknown_error);
                action_text.setVisibility(View.VISIBLE);
                action_text.setText(R.string.gcsdk_paylock_btn_refresh);
                bindClickListener(sheildType, retryType, context, appName, price);
                break;
            }
            case 6: { // 数据错误

                desc_text.setText(R.string.gcsdk_paylock_dto_error);
                action_text.setVisibility(View.GONE);
                break;
            }
            case 7: { // imei 为空

                desc_text.setText(R.string.gcsdk_paylock_imei_is_null);
                action_text.setVisibility(View.VISIBLE);
                action_text.setText(R.string.gcsdk_paylock_btn_refresh);
                bindClickListener(sheildType, retryType, context, appName, price);
                break;
            }
            case 8: { // ssoid 为空

                desc_text.setText(R.string.gcsdk_paylock_ssoid_is_null);
                action_text.setVisibility(View.VISIBLE);
                action_text.setText(R.string.gcsdk_global_login);
                bindClickListener(sheildType, retryType, context, appName, price);
                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * If either the URL or the name is empty, the installed game's label replaces the name and its
     * icon is loaded. So a non-empty name is still overwritten when only the URL is missing.
     */
    private void bindAppInfo(String appName, String iconURL) {
        try {
            Drawable appIcon = null;

            if (TextUtils.isEmpty(iconURL) || TextUtils.isEmpty(appName)) {
                PackageManager pm = SdkUtil.getApplicationContext().getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(ScreenUtil.getGamePackageName(), 0);
                appName = info.loadLabel(pm).toString();

                appIcon = info.loadIcon(pm);

                GameLogger.logDebug(TAG, ("bindView::appName = " + appName));
            }

            appname_text.setText(appName);

            // Icon order: the remote URL if given, else the package icon, else the bundled
            // default.
            if (TextUtils.isEmpty(iconURL)) {
                if (null != appIcon) {
                    app_icon_image.setImageDrawable(appIcon);
                } else {
                    app_icon_image.setImageResource(R.drawable.gcsdk_sign_item_default);
                }
            } else {
                ImageLoaderHelper.getInstance().displayImage(iconURL, app_icon_image,
                        new DisplayOptions.Builder().build());
            }

        } catch (Exception e) {
            // Any failure, such as PackageManager not finding the game package, is printed and
            // leaves the views partly bound.
            e.printStackTrace();
        }
    }

    /**
     * Types 3 and 6 skip this, so the hidden button keeps the listener from an earlier bind.
     */
    private void bindClickListener(int shieldType, int retryType, Context context, String appName, int price) {
        if (null == clickListener) {
            clickListener = new ShieldClickListener(shieldType, retryType, context, appName, price);
        } else {
            clickListener.update(shieldType, retryType, context, appName, price);
        }

        action_text.setOnClickListener(clickListener);
    }

    private class ShieldClickListener implements View.OnClickListener {

        private int shieldType;
        private int retryType;
        private Context context;
        private String appName;
        private int price;

        public ShieldClickListener(int shieldType, int retryType, Context context, String appName, int price) {
            this.shieldType = shieldType;
            this.retryType = retryType;
            this.context = context;
            this.appName = appName;
            this.price = price;
        }

        public void update(int shieldType, int retryType, Context context, String appName, int price) {
            this.shieldType = shieldType;
            this.retryType = retryType;
            this.context = context;
            this.appName = appName;
            this.price = price;
        }

        @Override
        public void onClick(View v) {
            GameLogger.logDebug(TAG, ("onClick::shieldType" + shieldType));
            // Only types 1, 4, 2, 7 and 8 act; any other stored type makes the click a no-op.
            switch (shieldType) {
                case 1: {
                    doPay(context, appName, price);
                    GameLogger.logDebug(TAG, ("PayLockBtnClickListener::BTN_TYPE_PAY:appName = "
                            + appName + "price = " + price));
                    break;
                }
                case 4: {
                    doPay(context, appName, price);
                    GameLogger.logDebug(TAG, ("PayLockBtnClickListener::BTN_TYPE_PAY:appName = "
                            + appName + "price = " + price));
                    break;
                }
                case 2: {
                    RetryRequestManager.reload(retryType);
                    break;
                }
                case 7: {
                    RetryRequestManager.reload(retryType);
                    break;
                }
                case 8: {
                    PreloadInterface preloadInterface = ServiceLocator.get(PreloadInterface.class);
                    if (preloadInterface != null) {
                        // Login is started with the hosting activity rather than the listener's
                        // context.
                        preloadInterface.doPayLockSingleLogin(activity);
                    }
                    GameLogger.logDebug(TAG, ("PayLockBtnClickListener::do login"));
                    break;
                }
                default: {
                    break;
                }
            }

        }
    }

    private void doPay(final Context context, String appName, int price) {
        // 拉起支付
        Random random = new Random();
        // Order id: the current time plus a random 0–999 offset, prefixed with "PL_"; a time of
        // 5000 and an offset of 42 give "PL_5042".
        long time = System.currentTimeMillis() + random.nextInt(1000);
        PayInfoInner payInfo = new PayInfoInner("PL_" + time, "自定义字段", price);
        payInfo.setProductDesc(context.getString(R.string.gcsdk_paylock_product,
                appName, String.valueOf(price / 100f)));
        payInfo.setProductName(context.getString(R.string.gcsdk_paylock_product,
                appName, String.valueOf(price / 100f)));
        PayInterface payInterface = ServiceLocator.get(PayInterface.class);
        // With no pay service registered, the click does nothing.
        if (payInterface != null) {
            payInterface.doTokenPay(context, null, 1, payInfo, null, new ResultCallback() {
                @Override
                public void onSuccess(int type, String msg) {
                    ToastUtil.showToastById(context, R.string.gcsdk_paylock_unlock_success);
                    // Saving the cache makes needPayLocal false for this account and game on later
                    // checks.
                    PayLockCacheManager.saveCacheResult();
                    AutoShowManager.getInstance().startSingleAutoShow(SdkUtil.getApplicationContext());
                    // Zeroing the type keeps showShieldAty from relaunching the shield.
                    PayLockManager.getInstance().setmSheildType(0);
                    // 刷新数据使主界面消失
                    PayLockShieldDialog.this.changeDialogMask2();
                    GameLogger.logDebug(TAG, ("doPay:: pay onSuccess."));
                }

                @Override
                public void onFailed(int type, String msg) {
                    // On failure the shield stays up and only the returned message is shown.
                    ToastUtil.showToast(SdkUtil.getApplicationContext(), msg);
                    GameLogger.logDebug(TAG, ("doPay:: pay onFailed:" + msg));
                }
            });
        }
    }

    private void changeDialogMask2() {
        dismiss();
        // Finishing the host lets PayLockActivity.onDestroy clear the alive flag.
        if (!activity.isFinishing()) {
            activity.finish();  //关闭掉
            GameLogger.logDebug(TAG, "activity finished from dialog");
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // At API level 23 and below, back is swallowed without any exit dialog.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                // Only the first, non-repeated key-up opens the exit dialog, so holding back does
                // not stack dialogs.
                if (event.getRepeatCount() == 0) {
                    //show exit dialog
                    ExitGuiderDialog exitGuiderDialog = new ExitGuiderDialog(activity, proxyActivity, true, new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String message) {
                            GameLogger.logDebug(TAG, "onKey :: onSuccess:close.");
                            // Confirming ends the game process; a failed or cancelled exit leaves
                            // the shield in place.
                            SdkUtil.exitProcess(activity, proxyActivity);
                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }
                    });
                    exitGuiderDialog.show();
                    GameLogger.logDebug(TAG, "onKey :: Show exit dialog.");
                }

            }
        }
        // Returning true consumes every key, including back at any API level, so none reaches the
        // dialog's default handling.
        return true;
    }
}
