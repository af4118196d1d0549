package com.nearme.gamecenter.sdk.operation.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.operation.WebviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice page with the extras OperaAdActivity.start writes: with a url it stays up; without
 * one it closes itself. (Built from those extras; AutoShowNoticeTest opens it through the route.)
 */
@RunWith(RobolectricTestRunner.class)
public class OperaAdActivityTest {

    @Test
    public void noticePageStaysWithUrlAndClosesWithout() {
        HostExample.bind();
        Intent intent = noticeIntent();
        OperaAdActivity page = Robolectric.buildActivity(OperaAdActivity.class, intent).setup().get();
        assertFalse(page.isFinishing());

        Intent noUrl = new Intent(intent);
        noUrl.removeExtra("KEY_WEB_URL");
        OperaAdActivity empty = Robolectric.buildActivity(OperaAdActivity.class, noUrl).setup().get();
        assertTrue(empty.isFinishing());
    }

    /** The page asks for a file and the user backs out of the chooser: the page gets its empty answer. */
    @Test
    public void cancelledFileChoiceIsAnswered() {
        HostExample.bind();
        Intent intent = noticeIntent();
        OperaAdActivity page = Robolectric.buildActivity(OperaAdActivity.class, intent).setup().get();
        WebviewFragment fragment = (WebviewFragment) page.getFragmentManager()
                .findFragmentByTag(WebviewFragment.class.getName());
        final List<Uri> answers = new ArrayList<>();
        fragment.getChromeClient().openFileChooser(answers::add);

        page.onActivityResult(16, Activity.RESULT_CANCELED, null);

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /** The notice page's intent with the extras OperaAdActivity.start writes. */
    private static Intent noticeIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(app, OperaAdActivity.class)
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("KEY_WEB_URL", "https://example.test/notice.html")
                .putExtra("KEY_WEB_TITLE", "Notice")
                .putExtra("KEY_WEB_SHOW_BACK_IMG", true)
                .putExtra("value_permission_next_operation", false)
                .putExtra("auto_show", false);
    }
}
