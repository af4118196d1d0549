package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.StatReportData;
import com.oppo.cdo.common.domain.dto.ResultDto;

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

/**
 * The report codes from the start: the platform stat (7025), the report param (7026) and the game
 * data for the assistant (40001) are reported here and answered at once; the game data for the
 * server (40002) is sent to the server and answered with its reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportRequestsTest {

    @Test
    public void localReportsAreAnswered() throws Exception {
        StatReportData stat = new StatReportData();
        stat.categoryId = "100152";
        stat.eventId = "5230";
        stat.value = "1";
        assertEquals(1001, HostExample.send(7025, MapCodec.encode(stat), 10_000).resultCode);
        ReportParam param = new ReportParam("pay_result", "5209", 1001, "paid");
        assertEquals(1001, HostExample.send(7026, MapCodec.encode(param), 10_000).resultCode);
        ApiResult assist = HostExample.send(40001, MapCodec.encode(gameData()), 10_000);
        assertEquals(1001, assist.resultCode);
        assertEquals("send_by_game", assist.resultMsg);
    }

    @Test
    public void serverGameDataIsSentAndAnswered() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        server.put("/sdk/game-data-upload", "application/x-protostuff", ProtostuffIOUtil.toByteArray(
                new ResultDto("200", "ok"), RuntimeSchema.getSchema(ResultDto.class), LinkedBuffer.allocate()));
        int sent = server.getReceived("/sdk/game-data-upload").size();

        ApiResult reply = HostExample.send(40002, MapCodec.encode(gameData()), 10_000);

        assertEquals(1001, reply.resultCode);
        assertEquals(sent + 1, server.getReceived("/sdk/game-data-upload").size());
        String body = new String(server.getReceived("/sdk/game-data-upload").get(sent).body, StandardCharsets.UTF_8);
        assertTrue(body, body.contains("level7"));
    }

    private static ArrayList<HashMap<String, String>> gameData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("stage", "level7");
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(data);
        return list;
    }
}
