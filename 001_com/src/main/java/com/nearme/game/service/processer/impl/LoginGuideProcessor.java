/*
 * Decides, for a pay request, whether to pay at once or to show a login guide page first, and then
 * carries the payment through. The constructor records whether the request is a renewal and
 * whether a local token exists, then reports that the pay call was received. execute fetches a
 * switch, and chooseLoginDialogType maps token, switch and renewal to a dialog type. loadNotice
 * then either hands the request to PayProcessor or, for types 1 and 3, fetches a notice before
 * startLoginGuide opens the guide page. The page's outcome comes back through resultCallback,
 * which pays by token, refreshes the token first, pays offline or falls back to PayProcessor.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.NoticeRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SdkSwitchRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;
import com.oppo.game.sdk.domain.dto.NoticeDto;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.syterex.network.internal.NetWorkError;

import java.util.HashMap;
import java.util.UUID;

@Deprecated
public class LoginGuideProcessor extends AbstractProcessor {

    /**
     * 登录弹窗类型 <br/>
     * 0:直接支付 <br/>
     * 1:本地有SDK账号且开关允许 <br/>
     * 2:本地无SDK账号且开关不允许 <br/>
     * 3:本地无SDK账号且开关允许 <br/>
     * 4:本地无SDK账号且为续费请求 <br/>
     */
    private int loginDialogType = 0;
    /**
     * True only when the request code is 7027. Without a token it forces type 4, and it rules out
     * types 1, 2 and 3.
     */
    private boolean isRenew;
    /**
     * 本地SDK账号是否存在
     */
    private boolean hasSdkToken;
    /**
     * Detail URL of a popup notice. It stays null unless the notice request returns code 200 with
     * a popup, and it is passed to the guide page as the url extra.
     */
    private String guideUrl = null;

    /**
     * Null when no IPay is registered; initPayTrace then reports nothing.
     */
    private final IPay payService;

    public LoginGuideProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
        payService = ServiceLocator.get(IPay.class);
        isRenew = 7027 == request.requestCode;
        AccountInterface accountService =  ServiceLocator.get(AccountInterface.class);
        // False when there is no account service or its token is empty. It is fixed at
        // construction, so a login during the flow does not change the dialog type.
        hasSdkToken = accountService != null && !TextUtils.isEmpty(accountService.getGameOrSdkToken());
        initPayTrace();
    }

    /**
     * Runs once per instance, so each processor sets a fresh trace id. The uid stays empty when
     * there is no account service.
     */
    private void initPayTrace() {
        if(payService != null) {
            AccountInterface accountService =  ServiceLocator.get(AccountInterface.class);
            String uid = "";
            if(accountService != null) {
                uid = accountService.getGameLoginInfo().getUid();
            }

            // The trace id is the request sequence, a random UUID, a dash and the uid; for seq 5
            // and uid 42 it reads "5", then the UUID, then "-42".
            payService.setPayTraceId(request.seq + UUID.randomUUID().toString() + "-" + uid);
            // The params must decode to a PayInfoInner, or the cast throws from inside the
            // constructor.
            PayInfoInner payInfoInner = (PayInfoInner) MapCodec.decode(request.params);

            HashMap<String, String> map = new HashMap();
            map.put("pay_type",String.valueOf(0));

            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_RECEIVE_EVENT_CODE
                    ,null,map,payInfoInner
                    , "-1"
                    ,null,true);

        }
    }

    /**
     * 拉取开关信息，根据本地SDK账号是否存在及 allowAccess 选择登录弹窗类型，再进入支付或登录引导流程
     */
    @Override
    public void execute() {
        // The switch only supplies allowAccess. The success path and the error path both end in
        // chooseLoginDialogType followed by loadNotice, so the flow goes on even when the request
        // fails.
        SdkSwitchRequest switchRequest = new SdkSwitchRequest(ScreenUtil.getPackageName());
        GcSdkNetBizManager.getInstance().sendRequest(switchRequest, new NetCallback() {
            @Override
            public void onResponse(Object o) {
                SdkSwitchDto sdkSwitchDto = (SdkSwitchDto) o;
                handleSwitch(sdkSwitchDto);
            }

            protected void handleSwitch(SdkSwitchDto sdkSwitchDto) {
                // A null dto or a missing notice switch counts as access not allowed.
                boolean status = false;
                if (sdkSwitchDto != null && sdkSwitchDto.getOperaNoticeSwitch() != null) {
                    status = sdkSwitchDto.getOperaNoticeSwitch().getAllowAccess();
                }
                chooseLoginDialogType(hasSdkToken, status);
                loadNotice();
            }

            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                // With allowAccess false, a user with a token ends in type 0 and pays directly,
                // while a user without one gets type 2, or type 4 when renewing.
                chooseLoginDialogType(hasSdkToken, false);
                loadNotice();
                GameLogger.debug("LoginGuideProcessor",
                        "mLoginDialogType=" + loginDialogType + ":GetSwitcherInfoRequest failed. " + netWorkError.getMessage());
            }
        });
    }

    @Override
    protected void sendResult() {
        // The plugin-receive event is reported after the base class has sent the result.
        super.sendResult();
        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_RESULT_SDK_PLUGIN_RECEIVE,null,null, null, null, null,true);
    }

    /**
     * Branches on the type chosen just before: 0 pays at once, 1 and 3 fetch a notice first, and
     * every other type opens the guide page with guideUrl still null.
     */
    private void loadNotice() {
        GameLogger.debug("LoginGuideProcessor",
                "processRequest:mLoginDialogType=" + loginDialogType + ":mIsRenew=" + isRenew);

        // Type 0 hands the same request to PayProcessor, without opening the guide page.
        if (loginDialogType == 0) {
            //直接支付
            PayInfoInner payInfoInner = (PayInfoInner) MapCodec.decode(request.params);

            HashMap<String, String> map = new HashMap();
            // pay_type is "0" when result.requestCode is 7008 and "1" otherwise.
            map.put("pay_type",7008 == result.requestCode ?
                    String.valueOf(0):String.valueOf(1));

            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_DIRECT_PAY_EVENT_CODE
                    ,null,map,payInfoInner
                    ,null
                    ,null,true);

            new PayProcessor(context, appContext, request, resultHandler).execute();
        } else if (loginDialogType == 1 || loginDialogType == 3) {
            //先拉取公告，再弹出登录引导
            NoticeRequest noticeRequest = new NoticeRequest(ScreenUtil.getPackageName(), null, -1);
            GcSdkNetBizManager.getInstance().sendRequest(noticeRequest, new NetCallback() {
                @Override
                public void onResponse(Object o) {
                    NoticeDto noticeDto = (NoticeDto) o;
                    handleNotice(noticeDto);
                }

                protected void handleNotice(NoticeDto noticeDto) {
                    // Only a code equal to "200", ignoring case, with isPopup set supplies a URL.
                    // Otherwise the type is chosen again with allowAccess false, which turns type
                    // 1 into 0 and type 3 into 2 before the guide page opens.
                    if (noticeDto != null && "200".equalsIgnoreCase(noticeDto.getCode()) && noticeDto.isPopup()) {
                        guideUrl = noticeDto.getDetailUrl();
                        GameLogger.debug("LoginGuideProcessor", "noticeDto->url=" + guideUrl);
                        startLoginGuide();
                    } else {
                        chooseLoginDialogType(hasSdkToken, false);
                        GameLogger.debug("LoginGuideProcessor",
                                "load notice->failed: NoticeDto is null! mLoginDialogType=" + loginDialogType);
                        startLoginGuide();
                    }
                }

                @Override
                public void onErrorResponse(NetWorkError netWorkError) {
                    GameLogger.debug("LoginGuideProcessor", "load notice->failed:" + (netWorkError != null ? netWorkError.getMessage() : "unknown."));
                    // Same fallback as a notice without a popup: the type is recomputed with
                    // allowAccess false, and guideUrl keeps its earlier value.
                    chooseLoginDialogType(hasSdkToken, false);
                    startLoginGuide();
                }
            });
        } else {
            startLoginGuide();
        }
    }

    /**
     * Reports the login-guide event, then routes to /pay_guide_login with the dialog type, guide
     * URL, request code and raw params as extras.
     */
    private void startLoginGuide() {
        PayInfoInner payInfoInner = (PayInfoInner) MapCodec.decode(request.params);

        HashMap<String, String> map = new HashMap();
        map.put("pay_type",7008 == result.requestCode ?
                String.valueOf(0):String.valueOf(1));

        StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_LOGIN_GUIDE_PAY_EVENT_CODE
                ,null,map,payInfoInner
                ,null
                ,null,true);
        // Posted sticky before the page starts, so the page gets it when it registers and its
        // result can reach resultCallback.
        EventBus.getInstance().postSticky(resultCallback);
        ActivityRouteBuilder builder = new ActivityRouteBuilder(context, Router.build("/pay_guide_login"));
        builder.putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("login_guide_dialog_type", loginDialogType).putExtra("url", guideUrl).putExtra("PARAM_PAY_TYPE", request.requestCode)
                .putExtra("param_pay_info", request.params).start();
    }

    /**
     * Checked in order. A renewal without a token gives 4. Without a token and not renewing,
     * allowAccess gives 3 and its absence gives 2. A token with allowAccess and no renewal gives
     * 1. Every other case gives 0, for example a token present, the switch off and no renewal.
     * Every caller passes the hasSdkToken field.
     */
    private void chooseLoginDialogType(boolean hasSdkToken, boolean allowAccess) {
        if (!hasSdkToken && isRenew) {
            loginDialogType = 4;
        } else if (!hasSdkToken && allowAccess && !isRenew) {
            loginDialogType = 3;
        } else if (!hasSdkToken && !allowAccess && !isRenew) {
            loginDialogType = 2;
        } else if (hasSdkToken && allowAccess && !isRenew) {
            loginDialogType = 1;
        } else {
            //直接支付
            loginDialogType = 0;
        }
    }

    /**
     * Receives the guide page's outcome: an Integer on success, or a message on failure, which
     * ends the request as failed.
     */
    private final ResultCallback<Integer, String> resultCallback = new ResultCallback<Integer, String>() {

        @Override
        public void onSuccess(Integer value) {
            handleResult(value);
        }

        @Override
        public void onFailure(String value) {
            handleFailure(value);
        }

        void handleResult(Integer value) {
            // 判断支付服务存在
            PayInterface payService = ServiceLocator.get(PayInterface.class);
            // A missing PayInterface ends the request before any pay attempt. This local
            // payService hides the IPay field of the same name.
            if(payService == null) {
                finishWithFailure("pay service init failed");
                return;
            }
            // Only 1 takes the pay path. value is unboxed here, so it must be non-null.
            if (value == 1) {
                String token = null;
                AccountInterface accountService =  ServiceLocator.get(AccountInterface.class);
                if(accountService != null) {
                    token = accountService.getGameOrSdkToken();
                    // The UC token is tried only when the game-or-SDK token is empty and UC is
                    // enabled.
                    if (TextUtils.isEmpty(token) && ScreenUtil.isUcEnabled()) {
                        token = accountService.getGameOrSdkOrUCToken();
                    }
                }

                // Shared by all three pay paths: success ends the request with the returned data,
                // and failure ends it with the pay error code and message.
                final com.nearme.gamecenter.sdk.framework.callback.ResultCallback callback = new com.nearme.gamecenter.sdk.framework.callback.ResultCallback() {
                    @Override
                    public void onSuccess(int requestCode, String data) {
                        finishSuccessWithMessage(data);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        finishWithResult(errorCode, errorMsg);
                    }
                };
                GameLogger.debug("LoginGuideProcessor", new Object[]{"hasToken:" + !TextUtils.isEmpty(token)});

                final PayInfoInner payInfoInner = (PayInfoInner) MapCodec.decode(request.params);
                // With a token, pay directly. Without one, the token is refreshed from the server;
                // that pays by token on success and falls back to offline pay on failure. With no
                // account service there is nothing to refresh, so offline pay runs at once.
                if (!TextUtils.isEmpty(token)) {
                    payService.doTokenPay(context, null, 0, payInfoInner, null, callback);
                } else if (accountService == null) {
                    payService.doOfflinePay(context, null, payInfoInner, null, callback);
                } else {
                    // One stat map serves all three login-before-pay events, which differ by the
                    // value "0" at the start, "1" on success and "2" on failure.
                    final HashMap<String, String> statMap = new HashMap();
                    statMap.put("pay_type",String.valueOf(0));

                    StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_APP_2_LOGIN_CODE
                            ,null,statMap,payInfoInner
                            ,"0"
                            ,"联运应用，CP支付前登录",true);

                    accountService.refreshTokenFromServerAndSaveSdkToken(context, new LoginCallback() {
                        @Override
                        public void onSuccess(String sdkToken) {
                            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_APP_2_LOGIN_CODE
                                    ,null,statMap,payInfoInner
                                    ,"1"
                                    ,"联运应用，CP支付前登录-成功",true);
                            // A successful refresh is followed by a token pay; that call does not
                            // pass the sdkToken argument.
                            payService.doTokenPay(context, null, 0, payInfoInner, null, callback);
                        }

                        @Override
                        public void onFailure(String errMs) {
                            StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_CP_CALL_APP_2_LOGIN_CODE
                                    ,null,statMap,payInfoInner
                                    ,"2"
                                    ,"联运应用，CP支付前登录-失败",true);
                            payService.doOfflinePay(context, null, payInfoInner, null, callback);
                        }
                    });

                }
            } else {
                // Any result other than 1 falls back to PayProcessor for the same request.
                new PayProcessor(context, appContext, request, resultHandler).execute();
            }
        }

        // Ends the request as failed with the message from the guide page.
        public void handleFailure(String value) {
            finishWithFailure(value);
        }

    };
}
