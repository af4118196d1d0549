/*
 * For each code in CODES, the test builds a bare ApiRequest and asks the factory for a processor.
 * Each processor is only created, never executed.
 */
package com.nearme.game.service.processer;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/**
 * Every request code the factory lists (but the resume and pause codes, which wait for init)
 * gets a processor.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryCodeHasProcessorTest {

    /**
     * Each entry is checked on its own, so a listed code is covered only while it stays in this
     * array.
     */
    private static final int[] CODES = {
            7001, 7003, 10004, 7007, 7008, 7027, 7038, 7011, 7012, 40005, 7013, 7015, 10005, 7018,
            7020, 7021, 7022, 7023, 7025, 7026, 7028, 7029, 7030, 7031, 7032, 7033, 7034, 7035,
            7036, 7037, 10000, 10001, 10002, 10003, 10006, 30000, 40000, 40001, 40002, 40003,
            40004, 40006, 40008, 40009, 40010, 40011, 40045, 40046, 40100, 40101, 41001, 41002,
            41003, 41013, 50001, 100087, 100088};

    @Test
    public void everyListedCodeGetsAProcessor() {
        Context context = RuntimeEnvironment.getApplication();
        for (int code : CODES) {
            ApiRequest request = new ApiRequest();
            request.requestCode = code;
            // The application context is passed for both context arguments. The callback is empty
            // because no processor is run, so no result ever arrives.
            Processor processor = ProcessorFactory.getInstance().createProcessor(context, context, request, result -> {
            });
            // The failure message includes the code, so a failing run names the code that had no
            // processor.
            assertNotNull("code " + code, processor);
        }
    }
}
