package com.nearme.gamecenter.sdk.framework.staticstics;

import static org.junit.Assert.assertEquals;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A report that is not uploaded still fills the caller's map with the common fields: the event,
 * the game package and the app id.
 */
@RunWith(RobolectricTestRunner.class)
public class StatHelperTest {

    @Test
    public void reportFillsTheCommonFields() {
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        ScreenUtil.setPkgName("com.example.stat");
        ScreenUtil.setAppKey("12345");
        Map<String, String> params = new HashMap<>();

        StatHelper.reportWithMap(RuntimeEnvironment.getApplication(), "2003", "302", true, "", params, false);

        assertEquals("302", params.get("name"));
        assertEquals("com.example.stat", params.get("gc53"));
        assertEquals("12345", params.get("app_id"));
    }
}
