/*
 * Checks the account-binding form. A bind attempt where the account and its repeat entry differ is
 * refused and sends nothing. A matching attempt returns true, sends the account to the bind
 * endpoint, dismisses through the callback and publishes an EventMessage on the EventBus
 * singleton. A subscriber registered for the test collects every event until it is unregistered in
 * finally.
 */
package com.nearme.gamecenter.sdk.redenvelope.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.redenvelope.callback.BindAlipayAccountCallback;
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketAccountBindStatusDto;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class BindAlipayAccountViewTest {
    private static GameCenterServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiUrls reads its host once a run: every test shares the one server it points at.
        server = GameCenterServer.shared();
    }

    @Test
    public void bindSendsAccountAndTellsTheDetailCardOnlyWhenBothEntriesMatch() throws Exception {
        RedPacketAccountBindStatusDto answer = new RedPacketAccountBindStatusDto();
        answer.setCode("200");
        answer.setMsg("ok");
        String path = new URL(ApiUrls.URL_GET_RED_ENVELOPE_BIND_ACCOUNT).getPath();
        // Puts a code-200 answer on the server so that the matching bind below can finish and
        // dismiss.
        server.put(path, "application/x-protostuff", ProtostuffIOUtil.toByteArray(answer,
                RuntimeSchema.getSchema(RedPacketAccountBindStatusDto.class), LinkedBuffer.allocate()));

        final List<Object> events = new ArrayList<>();
        final List<String> dismissed = new ArrayList<>();
        // The lambda is kept in a variable so the same subscriber object can be unregistered in
        // finally, which keeps it off the singleton bus in later tests.
        EventSubscriber detailCard = events::add;
        EventBus.getInstance().register(detailCard);
        try {
            BindAlipayAccountView view = new BindAlipayAccountView(Configuration.ORIENTATION_PORTRAIT,
                    RuntimeEnvironment.getApplication());
            view.setBindAlipayAccountCallback(new BindAlipayAccountCallback() {
                @Override
                public void onDismiss() {
                    dismissed.add("dismiss");
                }

                @Override
                public void onOpenPrivacy(String privacyUrl) {
                }
            });
            // The repeat entry differs only in its last digit, and every other field, the privacy
            // box included, is filled, so the mismatch alone decides the refusal.
            view.getEdtAccount().setText("13812345678");
            view.getEdtAccountAgain().setText("13812345679");
            view.getEdtRealName().setText("Li Lei");
            view.getCbPrivacy().setChecked(true);
            assertFalse(view.bind());
            // This check holds only if nothing earlier in the run requested this path, since the
            // shared server keeps every request.
            assertTrue(server.getReceived(path).isEmpty());

            view.getEdtAccountAgain().setText("13812345678");
            // Only the repeat entry changed, so this attempt must pass every check and start the
            // request.
            assertTrue(view.bind());
            long deadline = System.currentTimeMillis() + 10_000;
            // Dismissal follows the server's answer on the main looper, so the loop idles it until
            // the callback fires, for up to 10 seconds.
            while (dismissed.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, dismissed.size());
            // The first event must be the bind notice, and it carries the account exactly as
            // typed.
            EventMessage message = (EventMessage) events.get(0);
            assertEquals("EVENT_TYPE_RED_ENVELOPE_BIND", message.getType());
            assertEquals("13812345678", message.getData());
            GameCenterServer.Received received = server.getReceived(path).get(0);
            assertEquals(path, received.path);
            assertTrue(new String(received.body, StandardCharsets.UTF_8).contains("13812345678"));
        } finally {
            EventBus.getInstance().unregister(detailCard);
        }
    }
}
