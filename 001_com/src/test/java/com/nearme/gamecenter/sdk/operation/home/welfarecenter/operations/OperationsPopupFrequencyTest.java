package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency.GameAccountOperationsPopupFreqRecorder;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency.IOperationsPopupFrequencyRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The operations popups' frequency control: each display of a config is counted per game and
 * account, a new config starts the count again, and the reminder switch is kept per config.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationsPopupFrequencyTest {

    @Test
    public void displaysAreCountedPerConfigAndAccount() {
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        GameAccountOperationsPopupFreqRecorder recorder =
                new GameAccountOperationsPopupFreqRecorder("com.example.game", "account-1");

        recorder.recordPopupDisplayOnce("rebate", "act-7");
        recorder.recordPopupDisplayOnce("rebate", "act-7");
        IOperationsPopupFrequencyRecorder.PopupDisplayRecord record = recorder.getPopupDisplayRecord("rebate");
        assertEquals("act-7", record.getConfigId());
        assertEquals(2, record.getDailyCounts());
        assertEquals(2, record.getMonthlyCounts());

        recorder.recordPopupDisplayOnce("rebate", "act-8");
        record = recorder.getPopupDisplayRecord("rebate");
        assertEquals("act-8", record.getConfigId());
        assertEquals(1, record.getDailyCounts());

        GameAccountOperationsPopupFreqRecorder other =
                new GameAccountOperationsPopupFreqRecorder("com.example.game", "account-2");
        assertNull(other.getPopupDisplayRecord("rebate"));

        recorder.recordPopupDisplayChange("signIn", "12", true);
        IOperationsPopupFrequencyRecorder.PopupDailyReminderRecord reminder =
                recorder.getPopupDailyReminderRecord("signIn");
        assertEquals("12", reminder.getConfigId());
        assertTrue(reminder.getSwitch());
    }
}
