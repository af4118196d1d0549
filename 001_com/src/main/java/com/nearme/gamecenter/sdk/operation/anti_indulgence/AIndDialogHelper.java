/*
 * Builds and shows the anti-addiction dialogs that run on top of a game Activity: a play-time
 * dialog whose only button exits the game, a countdown reminder that forwards its button click,
 * and a privacy-agreement dialog that cannot be closed with the back key. Each public method shows
 * its dialog only when the host Activity is not finishing. The dialogs report show, click and
 * dismiss events to StatisticsHelper under event group "100165". The exit path goes through
 * exitGame, which picks between closing a cloud game and closing the local game process.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.talmerel.base.inter.ICloudGameManager;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.nearme.gamecenter.sdk.framework.utils.AppUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.item.HealthPlayDialog;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.item.PrivacyDialog;

public class AIndDialogHelper {

    /**
     * 游玩时长弹窗，点击按钮退出游戏
     */
    public static HealthPlayDialog showHealthPlayDialog(final Context context,
                                                            String text, final int code) {
        // Only an Activity that is not finishing can host the dialog; any other context, or a
        // finishing Activity, gets null back and nothing is shown.
        if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
            HealthPlayDialog dialog = new HealthPlayDialog(
                    context);
            if (dialog.isShowing()) {
                return null;
            }
            // The dialog is shown before its text and button are set, and the show event is
            // reported with the current login session id.
            dialog.show();
            String sessionId = LoginAccountHelper.getSessionId();
            StatisticsHelper.reportEvent(context, "100165",
                    "1200", "show_health_play_dia", sessionId);
            // Making it non-cancelable means the back key and outside taps cannot close it, so the
            // exit button is the only way out.
            dialog.setCancelable(false);
            dialog.setContentText(text);
            dialog.setButton(context.getString(R.string.gcsdk_exit),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Codes 5 and 6 each add their own extra report before exiting;
                                // any other code only gets the generic "1201" report that follows.
                                if (code == 5) {
                                    StatisticsHelper.report(context, "100165", "1177", "0", false);
                                } else if (code == 6) {
                                    StatisticsHelper.report(context, "100165", "1175", "0", false);
                                }

                                // The context is cast to BaseActivity, so an Activity of any other
                                // type throws here; that, like any other failure while exiting,
                                // lands in the catch, which logs and ends the process with
                                // System.exit(0).
                                exitGame((BaseActivity) context);
                                StatisticsHelper.report(context, "100165", "1201",
                                        "code:" + code, false);
                            } catch (Throwable throwable) {
                                ExceptionLogger.handle(throwable);
                                System.exit(0);
                            }
                        }
                    });
            // The dialog is returned so the caller can keep a handle to it; null means nothing was
            // shown.
            return dialog;
        }
        return null;
    }


    /**
     * 带倒计时的健康游戏提醒弹窗
     */
    public static void showHealthPlayReminder(final Context context, String text,
                                              final int countDown, final View.OnClickListener listener) {
        if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
            final HealthPlayDialog dialog = new HealthPlayDialog(
                    context);
            if (dialog.isShowing()) {
                return;
            }
            // The countdown is set before show() so the dialog starts with it already in place.
            dialog.setCountdown(countDown);
            dialog.show();
            dialog.setContentText(text);
            // A null button label is passed, and the click closes the dialog first and then calls
            // the optional listener, which may be null.
            dialog.setButton(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            // The show report and the dismiss report below share popup id "10002"; the dismiss
            // listener fires on every dismissal, including the one made by the button click.
            StatisticsHelper.reportPopupId(context, "10002", 0, context.getString(R.string.aind_health_play_title), 0);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatisticsHelper.reportPopupButton(context, "10002", 0, context.getString(R.string.aind_health_play_title), 2);
                }
            });
        }
    }


    /**
     * 隐私协议弹窗
     *
     * @param listener 确认回调
     */
    public static void showPrivacyDialog(final BaseActivity activity,
                                         final View.OnClickListener listener) {
        GameLogger.logDebug("AIndDialogHelper", new Object[]{"showPrivacyDialog"});
        // The activity must not be null, because isFinishing() is called on it directly; a
        // finishing activity gets no dialog.
        if (!activity.isFinishing()) {
            PrivacyDialog privacyDialog = new PrivacyDialog(activity);
            privacyDialog.show();
            // 屏蔽返回按键
            privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes only the first back press (repeat count 0); repeated
                    // key events return false and go to the default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            privacyDialog.setTitleText(activity.getString(R.string.aind_privicy_title));
            privacyDialog.showConfirmButtons(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must not be null; it runs before the "1185" confirm event is
                    // reported.
                    listener.onClick(v);

                    StatisticsHelper.report(activity, "100165",
                            "1185", "0", false);
                }
            });
        }
    }

    /**
     * Looks up the cloud-game service on every call and uses the result without a null check; a
     * cloud game is closed through that service, and otherwise the game is exited through AppUtil
     * with the activity and its proxy activity.
     */
    private static void exitGame(BaseActivity activity) {
        ICloudGameManager iCloudGameManager = ServiceLocator
                .getService(ICloudGameManager.class);
        if (iCloudGameManager.isCurrentCloudGame(activity)) {
            iCloudGameManager.exitCloudGame(activity);
        } else {
            AppUtil.exitGame(activity, activity.getProxyActivity());
        }
    }
}
