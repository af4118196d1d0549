/*
 * Drives the web-page container end to end. It puts a small HTML page on the shared local server
 * and starts the container through the router, with the page's address in the extras. It then
 * builds the started activity from the recorded intent and inspects the WebView inside it.
 * findWebView walks the decor view tree to reach that WebView, whose settings, last loaded address
 * and last evaluated script the assertions check.
 */
package com.nearme.gamecenter.sdk.operation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameCenterServer;

/**
 * The web page screen (route games://sdk/frag/jump_h5_page, as a page's "open page" call starts
 * it): it hosts the H5 page (route /frag/h5), which loads the address it was handed, here a page of
 * the server, with script on, and calls the page's resume() on resume.
 */
@RunWith(RobolectricTestRunner.class)
public class H5FragContainerActivityTest {

    @Test
    public void routeLoadsTheHandedPage() throws Exception {
        // The page must be on the server before the screen starts, because the WebView is handed
        // the address during setup.
        GameCenterServer server = GameCenterServer.shared();
        String page = server.getBaseUrl() + "/h5/welfare.html";
        server.put("/h5/welfare.html", "text/html", "<html><body>Welfare</body></html>".getBytes("UTF-8"));

        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // This key tells the container which fragment route to host; the "url" extra below carries
        // the address that fragment loads.
        bundle.putString("BUNDLE_KEY_FRAG_URL", "/frag/h5");
        bundle.putBoolean("BUNDLE_KEY_DIALOG_HIDE_TITTLE", true);
        bundle.putString("url", page);
        // Going through the router rather than naming the class checks that the route string
        // resolves to this container.
        new ActivityRouter(app, "games://sdk/frag/jump_h5_page").putExtras(bundle).start();
        // Queued router work runs only when the main looper idles, and getNextStartedActivity sees
        // only starts that have already happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(H5FragContainerActivity.class.getName(), started.getComponent().getClassName());

        // setup() runs create, start and resume, so the resume hook has evaluated its script
        // before the checks below.
        H5FragContainerActivity screen = Robolectric.buildActivity(H5FragContainerActivity.class, started).setup().get();
        // Idling again lets work posted during setup finish, such as the fragment transaction that
        // adds the WebView, before the tree is searched.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = findWebView(screen.getWindow().getDecorView());
        assertNotNull(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // On resume the page's own resume() is called, when it has one.
        assertEquals("javascript:if(window.resume){resume()}", shadowOf(webView).getLastEvaluatedJavascript());
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree has none. The view itself is tested before its children, so a WebView passed in is
     * returned as is.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
