/*
 * Tests two behaviours of PagerListView. A list short enough to fit its height must ask its load
 * callback for more once it is laid out. Showing the footer again must not add a second footer
 * row. The first test drives measure and layout by hand on a detached view. The second attaches
 * the list to an activity and drains the main looper so queued work has run before each check.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PagerListViewTest {

    @Test
    public void listThatFitsAsksForMoreOnceLaidOut() {
        PagerListView list = new PagerListView(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous callback count its calls.
        final int[] loadMore = {0};
        list.setLoadCallback(new PagerListView.ILoadCallback() {
            @Override
            public void loadData() {
            }

            @Override
            public void loadMore() {
                loadMore[0]++;
            }
        });
        // Three rows of simple_list_item_1 are far shorter than 2000 px, so the whole list fits
        // with nothing to scroll.
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        // Exactly one call is expected from a single measure and layout pass.
        assertEquals(1, loadMore[0]);
    }

    @Test
    public void showingTheFooterAgainKeepsOneFooterRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PagerListView list = new PagerListView(activity);
        // Fifty rows overflow the screen, unlike the fitting list in the first test.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Collections.nCopies(50, "row")));
        activity.setContentView(list);
        // Lets the list lay out inside the activity before the footer is touched.
        ShadowLooper.idleMainLooper();

        // Whatever footer the list already held, the count must still be 1 after this call.
        list.setFooterVisible(true);
        ShadowLooper.idleMainLooper();

        assertEquals(1, list.getFooterViewsCount());
    }
}
