package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the ordered steps of an auto-show queue. After a successful login the queue runs the
 * verification steps first, then the operation pop-ups, and ends with EndEmptyShower (which shows
 * the buoy). When login failed only the steps that need no account run.
 */
final class AutoShowFactory {

    private AutoShowFactory() {
    }

    static List<BaseAutoShowDialog> create(Context context, boolean isLoginSuccess, AutoShowQueue queue) {
        List<BaseAutoShowDialog> dialogs = new ArrayList<>();
        if (isLoginSuccess) {
            dialogs.add(new RealNameShower(context, queue));
            dialogs.add(new TwiceRealNameShower(context, queue));
            dialogs.add(new VerifyNoticeShower(context, queue));
            dialogs.add(new PrivacyDialogShower(context, queue));
            dialogs.add(new AccountRiskShower(context, queue));
            dialogs.add(new GameUpdateShower(context, queue));
            dialogs.add(new NoticeShower(context, queue));
            dialogs.add(new CombineDialogsShower(context, queue));
            dialogs.add(new OperationAutoShower(context, queue));
            dialogs.add(new RedPacketShower(context, queue));
            dialogs.add(new RankingShower(context, queue));
            dialogs.add(new GuideWelfareDetailShower(context, queue));
            dialogs.add(new MarqueeShower(context, queue));
            dialogs.add(new OverlayPermissionGuideShower(context, queue));
        } else {
            dialogs.add(new NoticeShower(context, queue));
            dialogs.add(new MarqueeShower(context, queue));
        }
        dialogs.add(new EndEmptyShower(context, queue));
        return dialogs;
    }
}
