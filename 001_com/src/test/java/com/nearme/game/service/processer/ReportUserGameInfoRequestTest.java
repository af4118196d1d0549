/*
 * Each test signs a player in, registers a protostuff ResultDto reply for the player-info
 * endpoint, and sends a role through the host. It then compares the number of requests the server
 * recorded before and after. The first test decodes the request body and checks each field against
 * the role and the sign-in token. The second test sends the same role twice and expects only one
 * request to reach the server.
 */
package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.service.account.SignIn;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.request.PlayerInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The player's role report (7013) from the start: once signed in, the game's role (game, role
 * name, level, realm, server, chapter, extra values) is sent to the server with the game token,
 * and the server's answer comes back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUserGameInfoRequestTest {

    @Test
    public void roleIsSentToTheServer() throws Exception {
        // The game token of the signed-in account is kept, so it can be compared with the token in
        // the request body.
        String token = SignIn.as("7013", "rolePlayer").getGameToken();
        GameCenterServer server = GameCenterServer.shared();
        server.put("/sdk/player-info-report", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                new ResultDto("200", "reported"), RuntimeSchema.getSchema(ResultDto.class), LinkedBuffer.allocate()));
        // The shared server's log may already hold reports from other tests, so the new request is
        // looked up at index sent.
        int sent = server.getReceived("/sdk/player-info-report").size();

        HashMap<String, Number> ext = new HashMap<>();
        ext.put("power", 9000);
        // The asserts below show how the arguments map: game-1 becomes gameId, server-9 becomes
        // role, knightRole becomes roleName, "12" becomes level 12, realm-3 becomes serverId and
        // chapter-2 becomes chapter.
        ReportUserGameInfoParam role = new ReportUserGameInfoParam("game-1", "server-9", "knightRole",
                "12", "realm-3", "chapter-2", ext);
        ApiResult reply = HostExample.send(7013, MapCodec.encode(role), 10_000);

        assertEquals(1001, reply.resultCode);
        // The reply's message is the text from the server's ResultDto.
        assertEquals("reported", reply.resultMsg);
        assertEquals(sent + 1, server.getReceived("/sdk/player-info-report").size());
        PlayerInfoRequest body = new PlayerInfoRequest();
        // The request body is decoded with the PlayerInfoRequest protostuff schema.
        ProtostuffIOUtil.mergeFrom(server.getReceived("/sdk/player-info-report").get(sent).body, body,
                RuntimeSchema.getSchema(PlayerInfoRequest.class));
        assertEquals(token, body.getToken());
        assertEquals("knightRole", body.getRoleName());
        assertEquals("game-1", body.getGameId());
        // The level goes in as the string "12" and is expected as the number 12.
        assertEquals(12, body.getLevel());
        assertEquals("realm-3", body.getServerId());
        assertEquals("server-9", body.getRole());
        assertEquals("chapter-2", body.getChapter());
        // The extra value 9000 is expected under the same key, read back as an int.
        assertEquals(9000, body.getExt().get("power").intValue());
    }

    @Test
    public void sameRoleReportedAgainIsNotSentTwice() throws Exception {
        // This test signs in with a different id from the first test, 7014 instead of 7013.
        SignIn.as("7014", "rolePlayer");
        GameCenterServer server = GameCenterServer.shared();
        server.put("/sdk/player-info-report", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                new ResultDto("200", "reported"), RuntimeSchema.getSchema(ResultDto.class), LinkedBuffer.allocate()));
        ReportUserGameInfoParam role = new ReportUserGameInfoParam("game-1", "server-9", "knightRole",
                "12", "realm-3", "chapter-2", new HashMap<>());
        assertEquals(1001, HostExample.send(7013, MapCodec.encode(role), 10_000).resultCode);
        // The count is taken after the first report, so any further request would raise it.
        int sent = server.getReceived("/sdk/player-info-report").size();

        ApiResult again = HostExample.send(7013, MapCodec.encode(role), 10_000);

        assertEquals(1001, again.resultCode);
        // The repeated report still gets 1001, but the server's count stays at sent, so no second
        // request was made.
        assertEquals(sent, server.getReceived("/sdk/player-info-report").size());
    }
}
