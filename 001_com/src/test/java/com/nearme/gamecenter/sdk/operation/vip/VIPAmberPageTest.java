/*
 * Checks the VIP privilege page and the protostuff form of the amber user info. The two page tests
 * sign in a player, serve an AmberPrivilegeResp with a three-level ladder, and open the page in
 * FragContainerActivity through openPrivilegePage. That helper polls the visible texts until
 * "Gold" shows, then returns them, and the tests check the texts, the request count and the stored
 * level name. The third test serializes an AmberUserInfoDto and reads it back to compare the two
 * fields.
 */
package com.nearme.gamecenter.sdk.operation.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belraren.ServiceLocator;
import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.game.service.ui.activity.FragContainerActivity;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.oppo.game.sdk.domain.dto.amber.AmberLadderDetail;
import com.oppo.game.sdk.domain.dto.amber.AmberLevelMsg;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeResp;
import com.oppo.game.sdk.domain.dto.amber.AmberUserInfoDto;
import com.oppo.game.sdk.domain.dto.amber.AmberUserMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The VIP page, games://sdk/home/vip_privilege, opened in the fragment container (tag 19) for a
 * signed-in player: it asks the server for the player's privileges and shows the level ladder.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPAmberPageTest {

    @Test
    public void privilegesFromTheServerAreShown() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        // The player must be signed in before the page opens; the level name read at the end is
        // stored with this account.
        SignIn.as("u-1", "player1");
        AmberUserMsg user = new AmberUserMsg();
        user.setUserLevel(1);
        user.setUserLevelName("Silver");
        AmberLevelMsg levels = new AmberLevelMsg();
        // The ladder runs Bronze, Silver and Gold at levels 0, 1 and 2; seeing "Gold" shows that
        // entries beyond the player's own level 1 are drawn too.
        levels.setAmberLadderDetails(Arrays.asList(ladder(0, "Bronze"), ladder(1, "Silver"), ladder(2, "Gold")));
        AmberPrivilegeResp answer = new AmberPrivilegeResp();
        answer.setCode("200");
        answer.setAmberUserMsg(user);
        answer.setAmberLevelMsg(levels);
        List<String> texts = openPrivilegePage(server, answer);
        // Exactly one privilege request is expected while the page opens.
        assertEquals(1, server.getReceived(new URL(ApiUrls.AMBER_PRIVILEGE_URL).getPath()).size());
        // The texts serve as the failure message, so a missing ladder shows what the page drew
        // instead.
        assertTrue(String.valueOf(texts), String.valueOf(texts).contains("Gold"));
        // The player's level name is kept with the account.
        assertEquals("Silver", ServiceLocator.getService(AccountInterface.class).getVipName());
    }

    @Test
    public void privilegesWithoutTheUserMessageStillShowTheLadder() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        SignIn.as("u-2", "player2");
        AmberLevelMsg levels = new AmberLevelMsg();
        levels.setAmberLadderDetails(Arrays.asList(ladder(0, "Bronze"), ladder(1, "Silver"), ladder(2, "Gold")));
        AmberPrivilegeResp answer = new AmberPrivilegeResp();
        answer.setCode("200");
        // No AmberUserMsg is set, so the page has only the ladder to draw.
        answer.setAmberLevelMsg(levels);
        List<String> texts = openPrivilegePage(server, answer);
        assertTrue(String.valueOf(texts), String.valueOf(texts).contains("Gold"));
    }

    @Test
    public void amberUserInfoKeepsExpireTimeAndRenewCountInProtostuffBytes() {
        AmberUserInfoDto info = new AmberUserInfoDto();
        // The same fixed Date value is used for writing and for checking, so the two are compared
        // for equality rather than for any meaning.
        info.setExpireTime(new Date(1_700_000_000_000L));
        info.setRenewCount(3);
        Schema<AmberUserInfoDto> schema = RuntimeSchema.getSchema(AmberUserInfoDto.class);
        AmberUserInfoDto read = schema.newMessage();
        // The DTO is written with its runtime schema and merged into a new message from the same
        // schema.
        ProtostuffIOUtil.mergeFrom(ProtostuffIOUtil.toByteArray(info, schema, LinkedBuffer.allocate()), read, schema);
        assertEquals(new Date(1_700_000_000_000L), read.getExpireTime());
        // Compared as an Integer, since getRenewCount is checked against a boxed value.
        assertEquals(Integer.valueOf(3), read.getRenewCount());
    }

    /** Serves the answer, opens the VIP privilege page and waits (up to 10 s) until "Gold" shows. */
    private static List<String> openPrivilegePage(GameCenterServer server, AmberPrivilegeResp answer) throws Exception {
        // The answer is served at the path of AMBER_PRIVILEGE_URL because the server matches by
        // path.
        server.put(new URL(ApiUrls.AMBER_PRIVILEGE_URL).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(AmberPrivilegeResp.class), LinkedBuffer.allocate()));

        Application app = RuntimeEnvironment.getApplication();
        // The three extras mark the start as internal, pick fragment tag 19 and give the VIP route
        // to open.
        Intent intent = new Intent(app, FragContainerActivity.class)
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("fragment_tag", 19)
                .putExtra("EXTRA_FRAGMENT_URL", "games://sdk/home/vip_privilege");
        Activity screen = Robolectric.buildActivity(FragContainerActivity.class, intent).setup().get();

        List<String> texts = HostExample.visibleTexts(screen.getWindow().getDecorView());
        long deadline = System.currentTimeMillis() + 10_000;
        // The deadline is 10,000 ms from now, checked every 20 ms, with the main looper idled so
        // the request and the redraw can run. The loop gives up silently, so the caller's
        // assertion reports the texts.
        while (!String.valueOf(texts).contains("Gold") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            texts = HostExample.visibleTexts(screen.getWindow().getDecorView());
        }
        // The last texts are returned whether or not "Gold" appeared.
        return texts;
    }

    /**
     * Builds one ladder entry with only its level and name set.
     */
    private static AmberLadderDetail ladder(int level, String name) {
        AmberLadderDetail detail = new AmberLadderDetail();
        detail.setAmberLadderLevel(level);
        detail.setAmberLadderName(name);
        return detail;
    }
}
