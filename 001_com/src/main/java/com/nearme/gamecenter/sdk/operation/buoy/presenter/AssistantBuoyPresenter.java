/*
 * Decides whether the assistant buoy may be shown and which page a tap on it opens. checkCanShow
 * answers false at once in game mode 1 or when the current context is a cloud game. Otherwise it
 * asks UnionShowInAssistant and hands the answer to notifyAssistantState, which weighs single-game
 * status, account login and the auto-dialog check. handleBuoyClick counts the tap and routes
 * through openPageIfLogin. That method opens a page only for a single game or a logged-in account,
 * and shows a toast otherwise.
 */
package com.nearme.gamecenter.sdk.operation.buoy.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talmerel.base.inter.ICloudGameManager;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager;
import com.nearme.gamecenter.sdk.operation.buoy.BuoyHeader;
import com.nearme.gamecenter.sdk.operation.buoy.UnionShowInAssistant;

public class AssistantBuoyPresenter extends BaseBuoyPresenter {

    /** The buoy's visibility answer; any CanShowCallback consumer accepts it. */
    public interface ShowCallback extends BuoyPresenter.CanShowCallback {
    }

    public AssistantBuoyPresenter(BuoyHeader header) {
        super(header);
    }

    @Override
    public void checkCanShow(final ShowCallback callback) {
        // Game mode 1 never shows the buoy, and openPageIfLogin ignores taps in the same mode.
        if (1 == ScreenUtil.getGameMode()) {
            if (callback != null) {
                callback.canShow(false);
            }
            return;
        }
        Context context = mContextWeakReference.get().getContext();
        // With no context the cloud-game check is skipped and the decision falls through to the
        // assistant query.
        if (context != null) {
            ICloudGameManager cloudGameManager = ServiceLocator.getService(ICloudGameManager.class);
            if (cloudGameManager.isCurrentCloudGame(context)) {
                if (callback != null) {
                    callback.canShow(false);
                }
                return;
            }
        }
        // The answer arrives through the lambda, so the callback may be invoked after this method
        // has returned.
        UnionShowInAssistant.INSTANCE.hasShowInAssistant(isShow -> notifyAssistantState(callback, isShow));
    }

    private static void notifyAssistantState(ShowCallback callback, boolean isShowInAssistant) {
        GameLogger.logInfo("BaseBuoyPresenter","hasShowInAssistant():" + isShowInAssistant);
        if (isShowInAssistant) {
            AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
            boolean isIsSingleGame = ScreenUtil.isSingleGame();
            // Without an account service the answer is just the single-game flag, and the
            // auto-dialog check is skipped.
            if (accountInterface == null) {
                callback.canShow(isIsSingleGame);
                return;
            }
            boolean afterCheckAutoDialog = AutoShowManager.getInstance().isAfterCheckAutoDialog();
            boolean isGameLogin = accountInterface.isGameLogin();
            GameLogger.logInfo("BaseBuoyPresenter","hasShowInAssistant():afterCheckAutoDialog:" + afterCheckAutoDialog);
            GameLogger.logInfo("BaseBuoyPresenter","hasShowInAssistant():isIsSingleGame:" + isIsSingleGame);
            GameLogger.logInfo("BaseBuoyPresenter","hasShowInAssistant():isGameLogin:" + isGameLogin);
            // True only when the auto-dialog check has finished and the game is either single or
            // logged in. For example, single false, login true and afterCheck true gives true,
            // while afterCheck false gives false whatever the other two are.
            boolean res = ((isIsSingleGame
                    || !isIsSingleGame && isGameLogin)
                    && afterCheckAutoDialog)
                    && afterCheckAutoDialog;
            GameLogger.logInfo("BaseBuoyPresenter","hasShowInAssistant():res:" + res);
            if (callback != null) {
                callback.canShow(res);
            }
        } else {
            if (callback != null) {
                callback.canShow(false);
            }
        }
    }
    @Override
    public void handleBuoyClick(int type) {
        RedDotManager.getInstance().increaseBubbleCount();
        // Type 1 opens the transaction tab of the home route; any other type opens the home page
        // itself.
        if (1 == type) {
            String pagerId = "games://sdk/home/transaction";
            openPageIfLogin(pagerId);
        } else {
            openDefaultPage();
        }
    }

    private void openDefaultPage() {
        openPageIfLogin(null);
    }

    private void openPageIfLogin(String accountPage) {

        if (1 == ScreenUtil.getGameMode()) {
            return;
        }
        // Single games skip the login requirement.
        if (ScreenUtil.isSingleGame()) {
            openHomeOrTab(accountPage);
        } else {
            AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
            if (accountInterface != null && accountInterface.isGameLogin()) {
                openHomeOrTab(accountPage);
            } else {
                Context context = mContextWeakReference.get().getContext();
                ToastUtil.showToastById(context, R.string.gcsdk_account_unlogin_toast);
            }

        }
    }

    private void openHomeOrTab(String accountPage) {
        // A null or empty page, as openDefaultPage passes, opens the home page; anything else is
        // sent as the tab extra.
        if (TextUtils.isEmpty(accountPage)) {
            openHomePage();
        } else {
            openHomeTab(accountPage);
        }
    }

}
