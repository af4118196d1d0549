/*
 * Fetches the activity ranking and opens the ranking page once, when the ranking is still running
 * or the user's rank type is 1. The constructor turns on the base login gate. showFragment then
 * checks the shared shown flag, the no_more_show preference and LoginChecker.needLogin, sends the
 * request and returns true straight away. The callback later opens page 18 through AutoShowManager
 * or calls queue.next.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;
import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.check.LoginChecker;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.rankinglist.data.RankingRequestService;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.syterex.network.internal.NetWorkError;

import javax.annotation.Nonnull;

/**
 * 排行榜的自动弹出
 */
public class RankingShower extends BaseAutoShowDialog {

    public RankingShower(@Nonnull Context context, @Nonnull AutoShowQueue autoShowQueue) {
        super(context, autoShowQueue);

        // Makes show apply its login gate to this shower.
        setNeedLogin(true);
    }

    /**
     * Active if the end time is later than System.currentTimeMillis, e.g. an end 1000 ms ahead
     * returns true. After the end, it is active only when the rank user exists and its type is 1.
     */
    private boolean isRankingActive(ActivityRankDto activityRankDto) {
        if (activityRankDto.getRankEndTime() > System.currentTimeMillis()) {
            return true;
        }
        return activityRankDto.getRankUser() != null
                && activityRankDto.getRankUser().getType() != null
                && activityRankDto.getRankUser().getType().intValue() == 1;
    }

    @Override
    protected boolean showFragment() {
        if (context == null) {
            return false;
        }

        boolean hasShown = AutoShowManager.isHasShowRanking();
        boolean noMoreShow = SharedPrefsHelper.getInstance().getBoolean("no_more_show");
        // With the login gate on, show only reaches here when LoginChecker.needLogin is true;
        // showFragment checks it again on its own.
        if (!hasShown && !noMoreShow && LoginChecker.needLogin()) {
            GameLogger.logDebug("RankingShower", "showFragment::requestRanking", new Object[0]);
            RankingRequestService rankingRequestService = new RankingRequestService(context);
            rankingRequestService.getActivityRank(new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    ActivityRankDto activityRankDto = (ActivityRankDto) obj;
                    onRankLoaded(activityRankDto);
                }

                @Override
                public void onFailure(Object obj) {
                    NetWorkError error = (NetWorkError) obj;
                    onRankFailed(error);
                }

                public void onRankLoaded(ActivityRankDto activityRankDto) {
                    // A response that arrives after the game left the foreground is dropped
                    // without calling queue.next.
                    if (!ActivityUtils.isGameForeground(context.getApplicationContext())) {
                        return;
                    }
                    // A null body, a code other than "200" or an ended ranking hands over to the
                    // next step. Otherwise the shown flag is set before the page opens, so repeats
                    // are blocked.
                    if (activityRankDto == null || !("200".equals(activityRankDto.getCode()))
                            || !isRankingActive(activityRankDto)) {
                        queue.next();
                    } else {
                        AutoShowManager.setHasShowRanking(true);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("auto_show", autoShow);
                        // The DTO travels as a JSON string. If serialization throws, the page
                        // still opens with only auto_show in the bundle.
                        try {
                            String json = com.alibaba.fastjson.JSON.toJSONString(activityRankDto);
                            bundle.putString("ActivityRankDto", json);
                        } catch (Throwable ignore) {
                        }
                        AutoShowManager.showTargetPager(context, 18, bundle);
                    }
                }

                public void onRankFailed(NetWorkError error) {
                    // The queue advances first, then the failure is reported with the error
                    // message.
                    queue.next();
                    StatHelper.reportFlag(
                            context,
                            "10007",
                            "1000708",
                            error.getMessage(),
                            false
                    );
                }
            });
            return true;
        }
        return false;
    }

    @Override
    protected String getName() {
        return "RankingShower";
    }

}
