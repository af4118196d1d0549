/*
 * Builds a full response by hand, encodes it with protostuff, wraps the bytes in a NetworkResponse
 * and decodes them with a BaseRequest whose result class is set. The decoded fields are then
 * compared one by one with what was sent. Two task groups of unequal size, 2 tasks and 1 task,
 * check that the list of lists keeps both its grouping and its order.
 */
package com.oppo.game.sdk.domain.dto.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syterex.network.internal.BaseRequest;
import com.syterex.network.internal.NetworkResponse;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A treasure-box answer with a list of task lists, encoded with protostuff as the server sends it,
 * comes back through the network layer's own decoding (BaseRequest.parseNetworkResponse) with its
 * fields, nested lists included.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxRespDecodeTest {

    /**
     * Builds one task from an id, a name and an award status, with type 2 and content 30 fixed;
     * the description "award <id>" lets a decoded task be traced back to its id, as the check for
     * "award 3" does.
     */
    private static TreasureBoxTask task(int id, String name, int awardStatus) {
        TreasureBoxTask t = new TreasureBoxTask();
        t.setTaskId(id);
        t.setTaskName(name);
        t.setTaskType(2);
        t.setTaskContent(30);
        TreasureBoxAward award = new TreasureBoxAward();
        award.setAwardStatus(awardStatus);
        award.setAwardDescription("award " + id);
        t.setAward(award);
        return t;
    }

    @Test
    public void decodesNestedListsFromServerBytes() {
        TreasureBoxResp sent = new TreasureBoxResp();
        sent.setCode("200");
        sent.setMsg("ok");
        sent.setActId(7);
        // 86_400_000 ms is 24 h, a value that needs the long field.
        sent.setCountDownTime(86_400_000L);
        List<List<TreasureBoxTask>> groups = new ArrayList<>();
        List<TreasureBoxTask> first = new ArrayList<>();
        first.add(task(1, "play 30 min", -1));
        first.add(task(2, "log in", 1));
        groups.add(first);
        // A singleton list as the second group gives group sizes of 2 and 1.
        groups.add(Collections.singletonList(task(3, "share", 0)));
        sent.setTreasureBoxTasks(groups);
        TreasureBoxMsg msg = new TreasureBoxMsg();
        msg.setAwardType(3);
        msg.setAwardName("voucher");
        sent.setTreasureBoxMsgList(Collections.singletonList(msg));

        byte[] body = ProtostuffIOUtil.toByteArray(sent, RuntimeSchema.getSchema(TreasureBoxResp.class),
                LinkedBuffer.allocate(512));

        // The request is never sent: parseNetworkResponse is called directly on a NetworkResponse
        // built from the encoded bytes.
        BaseRequest<TreasureBoxResp> request = new BaseRequest<>(BaseRequest.POST, "http://127.0.0.1/treasure-box");
        // The result class is the type the body is decoded into.
        request.setResultClass(TreasureBoxResp.class);
        TreasureBoxResp got = request.parseNetworkResponse(
                new NetworkResponse(200, "OK", new HashMap<>(), body, "http://127.0.0.1/treasure-box"));

        assertEquals("200", got.getCode());
        assertEquals("ok", got.getMsg());
        assertEquals(7, got.getActId());
        assertEquals(86_400_000L, got.getCountDownTime());
        // actRule was never set, so it must decode as null.
        assertNull(got.getActRule());
        assertEquals(2, got.getTreasureBoxTasks().size());
        assertEquals(2, got.getTreasureBoxTasks().get(0).size());
        assertEquals(1, got.getTreasureBoxTasks().get(1).size());
        // Index [0][1] must be the "log in" task with award status 1, which checks the order
        // inside a group.
        TreasureBoxTask second = got.getTreasureBoxTasks().get(0).get(1);
        assertEquals(2, second.getTaskId());
        assertEquals("log in", second.getTaskName());
        assertEquals(1, second.getAward().getAwardStatus());
        assertEquals("award 3", got.getTreasureBoxTasks().get(1).get(0).getAward().getAwardDescription());
        assertEquals("voucher", got.getTreasureBoxMsgList().get(0).getAwardName());
        assertEquals(3, got.getTreasureBoxMsgList().get(0).getAwardType());
    }
}
