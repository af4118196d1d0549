/*
 * Fetches a notice from the server and, if it is marked to pop up, opens it in the opera-ad web
 * page as one step of the auto-show queue. showFragment checks the switch config that show stored
 * in sdkSwitchDto. requestNotice then sends the request and returns true at once. The callback
 * later either opens the page or calls queue.next so the queue moves on. tryShowOperaAd keeps
 * per-notice state in SharedPrefsHelper to decide whether the same notice id may open again.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.check.LoginChecker;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.NoticeRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.help.AllowAccessChecker;
import com.nearme.gamecenter.sdk.operation.notice.FullScreenAdManager;
import com.oppo.game.sdk.domain.dto.NoticeDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;
import com.syterex.network.internal.NetWorkError;

import java.util.Date;

/**
 * 公告自动弹出
 */
public class NoticeShower extends BaseAutoShowDialog {

    /**
     * Passes null for both context and queue; the callback checks queue for null before each next
     * call.
     */
    protected NoticeShower() {
        super(null, null);
    }

    public NoticeShower(Context context, AutoShowQueue queue) {
        super(context, queue);
    }

    @Override
    protected boolean showFragment() {
        // sdkSwitchDto is set by show; without it nothing is requested.
        if (sdkSwitchDto == null) {
            return false;
        }
        SwitchItem noticeSwitch = sdkSwitchDto.getOperaNoticeSwitch();
        SwitchItem rebateSwitch = sdkSwitchDto.getRebateSwitch();
        // The step proceeds if either the notice switch or the rebate switch allows access.
        // requestNotice below needs the notice switch itself, so a config with only the rebate
        // switch allowed ends up returning false there.
        boolean allowConfigNotice =
                (noticeSwitch != null && noticeSwitch.getAllowAccess())
                        || (rebateSwitch != null && rebateSwitch.getAllowAccess());
        GameLogger.logDebug("NoticeShower", "AutoShowManager.hasShowNotice = "
                + AutoShowManager.isHasShowNotice(), new Object[0]);
        // AutoShowManager's notice flag is only set once a response passes the checks in
        // handleNotice, so a failed or non-popup response leaves later attempts open.
        if (!allowConfigNotice || AutoShowManager.isHasShowNotice()) {
            return false;
        }
        // A true result means the request was sent, not that a page opened; the outcome arrives
        // later in the callback.
        return requestNotice();
    }

    /*
    公告弹窗
     */
    public boolean requestNotice() {
        // Stops before any network call if the game is in the background or a full-screen ad is
        // already showing.
        if (!ActivityUtils.isGameForeground(context)) {
            return false;
        }
        if (FullScreenAdManager.getInstance().isShown()) {
            return false;
        }
        if (sdkSwitchDto == null) {
            return false;
        }
        SwitchItem noticeSwitch = sdkSwitchDto.getOperaNoticeSwitch();
        if (noticeSwitch == null || !noticeSwitch.getAllowAccess()) {
            return false;
        }
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        // With no account service, the request goes out with an empty token.
        String token = "";
        if (accountInterface != null) {
            token = accountInterface.getGameToken();
        }
        // Failure paths inside this callback call queue.next so the queue moves on, because
        // requestNotice has already returned true.
        GcSdkNetBizManager.getInstance().sendRequest(
                new NoticeRequest(ScreenUtil.getGameIdentifier(), token, -1),
                new NetCallback() {
                    @Override
                    public void onResponse(Object obj) {
                        NoticeDto noticeInfo = (NoticeDto) obj;
                        handleNotice(noticeInfo);
                    }

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        GameLogger.logDebug(
                                "NoticeShower",
                                "load OperaAdActivity->failed:"
                                        + (error != null ? error.getMessage() : "unknown."),
                                new Object[0]
                        );
                        if (queue != null) {
                            queue.next();
                        }
                    }

                    public void handleNotice(NoticeDto noticeInfo) {
                        // If the game went to the background while the request was pending, the
                        // response is dropped without advancing the queue or changing showed.
                        if (!ActivityUtils.isGameForeground(context)) {
                            GameLogger.logDebug("NoticeShower",
                                    "pullOperationAdData::onResponse is background", new Object[0]);
                            return;
                        }
                        // A response is shown only if it is non-null, its code equals "200"
                        // ignoring case, and it is marked as a popup; the foreground is checked
                        // again. On any miss, showed is cleared so show can run this step again,
                        // and the queue advances.
                        if (noticeInfo == null
                                || !"200".equalsIgnoreCase(noticeInfo.getCode())
                                || !noticeInfo.isPopup()
                                || !ActivityUtils.isGameForeground(context)) {
                            setShowed(false);
                            if (queue != null) {
                                queue.next();
                            }
                            GameLogger.logDebug("NoticeShower",
                                    "load OperaAdActivity->do not show.", new Object[0]);
                            return;
                        }
                        GameLogger.logDebug("NoticeShower",
                                "pullOperationAdData::onResponse is success", new Object[0]);
                        // Set before the type checks, so a notice that is skipped below still
                        // counts as shown in AutoShowManager.
                        AutoShowManager.setHasShowNotice(true);
                        try {
                            GameLogger.logDebug("NoticeShower", "noticeInfo.getType() = "
                                    + noticeInfo.getType(), new Object[0]);
                            setShowed(true);
                            // Type 7 gets extra handling. When AllowAccessChecker disallows popups
                            // and a queue exists, it advances the queue and stops. Otherwise it
                            // needs LoginChecker.needLogin to be true, in which case a stat flag
                            // is reported and the title is replaced by a string resource.
                            if (noticeInfo.getType() == 7) {
                                if (!AllowAccessChecker.isPopupAllowed() && queue != null) {
                                    queue.next();
                                    return;
                                }
                                GameLogger.logDebug("NoticeShower", "GameStatusManager.canOperation() = "
                                        + LoginChecker.needLogin(), new Object[0]);
                                if (LoginChecker.needLogin()) {
                                    StatHelper.reportFlag(
                                            context,
                                            "100157",
                                            "8025",
                                            String.valueOf(
                                                    noticeInfo.getId()
                                            ),
                                            false
                                    );
                                    noticeInfo.setName(context.getString(R.string.gcsdk_ad_title));
                                } else {
                                    // When LoginChecker.needLogin is false, a type 7 notice
                                    // returns here without opening a page or calling queue.next.
                                    return;
                                }
                            }
                            setShowed(true);
                            // Type 2 hides the page title. When the page opens, a stat flag
                            // carrying the notice id is reported; when tryShowOperaAd declines,
                            // the queue moves to its next step instead.
                            if (tryShowOperaAd(context, noticeInfo.getDetailUrl(),
                                    noticeInfo.getName(),
                                    (2 == noticeInfo.getType()),
                                    noticeInfo.getJumpContent(),
                                    noticeInfo.getJumpType(),
                                    noticeInfo.getId())) {
                                StatHelper.reportFlag(context, "100156", "5601", String.valueOf
                                        (noticeInfo.getId()), false);
                            } else {
                                if (queue != null) {
                                    queue.next();
                                }
                            }

                            GameLogger.logDebug("NoticeShower", "load OperaAdActivity->success", new Object[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        return true;
    }

    /**
     * Decides from SharedPrefsHelper whether notice id may open, and opens it if so. It opens when
     * the id differs from the last stored id, when the stored id is 0, or when more than three
     * days (DateUtil.addDays) have passed since the stored no-more-show time.
     */
    private boolean tryShowOperaAd(
            Context con,
            String adUrl,
            String title,
            boolean hideTitle,
            String jumpAddress,
            int jumpAddressType,
            long id
    ) {
        boolean isConfirmedNoMoreShow =
                SharedPrefsHelper.getInstance().getBoolean("no_more_show_this_opera_ad");
        long lastOperaAdId = SharedPrefsHelper.getInstance().getLong("last_opera_ad_id");
        long recordTime;
        // While the no-more-show preference is true, the stored time is reset to now on every
        // call, so the three-day test cannot pass. For example, with last id 5, id 5 stays hidden,
        // while id 6 opens and becomes the new last id.
        if (isConfirmedNoMoreShow) {
            SharedPrefsHelper.getInstance().putLong("no_more_show_this_opera_ad_time",
                    (new Date()).getTime());
        }
        recordTime = SharedPrefsHelper.getInstance().getLong("no_more_show_this_opera_ad_time");
        boolean showOperaAd = ((lastOperaAdId != id)
                || (lastOperaAdId == 0L)
                || (new Date()).getTime() > DateUtil.addDays(recordTime, 3));
        if (showOperaAd) {
            openOperaAd(con, adUrl, title, hideTitle, jumpAddress, jumpAddressType, id);
            // The last id is only rewritten when it changes, so the same id reopening after three
            // days leaves the preference as it is.
            if (lastOperaAdId != id) {
                SharedPrefsHelper.getInstance().putLong("last_opera_ad_id", id);
            }
        }
        return showOperaAd;

    }

    /**
     * Routes to the opera-ad page, passing the URL, title, title visibility and jump target as
     * extras; auto_show is always passed as true here.
     */
    private void openOperaAd(Context con, String adUrl, String title, boolean hideTitle,
                             String jumpAddress, int jumpAddressType, long id) {
        new ActivityRouteBuilder(con, "games://sdk/opera_ad")
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("KEY_WEB_URL", adUrl)
                .putExtra("KEY_WEB_TITLE", title)
                .putExtra("KEY_WEB_HIDE_TITLE", hideTitle)
                .putExtra("KEY_WEB_SHOW_BOTTOM_HINT", true)
                .putExtra("KEY_WEB_SHOW_BACK_IMG", false)
                .putExtra("KEY_WEB_BTN_JUMP_TYPE", jumpAddressType)
                .putExtra("KEY_WEB_BTN_JUMP_URL", jumpAddress)
                .putExtra("KEY_WEB_BTN_JUMP_ID", id)
                .putExtra("auto_show", true)
                .start();
    }

    @Override
    protected String getName() {
        return "NoticeShower";
    }
}
