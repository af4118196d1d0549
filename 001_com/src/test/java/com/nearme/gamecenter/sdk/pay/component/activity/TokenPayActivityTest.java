package com.nearme.gamecenter.sdk.pay.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.base.entity.AutoRenewPayInfoInner;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.pay.PayRun;
import com.oppo.game.sdk.domain.dto.RenewOrderResultDTO;
import com.oppo.game.sdk.domain.dto.renewal.FirstOrderResp;
import com.oppo.game.sdk.domain.dto.request.PreOrderDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class TokenPayActivityTest {

    /** A pay (7008) for an amount of 0 from the start: the game gets its one refusal and no order is asked for. */
    @Test
    public void zeroAmountIsRefusedAndGoesNoFurther() throws Exception {
        PayRun.signedIn("7100");
        PayRun.servePreOrder("gc-7100");
        int asked = GameCenterServer.shared().getReceived("/sdk/pre-order").size();

        PayRun run = PayRun.pay(7008, PayRun.order(new PayInfoInner("cp-0", "attach", 0)), null);

        // a pay going on would ask for its order within a few seconds
        for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        String refusal = RuntimeEnvironment.getApplication().getString(com.nearme.gamecenter.sdk.pay.R.string.gcsdk_pay_failed_amount_invalid);
        assertEquals(run.screens.toString(), Arrays.asList("1010 " + refusal), run.replies);
        assertEquals(asked, GameCenterServer.shared().getReceived("/sdk/pre-order").size());
        assertTrue(run.handled.isEmpty());
    }

    /**
     * A charge (7007, no order first) from the start: the pay screen hands it through the MSP pay
     * handler to the payment stand-in, whose unpaid answer fails the charge.
     */
    @Test
    public void chargeEndsInThePaymentAnswer() throws Exception {
        PayRun.signedIn("7107");
        PayRun run = PayRun.pay(7007, PayRun.order(new PayInfoInner("cp-7007", "attach", 600)), null);

        assertTrue(run.screens.contains(TokenPayActivity.class.getName()));
        assertEquals(run.replies + " " + run.screens, Arrays.asList("pay:false"), run.handled);
        assertEquals("1010 Pay failed", run.last());
    }

    /** A charge from a game whose manifest has no meta-data at all still reaches the payment. */
    @Test
    public void chargeFromAGameWithoutMetaDataEndsInThePaymentAnswer() throws Exception {
        PayRun.signedIn("7109");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        PayRun run = PayRun.pay(7007, PayRun.order(new PayInfoInner("cp-7009", "attach", 600)), null);

        assertEquals(run.replies + " " + run.screens, Arrays.asList("pay:false"), run.handled);
        assertEquals("1010 Pay failed", run.last());
    }

    /**
     * Pay (7008), renewal (7027, first order) and auto-renewal (7038, a pre-order) from the start:
     * each order goes through the MSP pay handler to the payment stand-in, whose unpaid answer
     * fails the pay. The pre-order carries the game's app key and the account the game asked for.
     */
    @Test
    public void paysEndInThePaymentAnswer() throws Exception {
        PayRun.signedIn("7108");
        HostExample.send(7012, null, 10_000); // the game asks for its account: its later requests carry it
        PayRun.servePreOrder("gc-7008");
        FirstOrderResp first = new FirstOrderResp();
        first.setCode("200");
        first.setOrderId("gc-7027");
        PayRun.serve("/sdk/first-order", first);
        RenewOrderResultDTO renew = new RenewOrderResultDTO();
        renew.setCode("200");
        renew.setOrderId("gc-7038");
        renew.setPayPreToken("pre-7038");
        PayRun.serve("/sdk/renew-order", renew);

        PayInfoInner renewalOrder = PayRun.order(new PayInfoInner("cp-7027", "attach", 600));
        renewalOrder.setmWithholdProcudtId("monthly-card");

        PayRun pay = PayRun.pay(7008, PayRun.order(new PayInfoInner("cp-7008", "attach", 600)), null);
        PayRun renewal = PayRun.pay(7027, renewalOrder, null);
        PayRun autoRenewal = PayRun.pay(7038, PayRun.order(new AutoRenewPayInfoInner("cp-7038", "attach", 600)), null);

        assertEquals(pay.replies + " " + pay.screens, Arrays.asList("pay:false"), pay.handled);
        assertEquals("1010 Pay failed", pay.last());
        List<GameCenterServer.Received> preOrders = GameCenterServer.shared().getReceived("/sdk/pre-order");
        PreOrderDto preOrder = new PreOrderDto();
        ProtostuffIOUtil.mergeFrom(preOrders.get(preOrders.size() - 1).body, preOrder, RuntimeSchema.getSchema(PreOrderDto.class));
        assertEquals("the game's app key (7001)", "pay-key", preOrder.getAppKey());
        assertEquals("the game's account", "7108", preOrder.getAccountIdCheck());
        assertEquals(renewal.replies + " " + renewal.screens, Arrays.asList("pay:false"), renewal.handled);
        assertEquals("1010 Pay failed", renewal.last());
        assertEquals(autoRenewal.replies + " " + autoRenewal.screens, Arrays.asList("payPreOrder:false"), autoRenewal.handled);
        assertEquals("1010 Pay failed", autoRenewal.last());
    }
}
