package com.nearme.game.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.buoy.BallFromTheStart;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.mine.personal.view.PersonalFieldView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The way in from the start by touch, on a phone of 360 x 740 dp with native graphics: the login
 * page, the floating ball on the game's screen, the welfare centre it opens, each of its tabs and
 * each page that a shortcut of the player's header opens.
 * On every screen each shown control (a view with a click listener) and each shown text has room,
 * lies on the screen (or in something that scrolls) and a touch at its centre reaches the control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class StartWalkTest {

    @Test
    public void eachScreenFromTheStartHasItsControlsInReach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        View ball = BallFromTheStart.show("u-8", "player8", login -> assertInReach("login page", login.getWindow().getDecorView()));
        assertNotNull("no floating ball on the game's screen", ball);
        assertInReach("floating ball", ball.getRootView());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the login opened
        }
        touch(ball.getRootView(), ball);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the ball took no touch", started);
        Activity home = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        ViewPager pager = home.findViewById(R.id.gcsdk_home_pager);
        SignIn.runUntil(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // what the tabs' answer posted
        View root = home.getWindow().getDecorView();
        ViewGroup tabs = home.findViewById(R.id.gcsdk_operation_home_tab_layout);
        assertTrue("no tabs", tabs.getChildCount() > 1);
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            int tab = i;
            touch(root, tabs.getChildAt(tab));
            SignIn.runUntil(() -> pager.getCurrentItem() == tab);
            assertEquals("the touch on tab " + tab + " reached no page", tab, pager.getCurrentItem());
            assertInReach("welfare centre, tab " + tab, root);
        }
        // each shortcut of the player's header opens its page over the tabs
        HomeActivity homeActivity = (HomeActivity) home;
        ViewGroup pages = home.findViewById(R.id.gcsdk_frag_content);
        List<View> shortcuts = new ArrayList<>();
        collect(HostExample.find(root, PersonalFieldView.class), shortcuts);
        shortcuts.removeIf(view -> !view.hasOnClickListeners());
        assertTrue("no shortcuts in the header", shortcuts.size() > 1);
        for (View shortcut : shortcuts) {
            touch(root, shortcut);
            SignIn.runUntil(() -> pages.getChildCount() > 1);
            assertTrue("the touch on " + describe(shortcut) + " opened no page", pages.getChildCount() > 1);
            assertInReach("page of " + describe(shortcut), root, pages.getChildAt(pages.getChildCount() - 1));
            homeActivity.clearExtraPages();
        }
    }

    /** Each shown control and text in the window has room, lies on the screen and takes a touch. */
    private static void assertInReach(String screen, View root) {
        assertInReach(screen, root, root);
    }

    /** As above for the controls and texts of one part of the window (a page opened over the rest). */
    private static void assertInReach(String screen, View root, View part) {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        List<View> shown = new ArrayList<>();
        collect(part, shown);
        for (View view : shown) {
            boolean control = view.hasOnClickListeners();
            boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
            if (!control && !text || view == root) {
                continue;
            }
            String name = screen + ": " + describe(view);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            boolean scrolls = inScrollingView(view, root);
            if (scrolls && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
                continue;   // scrolled or paged out of sight: reachable by scrolling
            }
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            if (!scrolls) {
                assertTrue(name + " is off the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                        && at[0] + view.getWidth() <= width && at[1] + view.getHeight() <= height);
            }
            if (control) {
                View reached = receiver(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                assertTrue(name + " is covered: a touch reaches " + (reached == null ? "nothing" : describe(reached)),
                        reached != null && isWithin(reached, view));
            }
        }
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The view that a touch at (x, y) on the screen goes to, as ViewGroup hands it down: the top child first. */
    private static View receiver(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !contains(view, x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = receiver(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean contains(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return x >= at[0] && y >= at[1] && x < at[0] + view.getWidth() && y < at[1] + view.getHeight();
    }

    private static boolean isWithin(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScrollingView(View view, View root) {
        for (View v = view; v != root && v.getParent() instanceof View; ) {
            v = (View) v.getParent();
            if (v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                    || v instanceof RecyclerView || v instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** A finger down and up at the view's centre, dispatched from the window's root. */
    private static void touch(View root, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        root.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + text;
    }
}
