package com.nearme.gamecenter.sdk.operation.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.ui.widget.ClearHideEditTextLayout;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * The game-field real-name page refuses a too-short id number with a toast, and the player can
 * correct it and submit again.
 */
@RunWith(RobolectricTestRunner.class)
public class TwiceRealNameShortIdTest {

    @Test
    public void shortIdNumberCanBeSubmittedAgain() throws Exception {
        ShadowBuild.setBrand("OPPO");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("action.com.heytap.openid.OPEN_ID_SERVICE");
        TwiceRealNameUpdateTest.installUserCenter(app);
        assertTrue(HostExample.initGame("twice-key", "twice-secret", "com.example.game"));
        SignIn.as("4141", "twiceShort").setNeedTwiceRealNameAuth(true);
        RealNamePopup popup = new RealNamePopup();
        popup.setContent("Verify for games");
        popup.setIsForce(1);
        RealNameVerifyManager.getInstance().startTwiceRealNameActivity(app,
                new VerifyDialogInfo(popup, new VerifyHandler(result -> { }), RealNameVerifyManager.TYPE_AUTO_SHOW, true));
        TwiceRealNameUpdateTest.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        TwiceRealNameVerifiedActivity page = Robolectric.buildActivity(TwiceRealNameVerifiedActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TwiceRealNameVerifyDialog dialog = TwiceRealNameVerifyDialog.getInstance();
        ((ClearHideEditTextLayout) dialog.findViewById(R.id.gcsdk_real_name_verify_dialog_name_et)).getEditText()
                .setText("Han Meimei");
        ((ClearHideEditTextLayout) dialog.findViewById(R.id.gcsdk_real_name_verify_dialog_idcard_et)).getEditText()
                .setText("1101");
        int toasts = ShadowToast.shownToastCount();

        // a short id is refused with a toast each time it is submitted, so the player can correct it
        dialog.findViewById(R.id.real_name_confirm).performClick();
        dialog.findViewById(R.id.real_name_confirm).performClick();

        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.gcsdk_realname_error_id), ShadowToast.getTextOfLatestToast());
    }
}
