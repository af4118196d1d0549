/*
 * Drives the timed anti-addiction flow: after a random delay it shows a play-time warning, and it
 * can then force the full-screen limit page. A warning asks a PlayTimePresenter for the notice
 * text, reports the last play time, and either shows a floating overlay that counts down 10
 * seconds or, without overlay permission, starts an alert plugin page. When showHealthPlayDialog
 * is set, the flow ends with launchLimitPlayPage, where code 2 maps to 5 and any other code to 6.
 * formatTimeText fills "%s" placeholders in the server or fallback text from play-time values held
 * in AIndManager. AIndManager's ban flags decide whether a warning is shown again and record that
 * the user has been stopped.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.WindowManager;

import com.nearme.game.sdk.common.handler.CommonHandler;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.AppUtil;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.WindowManagerHelper;
import com.nearme.gamecenter.sdk.framework.utils.SystemTimeUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.item.AIndHealthPlayView;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.AIndPresenter;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.PlayTimePresenter;
import com.nearme.gamecenter.sdk.operation.handler.SharedTaskHolder;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeNoticeDto;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Calendar;

public class AIndPageManager {

    /**
     * 启动霸屏限制页面
     */
    public static void launchLimitPlayPage(Context context, int code) {
        // If the limit page or the verify dialog activity is already on top, no new page is
        // stacked; in portrait the route is sent again with SINGLE_TOP so the top instance is
        // reused with the new code, and in landscape nothing is sent at all.
        if (topActivity() != null && (AIndLimitPlayActivity.class.getName()
                .equals(topActivity().getClass().getName()) || VerifyDialogActivity.class.getName().equals(topActivity().getClass().getName()))) {
            boolean isOrientationPortrait = !AppUtil.isLandscape();
            GameLogger.logDebug("AIndPageManager", "霸屏页面已在最顶部，不再重复弹", new Object[0]);
            if (isOrientationPortrait) {
                com.heytap.cdo.component.router.ActivityRouteBuilder intent = new com.heytap.cdo.component.router.ActivityRouteBuilder(context, "games://sdk/realName/aind_limit_play");
                intent.setIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putValue("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true).putValue("code", code).start();
            }
            return;
        }
        // Codes 5 and 6 get their own report; this point is reached only when no limit or verify
        // page is already on top.
        if (code == 5) {
            StatisticsHelper.report(context, "100165", "1178", "0", false);
        } else if (code == 6) {
            StatisticsHelper.report(context, "100165", "1176", "0", false);
        }
        // 用户已停玩
        AIndManager.setsBanPlay(true);
        // SINGLE_TOP is added only in portrait, so a landscape launch always starts the route
        // without that flag.
        com.heytap.cdo.component.router.ActivityRouteBuilder intent = new com.heytap.cdo.component.router.ActivityRouteBuilder(context, "games://sdk/realName/aind_limit_play");
        intent.putValue("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true).putValue("code", code);
        if (!AppUtil.isLandscape()) {
            intent.setIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.start();
    }

    private static BaseActivity topActivity() {
        return BaseActivity.getTopBaseActivity();
    }


    /**
     * 动态时间
     */
    public static String formatTimeText(int code, String config) {
        // The play duration in milliseconds is turned into hours with one decimal place; for
        // example 5,400,000 ms / 60,000 = 90 minutes, / 60 = 1.5, which formats as "1.5".
        float f = AIndManager.getsPlayDuration() / (1000 * 60.0f) / 60f;
        DecimalFormat df = new DecimalFormat("##0.0");
        String playHour = df.format(f);
        // Code 1 fills every "%s" with the whole minutes left before the forbidden period starts;
        // for example 1,800,000 ms gives "30", 59,999 ms truncates to "0", and any time already
        // passed also gives "0".
        if (code == 1) {
            long remainTime = AIndManager.getsForbidStartTime() - SystemTimeUtil.getCurrentTime();
            GameLogger.logDebug("AIndPageManager", "宵禁前还剩：" + remainTime,
                    new Object[0]);
            if (remainTime > 0) {
                return config.replace("%s", String.valueOf(remainTime / 60000L));
            }
            return config.replace("%s", "0");
        } else if (code == 3) {
            long addTime = 0;
            // localTime holds a day of the year and a time to add; the added time counts only when
            // the day matches today, and a parse failure is logged and leaves it at 0.
            String[] localTime = AIndManager.localTime();
            if (localTime != null) {
                try {
                    Calendar now = Calendar.getInstance();
                    if (now.get(Calendar.DAY_OF_YEAR) == Integer.valueOf(localTime[0])) {
                        addTime = Integer.valueOf(localTime[1]);
                    }
                } catch (Exception e) {
                    ExceptionLogger.handle(e);
                }
            }
            // The remaining time is the allowed duration minus the total played minus today's
            // local addition, all in milliseconds.
            long remainTime = AIndManager.getsPlayDuration() - AIndManager.getsTotalPlayTime() - addTime;
            GameLogger.logDebug("AIndPageManager", "累计还剩：" + remainTime,
                    new Object[0]);
            // The first "%s" gets the hours and every later "%s" gets the remaining minutes; for
            // example, with a duration of 7,200,000, a total of 5,400,000 and no addition, "%s h,
            // %s min" becomes "2.0 h, 30 min".
            config = config.replaceFirst("%s", String.valueOf(playHour));

            if (remainTime > 0) {
                return config.replace("%s", String.valueOf(remainTime / 60000L));
            } else {
                return config.replace("%s", "0");
            }
        } else if (code == 4) {
            // Codes 4 and 6 put the hours into every "%s"; any other code returns the text
            // unchanged.
            return config.replace("%s", playHour);
        } else if (code == 6) {
            return config.replace("%s", playHour);
        }
        return config;
    }

    /**
     * 调起健康游戏提醒弹窗
     */
    public static void scheduleHealthPlayAlert(final Context context,
                                               final int code, final boolean showHealthPlayDialog) {
        // The delay is drawn from 0 to 9,999 ms, so the alert appears up to about 10 seconds
        // later.
        int scheduleTime = new SecureRandom().nextInt(10000);

        // 随机延迟0~10秒后展示
        new CommonHandler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAlertNow(context, code, showHealthPlayDialog);
                    }
                }, scheduleTime);
    }

    private static void showAlertNow(Context context, int code, boolean showHealthPlayDialog) {
        // When the app is in the background no warning is shown; only when the dialog is required
        // is the limit page started at once, with code 2 mapped to 5 and every other code to 6.
        boolean isAppInForeground = ActivityUtils.isAppForeground(context);
        if (isAppInForeground) {
            showAlertIfAllowed(context, code, showHealthPlayDialog);
        } else {
            GameLogger.logDebug("AIndPageManager", "游戏转入后台", new Object[0]);
            if (showHealthPlayDialog) {
                int alertCode = code == 2 ? 5 : 6;
                launchLimitPlayPage(context, alertCode);
            }
        }
    }

    private static void showAlertIfAllowed(Context context, int code, boolean showHealthPlayDialog) {
        if (BaseActivity.getTopActivity() != null) {
            String activityName = BaseActivity.getTopActivity().getClass().getName();
            // While the limit page is on top, no warning is shown on top of it.
            if (AIndLimitPlayActivity.class.getName().equals(activityName)) {
                GameLogger.logDebug("AIndPageManager", "正在展示霸屏页，不再展示提示框", new Object[0]);
                return;
            }
        }

        // A warning is shown when none has been shown yet, or always when showHealthPlayDialog is
        // set; the ban flag is set first, so later calls without that flag are skipped.
        if (!AIndManager.getBanAlertPlay() || showHealthPlayDialog) {
            AIndManager.setsBanAlertPlay(true);
            PlayTimePresenter healthPlayPresenter = null;
            // If the presenter cannot be obtained from the service locator, an AIndPresenter is
            // created from the context instead.
            try {
                healthPlayPresenter = ServiceLocator
                        .getService(PlayTimePresenter.class);
            } catch (Exception e) {
                GameLogger.logInfo("AIndPageManager", new Object[]{"realCallHealthPlayAlert():" + e});
                healthPlayPresenter = new AIndPresenter(context);
            }
            healthPlayPresenter.requestPlayTimeDoc(code, new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    YouthTimeNoticeDto data = (YouthTimeNoticeDto) obj;
                    AccountInterface accountService = ServiceLocator
                            .getService(AccountInterface.class);
                    String sdkToken;
                    int userAge;
                    // Without an account service, an empty token and an age of 18 are used for the
                    // play-time upload.
                    if (accountService != null) {
                        sdkToken = accountService.getGameOrSdkToken();
                        userAge = accountService.getAge();
                    } else {
                        sdkToken = "";
                        userAge = 18;
                    }

                    GameLogger.logDebug("AIndPageManager", "霸屏前上报最后一次游戏时长", new Object[0]);
                    StatisticsHelper.report(context, "100165", "1202", "success", false);

                    // The last play time is uploaded before any overlay or limit page appears.
                    AIndManager.uploadPlayTime(context, sdkToken, userAge, 0, 0);

                    // With overlay permission a floating view is added over the game; without it
                    // the warning goes through the alert plugin page.
                    if (WindowManagerHelper.canDrawOverlays(context)) {
                        final WindowManager.LayoutParams lp = WindowManagerHelper.createBuoyLayoutParams(
                                context, 0,
                                DensityUtil.dip2px(context, 33.3f));

                        final AIndHealthPlayView textView = new AIndHealthPlayView(context, lp);
                        final String text = formatTimeText(code, data.getDocuments());
                        // The counter is kept in a one-element array so the repeating runnable
                        // below can change it; it starts at 10 ticks of one second each.
                        final int[] count = {10};
                        SpannableString spanText = new SpannableString(text);
                        // The "10s" text is colored only when it is found after the first
                        // character; the two colored characters start at the match.
                        int index = spanText.toString().indexOf(count[0] + "s");
                        if (index > 0) {
                            textView.setContentAlpha(1f);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EA3447"));
                            spanText.setSpan(colorSpan, index, index + 2, Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        textView.setData(spanText);

                        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        try {
                            // A failure to add the overlay is ignored, but the countdown below is
                            // still scheduled and ends with the same removal and limit-page step.
                            WindowManagerHelper.addViewSafely(context, textView, lp);
                        } catch (Throwable t) {
                            // 悬浮提示添加失败时忽略
                        }

                        // Each tick lowers the counter; at 0 it removes the view and, when
                        // required, starts the limit page, and otherwise it reschedules itself and
                        // rewrites "10s" in the original text, for example to "9s" after the first
                        // tick, so the whole countdown takes about 10 seconds.
                        SharedTaskHolder.getExecutor().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                count[0]--;
                                if (count[0] <= 0) {
                                    WindowManagerHelper.removeViewSafely(context, textView);
                                    if (showHealthPlayDialog) {
                                        int alertCode = code == 2 ? 5 : 6;
                                        launchLimitPlayPage(context, alertCode);
                                    }
                                } else {
                                    SharedTaskHolder.getExecutor().postDelayed(this, 1000);
                                    SpannableString spanText = new SpannableString(text
                                            .replace("10s", count[0] + "s"));
                                    int index = spanText.toString().indexOf(count[0] + "s");
                                    if (index > 0) {
                                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EA3447"));
                                        spanText.setSpan(colorSpan, index, index + 2, Spannable
                                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    textView.setData(spanText);
                                }
                            }
                        }, 1000);

                        StatisticsHelper.report(context, "100165", "1203", "step1 code=" + code, false);
                    } else {
                        launchAlertPlugin(context, code, data.getDocuments(), showHealthPlayDialog);
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    // When the request fails, the built-in curfew text is used instead of the
                    // server text and goes through the same plugin page, formatted the same way.
                    StatisticsHelper.report(context, "100165", "1202", "failed,code=" + code, false);

                    String defaultContent = context.getResources().getString(R.string.gcsdk_aind_curfew);
                    launchAlertPlugin(context, code, defaultContent, showHealthPlayDialog);
                }

            });
        } else {
            GameLogger.logDebug("AIndPageManager", "提示框已经展示过不再展示", new Object[0]);
        }
    }

    private static void launchAlertPlugin(Context context, int code, String defaultContent, boolean showHealthPlayDialog) {
        com.heytap.cdo.component.router.ActivityRouteBuilder intent = new com.heytap.cdo.component.router.ActivityRouteBuilder(context, "games://sdk/realName/aind_show_alert");
        // The text is formatted here, so callers pass the raw template; code and the dialog flag
        // are passed on to the plugin page as extras.
        String content = formatTimeText(code, defaultContent);
        intent.putValue("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true).putValue("CONTENT", content)
                .putValue("CODE", code).putValue("SHOW_HEALTH_PLAY_DIALOG", showHealthPlayDialog).start();

        StatisticsHelper.report(context, "100165", "1203", "code=" + code, false);
    }
}
