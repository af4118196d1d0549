/*
 * Writes three events to the singleton database, two labelled pay and one labelled login, then
 * checks counts per label and in total, time order and clearing.
 */
package com.qualevel.statistic.db;

import android.content.Context;

import com.qualevel.statistic.bean.StatisticsEventBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Stored events come back per label, oldest first, with the detail decrypted; clearing removes
 * the oldest rows of a label.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticSQLiteDBTest {

    @Test
    public void storesReadsAndClearsEvents() {
        Context context = RuntimeEnvironment.getApplication();
        StatisticSQLiteDB db = StatisticSQLiteDB.getInstance(context);
        db.addEvent(event("e1", 1000L, "{\"k\":\"v1\"}", "pay"));
        db.addEvent(event("e2", 2000L, "{\"k\":\"v2\"}", "pay"));
        // A null detail on the login row checks that an event is stored without a detail.
        db.addEvent(event("e3", 3000L, null, "login"));

        assertEquals(2, db.getEventsSize("pay"));
        assertEquals(3, db.getEventsSize());
        // The oldest pay row is e1, at time 1000.
        assertEquals(1000L, db.getOlderEventTime("pay"));
        // A null second argument returns every pay row, oldest first: e1 at 1000, then e2 at 2000.
        List<StatisticsEventBean> events = db.getEvents("pay", null);
        assertEquals(2, events.size());
        assertEquals("e1", events.get(0).getEventid());
        assertEquals("{\"k\":\"v1\"}", events.get(0).getDetail());
        assertEquals(2000L, events.get(1).getClttime());

        // Clearing one pay row removes e1, the oldest, so e2 comes first afterwards.
        db.clearEvents("pay", 1);
        assertEquals(1, db.getEventsSize("pay"));
        assertEquals("e2", db.getEvents("pay", "10").get(0).getEventid());
    }

    private static StatisticsEventBean event(String id, long time, String detail, String label) {
        StatisticsEventBean bean = new StatisticsEventBean();
        bean.setEventid(id);
        bean.setClttime(time);
        bean.setDetail(detail);
        bean.setLabel(label);
        bean.setSsoid("ssoid-9");
        return bean;
    }
}
