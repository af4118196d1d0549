package com.nearme.gamecenter.sdk.framework.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "/frag/h5" route gives the H5 screen, which shows the page named in its arguments in a
 * web view with script turned on.
 */
@RunWith(RobolectricTestRunner.class)
public class H5FragmentRouteTest {

    @Test
    public void h5RouteShowsThePage() {
        // The start chain sets the plug-in context first (ContextInitTask).
        SdkUtil2.setAppContext(RuntimeEnvironment.getApplication());
        ServiceLocator.init(RuntimeEnvironment.getApplication());
        Fragment fragment = ServiceLocator.createFragment("/frag/h5");
        assertTrue(String.valueOf(fragment), fragment instanceof H5Fragment);

        Bundle args = new Bundle();
        args.putString("url", "http://127.0.0.1/page.html");
        fragment.setArguments(args);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "h5").commit();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = findWebView(fragment.getView());
        assertNotNull(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());
        // On resume the page's own resume() is called, when it has one.
        assertEquals("javascript:if(window.resume){resume()}", shadowOf(webView).getLastEvaluatedJavascript());
    }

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
