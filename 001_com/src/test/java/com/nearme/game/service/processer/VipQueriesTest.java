package com.nearme.game.service.processer;

import static org.junit.Assert.assertEquals;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.SignIn;
import com.oppo.game.sdk.domain.dto.user.VipDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The VIP codes from the start, for a signed-in player: the grade (40003) is the level the server
 * gives; the VIP state (40004) on a device of another brand is "5" (not supported).
 */
@RunWith(RobolectricTestRunner.class)
public class VipQueriesTest {

    @Test
    public void vipGradeComesFromTheServer() throws Exception {
        SignIn.as("7171", "vipPlayer");
        VipDto vip = new VipDto();
        vip.setLevel(6);
        GameCenterServer.shared().put("/sdk/vip-level", "application/x-protostuff", ProtostuffIOUtil.toByteArray(vip,
                RuntimeSchema.getSchema(VipDto.class), LinkedBuffer.allocate()));

        ApiResult grade = HostExample.send(40003, null, 10_000);
        assertEquals(1001, grade.resultCode);
        assertEquals("6", grade.resultMsg);
        ApiResult state = HostExample.send(40004, null, 10_000);
        assertEquals(1001, state.resultCode);
        assertEquals("5", state.resultMsg);
    }
}
