/*
 * Runs the SDK's real-name verification: it decides whether a user must verify, fetches popup
 * settings from the server, schedules and launches the verification screens, submits identity data
 * and sends results back to waiting callers. Callers start at check2ShowVerifiedPage or
 * check2ShowTwiceVerifiedPage, which go through goToVerify and getRealNamePopupDto to
 * arrangeMultiDialogOrder, and then to a delayed runnable that opens the plugin-mode or merge-mode
 * activity. Each waiting VerifyHandler sits in one of two sets, and sendCallback or
 * sendSuccessCallback gives one result to all of them and then empties the sets. Static state is
 * shared by all callers: the age, the main-thread handler, launch flags kept in GameConfigUtils
 * and dialog states kept in RealNameDataCache. A retry task polls the server for the user's age.
 */
package com.nearme.gamecenter.sdk.operation.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.Toast;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.callback.CommonCallback;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.RealNameVerifyResult;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.UserRealNameInfoRequest;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.RealNameVerifyType;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndManager;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.AIndVisitorManager;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.DeviceRealNameHelper;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.RetryTaskManager;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.RetryTask;
import com.nearme.gamecenter.sdk.operation.autoshow.RealNameShower;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameAuthDialogState;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameAuthenticationDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameAuthenticationDialogHolder;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameConfirmDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameConfirmDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo;
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifySuccessDialog;
import com.nearme.gamecenter.sdk.operation.verify.presenter.RealNameCheckObserver;
import com.nearme.gamecenter.sdk.operation.verify.presenter.RealNamePresenter;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;
import com.oppo.game.sdk.domain.dto.realname.RealNameAuthenticationResp;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto;
import com.oppo.game.sdk.domain.dto.realname.UserRealNameInfoResp;
import com.oppo.game.sdk.domain.dto.realname.VisitorModeMsg;
import com.unioncommon.common.util.ContextHolder;
import com.unioncommon.common.util.NetworkUtil;
import com.syterex.network.internal.NetWorkError;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import androidx.lifecycle.Lifecycle;

/**
 * Obtained through ServiceLocator under RealNameVerifyInterface. Ages, the main handler, the
 * current handler and the dialog state are static and shared, while the two handler sets and the
 * retry task belong to the instance.
 */
public class RealNameVerifyManager implements RealNameVerifyInterface {
    /**
     * Stage values sent as the third field of the "10016" trace reports.
     * REALNAME_G0_2_VERIFY_WALLET_SUCCESS marks the wallet path in goToVerify, and
     * REALNAME_VERIFY_WALLET_SUCCESS marks oneKeyAuthVerifySuccessAction.
     */
    public static final String REALNAME_G0_2_VERIFY_WALLET_SUCCESS = "7";

    /**
     * The other stage values follow the dialog flow: START in check2ShowVerifiedPage,
     * POP_DTO_SUCCESS or POP_DTO_FAILED after the popup fetch, START_DIALOG in
     * arrangeMultiDialogOrder, LAUNCH_DIALOG when an activity is routed, and HAS_SHOW_DIALOG when
     * a plugin-mode launch is refused because one is already up.
     */
    public static final String REALNAME_VERIFY_DIALOG_HAS_SHOW_DIALOG = "5";
    public static final String REALNAME_VERIFY_DIALOG_LAUNCH_DIALOG = "3";
    public static final String REALNAME_VERIFY_DIALOG_POP_DTO_FAILED = "6";
    public static final String REALNAME_VERIFY_DIALOG_POP_DTO_SUCCESS = "1";
    public static final String REALNAME_VERIFY_DIALOG_SHOW_DIALOG = "4";
    public static final String REALNAME_VERIFY_DIALOG_START = "0";
    public static final String REALNAME_VERIFY_DIALOG_START_DIALOG = "2";
    public static final String REALNAME_VERIFY_WALLET_SUCCESS = "8";

    public static final int SHOW_REAL_FORCE_HINT_DIALOG = 2;
    public static final int SHOW_REAL_NAME_AWARD_POPUP = 1;
    public static final int SHOW_REAL_VERIFY_DIALOG = 1;
    public static final int SHOW_TWICE_REAL_NAME_CONFIRM_DIALOG = 3;
    /**
     * Request types passed as the type argument. getRealNamePopupDto uses the auto popup for
     * TYPE_AUTO_SHOW, TYPE_VISITOR_MODE_END and TYPE_AIND_PAY, the advise popup for
     * TYPE_VISITOR_MODE_TIME, and the cp popup for TYPE_CP_CALL.
     */
    public static final int TYPE_AIND_PAY = 4;
    public static final int TYPE_AUTO_SHOW = 0;
    public static final int TYPE_CP_CALL = 3;
    public static final int TYPE_VISITOR_MODE_END = 2;
    public static final int TYPE_VISITOR_MODE_TIME = 1;
    private static final String TAG = "RealNameVerifyManager";

    /**
     * Read by both dialog-allow checks. While it is true, a TYPE_VISITOR_MODE_TIME request that
     * was scheduled with a nonzero delay is dropped instead of shown.
     */
    private static boolean isVisitorEnd = false;
    /**
     * Handlers whose dialog was posted with a positive delay. sendSuccessCallback flushes them
     * with the success result. arrangeDialogOrder takes a handler out once its dialog is about to
     * open, so only handlers still waiting learn of a success that happened in the meantime.
     */
    private Set<VerifyHandler> mTimeOutHandlerSet = new HashSet<VerifyHandler>();
    /**
     * Handlers waiting for any outcome. Each result given to the private sendCallback goes to
     * every member, and then the set is emptied. Being a HashSet, it notifies a handler added from
     * several paths only once per flush.
     */
    private Set<VerifyHandler> mInterceptHandlerSet = new HashSet<VerifyHandler>();

    /**
     * Only exposed through the getter and setter below.
     */
    private int currentShowRealNameDialogState = 1;

    /**
     * The user's age as last set by setAge, and -1 until then. The award popup callbacks and
     * oneKeyAuthVerifySuccessAction pass it to AccountInterface and into the success result.
     * checkIsRealName reports it through getRealNameState.
     */
    private static int sAge = -1;

    private static boolean sHasFinishFirstRealName = false;

    /**
     * Created lazily by initMainHandler the first time a dialog is scheduled. sendSuccessCallback
     * calls removeCallbacksAndMessages(null) on it, which drops every pending post at once:
     * delayed dialogs, 1000 ms reposts and the 2000 ms award popup.
     */
    private static MainThreadHandler sMainThreadHandler;

    /**
     * Set when the wallet path in goToVerify opens the verification-type selection screen.
     * oneKeyAuthVerifySuccessAction takes its trace id from it, and checkForegroundVerifyDialog
     * uses it to reopen that screen.
     */
    public static RealNameAuthDialogState mRealNameAuthenticationDialogState;

    /**
     * Handler of the most recently launched verification activity. The doXxxModel methods store it
     * just before the route starts; being static, it is shared by all instances.
     */
    private static VerifyHandler currentRealNameHandler = null;

    public int getCurrentShowRealNameDialogState() {
        return currentShowRealNameDialogState;
    }

    public void setCurrentShowRealNameDialogState(int currentShowRealNameDialogState) {
        this.currentShowRealNameDialogState = currentShowRealNameDialogState;
    }

    /**
     * Returns whatever is registered under RealNameVerifyInterface. The cast requires that
     * registration to be this class.
     */
    public static RealNameVerifyManager getInstance() {
        return (RealNameVerifyManager) ServiceLocator.get(RealNameVerifyInterface.class);
    }

    /**
     * 单独获取游客模式相关信息
     */
    public void getVisitorModeMsg(Context context, final ResultCallback<VisitorModeMsg, String> callback) {
        // With no callback there is nowhere to send a result, so nothing is fetched.
        if (callback == null) {
            GameLogger.logDebug(TAG, "callback参数为空", new Object[0]);
            return;
        }
        // A message already cached in the GameConfigUtils bean answers at once, with no network
        // request.
        VisitorModeMsg visitorModeMsg = getVisitorModeMsg();
        if (visitorModeMsg != null) {
            callback.onSuccess(visitorModeMsg);
            return;
        }
        // 本地没有, 去请求
        RealNamePresenter presenter = new RealNamePresenter(context);
        presenter.fetchRealNamePopup(new ResultCallback() {
            //请求成功
            @Override
            public void onSuccess(Object object) {
                handleVisitorModeDto((RealNamePopupDto) object);
            }

            private void handleVisitorModeDto(RealNamePopupDto dto) {
                VisitorModeMsg visitorModeMsg = dto != null ? dto.getVisitorModeMsg() : null;
                // Only a response with code "200" that also carries a visitor message counts as
                // success. It is cached first, so later calls take the fast path above. Any other
                // response, including a null dto, reports failure with a null payload.
                if (dto != null && "200".equals(dto.getCode())&& visitorModeMsg!=null) {
                    //存入本地
                    setVisitorModeMsg(visitorModeMsg);
                    callback.onSuccess(visitorModeMsg);
                } else {
                    callback.onFailure(null);
                }
            }

            //请求失败
            @Override
            public void onFailure(Object object) {
                handleVisitorModeError((NetWorkError) object);
            }

            private void handleVisitorModeError(NetWorkError error) {
                if (callback == null) {
                    GameLogger.logDebug(TAG, "callback参数为空", new Object[0]);
                    return;
                }
                // Network errors are not passed on; the caller gets a null failure value, the same
                // as for a bad response.
                callback.onFailure(null);
            }
        });
    }

    /**
     * 提交实名信息进行认证（区分用户注册实名和游戏领域实名）
     */
    @Override
    public void checkIsRealName(final Context context, final Messenger messenger, String realName, String identifyID,
                                final VerifyHandler handler, final RealNameVerifyType realNameVerifyType) {
        // Submits the name and ID through RealNamePresenter. realNameVerifyType decides which
        // helper's clicked flag is reset and which dialog is dismissed. The handler's trace id, or
        // null without a handler, tags every stat report.
        RealNamePresenter presenter = new RealNamePresenter(context);
        presenter.verify(context, realName, identifyID, new ResultCallback() {
            // 实名认证成功后的逻辑处理
            @Override
            public void onSuccess(Object object) {
                handleVerifyResult((RealNameAuthenticationResp) object);
            }

            private void handleVerifyResult(RealNameAuthenticationResp resp) {
                // extend carries is_second = 1 for a game-field submission and 0 otherwise, so
                // success and failure reports can be told apart. The helper's clicked flag is
                // cleared on either outcome.
                Map<String, String> extend = new HashMap<>();
                //为了统计正式实名和游戏领域实名
                if (realNameVerifyType == RealNameVerifyType.GAME_FIELD_REAL_NAME) {
                    TwiceRealNameVerifiedHelper.setVerifyClicked(false);
                    extend.put("is_second", String.valueOf(1));
                } else {
                    RealNameVerifiedHelper.setVerifyClicked(false);
                    extend.put("is_second", String.valueOf(0));
                }
                // Only status 1 counts as success. Any other status is a rejection, and its
                // reason, when non-empty, is shown in a long toast and sent as the failure
                // report's value.
                int status = resp.getStatus();
                // 实名认证成功
                if (status == 1) {
                    GameLogger.logDebug(TAG, "manager----认证成功", new Object[0]);
                    ToastUtil.showToastById(context, R.string.gcsdk_verify_sucess);
                    // Clearing the twice-auth flag is wrapped in try. A missing AccountInterface,
                    // which would throw on the call, is only logged and does not stop the rest of
                    // the success path.
                    try {
                        // 实名成功后，取消游戏领域实名标志位
                        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                        GameLogger.logDebug(TAG, "manager----认证成功-手动重置实名认证标志位", new Object[0]);
                        accountInterface.setNeedTwiceRealNameAuth(false);
                    } catch (Exception e) {
                        GameLogger.logError(e.getMessage());
                    }

                    // 成功之后上报一波数据
                    StatHelper.reportWithTrace(context, "100151", "10004",
                            getRealNameState(sAge), false, null, extend
                            , handler != null ? handler.getRealNameTraceId() : null);
                    // Only the dialog matching the submission type is dismissed. The other kind,
                    // if it is showing, stays open.
                    if (realNameVerifyType == RealNameVerifyType.GAME_FIELD_REAL_NAME) {
                        TwiceRealNameVerifyDialog realNameVerifyDialog = TwiceRealNameVerifyDialog.getInstance();
                        if (realNameVerifyDialog != null && realNameVerifyDialog.isShowing()) {
                            realNameVerifyDialog.dismiss();
                        }
                    } else {
                        RealNameVerifyDialog realNameVerifyDialog = RealNameVerifyDialog.getInstance();
                        if (realNameVerifyDialog != null && realNameVerifyDialog.isShowing()) {
                            realNameVerifyDialog.dismiss();
                        }
                    }

                    // The award popup needs the shared main handler, which exists only after a
                    // delayed dialog has been arranged once. It is posted 2000 ms later, and
                    // sendSuccessCallback clears it if a success comes first. Without it the award
                    // step runs at once; with no award to show it ends at once, and either way its
                    // end hands the age and the success on.
                    if (resp.getAwardPopup() == 1 && sMainThreadHandler != null) {
                        // 展示奖励弹窗
                        GameLogger.logDebug(TAG, "manager----需要展示奖励弹窗", new Object[0]);
                        // 2s后显示奖励窗口
                        sMainThreadHandler.postDelayed(() -> {
                            showAwardPopup(context, resp, messenger, handler);
                        }, 2000);
                    } else {
                        showAwardPopup(context, resp, messenger, handler);
                    }

                } else {
                    GameLogger.logDebug(TAG, "认证失败:" + resp.getReason(), new Object[0]);
                    if (!TextUtils.isEmpty(resp.getReason())) {
                        ToastUtil.showToastSafely(context, resp.getReason(), Toast.LENGTH_LONG);
                    }
                    StatHelper.reportWithTrace(context, "100151",
                            "10005", resp.getReason(), false, null, extend
                            , handler != null ? handler.getRealNameTraceId() : null);
                }
            }

            // 展示奖励弹窗
            private void showAwardPopup(Context context, RealNameAuthenticationResp resp, Messenger messenger, VerifyHandler handler) {
                showRealNameAwardPop(context, resp, messenger, handler);
            }

            // 实名认证失败后的逻辑处理
            @Override
            public void onFailure(Object object) {
                handleVerifyError((VerifyResult) object);
            }

            private void handleVerifyError(VerifyResult result) {
                Map<String, String> extend = new HashMap<>();
                //为了统计正式实名和游戏领域实名
                if (realNameVerifyType == RealNameVerifyType.GAME_FIELD_REAL_NAME) {
                    TwiceRealNameVerifiedHelper.setVerifyClicked(false);
                    extend.put("is_second", String.valueOf(1));
                } else {
                    RealNameVerifiedHelper.setVerifyClicked(false);
                    extend.put("is_second", String.valueOf(0));
                }
                String message = "";
                // A null VerifyResult leaves the message empty and sends no network-error result,
                // though the toast and the failure report still run.
                if (result != null) {
                    message = result.getMessage();
                    // The network-error result reaches every handler in mInterceptHandlerSet and
                    // may close the verification screens, under the rules of the private
                    // sendCallback.
                    sendCallback("RESULT_REALNAME_VERIFY_NETWORK_ERROR", messenger);
                }
                ToastUtil.showToastSafely(context, message, Toast.LENGTH_LONG);
                // 失败上报一波数据
                StatHelper.reportWithTrace(context, "100151",
                        "10005", message, false, null, extend
                        , handler != null ? handler.getRealNameTraceId() : null);
            }
        }, realNameVerifyType);
    }

    /**
     * Hands the response to RealNameVerifiedHelper.showAwardIfNeeded and finishes the flow from
     * its callback. sAge is stored in AccountInterface and the success is sent only when the award
     * step ends, not when the dialog opens or is committed.
     */
    private void showRealNameAwardPop(Context context, RealNameAuthenticationResp resp,
                                      Messenger messenger, VerifyHandler handler) {
        RealNameVerifiedHelper.showAwardIfNeeded(context, resp, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                handleAwardDialogResult((Integer) object);
            }

            @Override
            public void onFailure(Object object) {
                onAwardDialogFailed((String) object);
            }

            private void handleAwardDialogResult(Integer resultType) {
                GameLogger.logDebug(TAG, "认证奖励弹窗回调；" + resultType, new Object[0]);
                // Results 1 and 3, logged as the show and commit events, only log because the
                // award dialog is still active. Any other value, such as a close, completes the
                // verification with sAge.
                switch (resultType) {
                    case 1:
                        GameLogger.logDebug(TAG, "认证奖励弹窗回调；" + "TYPE_SHOW_VERIFY_AWARD_DIALOG", new Object[0]);
                        break;
                    case 3:
                        GameLogger.logDebug(TAG, "认证奖励弹窗回调；" + "TYPE_VERIFY_AWARD_DIALOG_COMMIT", new Object[0]);
                        break;
                    default:
                        GameLogger.logDebug(TAG, "认证奖励弹窗回调；" + "弹窗关闭或弹窗终止", new Object[0]);
                        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                        if (accountInterface != null) {
                            accountInterface.setAge(sAge);
                        }
                        sendSuccessCallback(sAge, messenger);
                        break;
                }
            }

            // A failure of the award step does not count as a verification failure. The identity
            // check has already passed, so it completes with success just as a close does.
            private void onAwardDialogFailed(String msgData) {
                AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                if (accountInterface != null) {
                    accountInterface.setAge(sAge);
                }
                sendSuccessCallback(sAge, messenger);
            }
        }, handler);
    }

    /**
     * onekeyauth 弹窗认证成功之后
     *
     * @param activity this
     * @param age      认证后的年龄
     */
    public void oneKeyAuthVerifySuccessAction(Activity activity, int age) {
        GameLogger.logDebug(TAG, "oneKeyAuthVerifySuccessAction", new Object[]{});
        // The trace id comes from the handler saved when the wallet path opened the type-selection
        // screen. Without that saved state, the report carries a null trace.
        String traceId = null;
        if (mRealNameAuthenticationDialogState != null) {
            VerifyHandler verifyHandler = mRealNameAuthenticationDialogState.getHandler();
            if (verifyHandler != null) {
                traceId = verifyHandler.getRealNameTraceId();
            }
        }
        StatHelper.reportWithTrace(activity, "100151",
                "10016",
                REALNAME_VERIFY_WALLET_SUCCESS, true, null, null, traceId);

        // 知道年龄
        setAge(age);
        // 刷新本地缓存
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface != null) {
            accountInterface.setAge(sAge);
        }
        // Passing a null messenger is enough here, because results go out through the handler
        // sets. Those sets hold any handler that check2ShowVerifiedPage registered for this flow.
        sendSuccessCallback(sAge, null);
        Toast.makeText(activity, activity.getString(R.string.gcsdk_real_name_authentication_success), Toast.LENGTH_SHORT).show();
    }


    /**
     * Decides whether the standard verification flow is needed and starts it. The checks run in
     * this order: switch, verified age, bad age, login, token. Only the first two exits notify
     * handlers; the bad-age exit starts the age poll, and the login and token exits return
     * silently.
     */
    @Override
    public void check2ShowVerifiedPage(final Context context, final VerifyHandler verifyHandler, final int type, final boolean shouldShowDialog) {
        // 0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起
        SdkLogger.debug(TAG, "check2ShowVerifiedPage()");
        PreloadInterface preloadInterface = ServiceLocator.get(PreloadInterface.class);
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        // The handler joins the intercept set before any check. The NOT_NEED and success results
        // below fan out through that set, so this is how they reach it.
        mInterceptHandlerSet.add(verifyHandler);
        if (preloadInterface != null && accountInterface != null) {
            boolean isRealNameSwitchOpen = false;
            boolean isTwiceRealNameSwitchOpen = false;
            // Both switches stay closed when the switch dto or its item is missing. Missing config
            // therefore ends in NOT_NEED.
            SdkSwitchDto sdkSwitchDto = preloadInterface.getSdkSwitchDto();
            if (sdkSwitchDto != null) {
                SwitchItem realNameSwitch = sdkSwitchDto.getRealNameSwitch();
                isRealNameSwitchOpen = (realNameSwitch != null) ? realNameSwitch.getAllowAccess() : false;
                isTwiceRealNameSwitchOpen = sdkSwitchDto.getRealNameReqSwitch() != null
                        && sdkSwitchDto.getRealNameReqSwitch().getAllowAccess();
            }

            // 开始请求
            StatHelper.reportWithTrace(context, "100151",
                    "10016",
                    REALNAME_VERIFY_DIALOG_START, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
            // 是否需要进行实名
            if (!isRealNameSwitchOpen) {
                GameLogger.logDebug(TAG, "实名认证开关未打开。" +
                        "0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起，当前类型是" + type, new Object[0]);
                // 不需要实名
                sendCallback("RESULT_REALNAME_VERIFY_NOT_NEED", verifyHandler);
                return;
            }

            // 已经实名了
            if (accountInterface.getAge() > 0) {
                GameLogger.logDebug(TAG, "该用户已实名过。" +
                        "0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起，当前类型是" + type, new Object[0]);
                // 已经实名,无需验证
                sendSuccessCallback(accountInterface.getAge(), new Messenger(verifyHandler));
                return;
            }
            if (accountInterface.getAge() < -1) {
                GameLogger.logDebug(TAG, "获取用户实名信息有误" + type, new Object[0]);
                // 获取用户实名信息有误
                checkRealNameAge();
                return;
            }
            if (!accountInterface.isGameLogin()) {
                // 未登录
                return;
            }
            if (TextUtils.isEmpty(accountInterface.getGameToken())) {
                // 没有token
                return;
            }
            // 继续实名的弹窗流程
            goToVerify(context, verifyHandler, type, shouldShowDialog, isTwiceRealNameSwitchOpen, accountInterface);
        } else {
            GameLogger.logDebug(TAG, "sdk初始化失败", new Object[0]);
            sendCallback("RESULT_REALNAME_VERIFY_NOT_NEED", verifyHandler);
        }
    }

    /**
     * Runs the game-field flow only while AccountInterface says twice authentication is needed;
     * otherwise it returns with no callback. It skips the switch checks, passes false as the twice
     * switch, and, unlike check2ShowVerifiedPage, does not put the handler in the intercept set
     * before goToVerify.
     */
    @Override
    public void check2ShowTwiceVerifiedPage(final Context context, final VerifyHandler verifyHandler, final int type, final boolean shouldShowDialog) {
        // 0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起
        SdkLogger.debug(TAG, "check2ShowTwiceVerifiedPage()");
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface != null && accountInterface.getNeedTwiceRealNameAuth()) {
            if (accountInterface.getAge() < -1) {
                GameLogger.logDebug(TAG, "获取用户实名信息有误" + type, new Object[0]);
                // 获取用户实名信息有误
                checkRealNameAge();
                return;
            }
            if (!accountInterface.isGameLogin()) {
                // 未登录
                return;
            }
            if (TextUtils.isEmpty(accountInterface.getGameToken())) {
                // 没有token
                return;
            }
            // 继续实名的弹窗流程
            goToVerify(context, verifyHandler, type, shouldShowDialog, false, accountInterface);
        }
    }

    /**
     * Starts the standard flow as an immediate auto-show. Its handler, on success, stores the new
     * age and, for ages below 18, starts anti-indulgence with the game or SDK token. Other results
     * are ignored, and exceptions inside the handler, such as a missing AccountInterface, are only
     * logged.
     */
    @Override
    public void showRealNameDialog() {
        StatHelper.setLoggedIn(false);
        check2ShowVerifiedPage(SdkUtil.getApplicationContext(), new VerifyHandler(result -> {
            if ("RESULT_REALNAME_VERIFY_SUCCESS"
                    .equalsIgnoreCase(result.result)) {
                try {
                    AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                    //更新为新年龄
                    accountInterface.setAge(result.age);
                    // 未成年开启防沉迷
                    if (result.age < 18 ) {
                        String token = accountInterface.getGameOrSdkToken();
                        startAInd(result.age, token, SdkUtil.getApplicationContext());
                    }
                } catch (Exception e) {
                    GameLogger.logInfo(TAG, new Object[]{"err:" + e});
                }
            }
        }), TYPE_AUTO_SHOW, true);
    }

    /**
     * Same handler as showRealNameDialog, but sent through check2ShowTwiceVerifiedPage, so it only
     * acts while twice authentication is needed.
     */
    @Override
    public void showGameRealNameDialog() {
        StatHelper.setLoggedIn(false);
        check2ShowTwiceVerifiedPage(SdkUtil.getApplicationContext(), new VerifyHandler(result -> {
            if ("RESULT_REALNAME_VERIFY_SUCCESS"
                    .equalsIgnoreCase(result.result)) {
                try {
                    AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                    //更新为新年龄
                    accountInterface.setAge(result.age);
                    // 未成年开启防沉迷
                    if (result.age < 18 ) {
                        String token = accountInterface.getGameOrSdkToken();
                        startAInd(result.age, token, SdkUtil.getApplicationContext());
                    }
                } catch (Exception e) {
                    GameLogger.logInfo(TAG, new Object[]{"err:" + e});
                }
            }

        }), TYPE_AUTO_SHOW, true);
    }

    /**
     * For minors the AIndManager rule flag is cleared before starting. For 18 and older the flag
     * is left as it is and AIndManager.start still runs.
     */
    public static void startAInd(int age,String token,Context context){
        if (age < 18) {
            AIndManager.setsHadRule(false);
        }
        AIndManager.start(context, token, age, null, null);
    }

    /**
     * shouldStartVerify carries the request type. Games that need login check wallet verification
     * first. A verified wallet with no verification dialog open stores the request in
     * mRealNameAuthenticationDialogState and opens the type-selection activity. Every other case
     * falls back to the server popup flow.
     */
    private void goToVerify(final Context context, final VerifyHandler verifyHandler, final int shouldStartVerify
            , final boolean shouldShowDialog, final boolean isTwiceRealNameSwitchOpen, final AccountInterface accountInterface) {
        GameLogger.logDebug(TAG, "0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起，当前类型是:"
                + shouldStartVerify + ",当前等待的弹窗队列数量是" + mInterceptHandlerSet.size(), new Object[0]);
        if (accountInterface.gameNeedLogin()) {
            // 先检查钱包实名
            new OneKeyAuthorizeBusHelper().checkWalletRealName(context, isVerified -> {
                // The two dialog checks keep the type-selection screen from opening over a
                // verification or confirm dialog that is already showing.
                if (isVerified && !isRealNameDialogShow() && !isTwiceRealNameDialogShow()) {
                    StatHelper.reportWithTrace(context, "100151",
                            "10016",
                            REALNAME_G0_2_VERIFY_WALLET_SUCCESS, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
                    mRealNameAuthenticationDialogState = new RealNameAuthDialogState(verifyHandler, shouldStartVerify, shouldShowDialog);
                    RealNameVerifyTypeSelectActivity.Companion.startActivity(context);
                } else {
                    getRealNamePopupDto(context, verifyHandler, shouldStartVerify, shouldShowDialog);
                }
            });
        } else {
            GameLogger.logDebug(TAG, "白名单游戏不走钱包实名路径", new Object[0]);
            getRealNamePopupDto(context, verifyHandler, shouldStartVerify, shouldShowDialog);
        }
    }

    // 判断实名认证Activity上的实名Dialog、钱包实名确认弹窗是否正在展示
    private boolean isRealNameDialogShow() {
        // Both checks count only while RealNameVerifiedActivity is on top. A dialog instance
        // behind another activity reads as not showing.
        boolean isShow = false;
        if (BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity) {
            // 实名弹框
            RealNameVerifyDialog realNameVerifyDialog = RealNameVerifyDialog.getInstance();
            if (realNameVerifyDialog != null && realNameVerifyDialog.isShowing()) {
                isShow = true;
            }
            RealNameConfirmDialog confirmDialog = RealNameConfirmDialog.Companion.getInstance();
            if (confirmDialog != null && confirmDialog.isShowing()) {
                isShow = true;
            }
        }
        return isShow;
    }

    // 判断游戏领域实名Dialog、钱包实名确认弹窗是否正在展示
    private boolean isTwiceRealNameDialogShow() {
        // Same test as isRealNameDialogShow but with the twice dialog and the twice confirm dialog
        // added. It is gated on RealNameVerifiedActivity being the top activity.
        boolean isShow = false;
        if (BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity) {
            // 游戏领域实名Dialog
            TwiceRealNameVerifyDialog realNameVerifyDialog = TwiceRealNameVerifyDialog.getInstance();
            if (realNameVerifyDialog != null && realNameVerifyDialog.isShowing()) {
                isShow = true;
            }
            RealNameConfirmDialog confirmDialog = RealNameConfirmDialog.Companion.getInstance();
            if (confirmDialog != null && confirmDialog.isShowing()) {
                isShow = true;
            }
            TwiceRealNameConfirmDialog twiceConfirmDialog = TwiceRealNameConfirmDialog.Companion.getTwiceRealNameConfirmDialog();
            if (twiceConfirmDialog != null && twiceConfirmDialog.isShowing()) {
                isShow = true;
            }

        }
        return isShow;
    }

    /**
     * Plain pass-through of the popup fetch. The dto and the NetWorkError reach the caller
     * unchanged, with no stat report and no handler set involved.
     */
    @Override
    public void getRealNamePopupDto(Context context, final ResultCallback<RealNamePopupDto, NetWorkError> callback) {
        RealNamePresenter presenter = new RealNamePresenter(context);
        presenter.fetchRealNamePopup(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                handlePopupDto((RealNamePopupDto) object);
            }

            private void handlePopupDto(RealNamePopupDto dto) {
                callback.onSuccess(dto);
            }

            @Override
            public void onFailure(Object object) {
                handlePopupError((NetWorkError) object);
            }

            private void handlePopupError(NetWorkError error) {
                callback.onFailure(error);
            }
        });
    }


    /**
     * Fetches the popup configuration and, by request type, builds two VerifyDialogInfo objects
     * from the same popup: arrangeDialogOrder uses the first for the standard dialog and the
     * second for the game-field dialog. A missing popup reports a flag and sends the network-error
     * result straight to the handler, bypassing the sets. A type outside 0..4 does nothing.
     */
    @Override
    public void getRealNamePopupDto(final Context context, final VerifyHandler handler, final int type, final boolean showNow) {
        RealNamePresenter presenter = new RealNamePresenter(context);
        presenter.fetchRealNamePopup(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                handlePopupDto((RealNamePopupDto) object);
            }

            // 有数据
            private void handlePopupDto(RealNamePopupDto realNamePopupDto) {
                GameLogger.logDebug(TAG, new Object[]{"getRealNamePopupDto " + realNamePopupDto.toString()});
                StatHelper.reportWithTrace(context, "100151",
                        "10016",
                        REALNAME_VERIFY_DIALOG_POP_DTO_SUCCESS, true, null, null, handler != null ? handler.getRealNameTraceId() : null);
                // 0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起，4——支付弹
                switch (type) {
                    case RealNameVerifyManager.TYPE_AUTO_SHOW:
                        RealNamePopup realNamePopup = realNamePopupDto.getAutoPopup();

                        if (realNamePopup == null) {
                            // 显然有异常,需要记录
                            StatHelper.reportFlag(context, "10007", "1000801", "自动弹窗数据为空", false);
                            handler.sendMessage(createMessage("RESULT_REALNAME_VERIFY_NETWORK_ERROR", -1));
                            return;
                        }
                        VerifyDialogInfo verifyDialogInfo = new VerifyDialogInfo(realNamePopupDto.getAutoPopup(), handler, type, showNow);
                        VerifyDialogInfo verifyDialogInfo2 = new VerifyDialogInfo(realNamePopupDto.getAutoPopup(), handler, type, showNow);
                        // 安排弹窗顺序
                        arrangeMultiDialogOrder(context, verifyDialogInfo, verifyDialogInfo2);
                        break;
                    case RealNameVerifyManager.TYPE_VISITOR_MODE_TIME:
                        RealNamePopup realNamePopup2 = realNamePopupDto.getAdvisePopup();
                        if (realNamePopup2 == null) {
                            // 显然有异常,需要记录
                            StatHelper.reportFlag(context, "10007", "1000801", "游客建议弹窗数据为空", false);
                            handler.sendMessage(createMessage("RESULT_REALNAME_VERIFY_NETWORK_ERROR", -1));
                            return;
                        }
                        // 当天已弹窗次数
                        int times = realNamePopup2.getPopTimes();
                        int poped = SharedPrefsHelper.getInstance().getInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "popup_times", 0);
                        // Example: with popTimes 2 and 2 already shown today, the dialog is
                        // skipped unless showNow, and the handler stays in the intercept set for a
                        // later result. With popTimes 3 and 2 shown, the flow continues.
                        if (times >= 0 && times <= poped && !showNow) {
                            GameLogger.logDebug(TAG, "弹窗次数已用完 " + poped, new Object[0]);
                            mInterceptHandlerSet.add(handler);
                            break;
                        }
                        // RealNameShower.setAge(2) runs only while the cap still has room, so a
                        // showNow request past the cap shows without it.
                        if (times > poped) {
                            RealNameShower.setAge(2);
                        }
                        VerifyDialogInfo verifyDialogInfo3 = new VerifyDialogInfo(realNamePopupDto.getAdvisePopup(), handler, type, showNow);
                        VerifyDialogInfo verifyDialogInfo4 = new VerifyDialogInfo(realNamePopupDto.getAdvisePopup(), handler, type, showNow);
                        // 安排弹窗顺序
                        arrangeMultiDialogOrder(context, verifyDialogInfo3, verifyDialogInfo4);
                        break;
                    case TYPE_VISITOR_MODE_END:
                        RealNamePopup realNamePopup3 = realNamePopupDto.getAutoPopup();

                        if (realNamePopup3 == null) {
                            // 显然有异常,需要记录
                            StatHelper.reportFlag(context, "10007", "1000801", "自动弹窗数据为空", false);
                            handler.sendMessage(createMessage("RESULT_REALNAME_VERIFY_NETWORK_ERROR", -1));
                            return;
                        }
                        VerifyDialogInfo verifyDialogInfo5 = new VerifyDialogInfo(realNamePopupDto.getAutoPopup(), handler, type, showNow);
                        VerifyDialogInfo verifyDialogInfo6 = new VerifyDialogInfo(realNamePopupDto.getAutoPopup(), handler, type, showNow);
                        // 安排弹窗顺序
                        arrangeMultiDialogOrder(context, verifyDialogInfo5, verifyDialogInfo6);
                        break;
                    case TYPE_AIND_PAY:
                        RealNamePopup realNamePopup4 = realNamePopupDto.getAutoPopup();
                        if (realNamePopup4 == null) {
                            StatHelper.reportFlag(context, "10007", "1000801", "自动弹窗数据为空", false);
                            handler.sendMessage(createMessage("RESULT_REALNAME_VERIFY_NETWORK_ERROR", -1));
                            return;
                        }
                        VerifyDialogInfo verifyDialogInfo7 = new VerifyDialogInfo(realNamePopupDto.getAutoPopup(), handler, type, showNow);
                        VerifyDialogInfo verifyDialogInfo8 = new VerifyDialogInfo(realNamePopupDto.getAutoPopup(), handler, type, showNow);
                        arrangeMultiDialogOrder(context, verifyDialogInfo7, verifyDialogInfo8);
                        break;
                    case TYPE_CP_CALL:
                        // CP调起使用cp_popup字段
                        RealNamePopup realNamePopup5 = realNamePopupDto.getCpPopup();
                        if (realNamePopup5 == null) {
                            // 显然有异常,需要记录
                            StatHelper.reportFlag(context, "10007", "1000801", "CP调起弹窗数据为空", false);
                            handler.sendMessage(createMessage("RESULT_REALNAME_VERIFY_NETWORK_ERROR", -1));
                            return;
                        }
                        VerifyDialogInfo verifyDialogInfo9 = new VerifyDialogInfo(realNamePopupDto.getCpPopup(), handler, type, showNow);
                        // 安排弹窗顺序
                        VerifyDialogInfo verifyDialogInfo10 = new VerifyDialogInfo(realNamePopupDto.getCpPopup(), handler, type, showNow);
                        arrangeMultiDialogOrder(context, verifyDialogInfo9, verifyDialogInfo10);
                        break;
                }
            }


            //请求失败
            @Override
            public void onFailure(Object object) {
                handlePopupError((NetWorkError) object);
            }

            private void handlePopupError(NetWorkError error) {
                // Any fetch failure becomes a network-error result, delivered to the handler and
                // to the whole intercept set.
                StatHelper.reportWithTrace(context, "100151",
                        "10016",
                        REALNAME_VERIFY_DIALOG_POP_DTO_FAILED, true, null, null, handler != null ? handler.getRealNameTraceId() : null);
                sendCallback("RESULT_REALNAME_VERIFY_NETWORK_ERROR", handler);
            }
        });
    }

    /**
     * 安排多个弹窗的顺序
     */
    private void arrangeMultiDialogOrder(Context context, VerifyDialogInfo verifyDialogInfo
            , VerifyDialogInfo verifyDialogInfo2) {
        // Works from the first info only; the second goes unchanged to arrangeDialogOrder.
        Messenger messenger = verifyDialogInfo.getMessenger();
        RealNamePopup realNamePopup = verifyDialogInfo.getPopup();
        boolean showNow = verifyDialogInfo.isShowNow();
        // Returns a network error when the popup is missing. The callers above have already
        // checked it before building the info.
        if (realNamePopup == null) {
            sendCallback("RESULT_REALNAME_VERIFY_NETWORK_ERROR", messenger);
            return;
        }
        // Payment-triggered dialogs are made non-mandatory by writing 0 into the popup before the
        // force flag is read in arrangeDialogOrder.
        if (verifyDialogInfo.getType() == RealNameVerifyManager.TYPE_AIND_PAY) {
            realNamePopup.setIsForce(0);
            GameLogger.logDebug(TAG, "支付弹实名永远不强制", new Object[0]);
        }
        VerifyHandler verifyHandler = verifyDialogInfo.getHandler();
        if (verifyHandler != null) {
            // handleMessage is called directly, so the START result reaches the handler
            // synchronously, carrying the wait in minutes as text; showNow reports "0".
            verifyHandler.handleMessage(createMessage("RESULT_REALNAME_VERIFY_START", String.valueOf(showNow ? 0 : realNamePopup.getWaitTime())));
        }

        // The wait time is set in minutes: 5 gives 5 * 60 * 1000 = 300000 ms. Visitor-mode-end
        // dialogs never wait, and showNow or a negative wait also gives a delay of 0.
        long waitTime = (verifyDialogInfo.getType() == RealNameVerifyManager.TYPE_VISITOR_MODE_END) ? 0 : realNamePopup.getWaitTime() * 60 * 1000L;
        long delayTime = (showNow || waitTime < 0) ? 0 : waitTime;
        StatHelper.reportWithTrace(context, "100151",
                "10016",
                REALNAME_VERIFY_DIALOG_START_DIALOG, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
        arrangeDialogOrder(context, verifyDialogInfo, verifyDialogInfo2, delayTime);
    }

    /**
     * Posts one runnable on the shared main handler after delayTime ms. When it runs, the account
     * state picks the path. No age opens the standard dialog from first. A known age with twice
     * auth needed opens the game-field dialog from second. Otherwise handlers get success or
     * NOT_NEED.
     */
    private void arrangeDialogOrder(final Context context, final VerifyDialogInfo first, final VerifyDialogInfo second, final long delayTime) {
        final Messenger messenger = first.getMessenger();
        final RealNamePopup realNamePopup = first.getPopup();
        final int type = first.getType();
        final boolean showNow = first.isShowNow();
        boolean isForce = (realNamePopup.getIsForce() == 1);
        GameLogger.logDebug(TAG, realNamePopup.getWaitTime() + (isForce ? "分钟后强制性弹窗" : "分钟后非强制性弹窗") + delayTime, new Object[0]);
        // A delayed handler goes into the timeout set. A success reached in the meantime answers
        // it through sendSuccessCallback, which also cancels this pending runnable.
        if (delayTime > 0 && first.getHandler() != null) {
            mTimeOutHandlerSet.add(first.getHandler());
        }
        // initMainHandler must run before the post below, because the handler field is created
        // lazily.
        initMainHandler();
        final boolean finalIsForce = isForce;
        sMainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 先把自己加入到拦截列表中, 即使过程中被顶掉, 也会收到结果回调
                if (first.getHandler() != null) {
                    mInterceptHandlerSet.add(first.getHandler());
                }
                // 如果没有实名才进行下面的处理

                AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                // An age below 0 is the unverified case here. The else branches then see a
                // non-negative age.
                if (accountInterface != null && accountInterface.getAge() < 0) {
                    // isDialogAllowed always runs first, because it may save, restart or repost.
                    // When the feature is disabled, the activity start below goes ahead even if it
                    // returned false.
                    if (isDialogAllowed(first.getHandler()) || !SdkUtil.isFeatureEnabled()) {
                        // 正式弹之前, 把等待的弹窗移出超时列表
                        if (first.getHandler() != null) {
                            // Leaving the timeout set here means a later success reaches this
                            // handler only through the intercept set, so it is not told twice.
                            mTimeOutHandlerSet.remove(first.getHandler());
                        }
                        // 进行相应的跳转
                        startVerifyActivity(context, first);
                    }

                } else if (accountInterface != null && accountInterface.getNeedTwiceRealNameAuth()) {
                    if (isTwiceDialogAllowed(second.getHandler())) {
                        startTwiceRealNameActivity(context, second);
                    }
                } else if (accountInterface != null) {
                    // 已经实名了，给个成功的回调
                    sendSuccessCallback(accountInterface.getAge(), messenger);
                } else {
                    // Without an AccountInterface nothing can be checked, so every waiting handler
                    // gets NOT_NEED.
                    sendCallback("RESULT_REALNAME_VERIFY_NOT_NEED", messenger);
                }
            }

            // Returns false to skip this request. As side effects it may save the request as the
            // waiting dialog, restart a covered dialog, or repost the whole runnable.
            private boolean isTwiceDialogAllowed(VerifyHandler currentHandler) {
                // 判断现在是否正在修改钱包实名
                if (TwiceRealNameConfirmDialog.Companion.getTwiceRealNameConfirmDialog() != null
                        && TwiceRealNameConfirmDialog.Companion.getTopDialog() != null
                        && TwiceRealNameConfirmDialog.Companion.getTopDialog().isShowing()) {
                    GameLogger.logDebug(TAG, "正在修改实名信息，本次游戏领域实名弹窗不弹",
                            new Object[0]);
                    return false;
                }

                GameLogger.logDebug(TAG, "二次实名的TopActivity="
                        + BaseActivity.getTopActivity() + " TwiceRealNameVerifyDialog=" + TwiceRealNameVerifyDialog.getInstance(), new Object[0]);
                // 判断TwiceRealNameVerifyDialog是否可以显示
                if (BaseActivity.getTopActivity() instanceof TwiceRealNameVerifiedActivity
                        && TwiceRealNameVerifyDialog.getInstance() != null) {
                    TwiceRealNameVerifyDialog dialog = TwiceRealNameVerifyDialog.getInstance();
                    GameLogger.logDebug(TAG, "二次实名的上一个弹窗是否展示 上一个弹窗是否强制 该弹窗是否强制"
                            + dialog.isShowing() + dialog.getCancelable() + finalIsForce, new Object[0]);
                    // With the twice activity on top and its dialog showing, both getCancelable()
                    // values refuse this request. With false, a forced request is also saved as
                    // the waiting dialog when none is saved yet.
                    if (dialog.isShowing() && dialog.getCancelable()) {
                        // 直接不处理,等待信息回调
                        GameLogger.logDebug(TAG, "上一个弹窗是强制性的，本弹窗不弹", new Object[0]);
                        return false;
                    } else if (dialog.isShowing() && !dialog.getCancelable()) {
                        // 上一个是非强制性的. 保存起来,等待上一个弹窗消失,再弹
                        if (finalIsForce && TwiceRealNameDataCache.Companion.getInstance().getWaitDialogState() == null) {
                            GameLogger.logDebug(TAG, "上一个弹窗是非强制性的，现在的弹窗是强制性的，保存本弹窗等待上一个弹窗消失再弹", new Object[0]);
                            setWaitRealNameDialogState(new VerifyDialogInfo(realNamePopup, currentHandler, type, showNow));
                        }
                        return false;
                    }

                }
                // A showing dialog whose activity is no longer on top is dismissed, its activity
                // is finished, and a new twice activity is started with the first info.
                if (!(BaseActivity.getTopActivity() instanceof TwiceRealNameVerifiedActivity)
                        && TwiceRealNameVerifyDialog.getInstance() != null
                        && TwiceRealNameVerifyDialog.getInstance().isShowing()
                        && TwiceRealNameVerifyDialog.getInstance().getWindow() != null) {
                    GameLogger.logDebug(TAG, "实名弹窗被盖住,又来了新的弹窗请求.重新创建新的弹窗", new Object[0]);
                    // 实名弹窗被盖住,先取消,再重新显示
                    try {
                        TwiceRealNameVerifyDialog.getInstance().dismiss();
                    } catch (Exception e) {
                        // The reported isShowing is 0 when the instance is gone, 1 when it is
                        // still showing and 2 when it is hidden. It is recorded with the exception
                        // when dismiss throws.
                        int isShowing = 0;
                        if (TwiceRealNameVerifyDialog.getInstance() == null) {
                            isShowing = 0;
                        } else if (TwiceRealNameVerifyDialog.getInstance().isShowing()) {
                            isShowing = 1;
                        } else {
                            isShowing = 2;
                        }
                        StatHelper.reportFlag(ContextHolder.getContext(), "10007", "1000721", "isShowing=" + isShowing, false);
                        ExceptionLogger.log(e);
                    }
                    BaseActivity activity = BaseActivity.getActivityByClazzName(TwiceRealNameVerifiedActivity.class.getName());
                    if (activity != null) {
                        activity.finish();
                    }
                    startTwiceRealNameActivity(context, first);
                }
                // A launch flag that is set while the activity is not yet on top means another
                // request is still starting it. Reposting this same runnable repeats the whole
                // check after 1000 ms.
                if (isTwiceRealNameLaunched()
                        && !(BaseActivity.getTopActivity() instanceof TwiceRealNameVerifiedActivity)) {
                    // 两个弹窗请求同时启动，第一个弹窗还未创建完activity，第二个弹窗延迟再试
                    GameLogger.logDebug(TAG, "两个弹窗请求同时启动，第一个弹窗还未创建完Activity，将第二个弹窗延迟一秒", new Object[0]);
                    sMainThreadHandler.postDelayed(this, 1000);
                    return false;
                }

                // 游客建议弹窗在游客模式已结束时不再延迟弹出
                GameLogger.logDebug(TAG, "游客模式是否结束" + isVisitorEnd, new Object[0]);
                // After visitor mode ends, only delayed visitor-time requests are dropped; an
                // immediate one with delayTime 0 still shows.
                if (type == TYPE_VISITOR_MODE_TIME && isVisitorEnd && delayTime != 0) {
                    return false;
                }
                return true;
            }

            // Same rules as isTwiceDialogAllowed, applied to the standard dialog, with the waiting
            // slot kept in RealNameDataCache.
            private boolean isDialogAllowed(VerifyHandler currentHandler) {
                // 判断现在是否正在修改钱包实名
                if (TwiceRealNameConfirmDialog.Companion.getTwiceRealNameConfirmDialog() != null
                        && TwiceRealNameConfirmDialog.Companion.getTopDialog() != null
                        && TwiceRealNameConfirmDialog.Companion.getTopDialog().isShowing()) {
                    GameLogger.logDebug(TAG, "正在修改实名信息，本次系统实名弹窗不弹",
                            new Object[0]);
                    return false;
                }
                // 判断RealNameVerifyDialog是否可以显示
                if (BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity
                        && RealNameVerifyDialog.getInstance() != null) {
                    RealNameVerifyDialog dialog = RealNameVerifyDialog.getInstance();
                    GameLogger.logDebug(TAG, "上一个弹窗是否展示 上一个弹窗是否强制 该弹窗是否强制"
                            + dialog.isShowing() + dialog.getCancelable() + finalIsForce, new Object[0]);
                    if (dialog.isShowing() && dialog.getCancelable()) {
                        // 直接不处理,等待信息回调
                        GameLogger.logDebug(TAG, "上一个弹窗是强制性的，本弹窗不弹", new Object[0]);
                        return false;
                    } else if (dialog.isShowing() && !dialog.getCancelable()) {
                        // 上一个是非强制性的. 保存起来,等待上一个弹窗消失,再弹
                        if (finalIsForce && RealNameDataCache.Companion.getInstance().getWaitDialogState() == null) {
                            GameLogger.logDebug(TAG, "上一个弹窗是非强制性的，现在的弹窗是强制性的，保存本弹窗等待上一个弹窗消失再弹", new Object[0]);
                            setWaitRealNameDialogState(new VerifyDialogInfo(realNamePopup, currentHandler, type, showNow));
                        }
                        return false;
                    }

                }
                if (!(BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity)
                        && RealNameVerifyDialog.getInstance() != null
                        && RealNameVerifyDialog.getInstance().isShowing()) {
                    GameLogger.logDebug(TAG, "实名弹窗被盖住,又来了新的弹窗请求.重新创建新的弹窗", new Object[0]);
                    // 实名弹窗被盖住,先取消,再重新显示
                    try {
                        RealNameVerifyDialog.getInstance().dismiss();
                    } catch (Exception e) {
                        int isShowing = 0;
                        if (RealNameVerifyDialog.getInstance() == null) {
                            isShowing = 0;
                        } else if (RealNameVerifyDialog.getInstance().isShowing()) {
                            isShowing = 1;
                        } else {
                            isShowing = 2;
                        }
                        StatHelper.reportFlag(ContextHolder.getContext(), "10007", "1000721", "isShowing=" + isShowing, false);
                        ExceptionLogger.log(e);
                    }
                    BaseActivity activity = BaseActivity.getActivityByClazzName(RealNameVerifiedActivity.class.getName());
                    if (activity != null) {
                        activity.finish();
                    }
                    // Clearing the launch flag lets the merge-mode start below pass its
                    // not-launched check.
                    setRealNameLaunched(false);
                    startVerifyActivity(context, first);
                }
                if (issRealNameLaunched()
                        && !(BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity)) {
                    // 两个弹窗请求同时启动，第一个弹窗还未创建完activity，第二个弹窗延迟再试
                    GameLogger.logDebug(TAG, "两个弹窗请求同时启动，第一个弹窗还未创建完Activity，将第二个弹窗延迟一秒", new Object[0]);
                    sMainThreadHandler.postDelayed(this, 1000);
                    return false;
                }

                // 游客建议弹窗在游客模式已结束时不再延迟弹出
                GameLogger.logDebug(TAG, "游客模式是否结束" + isVisitorEnd, new Object[0]);
                if (type == TYPE_VISITOR_MODE_TIME && isVisitorEnd && delayTime != 0) {
                    return false;
                }
                return true;
            }
        }, delayTime);
    }

    /**
     * 打开实名认证activity
     */
    public void startVerifyActivity(final Context context, final VerifyDialogInfo info) {
        // Does nothing when the verification activity is already on top; the handler then hears
        // the result through the sets. Otherwise SdkUtil.isFeatureEnabled picks plugin or merge
        // launch.
        if (context == null || info == null) {
            return;
        }
        if (BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity) {
            GameLogger.logDebug(TAG, new Object[]{"正在展示实名弹窗。。"});
            return;
        }
        if (SdkUtil.isFeatureEnabled()) {
            doPluginModel(context, info);
        } else {
            doMergeModel(context, info);
        }
    }

    /**
     * 打开二次实名认证页面
     */
    public void startTwiceRealNameActivity(final Context context, final VerifyDialogInfo info) {
        // Same guard and choice as startVerifyActivity, for the game-field activity.
        if (context == null || info == null) {
            return;
        }
        if (BaseActivity.getTopActivity() instanceof TwiceRealNameVerifiedActivity) {
            GameLogger.logDebug(TAG, new Object[]{"正在展示二次实名弹窗。。"});
            return;
        }
        if (SdkUtil.isFeatureEnabled()) {
            doTwiceRealNamePluginModel(context, info);
        } else {
            doTwiceRealNameMergeModel(context, info);
        }
    }

    /**
     * 合并模式下打开二次实名认证activity
     */
    private void doTwiceRealNameMergeModel(final Context context, final VerifyDialogInfo info) {
        // Routes to the twice activity unless isTwiceRealNameLaunched reports one already. The
        // popup travels as JSON, and FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top. A
        // refused request is parked in the intercept set. This method does not set the twice
        // launch flag.
        GameLogger.logDebug(TAG, "0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起，当前类型是:"
                + info.getType() + ",当前等待的弹窗队列数量是" + mInterceptHandlerSet.size(), new Object[0]);
        VerifyHandler verifyHandler = info.getHandler();
        GameLogger.logDebug(TAG, "doTwiceRealNameMergeModel-isTwiceRealNameLaunched():" + isTwiceRealNameLaunched(), new Object[0]);
        if (!isTwiceRealNameLaunched()) {
            // 存储最新的弹窗的handler
            setCurrentRealNameHandler(verifyHandler);
            StatHelper.reportWithTrace(context, "100151",
                    "10016",
                    REALNAME_VERIFY_DIALOG_LAUNCH_DIALOG, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
            ActivityRouteBuilder builder = new ActivityRouteBuilder(context, "games://sdk/verify/twice_real_name")
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("EXTRA_TYPE_DIALOG", info.getType())
                    .putExtra("EXTRA_DATA_DIALOG", JsonUtil.toJson(info.getPopup()))
                    .putExtra("EXTRA_MESSENGER_DIALOG", info.getMessenger())
                    .putExtra("EXTRA_SHOW_TIME_DIALOG", info.isShowNow());
            builder.setIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.start();
        } else {
            // 没有成功弹窗，保存handler，等待当前弹窗完成后回调
            mInterceptHandlerSet.add(verifyHandler);
        }
    }

    private void doTwiceRealNamePluginModel(final Context context, final VerifyDialogInfo info) {
        GameLogger.logDebug(TAG, "0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起，当前类型是:"
                + info.getType() + ",当前等待的弹窗队列数量是" + mInterceptHandlerSet.size(), new Object[0]);
        VerifyHandler verifyHandler = info.getHandler();
        GameLogger.logDebug(TAG, "doTwiceRealNamePluginModel-isTwiceRealNameLaunched():" + isTwiceRealNameLaunched(), new Object[0]);
        // Unlike merge mode, adds no SINGLE_TOP flag. It parks the handler only when it is
        // non-null, and then also reports HAS_SHOW_DIALOG.
        if (!isTwiceRealNameLaunched()) {
            GameLogger.logDebug(TAG, "插件模式下二次实名弹窗未弹过", new Object[0]);
            StatHelper.reportWithTrace(context, "100151",
                    "10016",
                    REALNAME_VERIFY_DIALOG_LAUNCH_DIALOG, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
            // 存储最新的弹窗的handler
            setCurrentRealNameHandler(verifyHandler);
            new ActivityRouteBuilder(context, "games://sdk/verify/twice_real_name")
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("EXTRA_TYPE_DIALOG", info.getType())
                    .putExtra("EXTRA_DATA_DIALOG", JsonUtil.toJson(info.getPopup()))
                    .putExtra("EXTRA_MESSENGER_DIALOG", info.getMessenger())
                    .putExtra("EXTRA_SHOW_TIME_DIALOG", info.isShowNow())
                    .start();
        } else if (verifyHandler != null) {
            // 没有成功弹窗，保存handler，等待当前弹窗完成后回调
            mInterceptHandlerSet.add(verifyHandler);
            GameLogger.logDebug(TAG, "插件模式下二次实名弹窗已弹过", new Object[0]);
            StatHelper.reportWithTrace(context, "100151",
                    "10016",
                    REALNAME_VERIFY_DIALOG_HAS_SHOW_DIALOG, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
        }
    }

    /**
     * Needs both a cleared launch flag and a different top activity. The flag is set before
     * starting, so a request arriving before the activity appears sees it and waits, which the
     * 1000 ms repost in isDialogAllowed relies on.
     */
    private void doMergeModel(final Context context, final VerifyDialogInfo info) {
        GameLogger.logDebug(TAG, "0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起，当前类型是:"
                + info.getType() + ",当前等待的弹窗队列数量是" + mInterceptHandlerSet.size(), new Object[0]);
        VerifyHandler verifyHandler = info.getHandler();
        GameLogger.logDebug(TAG, "doMergeModel-issRealNameLaunched():" + issRealNameLaunched() + " top=" + BaseActivity.getTopActivity(), new Object[0]);

        if (!issRealNameLaunched()
                && !(BaseActivity.getTopActivity() instanceof RealNameVerifiedActivity)) {
            // 存储最新的弹窗的handler
            setCurrentRealNameHandler(verifyHandler);
            setRealNameLaunched(true);
            StatHelper.reportWithTrace(context, "100151",
                    "10016",
                    REALNAME_VERIFY_DIALOG_LAUNCH_DIALOG, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
            ActivityRouteBuilder builder = new ActivityRouteBuilder(context, "games://sdk/verify/real_name")
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("EXTRA_TYPE_DIALOG", info.getType())
                    .putExtra("EXTRA_DATA_DIALOG", JsonUtil.toJson(info.getPopup()))
                    .putExtra("EXTRA_MESSENGER_DIALOG", info.getMessenger())
                    .putExtra("EXTRA_SHOW_TIME_DIALOG", info.isShowNow());
            builder.setIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.start();
        } else {
            // 没有成功弹窗，保存handler，等待当前弹窗完成后回调
            mInterceptHandlerSet.add(verifyHandler);
        }
    }

    /**
     * Checks only the launch flag and, unlike doMergeModel, does not set it here.
     */
    private void doPluginModel(final Context context, final VerifyDialogInfo info) {
        GameLogger.logDebug(TAG, "0——自动弹，1——游客期间建议，2——游客模式结束，3——CP调起，当前类型是:"
                + info.getType() + ",当前等待的弹窗队列数量是" + mInterceptHandlerSet.size(), new Object[0]);
        VerifyHandler verifyHandler = info.getHandler();
        GameLogger.logDebug(TAG, "doPluginModel-issRealNameLaunched():" + issRealNameLaunched(), new Object[0]);
        if (!issRealNameLaunched()) {
            GameLogger.logDebug(TAG, "实名弹窗未弹过", new Object[0]);
            StatHelper.reportWithTrace(context, "100151",
                    "10016",
                    REALNAME_VERIFY_DIALOG_LAUNCH_DIALOG, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
            // 存储最新的弹窗的handler
            setCurrentRealNameHandler(verifyHandler);
            new ActivityRouteBuilder(context, "games://sdk/verify/real_name")
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .putExtra("EXTRA_TYPE_DIALOG", info.getType())
                    .putExtra("EXTRA_DATA_DIALOG", JsonUtil.toJson(info.getPopup()))
                    .putExtra("EXTRA_MESSENGER_DIALOG", info.getMessenger())
                    .putExtra("EXTRA_SHOW_TIME_DIALOG", info.isShowNow())
                    .start();
        } else if (verifyHandler != null) {
            // 没有成功弹窗，保存handler，等待当前弹窗完成后回调
            mInterceptHandlerSet.add(verifyHandler);
            GameLogger.logDebug(TAG, "实名弹窗已弹过", new Object[0]);
            StatHelper.reportWithTrace(context, "100151",
                    "10016",
                    REALNAME_VERIFY_DIALOG_HAS_SHOW_DIALOG, true, null, null, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);

        }
    }


    /**
     * 发送成功的消息(全部成功)
     */
    private void sendSuccessCallback(final int age, Messenger messenger) {
        // Clearing every pending post first cancels delayed dialogs that would otherwise open
        // after the user is verified. After that, the timeout set and then the intercept set
        // receive the success with the age.
        if (sMainThreadHandler != null) {
            sMainThreadHandler.removeCallbacksAndMessages(null);
        }
        sendResult2Set("RESULT_REALNAME_VERIFY_SUCCESS", age, mTimeOutHandlerSet);
        sendCallback("RESULT_REALNAME_VERIFY_SUCCESS", age, messenger);
    }

    /**
     * 发送消息回调
     */
    public void sendCallback(String result, VerifyHandler verifyHandler) {
        // With a null handler it only logs, so the handler sets are not flushed in that case.
        // Otherwise the result goes out with age -1.
        if (verifyHandler != null) {
            sendCallback(result, -1, new Messenger(verifyHandler));
        } else {
            GameLogger.logDebug(TAG, "sendCallback:" + result + " -> verifyHandler = null", new Object[0]);
        }
    }

    /**
     * 发送消息回调
     */
    public void sendCallback(final String result, Messenger messenger) {
        sendCallback(result, -1, messenger);
    }

    /**
     * Clears the waiting dialog and gives result and age to every handler in mInterceptHandlerSet,
     * then closes the verification screens.
     */
    private void sendCallback(String result, int age, Messenger messenger) {
        GameLogger.logDebug(TAG, "sendCallback:" + result + age, new Object[0]);
        // 清空等待中的弹窗
        setWaitRealNameDialogState(null);
        // 把所有的都回调了
        sendResult2Set(result, age, mInterceptHandlerSet);
        boolean isSuccess = "RESULT_REALNAME_VERIFY_SUCCESS".equals(result);
        RealNameVerifyDialog realNameVerifyDialog = RealNameVerifyDialog.getInstance();
        // 如果是强制性的, 并且不是确认实名的话,界面永远不退出
        if (realNameVerifyDialog != null && realNameVerifyDialog.getCancelable()) {
            if (!isSuccess) {
                return;
            }
        }
        TwiceRealNameVerifyDialog twiceRealNameVerifyDialog = TwiceRealNameVerifyDialog.getInstance();
        // 如果是强制性的, 并且不是确认实名的话,界面永远不退出
        if (twiceRealNameVerifyDialog != null && twiceRealNameVerifyDialog.getCancelable()) {
            if (!isSuccess) {
                return;
            }
        }
        // From here the now-dialog state is cleared and the dialogs are dismissed. Both
        // verification activities are finished unless VerifySuccessDialog is still showing, which
        // keeps its activity alive.
        setNowRealNameDialogState(null);
        if (twiceRealNameVerifyDialog != null && twiceRealNameVerifyDialog.isShowing() && twiceRealNameVerifyDialog.getWindow() != null) {
            twiceRealNameVerifyDialog.dismiss();
        }
        TwiceRealNameConfirmDialog twiceRealNameConfirmDialog = TwiceRealNameConfirmDialog.Companion.getTopDialog();
        if (twiceRealNameConfirmDialog != null && twiceRealNameConfirmDialog.isShowing() && !isSuccess && twiceRealNameVerifyDialog != null && twiceRealNameVerifyDialog.isShowing() && twiceRealNameVerifyDialog.getWindow() != null) {
            twiceRealNameVerifyDialog.dismiss();
        }
        if (realNameVerifyDialog != null && realNameVerifyDialog.isShowing()) {
            realNameVerifyDialog.dismiss();
        }
        // 如果VerifySuccessDialog展示的话. 不要直接关掉activity
        if (VerifySuccessDialog.getInstance() != null && VerifySuccessDialog.getInstance().isShowing()) {
            return;
        }
        BaseActivity activity = BaseActivity.getActivityByClazzName(RealNameVerifiedActivity.class.getName());
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        BaseActivity twiceVerifiedActivity = BaseActivity.getActivityByClazzName(TwiceRealNameVerifiedActivity.class.getName());
        if (twiceVerifiedActivity != null && !twiceVerifiedActivity.isFinishing()) {
            twiceVerifiedActivity.finish();
        }
    }

    /**
     * Sends a fresh Message to each non-null handler, then clears the set, so each registration
     * hears exactly one result. sendMessage queues it, and each handler runs it later on its own
     * looper.
     */
    private void sendResult2Set(String result, int age, Set<VerifyHandler> set) {
        // 把所有的都回调了
        for (VerifyHandler handler : set) {
            if (handler != null) {
                handler.sendMessage(createMessage(result, age));
            }
        }
        // 清空
        set.clear();
    }


    /**
     * Acts only while a verification activity is on top. When the exit is confirmed, the pending
     * dialog's handlers get EXIST_GAME before the process ends. If SdkUtil.exitProcess throws,
     * System.exit(0) ends it instead. A failed guide does nothing.
     */
    public void exitGameGuider() {
        final BaseActivity activity = BaseActivity.getTopActivity();
        if (!(activity instanceof RealNameVerifiedActivity)
                && !(activity instanceof TwiceRealNameVerifiedActivity)) {
            GameLogger.logDebug(TAG, "实名认证页面和二次实名均不在最上方", new Object[0]);
            return;
        }

        GameLogger.logDebug(TAG, "退出游戏引导开始", new Object[0]);
        OperationInterface oi = ServiceLocator.get(OperationInterface.class);
        if (oi != null) {
            oi.exitGameGuider(activity, activity.getProxyActivity(), true, new CommonCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    VerifyDialogInfo info = RealNameDataCache.Companion.getInstance().getNowDialogState();
                    if (info != null) {
                        sendCallback("RESULT_REALNAME_VERIFY_EXIST_GAME", info.getMessenger());
                    }
                    try {
                        SdkUtil.exitProcess(activity, activity.getProxyActivity());
                    } catch (Throwable e) {
                        ExceptionLogger.log(e);
                        System.exit(0);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    public static VerifyHandler getCurrentRealNameHandler() {
        return currentRealNameHandler;
    }

    /**
     * Static, so it refers to the latest launch across all instances.
     */
    public static void setCurrentRealNameHandler(VerifyHandler currentRealNameHandler) {
        RealNameVerifyManager.currentRealNameHandler = currentRealNameHandler;
    }


    /**
     * Both overloads wrap a RealNameVerifyResult in a pooled Message with the same what value 578.
     * This one fills the age; the other fills a text message.
     */
    private Message createMessage(String result, int age) {
        RealNameVerifyResult realNameVerifyResult = new RealNameVerifyResult();
        realNameVerifyResult.result = result;
        realNameVerifyResult.age = age;
        Message msg = Message.obtain();
        msg.what = 578;
        msg.obj = realNameVerifyResult;
        return msg;
    }

    private Message createMessage(String result, String message) {
        RealNameVerifyResult realNameVerifyResult = new RealNameVerifyResult();
        realNameVerifyResult.result = result;
        realNameVerifyResult.message = message;
        Message msg = Message.obtain();
        msg.what = 578;
        msg.obj = realNameVerifyResult;
        return msg;
    }

    /**
     * Restores a verification screen that was left behind. With a stored now-dialog, the
     * verification activity is started unless it is already on top. With none, a stored wallet
     * request reopens the type-selection activity unless that is on top. Without either state, it
     * does nothing.
     */
    @Override
    public void checkForegroundVerifyDialog(final Context context) {
        // 判断后台是否存在实名弹窗，有的话需要在前台创建弹窗
        VerifyDialogInfo info = getNowRealNameDialogState();

        if (info != null) {
            // 判断前台TopActivity是不是实名Activity
            Activity activity = BaseActivity.getTopBaseActivity();
            if (activity instanceof RealNameVerifiedActivity) {
                // 是进一步判断是否有RealNameVerifyDialog
                RealNameVerifyDialog dialog = RealNameVerifyDialog.getInstance();
                if (dialog != null && dialog.isShowing()) {
                    GameLogger.logDebug(TAG, "实名认证弹窗已在上方，不需要重新创建", new Object[0]);
                    if (!SdkUtil.isFeatureEnabled()) {
                        // 合并模式
                        startVerifyActivity(context, info);
                    }
                } else {
                    RealNameConfirmDialog confirmDialog = RealNameConfirmDialog.Companion.getInstance();
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        GameLogger.logDebug(TAG, "实名认证揽留弹框已在上方，不需要重新创建", new Object[0]);
                    }
                }
            } else {
                // 都不是就开启实名
                startVerifyActivity(context, info);
            }
        } else if (mRealNameAuthenticationDialogState != null){
            Activity topActivity = BaseActivity.getTopActivity();
            if (topActivity instanceof RealNameVerifyTypeSelectActivity) {
                // 实名认证方式选择
                RealNameAuthenticationDialog dialog = RealNameAuthenticationDialogHolder.getInstance();
                if (dialog != null && dialog.isShowing()) {
                    GameLogger.logDebug(TAG, "选择实名认证方式弹窗已在上方，不需要重新创建", new Object[0]);
                }
            } else {
                RealNameVerifyTypeSelectActivity.Companion.startActivity(context);
            }
        }
    }

    private static VerifyDialogInfo getNowRealNameDialogState() {
        return RealNameDataCache.Companion.getInstance().getNowDialogState();
    }


    @Override
    public void checkHealthPlayDialog(Context context) {
        AIndManager.checkHealthPlayDialog(context);
    }

    @Override
    public void clearVisitorTime() {
        AIndVisitorManager.clearVisitorTime();
    }

    @Override
    public boolean disableDeviceRealName() {
        return DeviceRealNameHelper.INSTANCE.disableDeviceRealName();
    }

    /**
     * Polls the server for the user's age. canRetry allows INTERVAL_COUNT * 3 runs. getDelay uses
     * INTERVALS[retryCount] while online and within the table, and the table's last interval when
     * offline or past its end.
     */
    private final RetryTask task = new RetryTask() {
        private int retryCount = 0;

        @Override
        public boolean canRetry() {
            // 最多轮询三轮
            return retryCount < INTERVAL_COUNT * 3;
        }

        @Override
        public long getDelay() {
            int defaultInterval;
            if (!NetworkUtil.isNetworkAvailable(SdkUtil.getApplicationContext())) {
                defaultInterval = getFallbackInterval();
            } else {
                if (retryCount >= 0 && retryCount < INTERVALS.length) {
                    defaultInterval = INTERVALS[retryCount];
                } else {
                    defaultInterval = getFallbackInterval();
                }
            }
            return defaultInterval;
        }

        private int getFallbackInterval() {
            return INTERVALS[INTERVALS.length - 1];
        }

        @Override
        public void run() {
            GameLogger.logInfo(TAG, new Object[]{"run(): checkRealNameAge" + retryCount});
            // The count rises even when offline, so time offline uses up the retry budget. The
            // request is only sent while the network is available.
            retryCount++;
            if (NetworkUtil.isNetworkAvailable(SdkUtil.getApplicationContext())) {
                requestRealNameAge();
            } else {
                if (retryCount % 10 == 0) {
                    GameLogger.logInfo(TAG, new Object[]{"retry:"});
                }
            }
        }

        @Override
        public void reset() {
            retryCount = 0;
        }
    };
    /**
     * Drives task. checkRealNameAge, checkGameIndustryRealName and registerRetry call start(), and
     * requestRealNameAge calls stop() once a usable age arrives.
     */
    private final RetryTaskManager retryTaskManager = new RetryTaskManager(task);

    @Override
    public void checkRealNameAge() {
        GameLogger.logInfo(TAG, new Object[]{"checkRealNameAge"});
        retryTaskManager.start();
    }

    /**
     * Starts the same poll as checkRealNameAge; one response updates both the age and the
     * twice-auth flag.
     */
    @Override
    public void checkGameIndustryRealName() {
        GameLogger.logInfo(TAG, new Object[]{"checkGameIndustryRealName"});
        retryTaskManager.start();
    }

    @Override
    public void registerCheckLifeCircle(Lifecycle lifecycle) {
        // Null lifecycles are ignored; each call adds a new RealNameCheckObserver.
        if (lifecycle != null) {
            lifecycle.addObserver(new RealNameCheckObserver());
        }
    }

    /**
     * Sends the age request only for a logged-in game with a non-empty token. Otherwise the run
     * ends without scheduling another.
     */
    private void requestRealNameAge() {
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface == null) {
            return;
        }
        if (!accountInterface.isGameLogin()) {
            return;
        }
        String token = accountInterface.getGameToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        GameLogger.logInfo(TAG, new Object[]{"requestRealNameAge"});
        GcSdkNetBizManager.getInstance().sendRequest(new UserRealNameInfoRequest(token), new NetCallback() {
            @Override
            public void onResponse(Object response) {
                handleRealNameInfo((UserRealNameInfoResp) response);
            }

            private void handleRealNameInfo(UserRealNameInfoResp userRealNameInfoResp) {
                // A null response or any code other than "200" restarts the retry manager.
                if (userRealNameInfoResp == null) {
                    registerRetry();
                    GameLogger.logInfo(TAG, new Object[]{"AIndGetAgeByTokenResponse():  userRealNameInfoResp == null"});
                    return;
                }
                String resultCode = userRealNameInfoResp.getCode();
                if (!"200".equals(resultCode)) {
                    registerRetry();
                    return;
                }

                String sAge = userRealNameInfoResp.getAge();
                // realAge stays -2 when decoding or parsing fails. The value is saved under
                // SP_KEY_ANTI_AGE only when it parses.
                int realAge = -2;
                try {
                    realAge = Integer.parseInt(ConvertUtil.decode(ConvertUtil.key, sAge));
                    SharedPrefsHelper.getInstance().putInt("SP_KEY_ANTI_AGE", realAge);
                    GameLogger.logDebug(TAG, new Object[]{"realAge:" + realAge});
                } catch (NumberFormatException nfe) {
                    GameLogger.logDebug(TAG, "年龄格式不对:" + nfe, new Object[0]);
                } catch (Exception e) {
                    GameLogger.logDebug(TAG, "年龄格式不对 e:" + e, new Object[0]);
                }
                // When StatusCheck.isMinusTwo holds, the method ends without stopping the poll or
                // updating the account.
                if (StatusCheck.isMinusTwo(realAge)) {
                    //防沉迷年龄异常
                    return;
                }
                // A usable age stops the polling before the account is updated.
                retryTaskManager.stop();
                AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
                boolean needTwiceRealNameAuth = userRealNameInfoResp.getTwiceRealNameAuth();
                if (accountInterface != null) {
                    // The age is written, with true as the second argument, when it changed or
                    // when StatusCheck.isMinusOneCode holds. In that second case the standard
                    // dialog opens and the twice flag is left untouched.
                    if (accountInterface.getAge() != realAge || StatusCheck.isMinusOneCode(realAge)) {
                        accountInterface.setAge(realAge, true);
                        if (StatusCheck.isMinusOneCode(realAge)) {
                            // 非实名
                            showRealNameDialog();
                            return;
                        }
                    }
                    GameLogger.logDebug(TAG, new Object[]{"requestRealNameAge 更新二次实名状态 setNeedTwiceRealNameAuth " + needTwiceRealNameAuth});
                    // Reaching here writes the age again and copies the server's twice-auth flag;
                    // a true flag opens the game-field dialog.
                    accountInterface.setAge(realAge, true);
                    accountInterface.setNeedTwiceRealNameAuth(needTwiceRealNameAuth);
                    if (needTwiceRealNameAuth) {
                        showGameRealNameDialog();
                    }
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                // Network errors also restart the retry manager.
                registerRetry();
                GameLogger.logInfo(TAG, new Object[]{"onErrorResponse():" + error.getMessage()});
            }
        });
    }

    private void registerRetry() {
        GameLogger.logInfo(TAG, new Object[]{"registerRetry"});
        retryTaskManager.start();
    }

    @Override
    public void reportRealNameState(Context context, String state) {
        // The state is stored before filtering, so RealNameStateHolder keeps it even when no
        // report is sent. State "2" with an age accepted by StatusCheck.isNonNegative is skipped;
        // every other call reports getRealNameState of the current age.
        RealNameStateHolder.Companion.setState(state);
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        if (accountInterface != null) {
            if (TextUtils.equals("2", state) && StatusCheck.isNonNegative(accountInterface.getAge())) {
                GameLogger.logInfo(TAG, new Object[]{"pause and resume,isVerify return ..."});
                return;
            }
            StatHelper.reportWithTrace(context, "100151", "10000",
                    getRealNameState(accountInterface.getAge()), false, null, null
                    , null);
        }
    }

    /**
     * Maps an age to a report code. It returns "1" when StatusCheck.isBelowThreshold rejects the
     * age. Otherwise it returns "2", "3" or "4" according to isNonNegative, isMinusOne or neither,
     * checked in that order.
     */
    private String getRealNameState(int age) {
        if (!StatusCheck.isBelowThreshold(age)) {
            // 已经实名
            return "1";
        } else {
            // 未实名
            if (StatusCheck.isNonNegative(age)) {
                return "2";
            } else if (StatusCheck.isMinusOne(age)) {
                return "3";
            } else {
                return "4";
            }
        }
    }

    /**
     * Marker annotation with no members, kept in source only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RealDialogState {}

    /**
     * Launch flags are kept in the GameConfigUtils buoy animator bean. The setters are
     * synchronized and the getters are not.
     */
    public static boolean issRealNameLaunched() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().isRealNameLaunched();
    }

    public static synchronized void setRealNameLaunched(boolean flag) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setRealNameLaunched(flag);
    }

    public static boolean isTwiceRealNameLaunched() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().isTwiceRealNameLaunched();
    }

    public static synchronized void setTwiceRealNameLaunched(boolean flag) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setTwiceRealNameLaunched(flag);
    }

    /**
     * Fills the RealNameDataCache waiting slot, which holds a forced request queued behind a
     * showing dialog. The private sendCallback empties it by passing null.
     */
    public static synchronized void setWaitRealNameDialogState(VerifyDialogInfo mNowRealNameDialogState) {
        RealNameDataCache.Companion.getInstance().setWaitDialogState(mNowRealNameDialogState);
    }

    /**
     * Fills the now-dialog slot that checkForegroundVerifyDialog reads. The private sendCallback
     * clears it once the screens may close.
     */
    public static synchronized void setNowRealNameDialogState(VerifyDialogInfo mNowRealNameDialogState) {
        RealNameDataCache.Companion.getInstance().setNowDialogState(mNowRealNameDialogState);
    }

    /**
     * Synchronized so that concurrent first calls create only one MainThreadHandler.
     */
    private synchronized static void initMainHandler() {
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new MainThreadHandler();
        }
    }


    public static void clear() {
    }

    /**
     * Static and synchronized, so all callers share one age.
     */
    public static synchronized void setAge(int age) {
        RealNameVerifyManager.sAge = age;
    }

    public static synchronized int getAge() {
        return sAge;
    }

    /**
     * Backed by the GameConfigUtils bean, the same cache that getVisitorModeMsg(Context, ...)
     * checks before going to the network.
     */
    public VisitorModeMsg getVisitorModeMsg() {
        return GameConfigUtils.INSTANCE.getBuoyAnimatorBean().getVisitorModeMsg();
    }

    public void setVisitorModeMsg(VisitorModeMsg mVisitorModeMsg) {
        GameConfigUtils.INSTANCE.getBuoyAnimatorBean().setVisitorModeMsg(mVisitorModeMsg);
    }

}
