package com.nearme.gamecenter.sdk.operation.notice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.nearme.game.host.HostExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notice page with the extras OperaAdActivity.start writes: with a url it stays up; without
 * one it closes itself. (Built from those extras; AutoShowNoticeTest opens it through the route.)
 */
@RunWith(RobolectricTestRunner.class)
public class OperaAdActivityTest {

    @Test
    public void noticePageStaysWithUrlAndClosesWithout() {
        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OperaAdActivity.class)
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("KEY_WEB_URL", "https://example.test/notice.html")
                .putExtra("KEY_WEB_TITLE", "Notice")
                .putExtra("KEY_WEB_SHOW_BACK_IMG", true)
                .putExtra("value_permission_next_operation", false)
                .putExtra("auto_show", false);
        OperaAdActivity page = Robolectric.buildActivity(OperaAdActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());

        Intent noUrl = new Intent(intent);
        noUrl.removeExtra("KEY_WEB_URL");
        OperaAdActivity empty = Robolectric.buildActivity(OperaAdActivity.class, noUrl).setup().get();
        assertTrue(empty.isFinishing());
    }
}
