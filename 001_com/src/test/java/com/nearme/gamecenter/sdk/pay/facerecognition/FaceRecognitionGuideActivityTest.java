/*
 * Checks that the face recognition guide screen passes a verify result carrying a ticket to event
 * bus subscribers and finishes, while results without one do not. A FaceScanResultConverter
 * subscribed to the EventBus plays the pay screen and records each callback it turns an event
 * into. The service init step runs before each test so the screens can find their agent.
 */
package com.nearme.gamecenter.sdk.pay.facerecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.gamecenter.sdk.pay.R;
import com.nearme.gamecenter.sdk.pay.pcgame.repository.FaceScanResultConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionGuideActivityTest {

    @Before
    public void startService() {
        // The screens find the union agent (IMspUnionAgentInterface) that the service's start
        // registers: run that step of the start as the service does.
        new ServiceInitTask().onServiceOnCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void verifiedTicketReachesThePayScreenAndFailuresEndInCustomerServicePop() {
        final List<String> seen = new ArrayList<>();
        final FaceScanResultConverter converter = new FaceScanResultConverter() {
            @Override
            public void onSuccess(String ticketNo) {
                seen.add("ticket:" + ticketNo);
            }

            @Override
            public void onClose(String msg) {
                seen.add("close");
            }

            @Override
            public void onAccountRisk(String msg) {
                seen.add("risk");
            }

            @Override
            public void onShowCustomPop() {
                seen.add("pop");
            }
        };
        // The method reference is kept in one variable so the finally block unregisters exactly
        // the subscriber that was registered.
        EventSubscriber payScreen = converter::convert;
        EventBus.getInstance().register(payScreen);
        try {
            FaceRecognitionGuideActivity ok = Robolectric.buildActivity(FaceRecognitionGuideActivity.class).create().get();
            assertEquals("Start face verification", ((TextView) ok.findViewById(R.id.tv_toFaceRecognition)).getText().toString());
            ok.onVerifyResult("{\"ticket\":\"t-9\"}");
            // Idling the main looper delivers the posted event before the recorded callbacks are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("ticket:t-9", seen.get(0));
            assertTrue(ok.isFinishing());

            FaceRecognitionGuideActivity failing = Robolectric.buildActivity(FaceRecognitionGuideActivity.class).create().get();
            failing.onVerifyResult("{\"msg\":\"no face\"}");
            // A result with only a msg and a null result both yield no callback: seen still holds
            // just the ticket entry.
            failing.onVerifyResult(null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, seen.size());
            // Text that is not JSON ends in the customer service pop, recorded as the second
            // entry.
            failing.onVerifyResult("not json");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("pop", seen.get(1));
        } finally {
            // Unregistering in finally keeps this subscriber from receiving events in later tests
            // even when an assertion fails.
            EventBus.getInstance().unregister(payScreen);
        }
    }
}
