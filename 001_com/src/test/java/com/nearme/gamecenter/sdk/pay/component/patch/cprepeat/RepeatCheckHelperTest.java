/*
 * Checks duplicate order detection: a RepeatCheckHelper built on a config with a fixed cloud
 * string records one order, then judges later orders by cp order id and elapsed time, reporting
 * each duplicate to its listener as old and new trace ids.
 */
package com.nearme.gamecenter.sdk.pay.component.patch.cprepeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepeatCheckHelperTest {

    /** The cloud answers "enabled, type 2 (pending attempts count), 600 s". */
    private static class Config extends RepeatOrderConfig {
        @Override
        protected String getCloudConfig() {
            return "1#2#600";
        }
    }

    @Test
    public void sameOrderSentAgainWithinTheLimitIsADuplicate() {
        // Clears state kept by the class itself, so orders recorded by other tests cannot count as
        // duplicates here.
        RepeatCheckHelper.clear();
        final List<String> reported = new ArrayList<>();
        RepeatCheckHelper checker = new RepeatCheckHelper(new Config(), RepeatCheckPolicy.DEFAULT).init();
        checker.setOnDuplicateListener((old, now) -> reported.add(old.getTraceId() + "->" + now.getTraceId()));

        long t = 1_000_000L;
        CheckOrderData first = new CheckOrderData("cp-1", "trace-a", "gems", "alt#42", "role", t);
        assertFalse(checker.isDuplicate(first));
        checker.record(first);

        // The same cp order 5_000 ms later is inside the 600 s window, so it is a duplicate and is
        // reported as trace-a->trace-b.
        assertTrue(checker.isDuplicate(new CheckOrderData("cp-1", "trace-b", "gems", "alt#42", "role", t + 5_000)));
        // A different cp order id at the same time is not a duplicate, though the other fields
        // match.
        assertFalse(checker.isDuplicate(new CheckOrderData("cp-2", "trace-c", "gems", "alt#42", "role", t + 5_000)));
        // 700_000 ms is 700 s after the first order, past the 600 s window, so the same cp order
        // no longer counts.
        assertFalse(checker.isDuplicate(new CheckOrderData("cp-1", "trace-d", "gems", "alt#42", "role", t + 700_000)));
        // Only the one duplicate reaches the listener; the two non-duplicates report nothing.
        assertEquals(1, reported.size());
        assertEquals("trace-a->trace-b", reported.get(0));
    }
}
