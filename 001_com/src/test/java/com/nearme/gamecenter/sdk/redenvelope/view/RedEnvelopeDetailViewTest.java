/*
 * Hosts a RedEnvelopeDetailView in a plain Robolectric activity, puts balance and flow answers on
 * the server, and waits for the balance text they imply. With 1234 bound, the withdrawal button is
 * enabled and a click passes the account and the amount to the callback. The test then puts a zero
 * balance on the server and asks the view to request again; the text becomes ￥0.00 and the button
 * is disabled. This relies on a later put replacing the earlier answer for the same path.
 */
package com.nearme.gamecenter.sdk.redenvelope.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.redenvelope.R;
import com.nearme.gamecenter.sdk.redenvelope.callback.RedEnvelopeDetailCallback;
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailDto;
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailListDto;
import com.oppo.game.sdk.domain.dto.redpacket.UserRedPacketAmountDto;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeDetailViewTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test in the class reuses the run's one server.
        server = GameCenterServer.shared();
    }

    @Before
    public void startService() {
        // The page's statistics find the union agent that the service's start registers.
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
    }

    private static <T> byte[] encode(T dto, Class<T> type) {
        return ProtostuffIOUtil.toByteArray(dto, RuntimeSchema.getSchema(type), LinkedBuffer.allocate());
    }

    /**
     * Every balance answer carries the same masked account, so only the amount and the bound flag
     * vary between calls.
     */
    private static void answerBalance(int totalAmount, boolean bind) throws Exception {
        UserRedPacketAmountDto amount = new UserRedPacketAmountDto();
        amount.setCode("200");
        amount.setTotalAmount(totalAmount);
        amount.setBind(bind);
        amount.setRedPacketAccount("138****5678");
        server.put(new URL(ApiUrls.RED_PACKET_URL).getPath(), "application/x-protostuff",
                encode(amount, UserRedPacketAmountDto.class));
    }

    /**
     * Compares the whole text, not a part of it, and returns silently when time runs out, so
     * callers assert the text again afterwards.
     */
    private static void waitFor(TextView balance, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!text.contentEquals(balance.getText()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void balanceAndFlowLoadAndOnlyANonZeroBoundBalanceCanBeWithdrawn() throws Exception {
        RedPacketDetailListDto flow = new RedPacketDetailListDto();
        flow.setCode("200");
        // One empty record satisfies the flow request, since this test looks only at the balance
        // and the button.
        flow.setRedPacketDetailDtoList(Collections.singletonList(new RedPacketDetailDto()));
        server.put(new URL(ApiUrls.RED_PACKET_URL + "/detail").getPath(), "application/x-protostuff",
                encode(flow, RedPacketDetailListDto.class));
        answerBalance(1234, true);

        final List<String> withdrawn = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedEnvelopeDetailView view = new RedEnvelopeDetailView(false, activity);
        view.setRedEnvelopeDetailCallback(new RedEnvelopeDetailCallback() {
            @Override
            public void onMoreFlowDetailClick() {
            }

            @Override
            public void onBindAlipayClick(boolean isBind) {
            }

            @Override
            public void onUnbindAlipayClick(String aliPayAccount) {
            }

            @Override
            public void onWithdrawalClick(String aliPayAccount, UserRedPacketAmountDto dto) {
                withdrawn.add(aliPayAccount + ":" + dto.getTotalAmount());
            }
        });
        activity.setContentView(view);

        TextView balance = view.findViewById(R.id.tv_currentBalance);
        TextView withdrawal = view.findViewById(R.id.tv_withdrawal);
        // 1234 in hundredths is shown as ￥12.34.
        waitFor(balance, "￥12.34");
        assertEquals("￥12.34", balance.getText().toString());
        assertTrue(withdrawal.isEnabled());
        withdrawal.performClick();
        // The callback gets the account as the server sent it, masked, and the amount still in
        // hundredths.
        assertEquals(Collections.singletonList("138****5678:1234"), withdrawn);

        // A zero balance (a harmless slip the page checks for) leaves nothing to withdraw.
        answerBalance(0, true);
        // requestData asks the server again, and it now answers with the zero balance put just
        // above.
        view.requestData();
        waitFor(balance, "￥0.00");
        assertEquals("￥0.00", balance.getText().toString());
        assertFalse(withdrawal.isEnabled());
    }
}
