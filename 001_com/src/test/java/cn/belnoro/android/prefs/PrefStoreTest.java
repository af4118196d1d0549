package cn.belnoro.android.prefs;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Values written to a store are kept in its preference file: a new store on the same file reads
 * them back; the flush settings start from their defaults; keys a store does not hold give null.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {

    @Test
    public void storesKeepAndReadValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GeneralStore general = new GeneralStore(context);
        general.setValue(PrefKey.OAID, "oaid-7731");
        general.setValue(PrefKey.LAST_INSTALL, 1700000000000L);
        AnalyseStore analyse = new AnalyseStore(context, "ticketA");
        analyse.setValue(PrefKey.SUPER_PROPERTIES, new JSONObject().put("lv", 12));
        analyse.setValue(PrefKey.OPT_OUT, true);

        GeneralStore generalAgain = new GeneralStore(context);
        assertEquals("oaid-7731", generalAgain.getValue(PrefKey.OAID));
        assertEquals(Long.valueOf(1700000000000L), generalAgain.getValue(PrefKey.LAST_INSTALL));
        assertNull(generalAgain.getValue(PrefKey.SUPER_PROPERTIES));

        AnalyseStore analyseAgain = new AnalyseStore(context, "ticketA");
        assertEquals(12, analyseAgain.<JSONObject>getValue(PrefKey.SUPER_PROPERTIES).getInt("lv"));
        assertEquals(Boolean.TRUE, analyseAgain.getValue(PrefKey.OPT_OUT));
        // another ticket has its own file
        assertEquals(Boolean.FALSE, new AnalyseStore(context, "ticketB").getValue(PrefKey.OPT_OUT));

        ConfigStore config = new ConfigStore(context, "ticketA");
        assertEquals(Integer.valueOf(15000), config.getValue(PrefKey.FLUSH_INTERVAL));
        assertEquals(Integer.valueOf(20), config.getValue(PrefKey.FLUSH_SIZE));
    }
}
