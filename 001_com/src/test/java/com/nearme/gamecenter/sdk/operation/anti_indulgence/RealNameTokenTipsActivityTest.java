package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.login.LoginTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The real-name token tips page as showTokenTips opens it with the "tips only" flag (type 6):
 * the login tips dialog shows and holds the shared showing flag; once it goes away the page closes
 * and the flag is free for the next request.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTokenTipsActivityTest {

    @Test
    public void tipsDialogHoldsThePageUntilDismissed() {
        Application app = RuntimeEnvironment.getApplication();
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        // The game's package, as the dispatcher records it from the game's request.
        ScreenUtil.setPackageName("com.example.game");
        Intent intent = new Intent(app, RealNameTokenTipsActivity.class)
                .putExtra("ILoginCallback", new Messenger(new Handler(Looper.getMainLooper())))
                .putExtra("TypeDialog", 6);

        RealNameTokenTipsActivity activity = Robolectric.buildActivity(RealNameTokenTipsActivity.class, intent)
                .setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginTipsDialog);
        assertTrue(dialog.isShowing());
        assertTrue(RealNameTokenTipsActivity.isDialogShowing());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(RealNameTokenTipsActivity.isDialogShowing());
    }
}
