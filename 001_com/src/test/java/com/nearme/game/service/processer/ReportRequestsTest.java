/*
 * Every test sends its code through the host with MapCodec-encoded parameters. The tests that
 * reach the server first register a protostuff-encoded reply on the shared server. They then
 * inspect the recorded requests through getReceived, decoding the bodies as text or with
 * protostuff. The gameData helper supplies the same one-entry game data list to the assistant and
 * server tests.
 */
package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.GRParams;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.StatReportData;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.pushresource.PushAwardReq;
import com.oppo.game.sdk.domain.dto.pushresource.PushAwardRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;
import server.GameCenterServer.Received;

/**
 * The report codes from the start: the platform stat (7025), the report param (7026) and the game
 * data for the assistant (40001) are reported here and answered at once; the game data for the
 * server (40002) and the push award's master and slave games (10002) are sent to the server and
 * answered with its reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRequestsTest {

    @Test
    public void localReportsAreAnswered() throws Exception {
        StatReportData stat = new StatReportData();
        stat.categoryId = "100152";
        stat.eventId = "5230";
        stat.value = "1";
        // A stat with category, event and value set is answered with 1001.
        assertEquals(1001, HostExample.send(7025, MapCodec.encode(stat), 10_000).resultCode);
        // This is the report param built from its four constructor values and sent under 7026.
        ReportParam param = new ReportParam("pay_result", "5209", 1001, "paid");
        assertEquals(1001, HostExample.send(7026, MapCodec.encode(param), 10_000).resultCode);
        ApiResult assist = HostExample.send(40001, MapCodec.encode(gameData()), 10_000);
        assertEquals(1001, assist.resultCode);
        // For the assistant game data, the reply's message is expected to be "send_by_game".
        assertEquals("send_by_game", assist.resultMsg);
    }

    @Test
    public void statWithoutEventIdIsAnsweredWithFailure() throws Exception {
        StatReportData stat = new StatReportData();
        stat.categoryId = "100152";
        // The stat has a category but no eventId, and the test expects 1010.
        assertEquals(1010, HostExample.send(7025, MapCodec.encode(stat), 10_000).resultCode);
    }

    @Test
    public void reportParamOfAnotherTypeIsAnsweredWithFailure() throws Exception {
        StatReportData stat = new StatReportData();
        stat.categoryId = "100152";
        stat.eventId = "5230";
        // A StatReportData is sent where a report param belongs, so the reply may be null. A null
        // reply is mapped to 0, so the check fails as a value mismatch rather than a null
        // dereference.
        ApiResult reply = HostExample.send(7026, MapCodec.encode(stat), 10_000);
        assertEquals(1010, reply == null ? 0 : reply.resultCode);
    }

    @Test
    public void serverGameDataIsSentAndAnswered() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        server.put("/sdk/game-data-upload", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                new ResultDto("200", "ok"), RuntimeSchema.getSchema(ResultDto.class), LinkedBuffer.allocate()));
        // The shared server keeps requests from earlier tests, so the count is taken first and the
        // new request is expected at index sent.
        int sent = server.getReceived("/sdk/game-data-upload").size();

        ApiResult reply = HostExample.send(40002, MapCodec.encode(gameData()), 10_000);

        assertEquals(1001, reply.resultCode);
        assertEquals(sent + 1, server.getReceived("/sdk/game-data-upload").size());
        // The body is read as UTF-8 text and must contain "level7" from gameData. The body is also
        // the assertion message, so a failure prints what was sent.
        String body = new String(server.getReceived("/sdk/game-data-upload").get(sent).body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("level7"));
    }

    @Test
    public void emptyServerGameDataIsAnswered() throws Exception {
        GameCenterServer.shared().put("/sdk/game-data-upload", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                new ResultDto("200", "ok"), RuntimeSchema.getSchema(ResultDto.class), LinkedBuffer.allocate()));
        // An empty game data list is still answered with 1001.
        ApiResult reply = HostExample.send(40002, MapCodec.encode(new ArrayList<HashMap<String, String>>()), 10_000);
        assertEquals(1001, reply.resultCode);
    }

    @Test
    public void pushAwardPostsBothGames() throws Exception {
        PushAwardRes answer = new PushAwardRes();
        answer.setCode("200");
        answer.setOrderId("award-77");
        GameCenterServer server = GameCenterServer.shared();
        server.put("/sdk/push-award", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                answer, RuntimeSchema.getSchema(PushAwardRes.class), LinkedBuffer.allocate()));
        // SupportNonPublicField lets fastjson fill GRParams fields that are not public.
        GRParams params = JSON.parseObject("{\"masterPkgName\":\"com.example.master\",\"slavePkgName\":\"com.example.slave\"}",
                GRParams.class, Feature.SupportNonPublicField);

        ApiResult reply = HostExample.send(10002, MapCodec.encode(params), 10_000);

        assertEquals(1001, reply.resultCode);
        // The reply's message is JSON carrying the orderId the stubbed server returned.
        assertEquals("award-77", JSON.parseObject(reply.resultMsg).getString("orderId"));
        Received sent = server.getReceived("/sdk/push-award").get(0);
        assertEquals("POST", sent.method);
        PushAwardReq body = new PushAwardReq();
        // The recorded body is decoded with the PushAwardReq protostuff schema, so both package
        // names can be compared.
        ProtostuffIOUtil.mergeFrom(sent.body, body, RuntimeSchema.getSchema(PushAwardReq.class));
        assertEquals("com.example.master", body.getMasterPkgName());
        assertEquals("com.example.slave", body.getSlavePkgName());
    }

    /**
     * Builds a list holding one map, stage to level7. The server test looks for level7 in the
     * request body.
     */
    private static ArrayList<HashMap<String, String>> gameData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("stage", "level7");
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(data);
        return list;
    }
}
