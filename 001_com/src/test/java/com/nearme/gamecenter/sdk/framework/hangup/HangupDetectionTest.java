/*
 * Takes the detector from the service locator after init and drives the main looper's clock. After
 * 50 seconds, a call, then 50 more seconds, there is still no error; 11 more seconds give one
 * time-out. With 100 seconds gone and no error, the call must have restarted the wait. The
 * time-out thus falls more than 50 and at most 61 seconds after the last call.
 */
package com.nearme.gamecenter.sdk.framework.hangup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The hangup detector bound in the generated service registrations reports a time-out when the
 * game stops calling, and each call starts the wait again.
 */
@RunWith(RobolectricTestRunner.class)
public class HangupDetectionTest {

    @Test
    public void silenceAfterTheLastCallEndsInTimeOut() {
        ServiceLocator.init(RuntimeEnvironment.getApplication());
        HangupDetectionInterface detector = ServiceLocator.getService(HangupDetectionInterface.class);
        assertNotNull(detector);

        final List<String> errors = new ArrayList<>();
        detector.startDetection(new ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                errors.add(msg);
            }
        });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        detector.onApiCalled();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(0, errors.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, errors.size());
        // The error message carries the result name, not free text.
        assertEquals("RESULT_FAILED_TIME_OUT", errors.get(0));
    }
}
