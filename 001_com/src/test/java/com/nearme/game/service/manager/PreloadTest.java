/*
 * Both tests register a protostuff-encoded reply on the shared test server, start the game's init
 * through the host, then poll until the preload's result shows up or ten seconds pass. The first
 * test reads the app id, app code and signature flag from ScreenUtil. The second reads the stored
 * switches through forumUpdateTime. The init answers before the preload finishes, so each test
 * keeps idling the main looper instead of asserting straight after the send.
 */
package com.nearme.game.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.oppo.game.sdk.domain.dto.SdkResourceDto;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The preload from the start: once the game's init (7001) has succeeded, the preload service asks
 * the server for the game's resource record (with the signature of the game's installed package)
 * and takes its app id and code, with the signature found valid; it also loads the game's switches.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    @Test
    public void initPreloadsTheAppIdFromTheServer() throws Exception {
        // The stub has to be in place before the init is sent, because the preload's request
        // follows the init's answer.
        GameCenterServer server = GameCenterServer.shared();
        SdkResourceDto resource = new SdkResourceDto();
        resource.setCode("200");
        resource.setSysId("sys-4242");
        resource.setAppId(4242L);
        resource.setIsValid(1);
        // The record is encoded with its protostuff runtime schema and served under the protostuff
        // content type, so the client can decode it back into an SdkResourceDto.
        server.put("/sdk/sdk-resource", "application/x-protostuff", ProtostuffIOUtil.toByteArray(resource,
                RuntimeSchema.getSchema(SdkResourceDto.class), LinkedBuffer.allocate()));
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = "preload-key";
        settings.app_secret = "preload-secret";   // no pkgName: the game's own package, signed as installed

        // Sends the init with the encoded settings and waits up to 10,000 ms for its reply. The
        // preload may still be running when this returns.
        HostExample.send(7001, MapCodec.encode(settings), 10_000);
        long deadline = System.currentTimeMillis() + 10_000;
        // Each pass idles the main looper so that posted work runs, then sleeps 20 ms to give
        // background threads time. The loop ends as soon as the app id is 4242, or once the
        // deadline passes, and then the assertions below report the failure.
        while (ScreenUtil.getAppId() != 4242L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(4242L, ScreenUtil.getAppId());
        assertEquals("sys-4242", ScreenUtil.getAppCode());
        // The record was served with isValid set to 1, and the test expects that to leave the
        // signature marked as valid.
        assertFalse(ScreenUtil.isSignInvalid());
    }

    @Test
    public void initLoadsTheSwitchesFromTheServer() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        SdkSwitchDto switches = new SdkSwitchDto();
        SwitchItem forum = new SwitchItem();
        forum.setAllowAccess(true);
        forum.setLastUpdateTime(77L);
        // Only the forum switch is set, and its update time of 77 marks the record as the one this
        // test served.
        switches.setForumSwitch(forum);
        server.put("/sdk/sdk-switch", "application/x-protostuff", ProtostuffIOUtil.toByteArray(switches,
                RuntimeSchema.getSchema(SdkSwitchDto.class), LinkedBuffer.allocate()));

        HostExample.initGame("switch-key", "switch-secret", null);   // the game's own package
        long deadline = System.currentTimeMillis() + 10_000;
        // Uses the same polling as the first test. forumUpdateTime gives -1 until the store holds
        // a forum switch, so the loop keeps waiting through that state.
        while (forumUpdateTime() != 77L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(77L, forumUpdateTime());
        // A non-empty request log shows that the switches came from a request to the server.
        assertFalse(server.getReceived("/sdk/sdk-switch").isEmpty());
    }

    /**
     * Returns -1 when the store is null or has no forum switch. For example, before the preload
     * lands the store is null, -1 is not 77, and the polling loop goes on.
     */
    private static long forumUpdateTime() {
        SdkSwitchDto loaded = PreLoadDataManager.SwitchDtoStore.getSwitchDto();
        return loaded == null || loaded.getForumSwitch() == null ? -1 : loaded.getForumSwitch().getLastUpdateTime();
    }
}
