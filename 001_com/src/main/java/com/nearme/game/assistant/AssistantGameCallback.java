/*
 * Receives numbered requests from the assistant over a Binder callback and forwards their raw byte
 * parameters to one of two transports, then relays the outcome to the caller's IAssistantCallback.
 * invoke guards doInvoke, which routes each known type to a per-type method. All of these methods
 * except one simply call doAssistantAction; that method either sends the request through
 * MainProcessServiceHelper in Plugin mode or wraps it in a GameBizRequestBean for GameIpcSender.
 * The only state is the context and package name given at construction.
 */
package com.nearme.game.assistant;

import android.content.Context;

import com.gameservice.IAssistantCallback;
import com.gameservice.IGameCallback;
import com.talmerel.base.bean.GameBizRequestBean;
import com.nearme.game.dispater.DispatcherGameMsgHandler;
import com.nearme.game.ipc.GameIpcSender;
import com.nearme.game.service.ipc.mainprocess.MainProcessServiceHelper;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;

public class AssistantGameCallback extends IGameCallback.Stub {

    private final String TAG = "AssistantGameCallback";
    private final Context context;
    /**
     * Package name stamped on every request built by buildGameBizBean; it is not reassigned
     * anywhere in this class after construction.
     */
    private String gamePkgName = "";

    public AssistantGameCallback(Context context, String gamePkgName) {
        this.context = context;
        this.gamePkgName = gamePkgName;
    }

    @Override
    public void invoke(final int type, final byte[] params, final IAssistantCallback callback) {
        // Any exception from routing or sending is logged and swallowed here so it is not thrown
        // back across the Binder call; in that case the callback is never answered.
        try {
            doInvoke(type, params, callback);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    private void doInvoke(final int type, final byte[] params, final IAssistantCallback callback) {
        GameLogger.logInfo(TAG, "doInvoke: type = " + type);
        // Types 2 and 9 share one branch, and every other listed type goes through its own method.
        // Types outside 1 to 11 fall to the default and are dropped silently, so their callback
        // never receives a result.
        switch (type) {
            case 2:
            case 9:
                doAssistantAction(type, params, callback);
                break;
            case 1:
                doSecKill(type, params, callback);
                break;
            case 3:
                doAssistantCanShowUnion(type, params, callback);
                break;
            case 4:
                doTalmeRelVersionName(type, params, callback);
                break;
            case 5:
                doTalmeRelBizModel(type, params, callback);
                break;
            case 6:
                doShowMspUpgradeDialog(type, params, callback);
                break;
            case 7:
                doMspFusionUpdateAvailability(type, params, callback);
                break;
            case 8:
                doShowMspPrivacyListUI(type, params, callback);
                break;
            case 10:
                doShowSwitchRoleDialog(type, params, callback);
                break;
            case 11:
                doTalmeRelSdkVersionCode(type, params, callback);
                break;

            default:
                break;
        }
    }

    private void doTalmeRelSdkVersionCode(int type, byte[] params, IAssistantCallback callback) {
        doAssistantAction(type, params, callback);
    }

    private void doShowSwitchRoleDialog(int type, byte[] params, IAssistantCallback callback) {
        doAssistantAction(type, params, callback);
    }

    private void doShowMspPrivacyListUI(int type, byte[] params, IAssistantCallback callback) {
        doAssistantAction(type, params, callback);
    }

    private void doShowMspUpgradeDialog(int type, byte[] params, IAssistantCallback callback) {
        // In Plugin mode this request is ignored and the callback gets no reply; in any other mode
        // it takes the usual path.
        if (DispatcherGameMsgHandler.INSTANCE.getMode() == DispatcherGameMsgHandler.Mode.Plugin) {
            return;
        }
        doAssistantAction(type, params, callback);
    }

    private void doMspFusionUpdateAvailability(int type, byte[] params, IAssistantCallback callback) {
        doAssistantAction(type, params, callback);
    }

    private void doTalmeRelBizModel(int type, byte[] params, IAssistantCallback callback) {
        doAssistantAction(type, params, callback);
    }

    private void doTalmeRelVersionName(int type, byte[] params, IAssistantCallback callback) {
        doAssistantAction(type, params, callback);
    }

    private void doAssistantCanShowUnion(int type, byte[] params, IAssistantCallback callback) {
        doAssistantAction(type, params, callback);
    }

    private void doSecKill(int type, byte[] params, IAssistantCallback callback) {
        doAssistantAction(type, params, callback);
    }

    private void doAssistantAction(int type, byte[] params, final IAssistantCallback callback) {
        // The mode is read on every call, so a mode change affects the next request. Plugin mode
        // hands type and params unchanged to MainProcessServiceHelper, whose three result values
        // go straight to the callback.
        if (DispatcherGameMsgHandler.INSTANCE.getMode() == DispatcherGameMsgHandler.Mode.Plugin) {
            MainProcessServiceHelper.helper.sendInvoke(context, type, params, (success, invokeResultCode, msg) -> {
                if (callback != null) {
                    // A failure while delivering the result is only logged, so it cannot escape
                    // into the sender's result handling.
                    try {
                        callback.onResult(success, invokeResultCode, msg);
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }
            });
        } else {
            // Outside Plugin mode the request is wrapped by buildGameBizBean, and the result bean
            // is unpacked into the same three values the callback expects.
            GameIpcSender.sender.sendBizRequest(context, buildGameBizBean(type, params), (resultBean) -> {
                if (callback != null) {
                    try {
                        callback.onResult(resultBean.isSuccess(), resultBean.getInvokeResultCode(), resultBean.getMsg());
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                }
            });
        }
    }

    private GameBizRequestBean buildGameBizBean(int type, byte[] params) {
        ApiRequest request = new ApiRequest();
        request.requestCode = type;
        request.params = params;
        // seq is -1 for every request built here, and requestCode carries the dispatch type
        // unchanged, so type 5 arrives as requestCode 5.
        request.seq = -1L;
        return new GameBizRequestBean(gamePkgName, 4, request);
    }

}
