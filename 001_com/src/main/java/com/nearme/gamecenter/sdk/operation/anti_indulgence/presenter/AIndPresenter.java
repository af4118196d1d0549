/*
 * Sends the anti-indulgence server calls through GcSdkNetBizManager and turns each reply into a
 * ResultCallback outcome: the verified device age, the pay rule for an order, the play-time notice
 * text, the play-time rule, the played-time upload and the visitor play-time upload. Calls that
 * take a session id first decrypt it with ConvertUtil.KEY, and every request except the notice
 * request carries the token from ScreenUtil.getToken(). Replies succeed only on listed code
 * strings, mostly "200". The pay-rule and play-time handlers use the weakly held context for the
 * network-error text and report nothing once that context is gone.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.BaseContextHelper;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.SystemTimeUtil;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.request.DeviceMsgRequest;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.request.PayRuleRequest;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.request.PlayTimeDocRequest;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.request.PlayTimeRuleRequest;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.request.PlayTimeUploadRequest;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.request.VisitorPlayTimeRequest;
import com.oppo.game.sdk.domain.dto.device.DeviceMsgDto;
import com.oppo.game.sdk.domain.dto.realname.VisitorModeTimeResp;
import com.oppo.game.sdk.domain.dto.strategy.YouthOrderResponse;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeNoticeDto;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeResponse;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeRuleDto;
import com.syterex.network.internal.NetWorkError;

/**
 * The context lives in mContextWeakReference from BaseContextHelper, so handlers must check get()
 * before loading strings from it, as the reply handlers below do.
 */
public class AIndPresenter extends BaseContextHelper<Context> implements PlayTimePresenter {

    /**
     * Uses the application context from SdkUtil.
     */
    public AIndPresenter() {
        this(SdkUtil.getApplicationContext());
    }

    public AIndPresenter(Context context) {
        super(context);
    }

    /**
     * 拉取验证实名设备的信息
     */
    public void pullVerifiedDeviceAge(final ResultCallback<Integer, NetWorkError> callback) {
        // The request carries only the login token, and the age field in the reply comes back
        // encrypted.
        DeviceMsgRequest request = new DeviceMsgRequest(ScreenUtil.getToken());
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object data) {
                DeviceMsgDto deviceMsgDto = (DeviceMsgDto) data;
                handleDeviceMsg(deviceMsgDto);
            }

            public void handleDeviceMsg(DeviceMsgDto deviceMsgDto) {
                // Any code other than "200" fails with a null error and returns early, so the
                // account age is left as it was.
                if (!"200".equals(deviceMsgDto.getCode())) {
                    callback.onFailure(null);
                    return;
                }
                String ageStr = deviceMsgDto.getAge();
                // The age stays -1 when decryption or number parsing throws.
                int age = -1;
                try {
                    // The value must be decrypted before parsing because the encrypted text is not
                    // a number; for example, a decrypted "17" becomes age 17.
                    ageStr = ConvertUtil.decryptValue(ConvertUtil.KEY, ageStr);
                    int temAge = Integer.valueOf(ageStr);
                    age = temAge;
                } catch (NumberFormatException e) {
                    GameLogger.logDebug(TAG, "年龄格式不对");
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                } catch (Exception e1) {
                    if (callback != null) {
                        callback.onFailure(null);
                    }
                    ExceptionLogger.handle(e1);
                }
                GameLogger.logDebug(TAG, "年龄：" + ageStr);

                // The resulting age, which is -1 if parsing failed, is stored on the
                // AccountInterface service when one is registered, and is then passed to
                // onSuccess.
                AccountInterface accountService =
                        ServiceLocator.getService(AccountInterface.class);
                if (accountService != null) {
                    accountService.setAge(age);
                }
                callback.onSuccess(age);
            }

            @Override
            public void onErrorResponse(NetWorkError networkResponse) {
                GameLogger.logDebug(TAG, "拉取设备实名信息失败");
                callback.onFailure(networkResponse);
            }
        });
    }

    /**
     * Asks the server whether a payment of payCent cents may go ahead, and sends the decrypted
     * session id, the first-pay-dialog flag and the pay type traced for orderId.
     */
    public void requestPayRule(String sdkVersion, String sessionId, int payCent,
            String orderId,
            final ResultCallback<YouthOrderResponse, String> callback) {
        try {
            // The caller supplies the session id encrypted with ConvertUtil.KEY, and the request
            // needs it in plain form.
            sessionId = ConvertUtil.decrypt(ConvertUtil.KEY, sessionId);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure("解密失败");
            }
            e.printStackTrace();
        }
        // The flag is read from shared preferences under the key show_first_pay_dialog and sent to
        // the server unchanged.
        boolean isSss = SharedPrefsHelper.getInstance().getBoolean("show_first_pay_dialog");
        IPayTrace payTrace = ServiceLocator.getService(IPayTrace.class);
        // The pay type is 0 when no IPayTrace service is registered; otherwise it comes from the
        // trace bean found for orderId.
        int payType = payTrace != null ? payTrace.findTraceBean(orderId).getPayType() : 0;
        PayRuleRequest request = new PayRuleRequest(sdkVersion, ScreenUtil.getToken(), sessionId, payCent, isSss, payType);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object data) {
                YouthOrderResponse youthOrderResponse = (YouthOrderResponse) data;
                handlePayResponse(youthOrderResponse);
            }

            public void handlePayResponse(YouthOrderResponse youthOrderResponse) {
                // Nothing is reported when the callback is null or the context has been collected,
                // so a finished screen gets no late callback.
                if (callback != null && mContextWeakReference.get() != null) {
                    if (youthOrderResponse == null) {
                        callback.onFailure(
                                mContextWeakReference.get().getString(R.string.toast_network_error));
                        return;
                    }
                    // Code 900004 always succeeds, and an empty documents text is filled with the
                    // bundled aind_pay_limit string so the caller has text to show.
                    if ("900004".equals(youthOrderResponse.getCode())) {
                        if (TextUtils.isEmpty(youthOrderResponse.getDocuments())) {
                            youthOrderResponse.setDocuments(mContextWeakReference.get().getString(R.string.aind_pay_limit));
                        }
                        callback.onSuccess(youthOrderResponse);
                    } else if ("900005".equals(youthOrderResponse.getCode()) && !TextUtils.isEmpty(youthOrderResponse.getDocuments())) {
                        callback.onSuccess(youthOrderResponse);
                    } else {
                        callback.onFailure(youthOrderResponse.getMsg());
                    }
                }
            }

            @Override
            public void onErrorResponse(NetWorkError networkResponse) {
                // Transport errors reach the caller as the localized network-error text, not as
                // the NetWorkError object.
                if (callback != null && mContextWeakReference.get() != null) {
                    callback.onFailure(mContextWeakReference.get().getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * Answers node codes 1, 2 and 5 locally with a "200" notice that holds the bundled string for
     * that code, and returns true so the caller sends no request. Every other code returns false
     * and leaves the callback untouched; for example, code 3 returns false and goes to the server.
     */
    private boolean isCurfew(int timingNodeCode, final ResultCallback<YouthTimeNoticeDto, String> callback) {
        if (timingNodeCode == 2 || timingNodeCode == 1 || timingNodeCode == 5) {
            YouthTimeNoticeDto dto = new YouthTimeNoticeDto();
            dto.setCode("200");
            dto.setMsg("");
            // The default branch is never reached, because the outer check lets in only 1, 2 and
            // 5.
            switch (timingNodeCode) {
                case 1 : {
                    dto.setDocuments(mContextWeakReference.get().getString(
                            com.nearme.gamecenter.sdk.operation.R.string.gcsdk_aind_ban_play_immdia));
                    break;
                }
                case 2 : {
                    dto.setDocuments(mContextWeakReference.get().getString(
                            com.nearme.gamecenter.sdk.operation.R.string.gcsdk_aind_ban_play));
                    break;
                }
                case 5 : {
                    dto.setDocuments(mContextWeakReference.get().getString(
                            com.nearme.gamecenter.sdk.operation.R.string.gcsdk_aind_curfew));
                    break;
                }
                default: break;
            }
            callback.onSuccess(dto);
            return true;
        }
        return false;
    }

    @Override
    public void requestPlayTimeDoc(final int timingNodeCode, final ResultCallback<YouthTimeNoticeDto, String> callback) {
        // A local answer from isCurfew replaces the network request for codes 1, 2 and 5.
        if (isCurfew(timingNodeCode, callback)) {
            return;
        }
        // Other node codes are sent as they are; this request holds only the code and carries no
        // token.
        PlayTimeDocRequest request = new PlayTimeDocRequest(timingNodeCode);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object data) {
                YouthTimeNoticeDto youthTimeNoticeDto = (YouthTimeNoticeDto) data;
                handleTimeNotice(youthTimeNoticeDto);
            }

            public void handleTimeNotice(YouthTimeNoticeDto youthTimeNoticeDto) {
                if (callback != null && mContextWeakReference.get() != null) {
                    // A null reply is treated like a transport error and gets the network-error
                    // text.
                    if (youthTimeNoticeDto == null) {
                        callback.onFailure(mContextWeakReference.get().getString(R.string.toast_network_error));
                        return;
                    }
                    // A non-200 code passes the server message as the failure instead of the
                    // notice.
                    if (!"200".equals(youthTimeNoticeDto.getCode())) {
                        callback.onFailure(youthTimeNoticeDto.getMsg());
                        return;
                    }
                    callback.onSuccess(youthTimeNoticeDto);
                }
            }

            @Override
            public void onErrorResponse(NetWorkError networkResponse) {
                if (callback != null && mContextWeakReference.get() != null) {
                    callback.onFailure(mContextWeakReference.get().getString(R.string.toast_network_error));
                }
            }
        });
    }

    @Override
    public void requestPlayTimeRule(String sdkVersion, String sessionId, final ResultCallback<YouthTimeRuleDto, String> callback) {
        try {
            // The session id must be decrypted before the request is built, as in requestPayRule.
            sessionId = ConvertUtil.decrypt(ConvertUtil.KEY, sessionId);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(null);
            }
        }
        PlayTimeRuleRequest request = new PlayTimeRuleRequest(sdkVersion, ScreenUtil.getToken(), sessionId);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object data) {
                YouthTimeRuleDto youthTimeRuleDto = (YouthTimeRuleDto) data;
                handleRuleResponse(youthTimeRuleDto);
            }

            public void handleRuleResponse(YouthTimeRuleDto youthTimeRuleDto) {
                if (callback != null && mContextWeakReference.get() != null) {
                    if (youthTimeRuleDto == null) {
                        callback.onFailure(mContextWeakReference.get().getString(R.string.toast_network_error));
                        return;
                    }
                    // The checks run in the same order as the notice handler: a null reply gets
                    // the network-error text and a non-200 code gets the server message.
                    if (!"200".equals(youthTimeRuleDto.getCode())) {
                        callback.onFailure(youthTimeRuleDto.getMsg());
                        return;
                    }
                    callback.onSuccess(youthTimeRuleDto);
                }
            }

            @Override
            public void onErrorResponse(NetWorkError networkResponse) {
                if (callback != null && mContextWeakReference.get() != null) {
                    callback.onFailure(mContextWeakReference.get().getString(R.string.toast_network_error));
                }
            }
        });
    }

    @Override
    public void requestPlayTimeUpload(String sdkVersion,
            String sessionId,
            int playedSeconds,
            int type,
            final ResultCallback<YouthTimeResponse, String> callback) {
        try {
            sessionId = ConvertUtil.decrypt(ConvertUtil.KEY, sessionId);
        } catch (Exception e) {
            GameLogger.logError(TAG, e);
        }
        GameLogger.logDebug(TAG, "requestPlayTimeUpload 开始...");
        PlayTimeUploadRequest request = new PlayTimeUploadRequest(sdkVersion, ScreenUtil.getToken(), sessionId, playedSeconds, type);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object data) {
                YouthTimeResponse youthTimeResponse = (YouthTimeResponse) data;
                handleUploadResponse(youthTimeResponse);
            }

            public void handleUploadResponse(YouthTimeResponse youthTimeResponse) {
                GameLogger.logDebug(TAG, "requestPlayTimeUpload onResponse...");
                if (callback != null && mContextWeakReference.get() != null) {
                    if (youthTimeResponse == null) {
                        callback.onFailure(mContextWeakReference.get().getString(R.string.toast_network_error));
                        return;
                    }
                    // A positive server time resyncs SystemTimeUtil before the code is checked, so
                    // the clock is updated even when the upload is then reported as a failure.
                    if (youthTimeResponse.getServerTime() > 0) {
                        SystemTimeUtil.syncServerTime(youthTimeResponse.getServerTime());
                    }
                    // Both "200" and "710000" count as success and hand the full response to the
                    // caller.
                    if ("200".equals(youthTimeResponse.getCode())
                            || "710000".equals(youthTimeResponse.getCode())) {
                        callback.onSuccess(youthTimeResponse);
                        return;
                    }
                    callback.onFailure(youthTimeResponse.getMsg());
                }
            }

            @Override
            public void onErrorResponse(NetWorkError networkResponse) {
                GameLogger.logDebug(TAG, "requestPlayTimeUpload onErrorResponse...");
                if (callback != null && mContextWeakReference.get() != null) {
                    callback.onFailure(mContextWeakReference.get().getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * Uploads a visitor's playDuration and time with the token; every failure, network or reply
     * code, reaches the callback as null with no message text.
     */
    public void uploadVisitorPlayTime(int playDuration, long time,
            final ResultCallback<VisitorModeTimeResp, String> callback) {
        VisitorPlayTimeRequest request = new VisitorPlayTimeRequest(ScreenUtil.getToken(), playDuration, time);
        GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {

            @Override
            public void onResponse(Object data) {
                VisitorModeTimeResp resp = (VisitorModeTimeResp) data;
                handleVisitorResponse(resp);
            }

            public void handleVisitorResponse(VisitorModeTimeResp resp) {
                // A null reply and any code other than "200" both end in onFailure.
                if (resp == null || !"200".equals(resp.getCode())) {
                    callback.onFailure(null);
                } else {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onErrorResponse(NetWorkError networkResponse) {
                callback.onFailure(null);
            }
        });
    }

    /**
     * Log tag used by every log call in this class, including those inside the anonymous
     * callbacks.
     */
    private static final String TAG = "AIndPresenter";
}
