/*
 * Opens each real-name page the way RealNameVerifyManager does and checks the page class, the
 * dialog it shows and the manager state that results. The setup runs the context and service init
 * tasks and sets the package name. The startedScreen helper turns the manager's next started
 * Intent into a real activity and records it, so that the teardown can destroy every page. The
 * manager keeps static state between requests, and that is why the pages are closed after each
 * test. The third test serves a popup and drives the method-selection dialog through to the
 * real-name page.
 */
package com.nearme.gamecenter.sdk.operation.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameAuthDialogState;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameAuthenticationDialogHolder;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The real-name pages as RealNameVerifyManager opens them: the real-name page (route
 * /verify/real_name), the game-field page (/verify/twice_real_name) and the method-selection page
 * (/realName/verify_type_select), each from the Intent the manager builds.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifiedActivityTest {

    private Application app;
    /**
     * Every activity built by startedScreen is added here, so that closePages can tear down each
     * one in the order it was started.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void startPlugin() {
        app = RuntimeEnvironment.getApplication();
        // The context task runs before the service task, the same order a service start would use.
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        ScreenUtil.setPackageName("com.example.game");
    }

    /** Closes the pages again: the manager keeps its state across requests, as in one process. */
    @After
    public void closePages() {
        for (ActivityController<? extends Activity> screen : screens) {
            // Each page goes through pause, stop and destroy, so that its dialogs and the
            // manager's hold on them end before the next test.
            screen.pause().stop().destroy();
        }
    }

    private static RealNamePopup popup(String content) {
        RealNamePopup popup = new RealNamePopup();
        popup.setContent(content);
        // Forced popups (isForce 1) are used for every page in these tests.
        popup.setIsForce(1);
        return popup;
    }

    /** The screen the manager's route started, created as the system would. */
    private Activity startedScreen() {
        // Idles the main looper first because the manager may post the start; only then is the
        // Intent recorded in the shadow application.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the Intent, so each call builds the next page in order.
        // A null value means no page was started, and the test fails at once.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        try {
            // The activity class is resolved from the Intent's component name, so the helper
            // builds whatever page the route picked. asSubclass makes the test fail if that class
            // is not an Activity.
            Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume with the manager's own Intent, as the system
            // would.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void verifyPageShowsThePopup() {
        // The handler's callback ignores results; the handler only needs to be the same object
        // afterwards.
        VerifyHandler handler = new VerifyHandler(result -> { });
        RealNameVerifyManager.getInstance().startVerifyActivity(app,
                new VerifyDialogInfo(popup("Please verify your real name"), handler, RealNameVerifyManager.TYPE_CP_CALL, true));

        Activity page = startedScreen();

        assertTrue(page instanceof RealNameVerifiedActivity);
        RealNameVerifyDialog dialog = RealNameVerifyDialog.getInstance();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog).contains("Please verify your real name"));
        // The manager keeps the handler it was given, so the test can check for the same instance.
        assertEquals(handler, RealNameVerifyManager.getCurrentRealNameHandler());
    }

    @Test
    public void twicePageShowsThePopup() {
        VerifyHandler handler = new VerifyHandler(result -> { });
        RealNameVerifyManager.getInstance().startTwiceRealNameActivity(app,
                new VerifyDialogInfo(popup("Verify again for games"), handler, RealNameVerifyManager.TYPE_CP_CALL, true));

        Activity page = startedScreen();

        assertTrue(page instanceof TwiceRealNameVerifiedActivity);
        TwiceRealNameVerifyDialog dialog = TwiceRealNameVerifyDialog.getInstance();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog).contains("Verify again for games"));
        // Opening the game-field page sets the manager's twice-launched flag.
        assertTrue(RealNameVerifyManager.isTwiceRealNameLaunched());
    }

    /** Picking "type it in" on the method page fetches the game's popup and opens the real-name page. */
    @Test
    public void typeSelectLeadsToTheVerifyPage() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        RealNamePopupDto answer = new RealNamePopupDto();
        answer.setCode("200");
        answer.setCpPopup(popup("Typed verification"));
        // The popup URL is reduced to its path because the server matches requests by path.
        server.put(new URL(ApiUrls.URL_REAL_NAME_POPUP).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(RealNamePopupDto.class), LinkedBuffer.allocate()));
        // The method page reads the manager's static dialog state, so the state must be set before
        // the page is started. The test later expects the state to be cleared.
        RealNameVerifyManager.mRealNameAuthenticationDialogState =
                new RealNameAuthDialogState(new VerifyHandler(result -> { }), RealNameVerifyManager.TYPE_CP_CALL, true);
        RealNameVerifyTypeSelectActivity.Companion.startActivity(app);
        Activity select = startedScreen();
        assertTrue(select instanceof RealNameVerifyTypeSelectActivity);
        Dialog choice = RealNameAuthenticationDialogHolder.getInstance();
        assertTrue(choice.isShowing());

        // The cancel-id button is the "type it in" choice named in the method's comment.
        choice.findViewById(R.id.gcsdk_btn_cancel).performClick();
        Intent next = null;
        // Polls for up to 250 rounds of 20 ms. peekNextStartedActivity leaves the Intent in place,
        // so startedScreen can still take it afterwards.
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).peekNextStartedActivity();
            Thread.sleep(20);
        }

        assertFalse(choice.isShowing());
        // Choosing a method clears the manager's dialog state.
        assertNull(RealNameVerifyManager.mRealNameAuthenticationDialogState);
        Activity page = startedScreen();
        assertTrue(page instanceof RealNameVerifiedActivity);
        // The page shows the cpPopup content that the server served, which shows that the popup
        // was fetched rather than reused.
        assertTrue(texts(RealNameVerifyDialog.getInstance()).contains("Typed verification"));
    }

    private static String texts(Dialog dialog) {
        // Gathers the texts under the dialog window's decor view into one string, so the tests can
        // check it with contains.
        return HostExample.allText(dialog.getWindow().getDecorView());
    }

}
