/*
 * Declares real-name verification checks and dialogs. Most checks take a Context and often a
 * VerifyHandler, and the dialogs are shown with no arguments. Of the two getRealNamePopupDto
 * overloads, one takes a VerifyHandler, a verify type and a game-industry flag, and the other
 * returns a RealNamePopupDto or a NetWorkError through a ResultCallback.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

import android.content.Context;
import android.os.Messenger;

import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.ui.dialog.RealNameVerifyType;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto;
import com.syterex.network.internal.NetWorkError;

import androidx.lifecycle.Lifecycle;

public interface RealNameVerifyInterface {
    void clearVisitorTime();

    void checkGameIndustryRealName();

    void checkHealthPlayDialog(Context context);

    void getRealNamePopupDto(Context context, VerifyHandler verifyHandler, int verifyType, boolean isGameIndustry);

    boolean disableDeviceRealName();

    void showRealNameDialog();

    void showGameRealNameDialog();

    void checkForegroundVerifyDialog(Context context);

    void check2ShowVerifiedPage(Context context, VerifyHandler verifyHandler, int i, boolean localSdkLogin);

    void check2ShowTwiceVerifiedPage(Context context, VerifyHandler verifyHandler, int i, boolean b);

    /**
     * Takes a reply Messenger, a request code, an ssoid and a VerifyHandler together, plus a
     * RealNameVerifyType.
     */
    void checkIsRealName(final Context context, final Messenger targetMessenger, final String requestCode, String ssoid, VerifyHandler verifyHandler, RealNameVerifyType useInnerAuthInterfaceAlways);

    void reportRealNameState(Context context, String config);

    void getRealNamePopupDto(Context context,
                                    ResultCallback<RealNamePopupDto, NetWorkError> realNamePopupDtoAbstractTransationCallback);

    /**
     * Takes an androidx Lifecycle rather than a Context, unlike the other check methods.
     */
    void registerCheckLifeCircle(Lifecycle lifecycle);

    void checkRealNameAge();
}
