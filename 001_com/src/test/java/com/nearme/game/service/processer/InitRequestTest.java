/*
 * The test builds an init request without settings, gets its processor from the factory and runs
 * it directly. Replies are collected in a list, and the shared init status is checked afterwards.
 */
package com.nearme.game.service.processer;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.processer.impl.InitProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The init request (7001) reaches InitProcessor; without the game's settings it answers the
 * game with the init failure and init stays undone.
 */
@RunWith(RobolectricTestRunner.class)
public class InitRequestTest {

    @Test
    public void initWithoutSettingsFails() {
        Context context = RuntimeEnvironment.getApplication();
        ApiRequest request = new ApiRequest();
        request.requestCode = 7001;
        request.seq = 1L;
        // Collects every result the processor hands back through the callback passed to the
        // factory.
        List<ApiResult> results = new ArrayList<>();

        Processor processor = ProcessorFactory.getInstance().createProcessor(context, context, request, results::add);
        assertTrue(processor instanceof InitProcessor);
        // Nothing idles a looper before the assertions, so the test expects the reply to be
        // delivered before execute returns.
        processor.execute();

        // Exactly one reply is expected, carrying the failure code 1010.
        assertEquals(1, results.size());
        assertEquals(1010, results.get(0).resultCode);
        // InitStatus is static, so this checks the process-wide init flag rather than anything
        // held by this processor.
        assertFalse(InitProcessor.InitStatus.isInitialized());
    }
}
