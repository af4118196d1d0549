/*
 * Runs the sign-in-failure auto-show against the shared test server and checks the notice page it
 * opens. The test serves a protostuff-encoded NoticeDto at the notice URL's path, stores switches
 * with the notice switch allowed straight into the preload service, then starts the auto-show on a
 * resumed bare activity. It then polls for a started intent and checks its target class, its url
 * and title extras, and that the server got exactly one request on that path.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belraren.ServiceLocator;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.oppo.game.sdk.domain.dto.NoticeDto;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The pop-up queue a game gets when sign-in fails (notice, marquee): with the notice switch on,
 * the notice shower asks the server for the notice and opens it as the opera_ad page.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoShowNoticeTest {

    @Test
    public void serverNoticeOpensAsNoticePage() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        // The detail URL and name set here are what the page intent must carry back as KEY_WEB_URL
        // and KEY_WEB_TITLE.
        NoticeDto notice = new NoticeDto();
        notice.setCode("200");
        notice.setPopup(true);
        notice.setId(41L);
        notice.setType(1);
        notice.setName("Server maintenance");
        notice.setDetailUrl("https://example.test/notice/41");
        // Only the URL's path is kept, and the same value is passed to getReceived at the end, so
        // the served body and the counted requests share one key.
        String path = new URL(ApiUrls.NOTICE_URL).getPath();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(notice, RuntimeSchema.getSchema(NoticeDto.class), LinkedBuffer.allocate()));
        // The switch data the preload step keeps from /sdk/sdk-switch.
        SdkSwitchDto switches = new SdkSwitchDto();
        SwitchItem noticeSwitch = new SwitchItem();
        noticeSwitch.setAllowAccess(true);
        switches.setOperaNoticeSwitch(noticeSwitch);
        ServiceLocator.getService(PreloadInterface.class).setSdkSwitchDto(switches);

        // setup() takes the activity through create, start and resume before the auto-show is
        // handed it.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator.getService(AutoShowInterface.class).startLoginFailAutoShow(game);

        Intent started = null;
        long deadline = System.currentTimeMillis() + 10_000;
        // Each round runs queued main-looper work, sleeps 20 ms so work on other threads can
        // progress, then checks the application and then the activity for a start; the loop stops
        // at the first intent or after ten seconds, leaving null for the assertion.
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(game).getNextStartedActivity();
            }
        }
        assertNotNull("no page opened", started);
        assertEquals("com.nearme.gamecenter.sdk.operation.notice.OperaAdActivity", started.getComponent().getClassName());
        assertEquals("https://example.test/notice/41", started.getStringExtra("KEY_WEB_URL"));
        assertEquals("Server maintenance", started.getStringExtra("KEY_WEB_TITLE"));
        // A second fetch of the notice would make this count 2 and fail.
        assertEquals(1, server.getReceived(path).size());
    }
}
