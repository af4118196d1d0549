/*
 * Runs the real-name check for a request and turns the check's outcome into a finish call or an
 * age hand-off to a subclass. The constructor wires a VerifyHandler to handleVerifyResult, then
 * asks the cloud config for the switch value. That value picks either a blacklist or a whitelist
 * lookup, and the lookup sets the supportGivenAge and supportGivenState flags. The constructor
 * blocks for up to 100 ms on a one-shot latch, which the list callbacks release, so the flags are
 * usually set before the subclass runs. Both finish overrides report those flags and verifyType
 * along with the outcome.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.R;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.RealNameVerifyResult;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class AbstractGetVerifiedInfoProcessor extends AbstractProcessor {

    protected String verifyType;
    /**
     * One-shot gate between the cloud-config callbacks and the constructor. It is released only
     * when a fetched list is non-empty. With an empty list the constructor waits the full 100 ms,
     * and the flags keep their default of true.
     */
    private final CountDownLatch phaseLatch = new CountDownLatch(1);
    public boolean supportGivenAge = true;
    public boolean supportGivenState = true;

    public AbstractGetVerifiedInfoProcessor(Context plugin, Context context, ApiRequest mRequest, ResultHandler handler) {
        super(plugin, context, mRequest, handler);
        // The handler is built before loadCloudConfig is called. If a cached config answers at
        // once, the latch has already been counted down, and await returns immediately.
        this.verifyHandler = new VerifyHandler(result -> handleVerifyResult(result));
        loadCloudConfig();
        GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", Thread.currentThread());
        // Any callback that arrives after the timeout still writes the flags later. Code that
        // reads them right after construction may therefore see the defaults.
        try {
            // wait briefly for the cloud list to decide the supported phases
            if (!phaseLatch.await(100, TimeUnit.MILLISECONDS)) {
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", new Object[]{"countDown Timeout"});
            }
        } catch (Throwable e) {
            GameLogger.logError("realNameCheckResult", resultHandler.toString());
        }
    }

    /**
     * Reports the raw result code first, then branches on it. If no AccountInterface is
     * registered, the method returns without finishing, so the request gets no reply from this
     * path.
     */
    private void handleVerifyResult(RealNameVerifyResult result) {
        GameLogger.logDebug("realNameCheckResult", result.toString());
        StatHelper.reportMap(context, "10007", "1000703", "0",
                new BuilderMap()
                        .put_("result", result.result)
                        .put_("verifyType", verifyType),
                false);


        AccountInterface au = ServiceLocator.getService(AccountInterface.class);
        if (au == null) {
            return;
        }
        switch (result.result) {
            // Only this case leads to success: it stores the age, clears the visitor time, and
            // lets the subclass decide how to finish.
            case "RESULT_REALNAME_VERIFY_SUCCESS":
                // 实名认证成功，保存年龄
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", " 实名认证结果：实名认证成功 ");
                au.setAge(result.age);
                ServiceLocator.getService(RealNameVerifyInterface.class).clearVisitorTime();
                onAgeVerified(result.age);
                break;
            // The dialog is still open, so nothing is finished. A later callback will bring the
            // final result.
            case "RESULT_REALNAME_VERIFY_START":
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", " 实名认证结果：实名弹窗开始，正在等待 ");
                break;
            case "RESULT_REALNAME_VERIFY_NOT_NEED":
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", " 实名认证结果：无需实名认证 ");
                finishWithResult(1012, context.getString(R.string.gcsdk_verify_failed));
                break;
            case "RESULT_REALNAME_VERIFY_CANCLE":
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", " 实名认证结果：可以跳过时，用户取消实名认证 ");
                finishWithResult(1012, context.getString(R.string.gcsdk_verify_failed));
                break;
            // This is the only outcome that finishes with 1013. Every other non-success case,
            // including unknown codes in default, finishes with 1012 and the same message.
            case "RESULT_REALNAME_VERIFY_EXIST_GAME":
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", " 实名认证结果：不可跳过实名认证时强制跳过，建议退出游戏 ");
                finishWithResult(1013, context.getString(R.string.gcsdk_verify_failed));
                break;
            case "oppo-game-sdk-buoy":
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", " 实名认证结果：游戏实名认证功能关闭。 ");
                finishWithResult(1012, context.getString(R.string.gcsdk_verify_failed));
                break;
            default:
                finishWithResult(1012, context.getString(R.string.gcsdk_verify_failed));
                break;
        }
    }

    protected abstract void onAgeVerified(int age);


    @Override
    protected void finishSuccessWithMessage(String successMessage) {
        // The result is delivered by super before the stat report. The report sits in its own try,
        // so a reporting error is only logged and cannot change the outcome already sent.
        super.finishSuccessWithMessage(successMessage);
        try {
            StatHelper.reportMap(context, "10007", "1000703", "2",
                    new BuilderMap()
                            .put_("report_from", "successResult")
                            .put_("success_msg", successMessage)
                            .put_("supportGivenAge", String.valueOf(supportGivenAge))
                            .put_("supportGivenState", String.valueOf(supportGivenState))
                            .put_("verifyType", verifyType),
                    false);
        } catch (Throwable e) {
            GameLogger.logError("AbstractGetVerifiedInfoProcessor",
                    new Object[]{"sendSuccessResult message = " + successMessage});
        }
    }

    @Override
    protected void finishWithFailure(String failMessage) {
        // Same order as the success path: finish first, then a best-effort report, tagged "1" here
        // against "2" for success.
        super.finishWithFailure(failMessage);
        try {
            StatHelper.reportMap(context, "10007", "1000703", "1",
                    new BuilderMap()
                            .put_("report_from", "failedResult")
                            .put_("failed_msg", failMessage)
                            .put_("supportGivenAge", String.valueOf(supportGivenAge))
                            .put_("supportGivenState", String.valueOf(supportGivenState))
                            .put_("verifyType", verifyType),
                    false);
        } catch (Throwable e) {
            GameLogger.logError("AbstractGetVerifiedInfoProcessor",
                    new Object[]{"sendFailedResult message = " + failMessage});
        }
    }

    public final VerifyHandler verifyHandler;

    public void loadCloudConfig() {
        // Cached config lookup with default "0". Only the exact value "1" selects the blacklist
        // branch; anything else, including the default, selects the whitelist.
        CloudConfigImpl.getInstance().cloudConfigWithCache("IsAdultMethodState", "0", value -> onAdultStateFetched(value));
    }

    private void onAdultStateFetched(String value) {
        if ("1".equals(value)) {
            CloudConfigImpl.getInstance()
                    .cloudConfigWithCache("IsAdultMethodBlackList", "", blackList -> onBlackListFetched(blackList));
        } else {
            CloudConfigImpl.getInstance()
                    .cloudConfigWithCache("IsAdultMethodWhiteList", "", whiteList -> onWhiteListFetched(whiteList));
        }
    }

    /**
     * A listed package loses state support and gains age support. For example, with the list
     * "a.b,c.d" and package c.d, supportGivenState becomes false and supportGivenAge becomes true.
     * An unlisted package gets the reverse.
     */
    private void onBlackListFetched(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                String list[] = value.split(",");
                supportGivenState = !isInList(list);
                supportGivenAge = !supportGivenState;
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", new Object[]{"countDown FORMAL_PHASE"});
                phaseLatch.countDown();
            }
        } catch (Throwable e) {
            GameLogger.logError("AbstractGetVerifiedInfoProcessor",
                    new Object[]{"fetch black list error, message = " + e.getMessage()});
        }
    }

    /**
     * The mirror of the blacklist rule: a listed package loses age support and keeps state
     * support. Either way, exactly one flag ends up true once a non-empty list arrives.
     */
    private void onWhiteListFetched(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                String list[] = value.split(",");
                supportGivenAge = !isInList(list);
                supportGivenState = !supportGivenAge;
                GameLogger.logDebug("AbstractGetVerifiedInfoProcessor", new Object[]{"countDown VERIFICATION_PHASE"});
                phaseLatch.countDown();
            }
        } catch (Throwable e) {
            GameLogger.logError("AbstractGetVerifiedInfoProcessor",
                    new Object[]{"fetch white list error, message = " + e.getMessage()});
        }
    }

    /**
     * Matches by exact string equality, so a list entry such as " c.d" with a leading space does
     * not match. A null or empty list, or any error while reading the package name, yields false.
     */
    private boolean isInList(String list[]) {
        try {
            String pkg = ScreenUtil.getPackageName();
            if (list != null && list.length > 0) {
                for (String str : list) {
                    if (pkg.equals(str)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            GameLogger.logError("AbstractGetVerifiedInfoProcessor",
                    new Object[]{"check white or black list error, message = " + e.getMessage()});
        }
        return false;
    }
}
