/*
 * Runs real-name identity verification and fetches the real-name popup settings.
 * fetchRealNamePopup answers from a shared cache or requests the settings and caches any usable
 * reply. verify checks the entered name and id number, records an age in RealNameVerifyManager,
 * picks a token and wallet flag, stores them in fields, then sends either the game-field request
 * or the national request. The national path falls back to retryVerify when the network fails, the
 * code is not "200", or the decrypted secret is not all digits. A game-field status of 3 with no
 * ticket shows a confirm dialog that starts an account verify flow. Its result reaches
 * verifyResultHandler, which stores the ticket and re-sends the game-field request from the saved
 * fields, so verify must have run first.
 */
package com.nearme.gamecenter.sdk.operation.verify.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.nearme.game.service.overseaassetstransfer.bean.VerifyResultBean;
import com.nearme.gamecenter.sdk.base.BaseContextHelper;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.IAccountVerifyInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.RealNameVerifyType;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.DeviceRealNameHelper;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedHelper;
import com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameVerifiedHelper;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;
import com.nearme.gamecenter.sdk.operation.verify.VerifyConfig;
import com.nearme.gamecenter.sdk.operation.verify.VerifyResult;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameConfirmDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.request.NationalRealNameAuthRequest;
import com.nearme.gamecenter.sdk.operation.verify.request.RealNameAuthRequest;
import com.nearme.gamecenter.sdk.operation.verify.request.RealNamePopupRequest;
import com.nearme.gamecenter.sdk.operation.verify.request.TwiceRealNameAuthRequest;
import com.oppo.game.sdk.domain.dto.realname.RealNameAuthenticationResp;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto;
import com.syterex.network.internal.NetWorkError;

import java.util.Calendar;

public class RealNamePresenter extends BaseContextHelper<Context> {

    private final Context context;

    /**
     * name, idNumber, token, walletFlag and callback are written by verify() just before it sends
     * a request. startGameFieldVerify and verifyResultHandler read them later, so each new
     * verify() call replaces the previous attempt's values.
     */
    private String name;
    private String idNumber;
    private String token;
    private int walletFlag;
    private ResultCallback<RealNameAuthenticationResp, VerifyResult> callback;
    /**
     * Written only by verifyResultHandler after a successful account verify. While it is empty, a
     * status-3 game-field reply opens the confirm dialog; once it is set, that branch is skipped
     * and the ticket is sent with the next game-field request.
     */
    private String ticket;
    /**
     * Built once, on the first status-3 reply. Later replies find it non-null and do not build or
     * show another one.
     */
    private TwiceRealNameConfirmDialog dialog;

    /**
     * Gets the outcome of the account verify flow started from the confirm dialog, which passes
     * this handler to startOperateVerify. The result is a JSON string stored in the message Bundle
     * under the key read below.
     */
    private final Handler verifyResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String params = data.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
            GameLogger.info("RealNamePresenter", "VerifyBusinessParamConfig handleMessage msg = " + params);
            if (!TextUtils.isEmpty(params)) {
                VerifyResultBean verifyResultBean = JSON.parseObject(params, VerifyResultBean.class);
                if (verifyResultBean != null) {
                    // All three must match: the success code, the request code that the dialog's
                    // click handler sent, and VerifyConfig's business id. If any one differs, the
                    // caller gets the same update-failed VerifyResult as an unparsable or empty
                    // reply.
                    if (TextUtils.equals("VERIFY_RESULT_CODE_SUCCESS", verifyResultBean.getCode())
                            && "0x02".equals(verifyResultBean.getRequestCode())
                            && VerifyConfig.getBusinessId().equals(verifyResultBean.getBusinessId())) {
                        RealNamePresenter.this.ticket = verifyResultBean.getTicket();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Re-sends the game-field request with the new ticket, reusing the name,
                        // id, token and wallet flag that verify() saved.
                        startGameFieldVerify();
                    } else {
                        callback.onFailure(new VerifyResult(false, "更新实名信息异常"));
                    }
                } else {
                    callback.onFailure(new VerifyResult(false, "更新实名信息异常"));
                }
            } else {
                GameLogger.info("RealNamePresenter", "get null verify response");
                callback.onFailure(new VerifyResult(false, "更新实名信息异常"));
            }
        }
    };

    public RealNamePresenter(Context context) {
        super(context);
        this.context = context;
    }

    public void fetchRealNamePopup(final ResultCallback<RealNamePopupDto, NetWorkError> callback) {
        // A cached dto goes straight to onSuccess with no network call. Only replies that passed
        // the checks below are ever saved.
        RealNamePopupDto realNamePopupDto = getPopupCache();
        if (realNamePopupDto != null) {
            callback.onSuccess(realNamePopupDto);
            return;
        }
        RealNamePopupRequest realNamePopupRequest = new RealNamePopupRequest(ScreenUtil.getGamePkgName());
        GcSdkNetBizManager.getInstance().sendRequest(realNamePopupRequest, new NetCallback() {

            @Override
            public void onResponse(Object o) {
                onPopupResponse((RealNamePopupDto) o);
            }

            public void onPopupResponse(RealNamePopupDto resultDto) {
                // A missing reply or any code other than "200" ends in onFailure(null), so callers
                // must accept a null error.
                if (resultDto == null || !"200".equals(resultDto.getCode())) {
                    callback.onFailure(null);
                } else {
                    // A reply with all four popup fields null counts as a failure and is not
                    // cached, so the next call requests again.
                    if (resultDto.getAutoPopup() == null && resultDto.getAdvisePopup() == null
                            && resultDto.getCpPopup() == null && resultDto.getVisitorModeMsg() == null) {
                        callback.onFailure(null);
                    } else {
                        savePopupCache(resultDto);
                        callback.onSuccess(resultDto);
                    }
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // The weak reference may already be cleared. The stat is sent only while the
                // context is alive, but the failure is reported either way.
                if (mContextWeakReference.get() != null) {
                    StatHelper.reportFlag(mContextWeakReference.get(),
                            "10007",
                            "1000801",
                            error.getMessage(), false);
                }
                callback.onFailure(error);
            }
        });
    }

    /**
     * Checks run in order: empty name, empty id number, then id shorter than 15 characters. Each
     * early exit shows a toast and clears both verify-clicked flags; any new exit path should do the
     * same.
     */
    public void verify(Context context, String name, String idNumber, ResultCallback<RealNameAuthenticationResp, VerifyResult> callback, RealNameVerifyType verifyType) {
        if (TextUtils.isEmpty(name)) {
            GameLogger.debugFormat("RealNamePresenter", "姓名为空");
            ToastUtil.showToast(context, context.getString(R.string.gcsdk_realname_no_name));
            RealNameVerifiedHelper.setVerifyClicked(false);
            TwiceRealNameVerifiedHelper.setVerifyClicked(false);
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            GameLogger.debugFormat("RealNamePresenter", "身份证号码为空");
            ToastUtil.showToast(context, context.getString(R.string.gcsdk_realname_no_id));
            if (verifyType == RealNameVerifyType.SYSTEM_REAL_NAME) {
                RealNameVerifyDialog dialog = RealNameVerifyDialog.getInstance();
                if (dialog != null) {
                    dialog.onIdNumberEmpty();
                }
            } else {
                TwiceRealNameVerifyDialog verifyDialog = TwiceRealNameVerifyDialog.getInstance();
                if (verifyDialog != null) {
                    verifyDialog.handleEmptyIdNumber();
                }
            }
            RealNameVerifiedHelper.setVerifyClicked(false);
            TwiceRealNameVerifiedHelper.setVerifyClicked(false);
            return;
        }
        if (idNumber.length() < 15) {
            GameLogger.debugFormat("RealNamePresenter", "请输入正确格式的身份证号");
            ToastUtil.showToast(context, context.getString(R.string.gcsdk_realname_error_id));
            RealNameVerifiedHelper.setVerifyClicked(false);
            TwiceRealNameVerifiedHelper.setVerifyClicked(false);
            return;
        }
        // A 15-character id sets the age to 100 without reading a birth year from it.
        if (idNumber.length() == 15) {
            RealNameVerifyManager.setAge(100);
        }
        // For an 18-character id, the characters at indices 6 to 9 are read as the birth year, and
        // age = current calendar year minus that year. If that slice is not numeric, the exception
        // is logged and the age stays at its earlier value. Lengths 16, 17 and over 18 also leave
        // the age unchanged.
        if (idNumber.length() == 18) {
            try {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                int age = year - Integer.valueOf(idNumber.substring(6, 10));
                RealNameVerifyManager.setAge(age);
            } catch (Exception e) {
                GameLogger.error("RealNamePresenter", e);
            }
        }
        // This value goes only to the national request and, through it, to retryVerify. The
        // game-field request does not use it.
        int verifyExcludeWalletType = getVerifyType();
        // 0: no wallet app, 1: wallet app found
        int hasWalletApp = RealNameVerifiedHelper.findWalletPackage(context) == null ? 0 : 1;
        // Uses the game or SDK token first and falls back to the UC token when it is empty. If no
        // AccountInterface service is registered, the token stays "".
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        String token = "";
        if (accountInterface != null) {
            token = accountInterface.getGameOrSdkToken();
            if (TextUtils.isEmpty(token)) {
                token = accountInterface.getUCToken(context);
            }
        }
        GameLogger.debugFormat("RealNamePresenter", "从身份证中解出的年龄 = " + RealNameVerifyManager.getAge() + ", 认证类型：" + verifyExcludeWalletType + ", 有无钱包：" + hasWalletApp);
        // The fields are saved before branching because the game-field path, and a later re-send
        // from verifyResultHandler, read them instead of parameters.
        this.token = token;
        this.walletFlag = hasWalletApp;
        this.idNumber = idNumber;
        this.name = name;
        this.callback = callback;
        // Only GAME_FIELD_REAL_NAME takes the game-field path. Every other type, SYSTEM_REAL_NAME
        // included, goes to the national request.
        if (verifyType == RealNameVerifyType.GAME_FIELD_REAL_NAME) {
            startGameFieldVerify();
        } else {
            startCountryVerify(verifyExcludeWalletType);
        }
    }

    private void startGameFieldVerify() {
        GameLogger.debug("RealNamePresenter", "开始进行游戏领域实名验证请求");
        // ticket is null until an account verify succeeds, so the first request for a user goes
        // out without one.
        TwiceRealNameAuthRequest twiceRealNameAuthRequest = new TwiceRealNameAuthRequest(this.token,
                ScreenUtil.getGamePkgName(), this.idNumber, this.name, this.walletFlag, this.ticket);
        GcSdkNetBizManager.getInstance().sendBodyRequest(twiceRealNameAuthRequest, new NetCallback() {
            @Override
            public void onResponse(Object o) {
                RealNameAuthenticationResp realNameAuthenticationResp = (RealNameAuthenticationResp) o;
                handleResponse(realNameAuthenticationResp);
            }

            public void handleResponse(RealNameAuthenticationResp dto) {
                GameLogger.debug("RealNamePresenter", new Object[]{"make twiceRealNameAuthRequest onResponse =" + dto.toString()});
                // Status 1 is success and status 2 is a data failure. Status 3 leads to the
                // confirm dialog only when no ticket is held yet.
                if ("200".equals(dto.getCode())) {
                    if (dto.getStatus() == 1) {
                        callback.onSuccess(dto);
                    } else if (dto.getStatus() == 2) {
                        callback.onFailure(new VerifyResult(false, "数据异常，游戏实名认证失败"));
                    } else if (dto.getStatus() == 3 && TextUtils.isEmpty(ticket)){
                        // The open verify dialog is dismissed first, so the confirm dialog does
                        // not appear on top of it.
                        TwiceRealNameVerifyDialog realNameVerifyDialog = TwiceRealNameVerifyDialog.getInstance();
                        if(realNameVerifyDialog != null && realNameVerifyDialog.isShowing()){
                            realNameVerifyDialog.dismiss();
                        }
                        if (dialog == null) {
                            dialog = new TwiceRealNameConfirmDialog(context, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Starts the account verify flow with verifyResultHandler as
                                    // the reply target. A failure while looking up or calling the
                                    // service, including a missing service, is caught here and
                                    // reported to the caller as an update failure.
                                    try {
                                        IAccountVerifyInterface accountVerifyInterface = ServiceLocator.getService(IAccountVerifyInterface.class);
                                        accountVerifyInterface.startOperateVerify(context,
                                                token, VerifyConfig.getAppId(), VerifyConfig.getAppKey(),
                                                VerifyConfig.getBusinessId(), VerifyConfig.getOperateType(), "0x02",
                                                verifyResultHandler);
                                    } catch (Exception e) {
                                        callback.onFailure(new VerifyResult(false, "更新实名信息异常"));
                                    }
                                }
                            });
                            // The dialog is created before it is filled. It then shows the name
                            // and id the user typed next to the masked name and id from the reply,
                            // so the user can compare them before confirming.
                            dialog.create();
                            dialog.setCurrentRealName(name);
                            dialog.setCurrentID(idNumber);
                            dialog.setSystemRealName(dto.getMaskRealName());
                            dialog.setSystemID(dto.getMaskIdNumber());
                            dialog.show();
                        }
                    }
                } else {
                    callback.onFailure(new VerifyResult(false, "failed code : " + dto.getCode()));
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // The error text comes from the context held by the weak reference.
                callback.onFailure(new VerifyResult(false,
                        mContextWeakReference.get().getString(R.string.toast_network_error)));
            }
        });
    }

    /**
     * The verifyType parameter is passed unchanged to retryVerify on every fallback, so both
     * requests carry the same type.
     */
    private void startCountryVerify(int verifyType) {
        GameLogger.debug("RealNamePresenter", "开始进行国家实名验证请求");
        NationalRealNameAuthRequest request = new NationalRealNameAuthRequest(ScreenUtil.getGamePkgName(),
                this.token, this.name, this.idNumber, verifyType, this.walletFlag);
        GcSdkNetBizManager.getInstance().sendBodyRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object o) {
                RealNameAuthenticationResp realNameAuthenticationResp = (RealNameAuthenticationResp) o;
                handleResponse(realNameAuthenticationResp);
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // A network error here does not fail the attempt. It sends the same data once
                // through RealNameAuthRequest.
                retryVerify(name, idNumber, callback, walletFlag, verifyType, token);
            }

            public void handleResponse(RealNameAuthenticationResp dto) {
                if ("200".equals(dto.getCode())) {
                    // The secret is decrypted with ConvertUtil's default key. If decryption
                    // throws, the string stays "", which fails the digits check and leads to the
                    // fallback request.
                    String securityPopulation = "";
                    try {
                        securityPopulation = ConvertUtil.decrypt(ConvertUtil.DEFAULT_KEY, dto.getSecret());
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                    // Success needs all three: a non-empty plaintext, made only of digits, and
                    // status 1. Any other result falls back to retryVerify rather than failing.
                    if (!TextUtils.isEmpty(securityPopulation) && TextUtils.isDigitsOnly(securityPopulation)
                            && dto.getStatus() == 1) {
                        callback.onSuccess(dto);
                    } else {
                        retryVerify(name, idNumber, callback, walletFlag, verifyType, token);
                    }
                } else {
                    retryVerify(name, idNumber, callback, walletFlag, verifyType, token);
                }
            }
        });
    }

    /**
     * Gives the verify type that verify() forwards to the national request.
     */
    private int getVerifyType() {
        int verifyType = 2;
        if (DeviceRealNameHelper.INSTANCE.disableDeviceRealName()) {
        }
        return verifyType;
    }

    /**
     * Takes the values as parameters instead of reading the fields, so it sends exactly the data
     * of the attempt that fell back.
     */
    private void retryVerify(String name, String idNumber, final ResultCallback<RealNameAuthenticationResp, VerifyResult> callback, int walletFlag, int verifyType, String token) {
        RealNameAuthRequest requestDto = new RealNameAuthRequest(ScreenUtil.getGamePkgName(),
                token, name, idNumber, verifyType, walletFlag);
        GcSdkNetBizManager.getInstance().sendBodyRequest(requestDto, new NetCallback() {

            @Override
            public void onResponse(Object o) {
                RealNameAuthenticationResp realNameAuthenticationResp = (RealNameAuthenticationResp) o;
                handleResponse(realNameAuthenticationResp);
            }

            public void handleResponse(final RealNameAuthenticationResp resultDto) {
                // A stat flag is sent for every fallback reply, including successful ones, with
                // the reply's reason or null.
                if (mContextWeakReference.get() != null) {
                    StatHelper.reportFlag(mContextWeakReference.get(),
                            "10007",
                            "1000802",
                            resultDto != null ? resultDto.getReason() : null, false);
                }
                String securityPopulation = "";
                // With a null reply, getSecret throws; the exception is caught here and the string
                // stays "". The check below then reports a failure with a null reason.
                try {
                    securityPopulation = ConvertUtil.decrypt(ConvertUtil.DEFAULT_KEY, resultDto.getSecret());
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                }
                // Unlike the national path, status is not checked here. A "200" code plus a
                // digits-only decrypted secret is enough for success.
                if (resultDto == null || !"200".equals(resultDto.getCode())
                        || TextUtils.isEmpty(securityPopulation)
                        || !TextUtils.isDigitsOnly(securityPopulation)) {
                    callback.onFailure(new VerifyResult(false, resultDto != null ? resultDto.getReason() : null));
                } else {
                    callback.onSuccess(resultDto);
                }

            }

            @Override
            public void onErrorResponse(final NetWorkError netError) {
                // Network failures on the fallback send the same stat id as replies, with the
                // error message as detail.
                if (mContextWeakReference.get() != null) {
                    StatHelper.reportFlag(mContextWeakReference.get(),
                            "10007",
                            "1000802",
                            netError.getMessage(), false);
                }
                callback.onFailure(new VerifyResult(false,
                        mContextWeakReference.get().getString(R.string.toast_network_error)));
            }
        });
    }

    /**
     * The popup cache lives in GameConfigUtils' shared bean, not in this presenter, so every
     * instance sees it. Both cache methods are static synchronized on the class lock, so saves and
     * reads do not interleave.
     */
    private static synchronized void savePopupCache(RealNamePopupDto realNamePopupDto) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setRealNamePopup(realNamePopupDto);
    }

    private static synchronized RealNamePopupDto getPopupCache() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getRealNamePopup();
    }
}
