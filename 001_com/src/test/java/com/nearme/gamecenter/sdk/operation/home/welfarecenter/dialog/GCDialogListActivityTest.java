/*
 * Drives the in-app dialog route and the list screen it starts, while the shared server serves the
 * high-priority popup answer. openInnerAppRoute binds the host, starts the route with a dialog
 * type extra, and waits until the application records a started intent. Because Robolectric only
 * records starts, each test then builds GCDialogListActivity from that intent itself. One test
 * skips the route and passes the pop-ups as JSON in the intent. Another counts the requests the
 * server receives and reads each one's popType. levelUp and servePopups build and publish the
 * answers.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.popup.PopupType;
import com.oppo.game.sdk.domain.dto.popup.HighPriorityPopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The VIP level-up pop-up (route games://sdk/dialog/inner_app with a pop-up type, as the level-up
 * award opens it): the route's interceptor asks the server for pop-ups of that type, the list
 * screen opens with them and shows the level-up dialog over the server's picture.
 * The combined request (a negative dialog_type) while the welfare centre is shown: the server has
 * no pop-up, so the route asks for birthday (1), then level-up (2), then birthday again.
 * With no pop-up at all the route still goes on, and the list screen closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GCDialogListActivityTest {

    @Test
    public void levelUpPopupFromTheServerIsShown() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed to PNG gives the server real picture bytes for the level-up
        // dialog to load.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.put("/img/level-up.png", "image/png", png.toByteArray());

        // The picture address is built from the server's base URL, so the pop-up points at the
        // bytes put just above.
        servePopups(levelUp(5, server.getBaseUrl() + "/img/level-up.png"));

        Intent started = openInnerAppRoute(PopupType.TPYE_UP_LV);
        assertNotNull("the list screen did not open", started);
        assertEquals(GCDialogListActivity.class.getName(), started.getComponent().getClassName());
        // The route only recorded the start, so the screen is built from the captured intent.
        Activity screen = Robolectric.buildActivity(GCDialogListActivity.class, started).setup().get();

        Fragment dialog = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while (dialog == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.getFragmentManager().executePendingTransactions();
            // The tag looked up ends in 5, the VIP level in the served answer.
            dialog = screen.getFragmentManager().findFragmentByTag("vip_level_up5");
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(dialog), dialog instanceof VIPBirthdayAndLvUpDialogFragment);
    }

    @Test
    public void withNoPopupTheRouteEndsAndTheListScreenCloses() throws Exception {
        HighPriorityPopupDto none = new HighPriorityPopupDto();
        // Code "404" with no pop-up list is the empty answer; the route must still start the list
        // screen, which then finishes during setup.
        none.setCode("404");
        none.setMsg("no popup");
        servePopups(none);

        Intent started = openInnerAppRoute(PopupType.TPYE_BIRTHDAY);
        assertNotNull("the route never went on", started);
        Activity screen = Robolectric.buildActivity(GCDialogListActivity.class, started).setup().get();
        // isFinishing is already true right after setup() when the screen called finish() on
        // creation.
        assertTrue("an empty list screen stays open", screen.isFinishing());
    }

    @Test
    public void listScreenClosesWhenTheLevelUpPictureFailsToLoad() throws Exception {
        // The picture address points at a path nothing is put at, so loading the picture fails.
        HighPriorityPopupDto popups = levelUp(6, GameCenterServer.shared().getBaseUrl() + "/img/missing.png");

        HostExample.bind();
        // The intent carries the pop-ups as JSON, so the route and its server request are skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GCDialogListActivity.class)
                .putExtra("com.nearme.gamecenter.sdk.operation.dialog_infos", JsonUtil.toJson(popups));
        Activity screen = Robolectric.buildActivity(GCDialogListActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 10_000;
        // Waits up to ten seconds for the screen to finish after the failed picture load.
        while (!screen.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the list screen stayed open", screen.isFinishing());
    }

    /** A "200" answer holding one level-up pop-up whose pictures are at url. */
    private static HighPriorityPopupDto levelUp(int vipLevel, String url) {
        // Both picture addresses get url, so whichever one the dialog uses points at the same
        // bytes.
        PopupDto popup = new PopupDto();
        popup.setPopupType(PopupType.TPYE_UP_LV);
        popup.setVipLevel(vipLevel);
        popup.setVerticalUrl(url);
        popup.setHorizontalUrl(url);
        HighPriorityPopupDto answer = new HighPriorityPopupDto();
        answer.setCode("200");
        answer.setPopupDtoList(Collections.singletonList(popup));
        return answer;
    }

    private static void servePopups(HighPriorityPopupDto answer) throws Exception {
        // Serialises answer with protostuff under the path part of the popup API address; a later
        // call replaces the answer.
        GameCenterServer.shared().put(new URL(ApiUrls.HIGH_PRIORITY_POPUP).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(HighPriorityPopupDto.class), LinkedBuffer.allocate()));
    }

    @Test
    public void combinedRequestAsksBirthdayThenLevelUpThenBirthdayWhileHomeIsShown() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        String path = new URL(ApiUrls.HIGH_PRIORITY_POPUP).getPath();
        HighPriorityPopupDto none = new HighPriorityPopupDto();
        none.setCode("404");
        none.setMsg("no popup");
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(none, RuntimeSchema.getSchema(HighPriorityPopupDto.class), LinkedBuffer.allocate()));
        // Requests are counted from this point, since earlier tests in the process may already
        // have reached the shared server at this path.
        int before = server.getReceived(path).size();

        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        // HomeActivity is built and resumed first, so the route runs while the welfare centre is
        // shown; it is destroyed in finally so later tests do not see it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        try {
            // dialog_type -1 starts the combined request; with the 404 answer served, none of its
            // steps gets a pop-up.
            new ActivityRouteBuilder(app, "games://sdk/dialog/inner_app")
                    .putExtra("com.nearme.gamecenter.sdk.operation.dialog_type", (Object) Integer.valueOf(-1))
                    .start();

            long deadline = System.currentTimeMillis() + 10_000;
            // Waits for three new requests, then idles another 500 ms, so that any fourth request
            // would also be in the list and break the equality.
            while (server.getReceived(path).size() < before + 3 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            List<String> asked = new ArrayList<>();
            for (GameCenterServer.Received r : server.getReceived(path).subList(before, server.getReceived(path).size())) {
                // The stored query has no scheme, so the "x:/?" prefix lets Uri.parse read its
                // popType parameter.
                asked.add(Uri.parse("x:/?" + r.query).getQueryParameter("popType"));
            }
            assertEquals(Arrays.asList("1", "2", "1"), asked);
        } finally {
            home.destroy();
        }
    }

    /** Binds, opens the in-app dialog route for that type and answers what it started, or null. */
    private static Intent openInnerAppRoute(int dialogType) throws Exception {
        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        new ActivityRouteBuilder(app, "games://sdk/dialog/inner_app")
                .putExtra("com.nearme.gamecenter.sdk.operation.dialog_type", (Object) Integer.valueOf(dialogType))
                .start();

        Intent started = null;
        long deadline = System.currentTimeMillis() + 10_000;
        // getNextStartedActivity hands out the oldest recorded start; null after ten seconds means
        // the route started nothing.
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        return started;
    }
}
