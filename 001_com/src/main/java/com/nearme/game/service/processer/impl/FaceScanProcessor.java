/*
 * Answers a face-verification request for the game. execute resets reporter state, then passes the
 * request at once when the device lacks support or the game's package is on a cloud-configured
 * white list. Otherwise startFaceScan decodes the ticket and gets a token, logging in first if
 * needed. checkTicket then validates the ticket on the server, and a valid ticket starts the face
 * scan. Every outcome ends in sendSuccessResult or sendFailedResult, which build a JSON body,
 * finish the request and report it. Success codes are 0 for a passed scan, 1 for an unsupported
 * device, 2 for a white-listed package and 3 for server status 0.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.FaceScanBean;
import com.nearme.game.service.R;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.FaceScanInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.interactive.account.AccountBaseInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.request.impl.FaceScanTicketRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.network.FaceScanReporter;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil;
import com.oplus.entertraiment.sdk.account.LoginInfo;
import com.oppo.game.sdk.domain.dto.facescan.FaceScanTicketResp;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

public class FaceScanProcessor extends AbstractProcessor {
    private static final String TAG = "l";
    /**
     * Set by startFaceScan and read by getTicket, so any result sent before decoding is reported
     * with a null ticket.
     */
    private FaceScanBean faceScanBean;
    /**
     * Counted down once, either by the cloud-config callback or by the error path in
     * fetchCloudWhiteList; fetchCloudWhiteList waits on it.
     */
    private final CountDownLatch whiteListLatch = new CountDownLatch(1);
    /**
     * Stays null when the cloud value is empty or has not arrived, which isPkgInWhiteList treats
     * as no match.
     */
    private String[] whiteListPkgs;

    /**
     * Splits a comma list, so "a.b,c.d" gives two names. Entries are not trimmed, so "a.b, c.d"
     * yields " c.d", which can never match. An empty value leaves the list unset, and the latch is
     * released in every case.
     */
    private void onWhiteListResult(String str) {
        GameLogger.logDebug(TAG, new Object[]{"white list result = " + str});
        if (!TextUtils.isEmpty(str)) {
            this.whiteListPkgs = str.split(",");
        }
        this.whiteListLatch.countDown();
    }

    /**
     * Compares the host app's package name exactly against each listed entry and stops at the
     * first match.
     */
    private boolean isPkgInWhiteList() {
        String[] pkgs = this.whiteListPkgs;
        if (pkgs == null || pkgs.length <= 0) {
            return false;
        }
        for (String pkg : pkgs) {
            if (this.context.getPackageName().equals(pkg)) {
                GameLogger.logDebug(TAG, new Object[]{"包名命中兜底白名单"});
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the result from the face service. On success it sends code 0 and passes the
     * service's string on as sessionTicket.
     */
    com.nearme.gamecenter.sdk.framework.callback.ResultCallback faceCallback = new com.nearme.gamecenter.sdk.framework.callback.ResultCallback() {
        @Override
        public void onSuccess(int i, String str) {
            FaceScanProcessor.this.sendSuccessResult(0, "验证成功", str);
        }

        @Override
        public void onFailed(int i, String str) {
            // The failure string may carry its source after the separator: "timeout#FACE_FROM#sdk"
            // gives msg "timeout" and from "sdk". split drops trailing empty parts, so
            // "timeout#FACE_FROM#" yields one part, and the whole string is then sent with the
            // default source. The service's int code becomes the failure code string.
            String separator = "#FACE_FROM#";
            if (str != null && str.contains(separator)) {
                String[] split = str.split(separator);
                if (split.length == 2 && split[0] != null && split[1] != null) {
                    FaceScanProcessor.this.sendFailedResult(String.valueOf(i), split[0], split[1]);
                    return;
                }
            }
            FaceScanProcessor.this.sendFailedResult(String.valueOf(i), str, "FaceScanProcessor.mPayResultCallback#onFailed");
        }
    };

    public FaceScanProcessor(Context context, Context appContext, ApiRequest apiRequest, ResultHandler resultHandler) {
        super(context, appContext, apiRequest, resultHandler);
    }

    @Override
    public void execute() {
        // Reporter state is reset with a fresh UUID before any branch, so every result of this
        // request is reported under it.
        FaceScanReporter.initProcessorToken();
        FaceScanReporter.initProcessorUUID(UUID.randomUUID().toString());
        FaceScanReporter.reportMiddlePageToCancel();
        // Null params fail at once, with the default code filled in by sendFailedResult.
        if (this.request.params == null) {
            sendFailedResult((String) null, "request.params null", "processRequest");
        } else if (!isFaceScanSupported()) {
            sendSuccessResult(1, "设备不支持账号人脸识别（通过）", (String) null);
        } else {
            // Blocks for up to one second while the white list is fetched, so this step must not
            // be assumed to return quickly.
            fetchCloudWhiteList();
            if (isPkgInWhiteList()) {
                sendSuccessResult(2, "游戏包名在人脸识别白名单中", (String) null);
                return;
            }
            GameLogger.logDebug(TAG, new Object[]{"游戏包名未命中人脸白名单"});
            startFaceScan(this.request.params, this.request.requestCode);
        }
    }

    private boolean isFaceScanSupported() {
        // Support needs both an available user center and a passing version check against the two
        // given numbers.
        boolean versionSupported = UserCenterUtil.isVersionSupported(SdkUtil.getApplicationContext(), 82400, 8240000);
        boolean isSupport = UserCenterUtil.isUserCenterAvailable(SdkUtil.getApplicationContext()) && versionSupported;
        GameLogger.logDebug(TAG, new Object[]{"supportFaceScan support face: " + isSupport});
        return isSupport;
    }

    public void fetchCloudWhiteList() {
        GameLogger.logDebug(TAG, new Object[]{"processCloudConfig 触发人脸识别云控操作"});
        try {
            // The callback may run on another thread. When it counts down before the wait ends,
            // the latch ensures its write to whiteListPkgs is seen by isPkgInWhiteList.
            CloudConfigImpl.getInstance().cloudConfig("FaceScanPkgWhiteList", "", str -> onWhiteListResult(str));
        } catch (Throwable th) {
            GameLogger.logError(TAG, new Object[]{"processRequest occur error: " + th.getMessage()});
            // If the cloud call itself throws, the latch is released here so the wait below
            // returns at once.
            this.whiteListLatch.countDown();
        }
        // wait at most one second for the cloud white list before going on
        try {
            // On timeout, execution continues with whatever list is set, normally none, so the
            // scan goes ahead.
            if (!this.whiteListLatch.await(1000, TimeUnit.MILLISECONDS)) {
                GameLogger.logError(TAG, "processRequest#countDown timeout", new Object[0]);
            }
        } catch (Throwable th) {
            GameLogger.logError(TAG, "processRequest#countDown" + th.getMessage(), new Object[0]);
        }
    }

    public void startFaceScan(byte[] params, int requestCode) {
        FaceScanInterface faceScanInterface = ServiceLocator.getService(FaceScanInterface.class);
        if (faceScanInterface == null) {
            sendFailedResult((String) null, "face service init failed", "processRequest#null == faceInterface");
            return;
        }
        // The params decode to a FaceScanBean. A missing bean or an empty ticket fails before any
        // login or network call.
        this.faceScanBean = (FaceScanBean) MapCodec.decode(params);
        FaceScanBean bean = this.faceScanBean;
        if (bean == null || TextUtils.isEmpty(bean.getTicket())) {
            sendFailedResult((String) null, "FaceRecognizeNetEaseInfo#ticket is empty", "processRequest#ticket empty");
            return;
        }
        String loginTip = this.context.getResources().getString(R.string.gcsdk_user_to_login_please);
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            // A one-element array lets the login callback replace the token while the variable
            // stays effectively final.
            String[] tokenHolder = {null};
            tokenHolder[0] = accountInterface.getGameOrSdkToken();
            String token = tokenHolder[0];
            if (TextUtils.isEmpty(token)) {
                // With no token yet, the user is logged in first, and the flow continues only if
                // the login result carries an auth token. A login failure or an empty token fails
                // with the login prompt text.
                ServiceLocator.getService(AccountBaseInterface.class).login(this.context, new ResultCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        onLoginInfo((LoginInfo) obj);
                    }

                    @Override
                    public void onFailure(Object obj) {
                        onLoginError((GameException) obj);
                    }

                    public void onLoginInfo(LoginInfo loginInfo) {
                        try {
                            // Any exception while reading the token from the login info, such as a
                            // missing user entity, counts as no token.
                            tokenHolder[0] = loginInfo.getUserEntity().getAuthToken();
                        } catch (Exception e) {
                            tokenHolder[0] = null;
                        }
                        GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"AccountBaseInterface#login token empty: " + TextUtils.isEmpty(tokenHolder[0])});
                        if (!TextUtils.isEmpty(tokenHolder[0])) {
                            FaceScanProcessor.this.checkTicket(tokenHolder[0], SdkUtil.getPackageName(), FaceScanProcessor.this.faceScanBean, faceScanInterface);
                            return;
                        }
                        FaceScanProcessor.this.sendFailedResult((String) null, loginTip, "processRequest#login#notoken");
                    }

                    public void onLoginError(GameException gameException) {
                        FaceScanProcessor.this.sendFailedResult((String) null, loginTip, "processRequest#onFailed");
                    }
                });
                return;
            }
            GameLogger.logDebug(TAG, new Object[]{"token:***"});
            checkTicket(token, SdkUtil.getPackageName(), this.faceScanBean, faceScanInterface);
            return;
        }
        sendFailedResult((String) null, loginTip, "processRequest#accountInterface==null");
    }

    private void checkTicket(String token, String pkgName, FaceScanBean bean, FaceScanInterface faceInterface) {
        // The token is stored with the reporter before the request is sent, with null stored as an
        // empty string.
        FaceScanReporter.setProcessorToken(token != null ? token : "");
        FaceScanTicketRequest faceScanTicketRequest = new FaceScanTicketRequest(token, pkgName, bean.getTicket());
        GameLogger.logDebug(TAG, new Object[]{"checkTicket request"});
        GcSdkNetBizManager.getInstance().sendDtoBodyRequest(faceScanTicketRequest, new DtoCallback() {
            @Override
            public void onDtoResponse(Object obj) {
                onTicketResponse((FaceScanTicketResp) obj);
            }

            @Override
            public void onDtoIgnore(String code, String msg) {
                // A response ignored by the network layer fails with its code and message, falling
                // back to a fixed message when msg is null.
                GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"checkTicket#onDtoIgnore " + (msg != null ? msg : "Ticket校验未知异常")});
                FaceScanProcessor.this.sendFailedResult(code, msg != null ? msg : "Ticket校验未知异常", "checkTicket#onDtoIgnore#code&msg" + code + msg);
            }

            public void onTicketResponse(FaceScanTicketResp faceScanTicketResp) {
                GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"checkTicket#onDtoResponse"});
                // A null ticket response fails with the default code.
                if (faceScanTicketResp == null) {
                    FaceScanProcessor faceScanProcessor = FaceScanProcessor.this;
                    faceScanProcessor.sendFailedResult((String) null, "Ticket校验数据异常 FaceScanTicketResp响应为空", "checkTicket#返回数据为空");
                    return;
                }
                GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"checkTicket#onDtoResponse " + faceScanTicketResp.getStatus() + ":" + faceScanTicketResp.getValidMsg()});
                int status = faceScanTicketResp.getStatus();
                // Status 1 starts the face scan, and its result then arrives through faceCallback.
                // Status 0 passes with code 3 and the server's message. Status -1, -3 and any
                // other value fail with the status as code, and differ only in the source tag sent
                // to the reporter.
                if (status == 1) {
                    GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"有效Ticket, 触发人脸拉起"});
                    faceInterface.doFace(FaceScanProcessor.this.context, token, SdkUtil.getPackageName(), bean, FaceScanProcessor.this.faceCallback);
                } else if (status == 0) {
                    GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"有效Ticket, status 0 服务端透传:" + faceScanTicketResp.getValidMsg()});
                    FaceScanProcessor.this.sendSuccessResult(3, faceScanTicketResp.getValidMsg(), (String) null);
                } else if (status == -1) {
                    GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"无效Ticket, status -1 服务端透传:" + faceScanTicketResp.getValidMsg()});
                    FaceScanProcessor faceScanProcessor = FaceScanProcessor.this;
                    faceScanProcessor.sendFailedResult(String.valueOf(status), faceScanTicketResp.getValidMsg(), "checkTicket#onDtoResponse#-1");
                } else if (status != -3) {
                    GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"Ticket校验其他异常 服务端透传" + faceScanTicketResp.getValidMsg()});
                    FaceScanProcessor.this.sendFailedResult(String.valueOf(status), faceScanTicketResp.getValidMsg(), "checkTicket#onDtoResponse#else#" + faceScanTicketResp.getStatus());
                } else {
                    GameLogger.logDebug(FaceScanProcessor.TAG, new Object[]{"无效Ticket, status -3 服务端透传:" + faceScanTicketResp.getValidMsg()});
                    FaceScanProcessor.this.sendFailedResult(String.valueOf(status), faceScanTicketResp.getValidMsg(), "checkTicket#onDtoResponse#-3");
                }
            }
        });
    }

    /**
     * A null code becomes "1010". The request is finished before the failure is reported, using
     * whatever ticket is known so far.
     */
    private void sendFailedResult(String code, String msg, String from) {
        GameLogger.logDebug(TAG, "sendFailedResultAndReportAndReport code:" + code + " msg:" + msg, new Object[0]);
        if (code == null) {
            code = String.valueOf(1010);
        }
        super.finishWithFailure(buildResultJson(code, msg, null));
        FaceScanReporter.reportCpCallbackFailed(code, msg, getTicket(), from);
    }

    /**
     * Success carries the given code, message and optional session ticket; for example, code 2
     * from the white list has no session ticket.
     */
    private void sendSuccessResult(int i, @Nullable String msg, @Nullable String sessionTicket) {
        GameLogger.logDebug(TAG, "sendSuccessResultAndReport code:" + i + " msg:" + msg, new Object[0]);
        finishSuccessWithMessage(buildResultJson(String.valueOf(i), msg, sessionTicket));
        FaceScanReporter.reportCpCallbackSuccess(Integer.valueOf(i), msg, getTicket(), sessionTicket);
    }

    @Nullable
    private String getTicket() {
        FaceScanBean bean = this.faceScanBean;
        if (bean == null) {
            return null;
        }
        return bean.getTicket();
    }

    /**
     * Nulls become empty strings so all three keys are always present: ("1010", "x", null) gives
     * code "1010", msg "x" and sessionTicket "". If building the JSON throws, the body is an empty
     * string.
     */
    private String buildResultJson(String code, String msg, String sessionTicket) {
        try {
            JSONObject jSONObject = new JSONObject();
            if (code == null) {
                code = "";
            }
            jSONObject.put("code", code);
            if (msg == null) {
                msg = "";
            }
            jSONObject.put("msg", msg);
            if (sessionTicket == null) {
                sessionTicket = "";
            }
            jSONObject.put("sessionTicket", sessionTicket);
            return jSONObject.toString();
        } catch (Exception e) {
            GameLogger.logDebug(e.getMessage());
            return "";
        }
    }
}
