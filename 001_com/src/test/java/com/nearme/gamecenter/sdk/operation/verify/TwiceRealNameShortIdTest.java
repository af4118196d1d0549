package com.nearme.gamecenter.sdk.operation.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameVerifyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        TwiceRealNameUpdateTest.openGameFieldPage(app);
        TwiceRealNameVerifyDialog dialog = TwiceRealNameUpdateTest.fill("Han Meimei", "1101");
        int toasts = ShadowToast.shownToastCount();

        // a short id is refused with a toast each time it is submitted, so the player can correct it
        dialog.findViewById(R.id.real_name_confirm).performClick();
        dialog.findViewById(R.id.real_name_confirm).performClick();

        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.gcsdk_realname_error_id), ShadowToast.getTextOfLatestToast());
    }
}
