package com.nearme.game.service.processer;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.processer.impl.GetTokenAndSsoidProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A token-and-ssoid request (7012) reaches its processor, which answers the game: with no one
 * logged in, a failure carrying the request's code and seq.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessorFactoryTest {

    @Test
    public void tokenRequestReachesItsProcessorAndAnswers() {
        Context context = RuntimeEnvironment.getApplication();
        ApiRequest request = new ApiRequest();
        request.requestCode = 7012;
        request.seq = 42L;
        List<ApiResult> results = new ArrayList<>();

        Processor processor = ProcessorFactory.getInstance().createProcessor(context, context, request, results::add);
        assertTrue(processor instanceof GetTokenAndSsoidProcessor);
        processor.execute();

        assertEquals(1, results.size());
        assertEquals(7012, results.get(0).requestCode);
        assertEquals(42L, results.get(0).seq);
        assertEquals(1010, results.get(0).resultCode);
    }
}
