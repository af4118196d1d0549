/*
 * Android Handler that receives real-name verification results on its Looper's thread and logs
 * each outcome. On success it passes the verified age to the AccountInterface service and, when
 * OperationInterface judges that age as restricted, marks visitor mode finished for it. Results
 * arrive as Messages whose what is MSG_WHAT_RESULT_REALNAME_VERIFY and are then handed to the
 * nested VerifyCallback, if one was given.
 */
package com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.RealNameVerifyResult;
import com.belraren.ServiceLocator;

import java.lang.ref.WeakReference;

public class VerifyHandler extends Handler {
    private static final String TAG = "VerifyHandler";
    /**
     * Set only by the Context constructor and held weakly so the handler does not keep the Context
     * alive; it is null when the handler is built with a callback.
     */
    public WeakReference<Context> mContextWeakReference;

    /**
     * Typed as the nested VerifyHandler.VerifyCallback, not the package-level
     * verify.VerifyCallback; it is null under the Context constructor, so results are then only
     * logged.
     */
    private VerifyCallback mVerifyCallback;
    protected RealNameVerifyResult result;
    /**
     * Built from the creation time in milliseconds plus this handler's hashCode, added as a long;
     * for example 1000 + 7 gives "1007". Callers may replace it.
     */
    private String realNameTraceId = String.valueOf(System.currentTimeMillis() + hashCode());

    public String getRealNameTraceId() {
        return realNameTraceId;
    }

    public void setRealNameTraceId(String realNameTraceId) {
        this.realNameTraceId = realNameTraceId;
    }

    public VerifyHandler(VerifyCallback callback) {
        this.mVerifyCallback = callback;
    }

    public VerifyHandler(Context context) {
        mContextWeakReference = new WeakReference<Context>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages with any other what are ignored.
        if (msg.what == RealNameVerifyResult.MSG_WHAT_RESULT_REALNAME_VERIFY) {

            if (msg.obj instanceof RealNameVerifyResult) {
                result = (RealNameVerifyResult) msg.obj;
            }

            // With a null result, a callback still receives a fresh result marked
            // RESULT_REALNAME_VERIFY_RESULT_EMPTY; without a callback the message is dropped and
            // nothing is logged.
            if (result == null) {
                if (mVerifyCallback != null) {
                    result = new RealNameVerifyResult();
                    result.result = RealNameVerifyResult.RESULT_REALNAME_VERIFY_RESULT_EMPTY;
                    mVerifyCallback.onResult(result);
                }
                return;
            }
            GameLogger.logDebug("realNameCheckResult", result.toString(), new Object[0]);
            // A missing result string is handed on as the empty result, so neither this switch nor
            // the callback's switch gets null.
            if (result.result == null) {
                result.result = RealNameVerifyResult.RESULT_REALNAME_VERIFY_RESULT_EMPTY;
            }
            // Only SUCCESS has side effects; every other code just logs, and codes such as
            // NETWORK_ERROR and RESULT_EMPTY fall to default.
            switch (result.result) {
                case RealNameVerifyResult.RESULT_REALNAME_VERIFY_SUCCESS:
                    GameLogger.logDebug(TAG, " 实名认证结果：实名认证成功 ", new Object[0]);

                    AccountInterface ai = ServiceLocator.getService(AccountInterface.class);
                    if (ai != null) {
                        ai.setAge(result.age);
                    }

                    // 标记要到年龄的游客模式已经完成
                    OperationInterface oi = ServiceLocator.getService(OperationInterface.class);
                    if (oi != null && oi.isIndulgence(result.age)) {
                        oi.setVisitorEnd(result.age);
                    }
                    break;
                case RealNameVerifyResult.RESULT_REALNAME_VERIFY_START:
                    GameLogger.logDebug(TAG, " 实名认证结果：实名弹窗开始，正在等待 ", new Object[0]);
                    break;
                case RealNameVerifyResult.RESULT_REALNAME_VERIFY_NOT_NEED:
                    GameLogger.logDebug(TAG, " 实名认证结果：无需实名认证 ", new Object[0]);
                    break;
                case RealNameVerifyResult.RESULT_REALNAME_VERIFY_CANCLE:
                    GameLogger.logDebug(TAG, " 实名认证结果：可以跳过时，用户取消实名认证 ", new Object[0]);
                    break;
                case RealNameVerifyResult.RESULT_REALNAME_VERIFY_EXIST_GAME:
                    GameLogger.logDebug(TAG, " 实名认证结果：不可跳过实名认证时强制跳过，建议退出游戏 ", new Object[0]);
                    break;
                default:
                    GameLogger.logDebug(TAG, " 实名认证结果：失败" + result.result, new Object[0]);
                    break;
            }

            // The callback runs after the success branch, so the age has already been passed to
            // AccountInterface when the callback sees the result.
            if (mVerifyCallback != null) {
                mVerifyCallback.onResult(result);
            }
        }

    }

    public interface VerifyCallback {
        void onResult(RealNameVerifyResult realNameVerifyResult);
    }
}
