/*
 * Opens the red-envelope page in a FragContainerActivity after putting balance and flow answers on
 * the server, initializing a game and signing a player in, then waits until the balance reads
 * ￥12.34. Each test clicks one control and looks at what appears. The rules and flow pages show up
 * as a fragment in the content container, and the withdrawal and unbind dialogs are found by tag.
 * Lookups run pending fragment transactions and idle the main looper first, because commits and
 * posted work wait until then.
 */
package com.nearme.gamecenter.sdk.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.game.service.ui.activity.FragContainerActivity;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.home.dialog.RedEnvelopUnbindAlipayAccountDialog;
import com.nearme.gamecenter.sdk.operation.home.dialog.RedEnvelopeWithdrawalDialog;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.RedEnvelopeFlowDetailFragment;
import com.nearme.gamecenter.sdk.operation.home.mine.fragment.RedEnvelopeRulesFragment;
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailDto;
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketDetailListDto;
import com.oppo.game.sdk.domain.dto.redpacket.UserRedPacketAmountDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import androidx.recyclerview.widget.RecyclerView;
import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The red envelope page as the program opens it (FragContainerActivity, fragment_tag 19, route
 * "/home/my_zone/red_envelope") and the pages its buttons lead to: the rules, the whole flow, and the
 * withdrawal and Alipay-unbind dialogs. The code sends no withdrawal or unbind request: those
 * dialogs only show the account (and amount) and close.
 */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopePagesRouteTest {
    /**
     * The fragment container id belongs to the operation module's R, not this package's R, so it
     * is fully qualified.
     */
    private static final int CONTENT = com.nearme.gamecenter.sdk.operation.R.id.gcsdk_frag_content;
    private FragContainerActivity activity;

    private static <T> byte[] encode(T dto, Class<T> type) {
        return ProtostuffIOUtil.toByteArray(dto, RuntimeSchema.getSchema(type), LinkedBuffer.allocate());
    }

    @Before
    public void openRedEnvelopePage() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        RedPacketDetailListDto flow = new RedPacketDetailListDto();
        flow.setCode("200");
        // The flow page shows two of these three records as +12.34 and -10.00: amounts are in
        // hundredths, and income gets a plus sign.
        flow.setRedPacketDetailDtoList(Arrays.asList(record("Sign-in reward", 1234), record("Recharge rebate", 500),
                record("Withdrawal", -1000)));
        server.put(new URL(ApiUrls.RED_PACKET_URL + "/detail").getPath(), "application/x-protostuff",
                encode(flow, RedPacketDetailListDto.class));
        UserRedPacketAmountDto amount = new UserRedPacketAmountDto();
        amount.setCode("200");
        // A total of 1234 in hundredths shows as ￥12.34 on the page and as 12.34 in the withdrawal
        // dialog; the bound account is what the unbind dialog receives.
        amount.setTotalAmount(1234);
        amount.setBind(true);
        amount.setRedPacketAccount("138****5678");
        server.put(new URL(ApiUrls.RED_PACKET_URL).getPath(), "application/x-protostuff",
                encode(amount, UserRedPacketAmountDto.class));

        // initGame's result is asserted so that a failed start shows up here rather than as a
        // balance that never appears.
        assertTrue(HostExample.initGame("envelope-key", "envelope-secret", "com.example.game"));
        SignIn.as("2525", "envelopePlayer");
        Intent intent = new Intent();
        intent.putExtra("fragment_tag", 19);
        intent.putExtra("EXTRA_FRAGMENT_URL", "/home/my_zone/red_envelope");
        // setup takes the activity through create, start and resume, so the route's page builds
        // its views before the wait below.
        activity = Robolectric.buildActivity(FragContainerActivity.class, intent).setup().get();
        TextView balance = activity.findViewById(R.id.tv_currentBalance);
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls for the balance from the server's answer for up to 10 seconds, idling the main
        // looper each round so posted network results run.
        while (!"￥12.34".contentEquals(balance.getText()) && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("￥12.34", balance.getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownPage() {
        // Runs queued fragment commits and then idles the looper, so the fragment found in the
        // container is the one the click put there.
        activity.getFragmentManager().executePendingTransactions();
        idle();
        return activity.getFragmentManager().findFragmentById(CONTENT);
    }

    @Test
    public void rulesButtonOpensTheRulesPage() {
        // Clicking the view with id close leads to the rules page, as the assert below requires.
        activity.findViewById(com.nearme.gamecenter.sdk.operation.R.id.close).performClick();

        Fragment page = shownPage();
        assertTrue(String.valueOf(page), page instanceof RedEnvelopeRulesFragment);
        assertNotNull(page.getView().findViewById(R.id.gcsdk_red_envelop_lly_rules));
    }

    @Test
    public void moreFlowRowOpensTheWholeFlowFromTheServer() throws Exception {
        activity.findViewById(R.id.rtl_moreFlowDetail).performClick();

        Fragment page = shownPage();
        assertTrue(String.valueOf(page), page instanceof RedEnvelopeFlowDetailFragment);
        // The list fills after the page shows, so its item count is polled until all three records
        // are there.
        RecyclerView list = findList(page.getView());
        long deadline = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getItemCount() < 3 && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        idle();
        // A second idle lets the rows bound after the count changed carry their text; each row
        // reads name, time and signed amount, one per line.
        String rows = HostExample.allText(list);
        assertTrue(rows, rows.contains("Sign-in reward\n2026/01/02 03:04\n+12.34"));
        assertTrue(rows, rows.contains("Withdrawal\n2026/01/02 03:04\n-10.00"));
    }

    private static RedPacketDetailDto record(String name, int amount) {
        RedPacketDetailDto record = new RedPacketDetailDto();
        record.setName(name);
        record.setAmount(amount);
        // Every record gets the same fixed local time, so the formatted time in each row is
        // predictable.
        record.setTime(new GregorianCalendar(2026, Calendar.JANUARY, 2, 3, 4).getTimeInMillis());
        return record;
    }

    @Test
    public void withdrawalAndUnbindOpenTheirDialogsWithTheBoundAccount() {
        activity.findViewById(R.id.tv_withdrawal).performClick();
        activity.getFragmentManager().executePendingTransactions();
        idle();
        // Both dialogs are shown under the same tag, so the withdrawal dialog is dismissed and its
        // removal committed before the unbind click; otherwise the second lookup could find the
        // old dialog.
        Fragment withdrawal = activity.getFragmentManager().findFragmentByTag("RedEnvelopeDetailFragment");
        assertTrue(String.valueOf(withdrawal), withdrawal instanceof RedEnvelopeWithdrawalDialog);
        // The amount travels in hundredths (1234) and is shown as 12.34.
        assertEquals(1234, withdrawal.getArguments().getInt("KEY_WITHDRAWAL_AMOUNT"));
        assertTrue(HostExample.visibleTexts(withdrawal.getView()).contains("12.34"));
        ((RedEnvelopeWithdrawalDialog) withdrawal).dismiss();
        activity.getFragmentManager().executePendingTransactions();

        activity.findViewById(R.id.tv_bindState).performClick();
        activity.getFragmentManager().executePendingTransactions();
        idle();
        Fragment unbind = activity.getFragmentManager().findFragmentByTag("RedEnvelopeDetailFragment");
        assertTrue(String.valueOf(unbind), unbind instanceof RedEnvelopUnbindAlipayAccountDialog);
        assertEquals("138****5678", unbind.getArguments().getString("KEY_ALIPAY_ACCOUNT"));
    }

    private static RecyclerView findList(View view) {
        // Searches depth-first and returns the first RecyclerView found, or null if the tree has
        // none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
