/*
 * Round-trips entity rows through a TapDatabase built on Robolectric's application context, with a
 * DbConfig that registers either the two event entity classes or a list-holding entity as its
 * tables. The first test chains insert, a query with a bound argument, an update by id, two
 * transactions and counts. Each assertion there depends on the state the previous step left in the
 * same database file. The second test checks that List fields survive storage, and each test
 * closes its database at the end.
 */
package o_com.heytap.baselib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet;
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import o_com.heytap.baselib.database.annotation.DbEntity;
import o_com.heytap.baselib.database.annotation.DbFiled;
import o_com.heytap.baselib.database.param.QueryParam;

/**
 * Entity rows go into SQLite and come back: insert, query with bound values, update, transaction
 * and delete, on the event tables the tracking library keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class TapDatabaseTest {

    /**
     * Entity made only of List fields, so the second test exercises how list columns are written
     * and read back rather than scalar ones.
     */
    @DbEntity(tableName = "tagged")
    public static class Tagged {
        @DbFiled
        public List<String> names;
        @DbFiled
        public List<Long> counts;
    }

    @Test
    public void storesQueriesUpdatesAndDeletesEntities() {
        TapDatabase db = new TapDatabase(RuntimeEnvironment.getApplication(), new DbConfig("tap_test.db", 1,
                new Class[]{TrackEventAllNet.class, TrackEventWifi.class}));

        // Both rows go in through one call with ignore-on-conflict; the second row's data string
        // holds a quote and SQL text, which the later bound query must match literally.
        Long[] ids = db.insert(Arrays.asList(
                new TrackEventAllNet(0L, "a", 100L, 1, false, 0, 1, 1, 0),
                new TrackEventAllNet(0L, "b'; drop table x; --", 200L, 1, false, 0, 1, 2, 0)),
                ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
        assertEquals(2, ids.length);
        // Generated ids are expected positive and increasing in insertion order, so ids[1]
        // identifies the second row.
        assertTrue(ids[0] > 0 && ids[1] > ids[0]);

        // The value is a selection argument for the ? placeholder rather than text pasted into the
        // where clause, so its quote cannot end a string literal; exactly one row must match.
        List<TrackEventAllNet> rows = db.query(
                new QueryParam(false, null, "data = ?", new String[]{"b'; drop table x; --"}, null, null, null, null),
                TrackEventAllNet.class);
        assertEquals(1, rows.size());
        assertEquals(200L, rows.get(0).getEventTime());
        assertEquals((long) ids[1], rows.get(0).get_id());
        // The second row's data type is 2 while the first row has 1 in that position, so the
        // delete of data_type=2 below touches only the second row.
        assertEquals(2, rows.get(0).getDataType());

        ContentValues values = new ContentValues();
        values.put("event_cache_status", 1);
        // The where clause is built by concatenating the first id; one affected row is expected,
        // and the count query then finds exactly that row with status 1.
        assertEquals(1, db.update(values, "_id in (" + ids[0] + ")", TrackEventAllNet.class));
        assertEquals(1, db.queryDataCount(TrackEventAllNet.class, "event_cache_status=1"));

        // Returning false from the transaction body makes doTransaction roll back, so the delete
        // is undone and both rows remain.
        db.doTransaction(tx -> {
            tx.delete("data_type=2", TrackEventAllNet.class);
            return false;
        });
        assertEquals("rolled back", 2, db.queryDataCount(TrackEventAllNet.class, null));

        // Same delete, but returning true commits it, leaving only the first row.
        db.doTransaction(tx -> {
            tx.delete("data_type=2", TrackEventAllNet.class);
            return true;
        });
        assertEquals(1, db.queryDataCount(TrackEventAllNet.class, null));
        // The Wi-Fi table is registered but holds no rows, and query is expected to give null
        // rather than an empty list for it.
        assertNull(db.query(new QueryParam(), TrackEventWifi.class));
        db.close();
    }

    @Test
    public void listColumnsReadBackTheStoredElements() {
        // A separate database file keeps this table apart from the first test's tables.
        TapDatabase db = new TapDatabase(RuntimeEnvironment.getApplication(), new DbConfig("tap_lists.db", 1,
                new Class[]{Tagged.class}));
        Tagged row = new Tagged();
        // The first element contains a comma, so equality after the round trip shows elements are
        // kept whole rather than split on that comma.
        row.names = Arrays.asList("Smith, Ann", "Lee");
        row.counts = Arrays.asList(3L, 40L);
        db.insert(Collections.singletonList(row), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);

        // An empty QueryParam selects every row; get(0) relies on the insert having stored the
        // single row.
        Tagged back = db.query(new QueryParam(), Tagged.class).get(0);
        assertEquals(row.names, back.names);
        assertEquals(row.counts, back.counts);
        db.close();
    }
}
